/*
 * Binds one news list row: an optional image loaded with Picasso, title, date, description with
 * title fallback, view count, a badge picked by ztype, and a click that opens the detail screen
 * through the navigator. ButterKnife binds the fields in the constructor, so setData may be called
 * any time after construction.
 */
package com.tellenix.shell.news;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.shell_basic.bean.NewsPageBean;
import com.xinghengedu.shell1.R;

import org.apache.commons.lang3.Validate;

 class NewsViewHolder extends BaseViewHolder {


    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_type)
    ImageView mIvType;
    @BindView(R.id.tv_comments)
    TextView mTvComments;
    private final IPageNavigator pageNavigator;

    public NewsViewHolder(ViewGroup parent, IPageNavigator pageNavigator) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.sh_news_item, parent, false));
        ButterKnife.bind(this, itemView);
        // The navigator is required; null throws NullPointerException.
        Validate.notNull(pageNavigator);
        this.pageNavigator = pageNavigator;
    }

    public void setData(final NewsPageBean.NewsItemBean newsItemBean, String baseUrl) {
        // Joins the two parts with no separator added: base "B/" and path "p.jpg" give "B/p.jpg".
        // The result is used only when the path is non-empty.
        String imgUrl = baseUrl + newsItemBean.getImg();
        // Visibility is set in both branches because a reused row may carry the previous item's
        // state.
        if (TextUtils.isEmpty(newsItemBean.getImg())) {
            mIvImage.setVisibility(View.GONE);
        } else {
            mIvImage.setVisibility(View.VISIBLE);
            // The placeholder shows while loading and on failure; fit scales the image to the
            // view's bounds.
            Picasso.with(mIvImage.getContext())
                    .load(imgUrl)
                    .error(R.drawable.sh_place_holder_course)
                    .placeholder(R.drawable.sh_place_holder_course)
                    .fit()
                    .into(mIvImage);
        }
        mTvTitle.setText(newsItemBean.getTitle());
        mTvDate.setText(newsItemBean.getPdate());
        mTvDesc.setText(null);

        // Falls back to the title when the description is empty.
        String description = newsItemBean.getDescription();
        if (TextUtils.isEmpty(description)) {
            description = newsItemBean.getTitle();
        }
        mTvDesc.setText(description);

        // The view count is followed by a fixed text suffix.
        mTvComments.setText(newsItemBean.getViews() + "次阅读");

        // Type 0 hides the badge but keeps its space. Values other than 0, 1 and 2 change nothing
        // here, so the badge keeps the state the view already had.
        switch (newsItemBean.getZtype()) {
            case 0:
                mIvType.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mIvType.setVisibility(View.VISIBLE);
                mIvType.setImageResource(R.drawable.sh_ic_news_recommends);
                break;
            case 2:
                mIvType.setVisibility(View.VISIBLE);
                mIvType.setImageResource(R.drawable.sh_ic_news_hot);
                break;
        }

        // Replaced on each bind, so the click opens the item most recently bound.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNavigator.startNewsDetail(itemView.getContext(), String.valueOf(newsItemBean.getId()));
            }
        });
    }
}
