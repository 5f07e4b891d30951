/*
 * Renders one science-post reply as a single styled line of spans, appended in order: the
 * commenter's nickname, an optional " (楼主)" tag, then either ": content" and the time text, or "
 * 回复 ", the replied-to nickname, its own optional tag, ": content" and the time. setComment clears
 * the text and calls buildText, which reads the logged-in user from AppPrefs once per build. The
 * two nickname spans open a profile screen when tapped. All other spans have empty onClick bodies
 * and only set color and size in updateDrawState. LinkMovementMethod, set last, routes taps to the
 * spans.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.ScienceReplayComment;
import com.zalvatec.zalvatec.entity.User;

public class ScienceCommentView extends AppCompatTextView {

    /**
     * Used by the span click handlers to build and start the profile Intents; set by both
     * constructors.
     */
    private Context context;
    private ScienceReplayComment comment;
    /**
     * Id of the user whose name gets the " (楼主)" tag. The default 0, kept by the one-argument
     * constructor, disables the tag because buildText requires a non-zero value.
     */
    private int floorOwnerId = 0;

    public ScienceCommentView(Context context) {

        super(context);
        this.context = context;
    }

    /**
     * Pass ownerId to enable the tag; it is compared with the commenter's id and, for replies,
     * with the replied-to user's id.
     */
    public ScienceCommentView(Context context, int ownerId) {
        super(context);
        this.context = context;
        this.floorOwnerId = ownerId;

    }


    /**
     * buildText only appends, so setText("") must run first; otherwise a reused view would show
     * the new comment after the old one. The comment is also stored for getComment.
     */
    public void setComment(final ScienceReplayComment comment) {
        this.comment = comment;

        setText("");
        buildText(comment);
        invalidate();

    }


    /**
     * The append calls run in display order. Example: nickname "nick", floorOwnerId equal to the
     * commenter's id, content "hi", no parent reply gives "nick (楼主): hi    " followed by
     * created_since. created_since must be non-null because its length sizes the time span, while
     * a null content is concatenated as the word null.
     */
    private void buildText(final ScienceReplayComment comment) {

        // An empty name is used when the commenter or their nickname is missing.
        String name = "";
        if (comment.user != null && comment.user.nickname != null)
            name = comment.user.nickname;
        final String finalName = name;
        // Captured by the commenter's click handler, so its taps use the login state from when the
        // text was built.
        final User currentUser = AppPrefs.getLoginUser();//当前登录用户
        final User commentUser = comment.user;//评论人

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The toast with the nickname appears on every tap, whether or not a screen opens.
                Toast.makeText(getContext(), finalName, Toast.LENGTH_SHORT).show();

                // Opens nothing when logged out or when the commenter is the login user, because
                // both users must be known and have different ids.
                if (commentUser != null && currentUser != null && currentUser.id != commentUser.id) {

                    Intent intent = new Intent();
                    // A user with a doctor record opens the doctor screen by doctor id. Any other
                    // user opens the user detail screen, with the whole User as "user".
                    if (commentUser.doctor == null) {
                        intent.setClass(context, UserDetailActivity.class);
                        intent.putExtra("user", commentUser);

                    } else {
                        intent.setClass(context, DoctorActivityModify.class);
                        intent.putExtra("doctor_id", commentUser.doctor.id);
                    }

                    context.startActivity(intent);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Nicknames use the main color at size f_12; the other spans use f_333333 or
                // f_999999.
                ds.setColor(getResources().getColor(R.color.main));
                ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                ds.setUnderlineText(false);// 去掉下划线
            }
        };
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(clickableSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        append(spannableString);


        //评论人为楼主时拼接“(楼主)”
        if (commentUser != null && this.floorOwnerId != 0 && this.floorOwnerId == commentUser.id) {

            // Empty onClick: the tag is not tappable in effect, and the span exists only for its
            // style.
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_999999));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                    ds.setUnderlineText(false);// 去掉下划线
                }
            };
            SpannableString stringSpan = new SpannableString(" (楼主)");
            stringSpan.setSpan(clickSpan, 0, " (楼主)".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            append(stringSpan);
        }

        // A null parent_reply_user marks a top-level comment: no reply target, just content and
        // time.
        if (comment.parent_reply_user == null) {

            // The four trailing spaces keep the content apart from the time appended next.
            String content = ": " + comment.content + "    ";

            //内容
            ClickableSpan contentSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_333333));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                    ds.setUnderlineText(false);// 去掉下划线
                }
            };
            SpannableString contentSpanString = new SpannableString(content);
            contentSpanString.setSpan(contentSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            append(contentSpanString);

            //时间
            ClickableSpan timeSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_999999));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_11));
                    ds.setUnderlineText(false);// 去掉下划线
                }
            };
            // created_since is displayed as given, with no formatting here.
            SpannableString timeSpanString = new SpannableString(comment.created_since);
            timeSpanString.setSpan(timeSpan, 0, comment.created_since.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            append(timeSpanString);
        } else {
            // Reply branch: " 回复 ", the replied-to nickname, its optional tag, then content and
            // time.
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_333333));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                    ds.setUnderlineText(false);// 去掉下划线
                }
            };
            SpannableString stringSpan = new SpannableString(" 回复 ");
            stringSpan.setSpan(clickSpan, 0, " 回复 ".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            append(stringSpan);

            // parent_reply_user is non-null here; only its nickname may be missing, giving an
            // empty name.
            String name_reply = "";
            if (comment.parent_reply_user.nickname != null)
                name_reply = comment.parent_reply_user.nickname;
            final String finalName_reply = name_reply;
            ClickableSpan clickableSpan_reply = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Reads comment.parent_reply_user when tapped rather than a captured copy. It
                    // follows the same login and self checks, and the same doctor-versus-user
                    // choice, as the commenter span.
                    Toast.makeText(getContext(), finalName_reply, Toast.LENGTH_SHORT).show();
                    //实现跳转
                    if (comment.parent_reply_user != null && currentUser != null && currentUser.id != comment.parent_reply_user.id) {

                        Intent intent = new Intent();
                        if (comment.parent_reply_user.doctor == null) {
                            intent.setClass(context, UserDetailActivity.class);
                            intent.putExtra("user", comment.parent_reply_user);

                        } else {
                            intent.setClass(context, DoctorActivityModify.class);
                            intent.putExtra("doctor_id", comment.parent_reply_user.doctor.id);
                        }

                        context.startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.main));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                    ds.setUnderlineText(false);// 去掉下划线
                }
            };
            SpannableString spannableString_reply = new SpannableString(name_reply);
            spannableString_reply.setSpan(clickableSpan_reply, 0, name_reply.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            append(spannableString_reply);

            //被评论人是楼主时拼接“（楼主）”
            if (commentUser != null && this.floorOwnerId != 0 && this.floorOwnerId == comment.parent_reply_user.id) {

                // Added when floorOwnerId is non-zero and equals the replied-to user's id; the
                // check also requires a non-null commenter.
                ClickableSpan clickSpanOwner = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.f_999999));
                        ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                        ds.setUnderlineText(false);// 去掉下划线
                    }
                };
                SpannableString stringSpanOwner = new SpannableString(" (楼主)");
                stringSpanOwner.setSpan(clickSpanOwner, 0, " (楼主)".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                append(stringSpanOwner);

            }

            String content = ": " + comment.content + "    ";
            ClickableSpan contentSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_333333));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_12));
                    ds.setUnderlineText(false);// 去掉下划线
                }
            };
            SpannableString contentSpanString = new SpannableString(content);
            contentSpanString.setSpan(contentSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            append(contentSpanString);

            ClickableSpan timeSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.f_999999));
                    ds.setTextSize(getResources().getDimension(R.dimen.f_11));
                    ds.setUnderlineText(false);// 去掉下划线
                }
            };
            SpannableString timeSpanString = new SpannableString(comment.created_since);
            timeSpanString.setSpan(timeSpan, 0, comment.created_since.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            append(timeSpanString);
        }
        // Without LinkMovementMethod the spans would keep their styles but never get taps.
        setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Returns the last comment passed to setComment, or null before any call.
     */
    public ScienceReplayComment getComment() {
        return comment;
    }

    /**
     * Does not call the superclass, so long-click listeners on this view are not run here and the
     * press counts as unhandled.
     */
    @Override
    public boolean performLongClick() {
        return false;
    }

}
