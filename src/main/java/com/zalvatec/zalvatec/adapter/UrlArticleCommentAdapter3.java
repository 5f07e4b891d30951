/*
 * Shows the comments of a URL article in a RecyclerView, one row per top-level comment. Each row
 * shows the author, a floor label, the text, a first image, nested replies, the like state and a
 * delete button. onCreateViewHolder inflates a row, and onBindViewHolder hands the comment at that
 * position to ItemViewHolder.bindComment, which fills every widget and builds the reply rows by
 * hand. Clicks in a row go through the holder's single onClick, which opens profile screens, sends
 * like or delete requests, or forwards to the two listeners set from outside. Like results update
 * the comment in place, and like and delete completions are posted on the default EventBus.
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
import com.zalvatec.zalvatec.activity.science.ScienceCommentDetail;
import com.zalvatec.zalvatec.event.UrlCommentHolder;
import com.zalvatec.zalvatec.event.UrlThreadHolder;
import com.zalvatec.zalvatec.component.UrlReplayCommentView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.UrlArtclaReplayComment;
import com.zalvatec.zalvatec.entity.UrlArtical;
import com.zalvatec.zalvatec.entity.UrlArticalComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 科普文章评论列表的适配器
 */
public class UrlArticleCommentAdapter3 extends RecyclerView.Adapter
{
	/**
	 * The constructor never sets this. It is taken from the view of the first holder created, and
	 * every holder then shares it for inflation, Glide, dialogs, toasts and starting activities.
	 */
	private Context context;
	/**
	 * Held by the reference passed in. getItemCount treats null as an empty list.
	 */
	private List<UrlArticalComment> comments;
	private boolean limitReplies = true; // 为true时每条评论最多显示5条回复

	/**
	 * Both listeners stay null until the setters below are called.
	 */
	private CommentClickListener commentClickListener;
	private ReplyClickListener replyClickListener;

	// 点击回复项中View的ID （不能和R文件中的ID冲突）
	final int replyViewId = 111111;
	// 显示的楼层号
	private int startFloor;

	// 一级评论的点击回调接口
	public interface CommentClickListener
	{
		void onCommentClick(UrlArticalComment comment);
	}

	// 二级回复的点击回调接口
	public interface ReplyClickListener
	{
		void onReplyClick(UrlArtclaReplayComment comment);
	}

	private UrlArtical article;

	/**
	 * limitReplies overrides the field default of true. startFloor is what bindComment receives as
	 * the floor number for every row.
	 */
	public UrlArticleCommentAdapter3(List<UrlArticalComment> comments, UrlArtical article, boolean limitReplies, int startFloor)
	{
		this.comments = comments;
		this.article = article;
		this.limitReplies = limitReplies;
		this.startFloor = startFloor;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Passing attachToRoot false lets RecyclerView attach the row itself, while the parent's
		// layout params still apply.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment, parent, false);
		return new UrlArticleCommentAdapter3.ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The comment is read before the type check. position is always below getItemCount, so the
		// list is non-null here.
		final UrlArticalComment comment = comments.get(position);

		if (holder instanceof ItemViewHolder)
		{
			((ItemViewHolder) holder).bindComment(comment, startFloor);
		}
	}

	@Override
	public int getItemCount()
	{
		// A null list gives zero rows, so onBindViewHolder is never called and never indexes it.
		return comments != null ? comments.size() : 0;
	}

	/**
	 * 设置一级评论的点击回调
	 */
	public void setCommentClickListener(CommentClickListener commentClickListener)
	{
		this.commentClickListener = commentClickListener;
	}

	/**
	 * 设置二级回复的点击回调
	 */
	public void setReplyClickListener(ReplyClickListener replyClickListener)
	{
		this.replyClickListener = replyClickListener;
	}

