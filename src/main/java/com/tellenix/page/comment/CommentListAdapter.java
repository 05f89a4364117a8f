/*
 * Binds each Comment to a row of the item_video_comment layout: the creator id passed through
 * TextStyler, the avatar, the content, a formatted creation time, and a like count whose icon
 * depends on the like state. Clicks on the like view are registered with the adapter, so the
 * owner's child-click listener receives them.
 */
package com.tellenix.page.comment;

import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 视频评论列表Adapter类
 */
class CommentListAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

  /**
   * One formatter is shared by every row and built with the default locale when the class loads.
   * create_time is read as epoch milliseconds; for example, 0 formats as 1970-01-01 00:00:00 when
   * the default zone is UTC.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

  public CommentListAdapter() {
    super(R.layout.item_video_comment);
  }

  @Override
  protected void convert(BaseViewHolder holder, Comment comment) {
    bindComment(holder, comment);
  }

  protected void bindComment(BaseViewHolder holder, Comment comment) {
    holder.setText(R.id.tv_username, TextStyler.maskPhone(comment.getCreator_id()));

    final ImageView ciUserIcon = holder.getView(R.id.ci_usericon);
    // Only http or https URLs are loaded. Anything else, including null or empty, first cancels
    // any pending load on this recycled view, so a late response cannot replace the default head
    // image.
    if (URLUtil.isNetworkUrl(comment.getUser_img())) {
      Picasso.with(holder.itemView.getContext())
              .load(comment.getUser_img())
              .placeholder(R.drawable.ic_default_comment_head)
              .error(R.drawable.ic_default_comment_head)
              .fit()
              .into(ciUserIcon);
    } else {
      Picasso.with(holder.itemView.getContext()).cancelRequest(ciUserIcon);
      ciUserIcon.setImageResource(R.drawable.ic_default_comment_head);
    }

    holder.setText(R.id.tv_comments_content, comment.getContent());
    holder.setText(R.id.tv_comments_time, dateFormat.format(new Date(comment.getCreate_time())));

    TextView tvLike = holder.getView(R.id.tv_comments_like);
    tvLike.setCompoundDrawablesWithIntrinsicBounds(comment.isLike() ? R.drawable.umeng_comm_comment_like_p : R.drawable.umeng_comm_comment_like_n, 0, 0, 0);
    tvLike.setText(String.valueOf(comment.getLike_count()));
    holder.addOnClickListener(R.id.tv_comments_like);
  }
}
