/*
 * Shows a list of article comments in a RecyclerView, each row inflated from item_case_comment and
 * filled by ItemViewHolder.bind with author, floor number, text, first image, replies, like count
 * and a delete button. All row clicks go through the holder's onClick, which opens profiles or the
 * login screen, toggles likes through the API client, or asks for delete confirmation. Like and
 * delete results are broadcast over EventBus as UrlCommentHolder and UrlThreadHolder, and comment
 * and reply clicks go to listeners set through the two setters. A single context field is shared
 * by all holders and comes from the first holder's view.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UrlArticleCommentDetail;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.component.UrlArticleReplayCommentTextView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.UrlArtclaReplayComment;
import com.zalvatec.zalvatec.entity.UrlArtical;
import com.zalvatec.zalvatec.entity.UrlArticalComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.UrlCommentHolder;
import com.zalvatec.zalvatec.event.UrlThreadHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class UrlArticleCommentAdapter2 extends RecyclerView.Adapter {

  /**
   * Every reply view gets this id so onClick can tell replies apart; as a final int with a
   * constant initializer it is a compile-time constant and can serve as a switch case label.
   */
  final int replyViewId = 111111;
  private List<UrlArticalComment> comments;
  private UrlArtical article;
  /**
   * Filled in lazily by the first ItemViewHolder and then used by all holders for toasts, dialogs,
   * Glide and starting activities.
   */
  private Context context;
  /**
   * When true, bind stops adding reply views after the fifth one; when false, it adds every reply
   * in reply_list.
   */
  private boolean showAllReplies = true;
  private OnCommentClickListener commentClickListener;
  private OnReplyClickListener replyClickListener;
  private TextView emptyHintView;

  /**
   * Stores the caller's list itself, so later changes to that list show up here once the adapter
   * is notified.
   */
  public UrlArticleCommentAdapter2(List<UrlArticalComment> comments, UrlArtical article) {
    this.comments = comments;
    this.article = article;
  }

  public UrlArticleCommentAdapter2(List<UrlArticalComment> comments, UrlArtical article, boolean showAllReplies) {
    this.comments = comments;
    this.article = article;
    this.showAllReplies = showAllReplies;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Only one row layout exists, so viewType is not consulted.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_comment, parent, false);
    return new ItemViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    UrlArticalComment comment = comments.get(position);
    if (holder instanceof ItemViewHolder) {
      ((ItemViewHolder)holder).bind(comment, position);
    }
  }

  @Override public int getItemCount() {
    // A null list yields zero rows, so onBindViewHolder is never called with it.
    return comments != null ? comments.size() : 0;
  }

  public void setOnCommentClickListener(OnCommentClickListener listener) {
    this.commentClickListener = listener;
  }

  public void setOnReplyClickListener(OnReplyClickListener listener) {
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

    @BindView(R.id.content) TextView content;   //内容

    @BindView(R.id.gl_imgs) GridLayout glImgs;       //图片

    @BindView(R.id.time) TextView time; //时间

    @BindView(R.id.ll_comments) LinearLayout llComments;       //评论

    @BindView(R.id.btn_comment) View btnComment;       //评论按钮

    @BindView(R.id.like_count) TextView likeCount;
    @BindView(R.id.btn_like) LinearLayout btnLike;
    @BindView(R.id.ic_comment_count) ImageView icCommentCount;     //点赞按钮

    private UrlArticalComment comment;

    public ItemViewHolder(View itemView) {
      super(itemView);
      // Only the first holder sets the shared context; later holders reuse it.
      if (context == null) {
        context = itemView.getContext();
      }
      // Binding must come before the listener setup below, because the fields are null until
      // ButterKnife fills them.
      ButterKnife.bind(this, itemView);
      avatar.setOnClickListener(this);
      userName.setOnClickListener(this);
      btnComment.setOnClickListener(this);
      btnLike.setOnClickListener(this);
    }

    /**
     * Holders are recycled, so bind resets each view it shows (text, visibility, image grid, reply
     * list) instead of assuming a blank row; a null comment leaves the previous content in place.
     */
    public void bind(UrlArticalComment comment, int position) {
      this.comment = comment;
      if (comment != null) {
        if (comment.user != null) {
          String name = comment.user.nickname;
          String imageUrl = comment.user.avatar;
          // 医生标志
          if (comment.user.doctor != null) {
            doctorFlag.setVisibility(View.VISIBLE);
          } else {
            doctorFlag.setVisibility(View.GONE);
          }
          userName.setText(name);
          // Loads the avatar with a circular crop, showing the default circle until the image
          // arrives.
          Glide.with(itemView.getContext())
              .load(imageUrl)
              .placeholder(R.drawable.default_avatar_circle)
              .bitmapTransform(new CircleCropTransformation(itemView.getContext()))
              .into(avatar);
        } else {
          doctorFlag.setVisibility(View.GONE);
          userName.setText("");
          // Clearing cancels any Glide load still pending from an earlier binding, so it cannot
          // overwrite the default avatar set next.
          Glide.clear(avatar);
          avatar.setImageResource(R.drawable.default_avatar_circle);
        }
        // Floor numbers are 1-based: position 0 shows "1 楼", position 2 shows "3 楼".
        floorView.setText(String.format("%d 楼", position+1));

        content.setText(comment.content);
        time.setText(comment.created_since);

        // 清空图片
        int imageUrlSize = comment.image_urls != null ? comment.image_urls.size() : 0;
        glImgs.removeAllViews();
        if (imageUrlSize > 0) {
          View imgContainer = buildImageView();
          glImgs.addView(imgContainer);
        }

        //清空回复
        llComments.removeAllViews();

        int reply_num = comment.reply_num;
        // reply_num is the total count while reply_list holds the included replies. With reply_num
        // 8, six listed replies and showAllReplies true, five reply views are added plus a "共8条回复"
        // label. If reply_num > 0 but the list is empty, the area is visible but stays empty.
        if (reply_num > 0) {
          llComments.setVisibility(View.VISIBLE);
          int replySize = comment.reply_list != null ? comment.reply_list.size() : 0;
          if (replySize > 0) {
            for (int i = 0; i < replySize; i++) {
              if (showAllReplies && i == 5) {  //展开显示达到5
                break;
              }
              addReplyView(llComments, comment.reply_list.get(i), comment);
            }
            // The label is added only when the total exceeds five, regardless of how many reply
            // views were shown.
            if (reply_num > 5) {
              addReplyCountLabel(reply_num, comment, position);
            }
          }
        } else {
          // INVISIBLE, unlike GONE, keeps the reply area's space in the layout.
          llComments.setVisibility(View.INVISIBLE);
        }

        // The like icon's selected state mirrors is_like, where 1 means liked.
        icCommentCount.setSelected(comment.is_like == 1);
        if (comment.like_num != 0) {
          likeCount.setVisibility(View.VISIBLE);
          likeCount.setText(comment.like_num + "");
        } else {
          likeCount.setVisibility(View.GONE);
        }

        // The delete button appears for the comment's author (matching user id) or for an admin;
        // its tag carries the comment so onClick can pass it to confirmDelete.
        User mUser = AppPrefs.getLoginUser();
        if (mUser != null && comment.user != null && mUser.id == comment.user.id) {
          del.setVisibility(View.VISIBLE);
          del.setTag(comment);
          del.setOnClickListener(this);
        } else if (mUser != null && mUser.is_admin == 1) {
          del.setVisibility(View.VISIBLE);
          del.setTag(comment);
          del.setOnClickListener(this);
        } else {
          del.setVisibility(View.GONE);
        }
      }
    }

    /**
     * With no logged-in user, the like button (disabled by onClick) is re-enabled and the login
     * screen opens. Otherwise reportContent is called with "urlArticle.comment" and the comment
     * id, and the is_like value in the response decides the new state. Each of the four callbacks
     * re-enables the button.
     */
    private void toggleLike() {
      User loginUser = AppPrefs.getLoginUser();
      if (loginUser == null) {
        btnLike.setEnabled(true);
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
      } else {
        YataoApiClient.getInstance().reportContent("urlArticle.comment", "" + comment.id,
            new HttpSubscriber<Object>() {
          @Override protected void onSuccess(Object data, String msg) {
            if (data != null && data instanceof LinkedTreeMap) {
              LinkedTreeMap<String, Object> result = (LinkedTreeMap<String, Object>) data;
              // Gson decodes JSON numbers into a LinkedTreeMap as Double, hence the cast before
              // intValue.
              int is_like = ((Double)result.get("is_like")).intValue();
              UrlCommentHolder commentHolder = new UrlCommentHolder();
              if (is_like == 1) {
                icCommentCount.setSelected(true);
                likeCount.setVisibility(View.VISIBLE);
                // Liking counts up from the model: like_num 4 becomes 5 on screen and in the
                // comment.
                int count = comment.like_num + 1;
                likeCount.setText(count + "");
                comment.like_num = count;
                comment.is_like = 1;
                Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
              } else if(is_like == 0){
                icCommentCount.setSelected(false);
                // Unliking counts down from the displayed text rather than like_num: "3" becomes
                // 2, and reaching 0 hides the label.
                int count = Integer.parseInt(likeCount.getText().toString()) - 1;
                likeCount.setText(count + "");
                if (count == 0) {
                  likeCount.setVisibility(View.GONE);
                }
                comment.like_num = count;
                comment.is_like = 0;
                Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
              }
              commentHolder.comment = comment;
              // Posts the updated comment so other EventBus subscribers can sync their copy of its
              // like state.
              EventBus.getDefault().post(commentHolder);
            }

            btnLike.setEnabled(true);
          }

          @Override protected void onFailure(String msg) {
            btnLike.setEnabled(true);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
          }

          @Override protected void onUnauthorized(String msg) {
            btnLike.setEnabled(true);
          }

          @Override protected void onException(Throwable e) {
            Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
            btnLike.setEnabled(true);
          }
        });
      }
    }

    private void addReplyCountLabel(final int replyCount, UrlArticalComment comment,
        final int floor) {
      // Inflated without a parent, and appended to llComments after the reply views added before
      // it.
      View lblView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_lable, null);
      TextView lblText = (TextView) lblView.findViewById(R.id.caseLable);
      lblText.setText("共" + replyCount + "条回复");
      lblView.setTag(comment);
      lblView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          UrlArticalComment c = (UrlArticalComment) v.getTag();
          Intent intent = new Intent();
          intent.putExtra("comment", c);
          intent.putExtra("url_article", article);
          // "floor" carries the 0-based adapter position, not the displayed number: the row
          // showing "3 楼" passes 2.
          intent.putExtra("floor", floor);
          intent.setClass(itemView.getContext(), UrlArticleCommentDetail.class);
          itemView.getContext().startActivity(intent);
        }
      });

      llComments.addView(lblView);
    }

    private void addReplyView(LinearLayout llReplyRoot, UrlArtclaReplayComment replyItem,
        UrlArticalComment mainComment) {
      // Every reply view shares replyViewId and carries the parent comment as its tag; onClick
      // reads the reply back through getComment.
      UrlArticleReplayCommentTextView commentView = new UrlArticleReplayCommentTextView(context);
      commentView.setId(replyViewId);
      commentView.setComment(replyItem);
      commentView.setTag(mainComment);
      commentView.setOnClickListener(this);
      llReplyRoot.addView(commentView);
    }

    @Override public void onClick(View v) {
      switch (v.getId()) {
        // Reply views are matched by the shared id, then checked by type before their reply is
        // passed to the reply listener.
        case replyViewId:
          if (v instanceof UrlArticleReplayCommentTextView) {
            UrlArtclaReplayComment replyComment = ((UrlArticleReplayCommentTextView)v).getComment();
            replyClickListener.onReplyClick(replyComment);
          }
          break;
        case R.id.del:
          confirmDelete((UrlArticalComment) v.getTag());
          break;
        case R.id.avatar:
          openUserProfile();
          break;
        case R.id.btn_comment:
          // Commenting needs a logged-in user; otherwise the login screen opens. The listener is
          // only called when one has been set.
          User loginUser = AppPrefs.getLoginUser();
          if (loginUser == null) {
            Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
            itemView.getContext().startActivity(intent);
          } else if (commentClickListener != null) {
            commentClickListener.onCommentClick(comment);
          }
          break;
        case R.id.user_name:
          openUserProfile();
          break;
        case R.id.btn_like:
          // The button stays disabled until toggleLike or one of its callbacks re-enables it, so
          // taps cannot start overlapping requests.
          btnLike.setEnabled(false);
          toggleLike();
          break;
        default:

          break;
      }
    }

    /**
     * 确认评论删除
     * @param comment 评论
     */
    private void confirmDelete(final UrlArticalComment comment) {
      /**
       * 设置删除弹框
       */
      AlertDialog ad = new AlertDialog.Builder(context).create();
      // The negative button's empty handler just lets the dialog close without any request.
      ad.setTitle("提示");
      ad.setMessage("是否确定删除？");
      ad.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
          new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
        }
      });
      ad.setButton(DialogInterface.BUTTON_POSITIVE, "删除",
          new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          // Records an analytics event named by the talk_delete_doing string before the request is
          // sent.
          MobclickAgent.onEvent(context, context.getResources().getString(R.string.talk_delete_doing));

          // Sends praiseItem with the comment id. On success it shows a toast and posts a
          // UrlThreadHolder carrying the comment for subscribers to act on; failures and
          // exceptions only show a toast.
          YataoApiClient.getInstance().praiseItem(""+comment.id, new HttpSubscriber<Object>() {
            @Override protected void onFailure(String msg) {
              Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
            }

            @Override protected void onSuccess(Object userInfo, String msg) {
              Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();

              UrlThreadHolder h = new UrlThreadHolder();
              h.comment = comment;
              EventBus.getDefault().post(h);
            }

            @Override protected void onUnauthorized(String msg) {

            }

            @Override protected void onException(Throwable e) {
              Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
            }

            @Override public void onComplete() {
              super.onComplete();
            }
          });
        }
      });
      ad.show();
    }

    private void openUserProfile() {
      // A user with a doctor record opens the doctor page, any other user opens the user page, and
      // a comment without a user opens nothing.
      if (comment.user != null && comment.user.doctor != null) {
        openDoctorDetail();
      } else if (comment.user != null){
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
      // Only the doctor id is passed, not the whole user object.
      intent.putExtra("doctor_id", comment.user.doctor.id);
      itemView.getContext().startActivity(intent);
    }

    /**
     * Builds the image cell: the first entry of image_min_urls is the thumbnail, so it requires a
     * non-empty image_min_urls whenever image_urls has entries. A tap opens ImageBrowseActivity at
     * index 0 with the full image_urls list.
     */
    private View buildImageView() {
      View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.case_comment_pic, null);
      ImageView imageView = (ImageView) view.findViewById(R.id.img);
      TextView tvCount = (TextView) view.findViewById(R.id.img_count);
      Glide.with(context)
          .load(comment.image_min_urls.get(0))
          .placeholder(R.drawable.default_img)
          .into(imageView);
      imageView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if ( comment.image_urls != null) {
            Intent zoomImg = new Intent(context, ImageBrowseActivity.class);
            zoomImg.putExtra("position", 0);
            zoomImg.putStringArrayListExtra("imagePath", comment.image_urls);
            context.startActivity(zoomImg);
          }
        }
      });

      // The cell is freshly inflated on every bind, so only the multi-image case needs to be
      // handled: three images show "3图".
      if (comment.image_urls.size() > 1) {
        tvCount.setVisibility(View.VISIBLE);
        tvCount.setText(comment.image_urls.size() + "图");
      }
      return view;
    }
  }

  /**
   * Receives the row's comment when the comment button is tapped by a logged-in user.
   */
  public interface OnCommentClickListener {
    void onCommentClick(UrlArticalComment comment);
  }

  /**
   * Receives the tapped reply's own data, not its parent comment.
   */
  public interface OnReplyClickListener {
    void onReplyClick(UrlArtclaReplayComment comment);
  }
}