	/**
	 * 评论项的ViewHolder
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		@BindView(R.id.avatar)
		ImageView avatar;
		@BindView(R.id.user_name)
		TextView userName;
		@BindView(R.id.img_owner)
		View imgOwner;
		@BindView(R.id.doctor_flag)
		View doctorFlag;
		@BindView(R.id.img_doctor_vip)
		View imgDoctorVip;
		@BindView(R.id.floor)
		TextView floorView;
		@BindView(R.id.del)
		TextView del;
		@BindView(R.id.content)
		TextView content;
		@BindView(R.id.gl_imgs)
		GridLayout glImgs;
		@BindView(R.id.time)
		TextView time;
		@BindView(R.id.ll_comments)
		LinearLayout llComments;
		@BindView(R.id.btn_comment)
		View btnComment;
		@BindView(R.id.like_count)
		TextView likeCount;
		@BindView(R.id.btn_like)
		LinearLayout btnLike;
		@BindView(R.id.ic_comment_count)
		ImageView icCommentCount;

		/**
		 * The comment last bound to this holder. onClick, toggleLike, openAuthor and
		 * createImageCell all read it, so bindComment must run before any click is handled.
		 */
		private UrlArticalComment comment;

		public ItemViewHolder(View itemView)
		{
			super(itemView);

			// Only the first holder created sets the adapter-wide context; later holders reuse it.
			if (context == null)
			{
				context = itemView.getContext();
			}
			// Binding must come before the listeners below are attached, because it fills the
			// fields they are set on.
			ButterKnife.bind(this, itemView);

			// 设置item的点击事件
			avatar.setOnClickListener(this);
			userName.setOnClickListener(this);
			btnComment.setOnClickListener(this);
			// del gets its listener in bindComment, and only when deleting is allowed; reply views
			// get theirs in addReplyRow.
			btnLike.setOnClickListener(this);
		}

		/**
		 * 负责填充UI的方法
		 *
		 * @param comment  评论
		 * @param position 显示的楼层号
		 */
		public void bindComment(UrlArticalComment comment, int position)
		{
			// Stored first so that click handlers on this recycled holder act on the newly bound
			// comment, not the one shown before.
			this.comment = comment;

			// A null comment leaves every widget as the previous binding left it.
			if (comment != null)
			{
				// 显示评论用户信息
				if (comment.user != null)
				{
					String userNameStr = comment.user.nickname;
					String avatarUrl = comment.user.avatar;

					// The doctor flag is shown only when the user has a doctor record. imgOwner
					// and imgDoctorVip are bound but not changed here.
					if (comment.user.doctor != null)
					{
						doctorFlag.setVisibility(View.VISIBLE);
					}
					else
					{
						doctorFlag.setVisibility(View.GONE);
					}
					userName.setText(userNameStr);
					Glide.with(itemView.getContext()).load(avatarUrl)
							.placeholder(R.drawable.default_avatar_circle)
							.transform(new CircleCropTransformation(itemView.getContext()))
							.into(avatar);
				}

				// 设置楼层
				floorView.setText(String.format("%d 楼", position));
				// These are set whatever the user state. When comment.user was null, the name,
				// avatar and doctor flag above keep what this recycled holder showed before.
				content.setText(comment.content);
				time.setText(comment.created_since);

				// 处理评论中的图片
				int img_count = comment.image_urls != null ? comment.image_urls.size() : 0;
				// Old cells from a recycled row are removed first. At most one cell is added
				// however many images there are, and createImageCell shows the total count on it.
				glImgs.removeAllViews();
				if (img_count > 0)
				{
					glImgs.addView(createImageCell());
				}

				// 处理评论中的二级回复
				llComments.removeAllViews();
				// Replies are rebuilt each bind because llComments was just emptied. Example with
				// limitReplies true and 8 replies: indices 0 to 4 are added, the loop breaks at i
				// == 5, and a link reading 共8条回复 is appended. With limitReplies false, all 8 are
				// added and no link appears.
				int commentsNum = comment.reply_list != null ? comment.reply_list.size() : 0;
				if (commentsNum > 0)
				{
					llComments.setVisibility(View.VISIBLE);

					for (int i = 0, len = commentsNum; i < len; i++)
					{
						// 不限制时显示全部回复，否则只显示5条回复
						if (!limitReplies || i != 5)
						{
							UrlArtclaReplayComment reply = comment.reply_list.get(i);
							addReplyRow(llComments, reply);
						}
						else
						{
							break;
						}
					}
					// 如果有大于5条回复，则显示查看更多链接
					if (limitReplies && commentsNum > 5)
					{
						addMoreRepliesLink(commentsNum, comment.reply_list);
					}
				}
				else
				{
					// INVISIBLE rather than GONE keeps the space of the empty reply container in
					// the layout.
					llComments.setVisibility(View.INVISIBLE);
				}

				// 是否点赞
				if (comment.is_like == 1)
				{
					// Only is_like equal to 1 selects the icon; any other value clears it.
					icCommentCount.setSelected(true);
				}
				else
				{
					icCommentCount.setSelected(false);
				}

				// 显示点赞数
				if (comment.like_num != 0)
				{
					likeCount.setVisibility(View.VISIBLE);
					// Any non-zero count is shown as text; zero hides the label.
					likeCount.setText("" + comment.like_num);
				}
				else
				{
					likeCount.setVisibility(View.GONE);
				}

				// 评论者本人或管理员显示删除按钮
				User u = AppPrefs.getLoginUser();
				if (u != null && comment.user != null && u.id == comment.user.id)
				{
					del.setVisibility(View.VISIBLE);
					del.setTag(comment);
					del.setOnClickListener(this);
				}
				else if (u != null && u.is_admin == 1)
				{
					del.setVisibility(View.VISIBLE);
					del.setTag(comment);
					del.setOnClickListener(this);
				}
				else
				{
					del.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * 回复数大于5条时显示"共X条回复"链接
		 *
		 * @param commentsNum 回复总数
		 */
		private void addMoreRepliesLink(int commentsNum, List<UrlArtclaReplayComment> replyList)
		{
			// Inflated without a parent, so layout attributes on the case_lable root are not
			// applied and llComments gives the view its default params.
			View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_lable, null);

			TextView tv = (TextView) v.findViewById(R.id.caseLable);
			tv.setText("共" + commentsNum + "条回复");

			// 使用tag传递评论数据
			v.setTag(replyList);
			// The handler reads the list back from the tag and casts it to ArrayList, so replyList
			// must be an ArrayList or the cast throws. It reaches ScienceCommentDetail as a
			// Serializable extra named replyLst.
			v.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ArrayList<UrlArtclaReplayComment> replyLst = (ArrayList<UrlArtclaReplayComment>) v.getTag();
					Intent intent = new Intent();
					intent.putExtra("replyLst", replyLst);
					intent.setClass(itemView.getContext(), ScienceCommentDetail.class);
					itemView.getContext().startActivity(intent);
				}
			});

