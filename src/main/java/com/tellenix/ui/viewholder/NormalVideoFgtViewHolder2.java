/*
 * Shows one ordinary video course as a list item. setData stores the course price bean and the
 * image URL prefix. bindData then fills the bound views from those fields and makes the whole item
 * open the course purchase screen. The calls must come in that order, because bindData reads only
 * the stored fields and does nothing while the bean is null. ButterKnife finds the views in the
 * constructor, and create inflates the item layout without a parent.
 */
package com.tellenix.ui.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tellenix.shell_basic.bean.PricesBean;
import com.tellenix.page.course.shop.CourseShopGuideActivity;
import com.tellenix.ui.viewholder.base.ContainerViewHolder;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

/**
 * Desc : 普通视频课程的信息显示
 */

public class NormalVideoFgtViewHolder2 extends ContainerViewHolder {
    @BindView(2131493593)
    RelativeLayout mRelativeLayout;
    @BindView(2131493280)
    ImageView mIvImage;
    @BindView(2131494054)
    TextView mTvTitle;
    @BindView(2131493908)
    TextView mTvHowmuchpeopleLearn;
    @BindView(2131493871)
    TextView mTvCurrentPrice;
    @BindView(2131493211)
    ImageView mIbIsHot;
    @BindView(2131493305)
    ImageView mIvSendToplic;
    @BindView(2131493823)
    TextView mTvAudition;
    @BindView(2131493964)
    TextView mTvOriginPrice;
    @BindView(2131493275)
    ImageView mIvHasTeachcast;
    private PricesBean pricesBean;
    private String imagePrefix;


    public NormalVideoFgtViewHolder2(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static NormalVideoFgtViewHolder2 create(View parent) {
        // Passing null as the root drops the width and height set on the layout's root element.
        // Only the Context of the parent argument is used.
        View view = View.inflate(parent.getContext(), R.layout.item_video_fgt_introduce, null);
        return new NormalVideoFgtViewHolder2(view);

    }

    public void bindData() {
        // If the bean was never set, the views keep whatever they showed before, including any
        // earlier click listener.
        if (pricesBean != null) {
            //显示热点
            mIbIsHot.setVisibility(pricesBean.ishot() ? View.VISIBLE : View.GONE);

            //显示图片
            String url = imagePrefix + pricesBean.getAdpic();
            // fit() scales the picture to the measured size of mIvImage. The same drawable is
            // shown while the picture loads and again if loading fails.
            Picasso.with(mIvImage.getContext())
                    .load(url)
                    .placeholder(R.drawable.errloading_class)
                    .error(R.drawable.errloading_class)
                    .fit()
                    .into(mIvImage);

            // 课程名称
            SpannableStringBuilder title = new SpannableStringBuilder()
                    .append(pricesBean.getName());
            String memo = pricesBean.getMemo();
            if (!TextUtils.isEmpty(memo)) {
                // The memo is appended in full-width parentheses, gray and 13 dp. For example,
                // name "A" with memo "B" shows "A（B）", with "（B）" smaller and gray.
                SpannableString description = TextStyler.colorText("（" + memo + "）", mTvTitle.getResources()
                        .getColor(R.color.textColorGray));
                description.setSpan(new AbsoluteSizeSpan(13, true), 0, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.append(description);
            }
            mTvTitle.setText(title);
            // 显示多少人在学
            mTvHowmuchpeopleLearn.setText(pricesBean.getClickNum() + "人在线学习");
            // 显示现价
            mTvCurrentPrice.setText("￥" + pricesBean.getPrice());
            // 图标显示是否是送题课程
            mIvSendToplic.setVisibility(pricesBean.isSendTopic() ? View.VISIBLE : View.INVISIBLE);
            // 显示原价
            mTvOriginPrice.setVisibility(pricesBean.getDiscount() == 100 ? View.GONE : View.VISIBLE);
            // The original price is recovered by dividing the current price by the discount
            // percentage. For example, price 80 with discount 80 gives 80 / 0.8 = 100. The value
            // is computed even when discount is 100 and the view is hidden.
            double originPrice =
                    pricesBean.getPrice() / (pricesBean.getDiscount() * 1.0f / 100);
            // 原价保留一位小数
            Spannable originPriceString = new SpannableString("￥" + Math.round(originPrice * 10) / 10d);
            StrikethroughSpan textStrike = new StrikethroughSpan();
            // The strikethrough covers the whole text, including the currency sign.
            originPriceString.setSpan(textStrike, 0, originPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvOriginPrice.setText(originPriceString);
            // 图标是否显示直播
            mIvHasTeachcast.setVisibility(TextUtils.isEmpty(pricesBean.getLivevip()) ? View.INVISIBLE : View.VISIBLE);
            // The listener is replaced on every bind. It reads the pricesBean field when clicked,
            // so a later setData without a new bindData changes which id is opened.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseShopGuideActivity.startBuy(itemView.getContext(), String.valueOf(pricesBean.getId()));
                }
            });
        }
    }

    public void setData(PricesBean pricesBean, String imagePrefix) {
        this.pricesBean = pricesBean;
        this.imagePrefix = imagePrefix;
    }
}
