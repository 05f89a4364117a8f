/*
 * Renders one news item in a list. setData stores the item and the image server root. refresh
 * fills the title, image, date, description and view count, and greys the title of items that
 * NewsRecordManager has recorded. A tap records the item, refreshes the row and asks the
 * IPageNavigator to open the detail page. The navigator comes from an AppComponent looked up in
 * the constructor.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.NewsFgtBean;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.newsrecord.NewsRecordManager;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

public class NewsFgtBottomViewHolder extends DataViewHolder {
    @BindView(R.id.mIvImage)
    ImageView mIvImage;

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRlItemNewsFgt)
    RelativeLayout mRlItemNewsFgt;
    @BindView(R.id.mTvDate)
    TextView mTvDate;
    @BindView(R.id.mTvComments)
    TextView mTvComments;
    @BindView(R.id.mTvDesc)
    TextView mTvDesc;
    @BindView(R.id.mIvType)
    ImageView mIvType;
    /**
     * 新闻条目
     */
    private NewsFgtBean.NewsItemBean newsItem;

    private String imageBaseUrl;
    private final IPageNavigator pageNavigator;

    public static NewsFgtBottomViewHolder create(Context context) {
        // Inflating with a null root leaves the view without parent layout params.
        View view = View.inflate(context, R.layout.item_news_fgt, null);
        return new NewsFgtBottomViewHolder(view);
    }

    public NewsFgtBottomViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

        // The application context is asked for a system service keyed by AppComponent's class
        // name. If the service or the navigator is missing, Validate.notNull throws
        // NullPointerException during construction.
        AppComponent appComponent = (AppComponent) view.getContext()
                .getApplicationContext()
                .getSystemService(AppComponent.class.getName());

        Validate.notNull(appComponent);

        pageNavigator = appComponent.getPageNavigator();
        Validate.notNull(pageNavigator);
    }

    @Override
    public void refresh() {
        // Clearing the description first means a null item leaves it empty instead of showing a
        // recycled row's text.
        mTvDesc.setText("");
        if (newsItem != null) {
            boolean recorded = NewsRecordManager.getInstance().isRecorded(newsItem.getId());
            mTvTitle.setTextColor(itemView.getContext().getResources().getColor(recorded ? R.color.textColorGray : R.color.textColorBlack));
            // The URL is the server root joined directly to the item's img. It is loaded only when
            // img is non-empty; otherwise the image view is removed from the layout.
            String path = imageBaseUrl + newsItem.getImg();
            if (TextUtils.isEmpty(newsItem.getImg())) {
                mIvImage.setVisibility(View.GONE);
            } else {
                mIvImage.setVisibility(View.VISIBLE);
                Picasso.with(mIvImage.getContext()).load(path).error(R.drawable.errloading_class)
                        .placeholder(R.drawable.errloading_class).fit()
                        .into(mIvImage);
            }

            mTvTitle.setText(newsItem.getTitle());
            mTvDate.setText(newsItem.getPdate());
            String desc = newsItem.getDescription();
            // An empty description falls back to the title.
            desc = TextUtils.isEmpty(desc) ? newsItem.getTitle() : desc;
            mTvDesc.setText(desc);
            mTvComments.setText(newsItem.getViews() + "次阅读");
            newsItem.setLabenType(mIvType);
        }

    }

    /**
     * @param newsItem    资讯内容
     * @param imageServer 图片资源服务器的根目录
     */
    public void setData(NewsFgtBean.NewsItemBean newsItem, String imageServer) {
        this.newsItem = newsItem;
        this.imageBaseUrl = imageServer;
    }

    @OnClick(R.id.mRlItemNewsFgt)
    public void onClick(View view){
        // newsItem must be set before a click; its id is passed as a string. Opening it records it as read.
        NewsRecordManager.getInstance().incrementCount(newsItem.getId());
        // Refreshing right after the count changes re-reads the recorded state, so the title
        // colour updates before the detail page opens.
        refresh();
        pageNavigator.startNewsDetail(itemView.getContext(), String.valueOf(newsItem.getId()));
    }
}