			llComments.addView(v);
		}


		/**
		 * 在回复列表中添加一条二级回复，同时设置回复的内容
		 *
		 * @param llComments 回复列表的容器
		 */
		private void addReplyRow(LinearLayout llComments, final UrlArtclaReplayComment reply)
		{
			// The first row in the emptied container gets no divider; each later row is preceded
			// by a 1-pixel divider indented by line_padding_left. With 3 replies the container
			// holds reply, divider, reply, divider, reply.
			if (llComments.getChildCount() != 0)
			{ // 第一行不需要顶部的分隔线
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				View divider = new View(context);
				dividerParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.line_padding_left), 0, 0, 0);
				divider.setLayoutParams(dividerParams);
				divider.setBackgroundColor(Color.parseColor("#dddddd"));
				llComments.addView(divider);
			}

			// 使用view自定义回复UI
			View view = LayoutInflater.from(context).inflate(R.layout.replay_case, null);
			LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.replay_lin);
			ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
			TextView name = (TextView) view.findViewById(R.id.user_name);
			TextView time = (TextView) view.findViewById(R.id.time);
			// A reply without a user (its account was cancelled) shows the placeholder avatar and
			// an empty name.
			Glide.with(context).load(reply.user != null ? reply.user.avatar : null)
					.placeholder(R.drawable.default_avatar_circle)
					.transform(new CircleCropTransformation(context))
					.into(avatar);
			// Tapping a reply avatar opens UserDetailActivity with the reply's user, whether or
			// not that user is a doctor. With no user, nothing happens.
			avatar.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (reply.user != null && reply.user.doctor != null)
					{
						Intent intent = new Intent(itemView.getContext(), UserDetailActivity.class);
						intent.putExtra("user", reply.user);
						itemView.getContext().startActivity(intent);
					}
					else if (reply.user != null)
					{
						Intent intent = new Intent(itemView.getContext(), UserDetailActivity.class);
						intent.putExtra("user", reply.user);
						itemView.getContext().startActivity(intent);
					}
				}
			});

			name.setText(reply.user != null ? reply.user.nickname : "");
			time.setText(reply.created_since);

			// Each reply body gets the fixed id replyViewId so that the holder's onClick can
			// recognise it. The reply itself is read back from the view with getComment.
			UrlReplayCommentView commentView = new UrlReplayCommentView(context);
			commentView.setId(replyViewId);
			commentView.setComment(reply);
			commentView.setOnClickListener(this); // 设置回复的点击事件
			linearLayout.addView(commentView);

			llComments.addView(view);
		}

		@Override
		public void onClick(View view)
		{
			// One listener serves the avatar, name, comment, like and delete buttons and every
			// reply view, and the view id picks the action.
			switch (view.getId())
			{
				case R.id.avatar:
					openAuthor();
					break;

				case R.id.user_name:
					openAuthor();
					break;

				case R.id.btn_like:
					// The like button stays disabled until the request ends. Every path in
					// toggleLike, including the not-logged-in branch, enables it again, which
					// keeps repeated taps from sending overlapping requests.
					btnLike.setEnabled(false);
					toggleLike();
					break;

				case R.id.btn_comment:
					// Commenting needs a login. Without one, LoginActivity opens and the listener
					// is not called.
					User u = AppPrefs.getLoginUser();
					if (u == null)
					{
						// 未登录时进入登录界面
						Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
						itemView.getContext().startActivity(intent);
					}
					else
					{
						if (commentClickListener != null)
						{
							commentClickListener.onCommentClick(comment);
						}
					}
					break;

				case R.id.del:
					confirmDelete((UrlArticalComment) view.getTag());
					break;

				case replyViewId:
					// 处理回复的单击事件
					if (view instanceof UrlReplayCommentView)
					{
						// replyClickListener must be set before a reply is tapped, because it is
						// called here without a null check.
						UrlArtclaReplayComment replay = ((UrlReplayCommentView) view).getComment();
						replyClickListener.onReplyClick(replay);
					}
					break;

				default:
					break;
			}
		}

		private void confirmDelete(final UrlArticalComment comment)
		{
			// The dialog is built on the adapter-wide context, which is the context of the first
			// holder's view.
			AlertDialog dlg = new AlertDialog.Builder(context).create();

			dlg.setTitle("提示");
			dlg.setMessage("是否确定删除？");
			// The negative button's handler is empty; AlertDialog dismisses itself when any of its
			// buttons is pressed.
			dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});
			dlg.setButton(DialogInterface.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// The analytics event is recorded before the request is sent.
					MobclickAgent.onEvent(context, context.getResources().getString(R.string.talk_delete_doing));
					// The comment id is sent as a string. Success and failure only show a toast,
					// and the adapter does not remove the row itself. onComplete posts a
					// UrlThreadHolder carrying the comment on the default EventBus.
					YataoApiClient.getInstance().praiseItem(comment.id + "", new HttpSubscriber<Object>()
					{
						@Override
						protected void onFailure(String message)
						{
							Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
						}

						@Override
						protected void onSuccess(Object data, String message)
						{
							Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
						}

						@Override
						protected void onException(Throwable throwable)
						{
							Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
						}

						@Override
						protected void onUnauthorized(String message)
						{
						}

						@Override
						public void onComplete()
						{
							super.onComplete();
							// 发送删除评论的事件
							UrlThreadHolder holder = new UrlThreadHolder();
							holder.comment = comment;
							EventBus.getDefault().post(holder);
						}
					});
				}
			});
			dlg.show();
		}

		/**
		 * 切换点赞状态
		 */
		private void toggleLike()
		{
			User u = AppPrefs.getLoginUser();
			if (u == null)
			{
				btnLike.setEnabled(true);
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
			else
			{
				// The request is sent with the module name urlArticle.comment and the comment id
				// as a string.
				int id = comment.id;
				// 模块，评论id
				YataoApiClient.getInstance().reportContent("urlArticle.comment", "" + id, new HttpSubscriber<Object>()
				{
					@Override
					protected void onFailure(String message)
					{
						btnLike.setEnabled(true);
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					}

					@Override
					protected void onSuccess(Object data, String message)
					{
						// The response is expected as a Gson LinkedTreeMap whose is_like number
						// arrives as a Double. Any other shape skips the update but still enables
						// the button.
						if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap)
						{
							int is_like = ((Double)((com.google.gson.internal.LinkedTreeMap) data).get("is_like")).intValue();
							UrlCommentHolder commentHolder = new UrlCommentHolder();

							// 1为点赞成功,0为取消点赞成功
							if (is_like == 1)
							{
								// The count is changed locally instead of being reloaded: liking
								// at 4 shows 5, unliking at 5 shows 4, and reaching 0 hides the
								// label. An is_like other than 0 or 1 changes nothing but still
								// posts the event.
								icCommentCount.setSelected(true);
								likeCount.setVisibility(View.VISIBLE);
								int count = comment.like_num + 1;
								likeCount.setText("" + count);
								comment.like_num = count;

								comment.is_like = 1;
								Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
							}
							else if (is_like == 0)
							{
								icCommentCount.setSelected(false);
								int count = comment.like_num - 1;
								likeCount.setText("" + count);
								if (count == 0)
								{
									likeCount.setVisibility(View.GONE);
								}
								comment.like_num = count;

								comment.is_like = 0;
								Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
							}

							// The posted comment carries the updated like_num and is_like.
							commentHolder.comment = comment;
							EventBus.getDefault().post(commentHolder);
						}
						btnLike.setEnabled(true);
					}

					@Override
					protected void onUnauthorized(String message)
					{
						btnLike.setEnabled(true);
					}

					@Override
					protected void onException(Throwable throwable)
					{
						btnLike.setEnabled(true);
						Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

		private void openAuthor()
		{
			// A doctor opens DoctorActivityModify by doctor id, and any other user opens
			// UserDetailActivity with the whole user. A comment without a user does nothing.
			if (comment.user != null && comment.user.doctor != null)
			{
				openDoctorDetail();
			}
			else if (comment.user != null)
			{
				openUserDetail();
			}
		}

		// 打开用户详情界面
		private void openUserDetail()
		{
			Intent intent = new Intent(itemView.getContext(), UserDetailActivity.class);
			intent.putExtra("user", comment.user);
			itemView.getContext().startActivity(intent);
		}

		// 打开医生详情界面
		private void openDoctorDetail()
		{
			Intent intent = new Intent(itemView.getContext(), DoctorActivityModify.class);
			intent.putExtra("doctor_id", comment.user.doctor.id);
			itemView.getContext().startActivity(intent);
		}

		/**
		 * 创建评论中的图片缩略图
		 */
		private View createImageCell()
		{
			// Called only when image_urls is non-empty. The thumbnail comes from the first entry
			// of image_min_urls, while the click and the count label use image_urls, so
			// image_min_urls must also be non-null and non-empty.
			View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);
			ImageView imgView = (ImageView) v.findViewById(R.id.img);
			TextView tvImgCount = (TextView) v.findViewById(R.id.img_count);

			Glide.with(context)
					.load(comment.image_min_urls.get(0))
					.placeholder(R.drawable.default_img) // 默认图片
					.into(imgView);  // ImageView

			// 点击图片，跳转到浏览图片页面
			imgView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (comment.image_urls != null)
					{
						// 查看图片的Activity
						Intent intent = new Intent(context, ImageBrowseActivity.class);
						//当前所在图片的位置，默认0
						intent.putExtra("position", 0);
						//图片List对象
						intent.putStringArrayListExtra("imagePath", comment.image_urls);
						// The browser opens at the first image and gets the full image list.
						context.startActivity(intent);
					}
				}
			});

			// With 3 images the label reads 3图. The cell is newly inflated on each bind, so for a
			// single image the label keeps the visibility set in the case_comment_pic layout.
			if (comment.image_urls.size() > 1)
			{
				tvImgCount.setVisibility(View.VISIBLE);
				tvImgCount.setText(comment.image_urls.size() + "图");
			}

			return v;
		}
	}
}
