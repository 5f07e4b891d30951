/*
 * Renders a list of case comments in a RecyclerView. Each row shows the author, a floor label, the
 * text, the first image, up to five replies when limited, likes and a delete action.
 * onCreateViewHolder inflates a row and ItemViewHolder binds its views through ButterKnife;
 * onBindViewHolder then passes the comment to bindData. Clicks on a row go through the holder's
 * single onClick switch. From there they reach the two listener interfaces, open other activities,
 * or send API requests whose results are posted on EventBus. All holders share one Context,
 * captured from the first holder that is created.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.activity.casenew.CaseCommentDetail;
import com.zalvatec.zalvatec.component.CaseReplyPreviewView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseComment;
import com.zalvatec.zalvatec.entity.CaseReplayComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.CaseCommentHolder;
import com.zalvatec.zalvatec.event.CaseThreadHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CaseCommentAdapter3 extends RecyclerView.Adapter {

	/**
	 * The list is the caller's own, kept by reference. When it is null the adapter reports zero
	 * rows.
	 */
	private List<CaseComment> comments;
	private Case caseInfo;
	/**
	 * When true, each row shows at most five replies, plus a label that opens the full reply list.
	 */
	private boolean limitReplies = true;
	private CommentClickListener commentClickListener;
	private ReplyClickListener replyClickListener;
	private TextView headerView;
	/**
	 * Set as the id of every reply preview view so the shared onClick switch can route its clicks
	 * to replyClickListener. It must not equal any R.id value matched in that switch.
	 */
	final int replyViewId = 111111;

	/**
	 * Passed unchanged to bindData for every position and shown as the row's floor number.
	 */
	private int floorOffset;

	/**
	 * Filled by the first holder created, then used by all holders for inflating replies, Glide
	 * loads, dialogs, toasts and activity starts.
	 */
	private Context context;

	public CaseCommentAdapter3(List<CaseComment> comments, Case caseCom, boolean limitRe, int offset) {
		this.comments = comments;
		this.caseInfo = caseCom;
		this.limitReplies = limitRe;
		this.floorOffset = offset;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment, parent, false);
		return new ItemViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CaseComment comment = comments.get(position);
		if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder)holder).bindData(comment, floorOffset);
		}
	}

	@Override
	public int getItemCount() {
		return comments != null ? comments.size() : 0;
	}

	public void setCommentClickListener(CommentClickListener listener) {
		this.commentClickListener = listener;
	}

	public void setReplyClickListener(ReplyClickListener listener) {
		this.replyClickListener = listener;
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.avatar) ImageView avatar;
		@BindView(R.id.user_name) TextView userName;
		@BindView(R.id.img_owner) View imgOwner;
		@BindView(R.id.doctor_flag) View doctorFlag;
		@BindView(R.id.img_doctor_vip) View imgDoctorVip;
		@BindView(R.id.floor) TextView floorView;
		@BindView(R.id.del) TextView del;
		@BindView(R.id.content) TextView content;
		@BindView(R.id.gl_imgs) GridLayout glImgs;
		@BindView(R.id.time) TextView time;
		//没有回复时不显示
		@BindView(R.id.ll_comments) LinearLayout llComments;
		@BindView(R.id.btn_comment) View btnComment;
		@BindView(R.id.like_count) TextView likeCount;
		@BindView(R.id.ic_comment_count) ImageView icCommentCount;
		@BindView(R.id.btn_like) LinearLayout btnLike;

		private CaseComment comment;

		public ItemViewHolder(View itemView) {
			super(itemView);

			// Only the first holder sets the shared context; later holders reuse it.
			if (context == null) {
				context = itemView.getContext();
			}

			// Must run before the listener calls below, because the view fields stay null until
			// ButterKnife fills them.
			ButterKnife.bind(this, itemView);

			// These four views, plus del once bindData shows it, all send their clicks to this
			// holder's onClick.
			avatar.setOnClickListener(this);
			userName.setOnClickListener(this);
			btnComment.setOnClickListener(this);
			btnLike.setOnClickListener(this);

		}

		public void bindData(CaseComment item , int floorSeed) {
			// The stored comment is what the click handlers, toggleLike and buildImageGrid read
			// later. A null item is stored but leaves every view as it was.
			comment = item;
			if (null != item) {
				String nickName ="";
				String avatarPath ="";
				if (item.user != null) {
					nickName = item.user.nickname;
					avatarPath = item.user.avatar;
					// The doctor badge depends only on whether the author has a doctor record.
					if (item.user.doctor != null) {
						doctorFlag.setVisibility(View.VISIBLE);
					} else {
						doctorFlag.setVisibility(View.GONE);
					}

					userName.setText(nickName);
					Glide.with(itemView.getContext())
							.load(avatarPath)
							.placeholder(R.drawable.default_avatar_circle)
							.transform(new CircleCropTransformation(itemView.getContext()))
							.into(avatar);
				}
				//判断是否本案例作者
				if (caseInfo != null && item.user_id == caseInfo.user_id) {
					// Comparing the comment's user_id with the case's user_id marks the comment
					// written by the case author.
					imgOwner.setVisibility(View.VISIBLE);
				} else {
					imgOwner.setVisibility(View.GONE);
				}
				// For example, floorSeed 3 shows "3 楼".
				floorView.setText(String.format("%d 楼",floorSeed));
				content.setText(item.content);

				time.setText(item.created_since);

				final int imgCount = item.image_urls != null ? item.image_urls.size() : 0;
				// Holders are recycled, so the image and reply containers are cleared first.
				// Otherwise views from an earlier row would stay.
				glImgs.removeAllViews();
				if (imgCount > 0) {
						// Only one view is added, whatever the image count; buildImageGrid shows
						// the first thumbnail and a count label.
						glImgs.addView(buildImageGrid());
				}
				llComments.removeAllViews();

				final int replyCount = item.reply_list != null ? item.reply_list.size() : 0;

				if(replyCount > 0) {
					llComments.setVisibility(View.VISIBLE);
					for (int i = 0; i < replyCount; i++) {
						// With limitReplies and 8 replies, indices 0 to 4 are added, the loop
						// stops at i == 5, and a label reading "共8条回复" follows. Without the limit,
						// all 8 are shown and no label is added.
						if (limitReplies && i == 5) break;
						final CaseReplayComment replyItem = item.reply_list.get(i);
						addReplyView(llComments, replyItem);
					}
					if (limitReplies && replyCount > 5) {
						addMoreRepliesView(replyCount, item.reply_list);
					}
				}else {
					// INVISIBLE keeps the container's space in the layout, unlike GONE.
					llComments.setVisibility(View.INVISIBLE);
				}

				//点赞按钮样式
				icCommentCount.setSelected(item.is_like == 1);
				//点赞数
				if (item.like_num != 0) {
					// The count is hidden at zero; for example, like_num 12 shows "12".
					likeCount.setVisibility(View.VISIBLE);
					likeCount.setText(""+item.like_num);
				} else {
					likeCount.setVisibility(View.GONE);
				}

				//显示删除按钮
				User user = AppPrefs.getLoginUser();
				// The delete action appears for the comment's author or for an admin user. The tag
				// carries the comment so onClick can pass it to confirmDelete.
				if (user != null && item.user != null && user.id == item.user.id) {
					del.setVisibility(View.VISIBLE);
					del.setTag(item);
					del.setOnClickListener(this);
				} else if (user != null && user.is_admin == 1){
					del.setVisibility(View.VISIBLE);
					del.setTag(item);
					del.setOnClickListener(this);
				} else {
					del.setVisibility(View.GONE);
				}
			}
		}

		private void addMoreRepliesView(int rc, List<CaseReplayComment> replyLst) {
			// Builds the label with the total reply count. Its tag holds the full reply list,
			// which a tap sends to CaseCommentDetail as the "replyLst" extra.
			View v =  LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_lable, null);
			TextView view = (TextView) v.findViewById(R.id.caseLable);
			view.setText("共"+rc+"条回复");
			v.setTag(replyLst);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<CaseReplayComment> replayCommentLst = (ArrayList<CaseReplayComment>) v.getTag();
					Intent intent = new Intent();
					intent.putExtra("replyLst",replayCommentLst);
					intent.setClass(itemView.getContext(), CaseCommentDetail.class);
					itemView.getContext().startActivity(intent);
				}
			});
			llComments.addView(v);
		}

		private void addReplyView(LinearLayout parent, final CaseReplayComment reply) {

			// A divider goes before every reply except the first, so five replies get four
			// dividers. The more-replies label is added without one.
			if (parent.getChildCount() != 0) {
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				View lineView = new View(context);
				// The one-pixel divider spans the width, indented on the left by
				// line_padding_left.
				lineParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.line_padding_left), 0, 0, 0);
				lineView.setLayoutParams(lineParams);
				lineView.setBackgroundColor(Color.parseColor("#dddddd"));
				parent.addView(lineView);
			}

			View view = LayoutInflater.from(context).inflate(R.layout.replay_case, null);
			LinearLayout lin = (LinearLayout) view.findViewById(R.id.replay_lin);
			ImageView imgView = (ImageView) view.findViewById(R.id.avatar);
			TextView tvNest = (TextView) view.findViewById(R.id.user_name);
			TextView tvTime = (TextView) view.findViewById(R.id.time);

			Glide.with(context)
					.load(reply.user != null ? reply.user.avatar : null)
					.placeholder(R.drawable.default_avatar_circle)
					.transform(new CircleCropTransformation(context))
					.into(imgView);

			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both branches open UserDetailActivity with the reply's user; a reply with no
					// user does nothing.
					if (reply.user != null && reply.user.doctor != null) {
						Intent intent = new Intent(itemView.getContext(), UserDetailActivity.class);
						intent.putExtra("user", reply.user);
						itemView.getContext().startActivity(intent);
					} else if (reply.user != null) {
						Intent intent = new Intent(itemView.getContext(), UserDetailActivity.class);
						intent.putExtra("user", reply.user);
						itemView.getContext().startActivity(intent);
					}
				}
			});

			tvNest.setText(reply.user != null ? reply.user.nickname : "");
			tvTime.setText(reply.created_since);

			final CaseReplyPreviewView replyPreviewView = new CaseReplyPreviewView(context);
			// The fixed id plus this holder as listener make a tap on the preview reach the
			// replyViewId case in onClick.
			replyPreviewView.setId(replyViewId);
			replyPreviewView.setComment(reply);
			replyPreviewView.setOnClickListener(this);

			lin.addView(replyPreviewView);
			parent.addView(view);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_comment:
					// A logged-out user is sent to LoginActivity instead of reaching
					// commentClickListener.
					if (AppPrefs.getLoginUser() == null) {
						Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
						(itemView.getContext()).startActivity(intent);
					} else {
						if (commentClickListener != null) {
							commentClickListener.onCommentClick(comment);
						}
					}
					break;
				case R.id.del :
					confirmDelete((CaseComment) v.getTag());
					break;
				case replyViewId:

					// The instanceof check ensures the view carrying replyViewId is a reply
					// preview before its reply is read.
					if (v instanceof CaseReplyPreviewView) {
						final CaseReplyPreviewView cv= (CaseReplyPreviewView) v;
						CaseReplayComment reply = cv.getComment();

						replyClickListener.onReplyClick(reply);
					}
					break;
				case R.id.btn_like:
					// The button stays disabled until a request callback re-enables it (or at
					// once when no request is sent), which blocks repeated taps while a request
					// is pending.
					btnLike.setEnabled(false);
					toggleLike();
					break;
				case R.id.avatar:
					openAuthor();
					break;
				case R.id.user_name:
					openAuthor();
					break;
				default: break;
			}
		}

		private void confirmDelete(final CaseComment caseComment) {
			// Builds a confirmation dialog. The negative button has an empty handler, so it only
			// closes the dialog; the positive button sends the request.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			AlertDialog dialog = builder.create();
			dialog.setTitle("提示");
			dialog.setMessage("是否确定删除？");
			//取消
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			//确定
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Logs an analytics event with the talk_delete_doing string, then sends the
					// comment id as a string.
					MobclickAgent.onEvent(context, context.getResources().getString(R.string.talk_delete_doing));
					YataoApiClient.getInstance().cancelFavorite("" + caseComment.id, new HttpSubscriber<Object>() {
						@Override
						protected void onSuccess(Object data, String message) {
							Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();

						}

						@Override
						protected void onUnauthorized(String message) {

						}

						@Override
						protected void onFailure(String message) {
							Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
						}

						@Override
						protected void onException(Throwable e) {
							Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onComplete() {
							// After completion the comment is posted on EventBus in a
							// CaseThreadHolder, for subscribers elsewhere to act on.
							super.onComplete();
							CaseThreadHolder caseThreadHolder = new CaseThreadHolder();
							caseThreadHolder.comment = caseComment;
							EventBus.getDefault().post(caseThreadHolder);
						}
					});
				}
			});
			dialog.show();
		}

		private void toggleLike() {
			// When logged out, no request is sent, so the button is re-enabled at once before
			// opening LoginActivity.
			if (AppPrefs.getLoginUser() == null) {
				btnLike.setEnabled(true);
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			} else {
				// Sends the type "case.comment" and the comment id. The reply's is_like value
				// decides whether the row shows liked or unliked.
				YataoApiClient.getInstance().reportContent("case.comment", ""+this.comment.id, new HttpSubscriber<Object>() {

					@Override
					protected void onSuccess(Object data, String message) {
						if (data != null) {
							if (data instanceof com.google.gson.internal.LinkedTreeMap) {
								com.google.gson.internal.LinkedTreeMap json = (com.google.gson.internal.LinkedTreeMap) data;
								// Gson stores JSON numbers in a LinkedTreeMap as Double, so the
								// value is converted to int before it is compared.
								int isLike = ((Double) json.get("is_like")).intValue();
								CaseCommentHolder caseCommentHolder = new CaseCommentHolder();
								if (isLike == 1) {
									icCommentCount.setSelected(true);
									likeCount.setVisibility(View.VISIBLE);
									// The count is adjusted locally rather than reloaded. For
									// example, like_num 4 with is_like 1 becomes 5 and is stored
									// back on the comment.
									int count = comment.like_num + 1;
									likeCount.setText(""+count);
									comment.like_num = count;
									comment.is_like = 1;
									Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
								} else if (isLike == 0){
									icCommentCount.setSelected(false);
									int count = comment.like_num - 1;
									likeCount.setText(""+count);
									// For example, like_num 1 with is_like 0 becomes 0, and the
									// count view is hidden, as in bindData.
									if (count == 0) {
										likeCount.setVisibility(View.GONE);
									}
									comment.like_num = count;
									comment.is_like = 0;
									Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
								}


								caseCommentHolder.comment = comment;
								// The updated comment is posted on EventBus so other holders of it
								// can update.
								EventBus.getDefault().post(caseCommentHolder);
							}
						}

						// Runs after any success, even when data is missing or not a map, so the
						// button never stays disabled after a response.
						btnLike.setEnabled(true);
					}

					@Override
					protected void onUnauthorized(String message) {
						btnLike.setEnabled(true);
					}

					@Override
					protected void onFailure(String message) {
						btnLike.setEnabled(true);
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					}

					@Override
					protected void onException(Throwable e) {
						btnLike.setEnabled(true);
						Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

		private void openAuthor() {
			// A doctor author opens DoctorActivityModify by doctor id; any other author opens
			// UserDetailActivity. A comment with no user does nothing.
			if (this.comment.user != null && this.comment.user.doctor != null) {
				openDoctorDetail();
			} else if (this.comment.user != null) {
				openUserDetail();
			}
		}

		private void openUserDetail() {
			Intent intent = new Intent(itemView.getContext(), UserDetailActivity.class);
			intent.putExtra("user", comment.user);
			itemView.getContext().startActivity(intent);
		}

		private void openDoctorDetail() {
			Intent intent = new Intent(itemView.getContext(), DoctorActivityModify.class);
			intent.putExtra("doctor_id", this.comment.user.doctor.id);
			itemView.getContext().startActivity(intent);
		}

		private View buildImageGrid() {

			// Loads the first entry of image_min_urls as the thumbnail. A tap opens
			// ImageBrowseActivity at position 0 with the full image_urls list.
			View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);

			ImageView img = (ImageView) view.findViewById(R.id.img);
			TextView imgCount = (TextView) view.findViewById(R.id.img_count);

			Glide.with(context)
					.load(this.comment.image_min_urls.get(0))
					.placeholder(R.drawable.default_img)
					.into(img);

			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (comment.image_urls != null) {
						Intent intent = new Intent(context, ImageBrowseActivity.class);
						intent.putExtra("position", 0);
						intent.putStringArrayListExtra("imagePath", comment.image_urls);
						context.startActivity(intent);
					}
				}
			});

			// The count label appears only for more than one image; for example, 3 images show
			// "3图".
			if (this.comment.image_urls.size() > 1) {
				imgCount.setVisibility(View.VISIBLE);
				imgCount.setText(this.comment.image_urls.size()+"图");
			}

			return view;
		}
	}

	public interface CommentClickListener {
		void onCommentClick(CaseComment commentEntity);
	}

	public interface ReplyClickListener {
		void onReplyClick(CaseReplayComment reply);
	}
}
