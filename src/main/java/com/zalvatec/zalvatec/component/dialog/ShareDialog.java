/*
 * Offers a bottom sheet that sends one web link, built from a ShareModel, to WeChat, WeChat
 * Moments, Weibo or QQ through the Umeng share SDK. The constructor builds the UMWeb once. Each
 * platform button starts a ShareAction with the shared callback and records a string key for that
 * platform. After a successful share, if the model names an object, checkCode reports the key and
 * object to the server, and a ReplyHolder event is posted when the server accepts. Every path then
 * closes both the progress dialog and this dialog.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.util.WindowUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private Activity activity = null;
	private View weixinView = null;
	private View weixinCircleView = null;
	private View weiboView = null;
	private View qqView = null;
	private View cancelView = null;
	private ShareModel shareModel = null;
	private UMWeb webMedia;
	private boolean firstShow = true;
	private ProgressDialog progressDialog;
	private String shareKey; //Share平台的key为string 不是int
	/**
	 * Optional. When it is null, an error whose message contains 2004 falls back to a toast.
	 */
	private OnShareErrorListener shareErrorListener;

	/**
	 * One callback serves every platform: onStart shows the progress dialog, and every outcome
	 * closes it.
	 */
	private UMShareListener shareCallback = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			SocializeUtils.safeShowDialog(progressDialog);
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Toast.makeText(activity, "成功了", Toast.LENGTH_LONG).show();

			// Only shares tied to an object (a non-empty object_name) are reported. shareKey is
			// the key set by the click that started this share.
			if(!TextUtils.isEmpty(shareModel.object_name)){
				YataoApiClient.getInstance().checkCode(shareKey,shareModel.object_name,shareModel.object_id, new HttpSubscriber<Object>() {
					@Override
					protected void onFailure(String message) {
						SocializeUtils.safeCloseDialog(progressDialog);
						dismiss();
					}

					@Override
					protected void onSuccess(Object data, String message) {
						// The ReplyHolder event is posted only when the report succeeds. Failure,
						// exception and unauthorized replies just close both dialogs.
						org.greenrobot.eventbus.EventBus.getDefault().post(new ReplyHolder());
						SocializeUtils.safeCloseDialog(progressDialog);
						dismiss();
					}

					@Override
					protected void onException(Throwable throwable) {
						SocializeUtils.safeCloseDialog(progressDialog);
						dismiss();
					}

					@Override
					protected void onUnauthorized(String message) {
						SocializeUtils.safeCloseDialog(progressDialog);
						dismiss();
					}
				});
			}else{
				SocializeUtils.safeCloseDialog(progressDialog);
				dismiss();
			}
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			// An error closes the progress dialog but leaves the sheet open. A message that is
			// null or empty ends here silently, and only messages containing 2004 or 2008 give any
			// feedback.
			SocializeUtils.safeCloseDialog(progressDialog);
			String errortocode = throwable.getMessage();
			if(TextUtils.isEmpty(errortocode))
				return;
			if (errortocode.contains("2004")) {
				if(shareErrorListener!=null)
					shareErrorListener.onShareError();
				else
					Toast.makeText(activity, "请检查图片或者检查是否有读写权", Toast.LENGTH_LONG).show();
			}else if(errortocode.contains("2008")){
				Toast.makeText(activity, "没有安装应用,请先安装", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			// A cancelled share keeps the sheet open so another platform can be chosen.
			SocializeUtils.safeCloseDialog(progressDialog);
		}
	};

	public ShareDialog(Activity activity, ShareModel shareModel) {
		super(activity, android.R.style.Theme_Holo_Dialog_NoActionBar);
		this.activity = activity;
		this.shareModel = shareModel;

		// The media is built once, so changing shareModel fields later does not change what is
		// shared. An empty title falls back to the app name, an empty cover to the launcher icon,
		// and empty content to the title.
		webMedia = new UMWeb(shareModel.url);
		if (TextUtils.isEmpty(shareModel.title)) {
			webMedia.setTitle(activity.getResources().getString(R.string.app_name));
		} else {
			webMedia.setTitle(shareModel.title);
		}
		if (TextUtils.isEmpty(shareModel.cover)) {
			webMedia.setThumb(new UMImage(activity, R.drawable.ic_launcher));
		} else {
			webMedia.setThumb(new UMImage(activity, shareModel.cover));
		}
		if (TextUtils.isEmpty(shareModel.content)) {
			webMedia.setDescription(shareModel.title);
		} else {
			webMedia.setDescription(shareModel.content);
		}

		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_share, null);
		bindViews(view);
		setContentView(view);

		// Created once and reused for every share. The callback shows it on start and closes it on
		// each outcome.
		progressDialog = new ProgressDialog(activity);
	}

	private void bindViews(View view) {
		weixinView = view.findViewById(R.id.weixin);
		weixinCircleView = view.findViewById(R.id.weixin_cicle);
		weiboView = view.findViewById(R.id.sina_weibo);
		qqView = view.findViewById(R.id.qq);
		cancelView = view.findViewById(R.id.btn_share_cancel);

		weixinView.setOnClickListener(this);
		weixinCircleView.setOnClickListener(this);
		weiboView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();

		if (firstShow) {
			// 设置窗口弹出动画
			applyAnimation();
			firstShow = false;
		}
	}

	/**
	 * Anchors the window at the bottom with the slide-from-bottom style. show calls this only the
	 * first time.
	 */
	public void applyAnimation() {
		// 设置窗口弹出动画
		WindowUtils.setDialogSize(getWindow(), Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// With no model, every button does nothing, the cancel button included.
		if(shareModel == null){
			return;
		}
		switch (v.getId()) {
			case R.id.weixin:
				new ShareAction(activity)
						.withMedia(webMedia)
						.setPlatform(SHARE_MEDIA.WEIXIN)
						.setCallback(shareCallback)
						.share();
				// The key is assigned after share() returns. onResult reads it when it builds the
				// checkCode report.
				shareKey = "share_wechat";
				break;
			case R.id.weixin_cicle:
				new ShareAction(activity)
						.withMedia(webMedia)
						.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
						.setCallback(shareCallback)
						.share();
				shareKey = "share_wechat_moment";
				break;
			case R.id.sina_weibo:
				new ShareAction(activity)
						.withMedia(webMedia)
						.setPlatform(SHARE_MEDIA.SINA)
						.setCallback(shareCallback)
						.share();
				shareKey = "share_weibo";
				break;
			case R.id.qq:
				new ShareAction(activity)
						.withMedia(webMedia)
						.setPlatform(SHARE_MEDIA.QQ)
						.setCallback(shareCallback)
						.share();
				shareKey = "share_qq";
				break;
			case R.id.btn_share_cancel:
				dismiss();
				break;
			default:
				break;
		}
	}
	
	public void setShareErrorListener(OnShareErrorListener shareErrorListener) {
		this.shareErrorListener = shareErrorListener;
	}

	public static interface OnShareErrorListener{
		public void onShareError();
	}
}
