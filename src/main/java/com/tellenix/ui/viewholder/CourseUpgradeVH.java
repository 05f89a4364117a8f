/*
 * Builds and fills a course-upgrade card. create inflates the layout, and setData stores the price
 * record and a URL prefix. updateView renders the hot badge, picture, title with memo, learner
 * count, upgrade and struck-through list prices, gift and live badges and the VIP saving, then
 * installs a click listener that opens the upgrade purchase screen. updateView does nothing until
 * setData has supplied a non-null record.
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
import com.tellenix.ui.viewholder.base.BaseViewHolder;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import java.text.MessageFormat;

public class CourseUpgradeVH extends BaseViewHolder {
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.mIbIsHot)
    ImageView mIbIsHot;
    @BindView(R.id.mIvImage)
    ImageView mIvImage;
    @BindView(R.id.mIvSendToplic)
    ImageView mIvSendToplic;
    @BindView(R.id.mIvHasTeachcast)
    ImageView mIvHasTeachcast;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvOriginPrice)
    TextView mTvOriginPrice;
    @BindView(R.id.mTvCurrentPrice)
    TextView mTvCurrentPrice;
    @BindView(R.id.mTvAudition)
    TextView mTvAudition;
    @BindView(R.id.mTvHowmuchpeopleLearn)
    TextView mTvHowmuchpeopleLearn;
    @BindView(R.id.mTvVipReduce)
    TextView mTvVipReduce;
    @BindView(R.id.mLlVipReduce)
    View mLlVipReduce;


    private PricesBean prices;
    private String picPrefix;

    public CourseUpgradeVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static CourseUpgradeVH create(View parent) {
        // Inflated with a null root, so the card's root layout parameters are not resolved against
        // parent.
        View itemView = View.inflate(parent.getContext(), R.layout.item_video_fgt_course_upgrade, null);
        return new CourseUpgradeVH(itemView);
    }

    public void updateView() {
        if (prices != null) {

            mIbIsHot.setVisibility(prices.ishot() ? View.VISIBLE : View.GONE);

            // The same prefix serves both the picture path here and the purchase URL in the click
            // handler.
            String picUrl = picPrefix + prices.getAdpic();

            Picasso.with(mIvImage.getContext()).load(picUrl)
                    .placeholder(R.drawable.errloading_class)
                    .error(R.drawable.errloading_class)
                    .fit()
                    .into(mIvImage);

            SpannableStringBuilder spannableStringBuilder =
                    new SpannableStringBuilder()
                            .append(prices.getName());

            // A non-empty memo is appended in gray at 13dp inside full-width parentheses; an empty
            // or null memo adds nothing.
            String memo = prices.getMemo();
            if (!TextUtils.isEmpty(memo)) {
                SpannableString content = TextStyler.colorText("（" + memo + "）", mTvTitle.getResources().getColor(R.color.textColorGray));
                content.setSpan(new AbsoluteSizeSpan(13, true), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(content);
            }

            mTvTitle.setText(spannableStringBuilder);

            mTvHowmuchpeopleLearn.setText(prices.getClickNum() + "人在线学习");
            // The double cast makes the text carry a decimal, so 149 shows as ￥149.0.
            mTvCurrentPrice.setText("￥" + (double) prices.getRelationCoursePrice());
            // The list price is rounded to a whole number kept as a double. For example, 199.6
            // becomes 200.0 and shows as ￥200.0, and the *10/10 step leaves it at 200.0.
            double mPrices=prices.getPrice();
            mPrices=Math.round(mPrices);
            mPrices=mPrices*10/10;

            SpannableString spannableString = new SpannableString("￥" + mPrices);
            spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvOriginPrice.setText(spannableString);


            mIvSendToplic.setVisibility(prices.isSendTopic() ? View.VISIBLE : View.INVISIBLE);
            mIvHasTeachcast.setVisibility(TextUtils.isEmpty(prices.getLivevip()) ? View.INVISIBLE : View.VISIBLE);

            // priceOff uses the unrounded list price. MessageFormat formats the double with the
            // default number format, so 50.0 appears as 50 and 50.5 as 50.5. A zero saving hides
            // both the VIP saving row and the original price.
            double priceOff = prices.getPrice() - prices.getRelationCoursePrice();
            String tips = MessageFormat.format(itemView.getResources().getString(R.string.xingtiku_vip_zhuanxiang), priceOff);
            mTvVipReduce.setText(tips);
            mLlVipReduce.setVisibility(priceOff == 0 ? View.GONE : View.VISIBLE);
            //当前优惠价>0，则显示原来的价格，否则就不没必要显示了，布局上的开销，对齐
            mTvOriginPrice.setVisibility(priceOff==0?View.GONE:View.VISIBLE);

            /*点击事件*/
            itemView.setOnClickListener(new View.OnClickListener() {
                // Each updateView replaces the previous listener. The listener reads the prices
                // and picPrefix fields at click time, so it uses whatever the latest setData
                // stored.
                @Override public void onClick(View v) {
                    CourseShopGuideActivity.startUpgrade(
                            itemView.getContext(),
                            String.valueOf(prices.getId()),
                            null,
                            null,
                            String.valueOf(prices.getRelationCourseId()),
                            prices.getRelationCoursePrice(),
                            (picPrefix + prices.getUrl())
                    );
                }
            });

        }

    }

    public void setData(PricesBean prices, String picPrefix) {
        this.prices = prices;
        this.picPrefix = picPrefix;

    }
}
