/*
 * Holds one channel button. It inflates the item layout and caches its container, image and text
 * views. On each bind it loads the channel image, sets the title and replaces the click handler,
 * which calls start_kaoshitixing when the channel is flagged for exam remind and otherwise opens
 * the channel by id and title.
 */
package com.tellenix.shell.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.shell_basic.bean.NewsPageBean;
import com.xinghengedu.shell1.R;

import org.apache.commons.lang3.Validate;

class ButtonViewHolder extends RecyclerView.ViewHolder {
    private final RelativeLayout mRlButton;
    private final ImageView mImageView;
    private final TextView mTextView;
    private final IPageNavigator pageNavigator;

    public ButtonViewHolder(ViewGroup viewGroup, IPageNavigator pageNavigator) {
        // Inflated with a null parent, so the root's XML layout params are not applied and the
        // RecyclerView's layout manager supplies default ones.
        super(View.inflate(viewGroup.getContext(), R.layout.sh_item_news_fgt_button, null));
        Validate.notNull(pageNavigator);
        this.pageNavigator = pageNavigator;
        mRlButton = itemView.findViewById(R.id.rl_button);
        mImageView = itemView.findViewById(R.id.iv_image);
        mTextView = itemView.findViewById(R.id.tv_text);
    }

    void setData(NewsPageBean.ChannelsBean channelsBean, String baseUrl) {

        // The image URL is baseUrl and the channel's img path joined with no separator added; the
        // same drawable shows while loading and on failure, and fit() scales the image to the
        // ImageView's measured size.
        Picasso.with(itemView.getContext()).load(baseUrl + channelsBean.getImg())
                .error(R.drawable.sh_loading_circle_photo)
                .placeholder(R.drawable.sh_loading_circle_photo)
                .fit()
                .into(mImageView);

        mTextView.setText(channelsBean.getTitle());

        // A new listener replaces the old one on every bind, so a recycled holder always acts on
        // the channel it currently shows.
        mRlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channelsBean.isExamRemind()) {
                    pageNavigator.start_kaoshitixing(itemView.getContext());

                } else {
                    // The numeric id is passed as its decimal string, so 12 becomes "12".
                    pageNavigator.startNewsChannel(itemView.getContext(), String.valueOf(channelsBean.getId()), channelsBean.getTitle());
                }
            }
        });

    }
}
