/*
 * Binds one comment per row of a BaseQuickAdapter list whose rows come from the
 * item_comment_detail layout. convert receives each item, casts it to Comment and hands it to
 * bindComment. bindComment fills the username, avatar, text, time and like counter. It also
 * registers the like counter as a child click target, so the adapter's item-child listener
 * receives taps on it.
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

class CommentAdapter extends BaseQuickAdapter {
    /**
     * One formatter is shared by every instance, and its locale is fixed when the class loads, so
     * a later change of the default locale does not affect it.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public CommentAdapter() {
        super(R.layout.item_comment_detail);
    }


    protected void bindComment(BaseViewHolder holder, Comment comment) {
        // The creator id is passed through TextStyler.maskPhone before display rather than shown
        // as is.
        holder.setText(R.id.tv_username, TextStyler.maskPhone(comment.getCreator_id()));
        ImageView imageView = holder.getView(R.id.ci_usericon);
        // Only http or https URLs go to Picasso; the placeholder and the error image are both the
        // default head image, and fit() sizes the bitmap to the ImageView.
        if (URLUtil.isNetworkUrl(comment.getUser_img())) {
            Picasso.with(holder.itemView.getContext()).load(comment.getUser_img())
                    .placeholder(R.drawable.ic_default_comment_head)
                    .error(R.drawable.ic_default_comment_head)
                    .fit()
                    .into(imageView);
        } else {
            // Rows are recycled, so any load still pending for this ImageView from an earlier row
            // is cancelled first; otherwise it could finish later and overwrite the default image.
            Picasso.with(holder.itemView.getContext()).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.ic_default_comment_head);
        }
        holder.setText(R.id.tv_comments_content, comment.getContent());
        // create_time is read as milliseconds since the epoch; for example 0 prints as the epoch
        // moment in the device's time zone.
        holder.setText(R.id.tv_comments_time, DATE_FORMAT.format(new Date(comment.getCreate_time())));
        TextView textView = holder.getView(R.id.tv_comments_like);
        // The filled or outline icon sits on the left of the counter, chosen by isLike, with no
        // other compound drawables.
        textView.setCompoundDrawablesWithIntrinsicBounds(comment.isLike() ? R.drawable.umeng_comm_comment_like_p : R.drawable.umeng_comm_comment_like_n, 0, 0, 0);
        textView.setText(String.valueOf(comment.getLike_count()));

        // Taps on the counter reach the adapter's OnItemChildClickListener with the row position,
        // not the row click listener.
        holder.addOnClickListener(R.id.tv_comments_like);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw-typed, so every item must be a Comment; anything else throws
        // ClassCastException here.
        bindComment(helper, (Comment) item);
    }
}
