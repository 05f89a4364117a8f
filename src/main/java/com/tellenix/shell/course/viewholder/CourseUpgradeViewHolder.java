/*
 * Shows one upgrade offer from a PricesBean. Unlike the purchase item, the current price is the
 * related course's price and the struck-through price is the bean's own price rounded to a whole
 * unit. Their exact decimal difference fills a VIP reduction label, and both that row and the
 * struck price hide when the difference is zero. Tapping passes the course id, related course id,
 * related price and full page URL to the navigator.
 */
package com.tellenix.shell.course.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.util.StringUtil;
import com.tellenix.shell_basic.bean.PricesBean;
import com.xinghengedu.shell1.R;

public class CourseUpgradeViewHolder extends BaseCourseViewHolder<PricesBean> {
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_audition)
    TextView mTvAudition;
    @BindView(R.id.tv_howmuchpeople_learn)
    TextView mTvHowmuchpeopleLearn;
    @BindView(R.id.tv_origin_price)
    TextView mTvOriginPrice;
    @BindView(R.id.tv_current_price)
    TextView mTvCurrentPrice;
    @BindView(R.id.iv_send_toplic)
    ImageView mIvSendToplic;
    @BindView(R.id.ib_ishot)
    ImageView mIbIsHot;
    @BindView(R.id.rl_item_video_fgt)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.iv_has_teachcast)
    ImageView mIvHasTeachcast;
    @BindView(R.id.tv_vip_reduce)
    TextView mTvVipReduce;
    @BindView(R.id.ll_vip_reduce)
    View mLlVipReduce;

    public CourseUpgradeViewHolder(ViewGroup parent, IPageNavigator navigator) {
        super(parent, R.layout.sh_course_item_update_course, navigator);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final String resBaseUrl, final PricesBean pricesBean) {
        // GONE collapses the badge's space, while the two icons set further down use INVISIBLE and
        // keep theirs.
        mIbIsHot.setVisibility(pricesBean.ishot() ? View.VISIBLE : View.GONE);

        // The path is relative and is joined directly to the base URL.
        String urlAdPic = resBaseUrl + pricesBean.getAdpic();
        Picasso.with(mIvImage.getContext())
                .load(urlAdPic)
                .placeholder(R.drawable.sh_place_holder_course)
                .error(R.drawable.sh_place_holder_course)
                .fit()
                .into(mIvImage);

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder()
                .append(pricesBean.getName());
        //用括号扩起来的是课程描述
        String describe = pricesBean.getMemo();
        if (!TextUtils.isEmpty(describe)) {
            SpannableString describeSpannable = StringUtil.dye(itemView.getContext(), "（" + describe + "）", R.color.xtk_text_color_unstressed);
            //设置次要内容的字号
            describeSpannable.setSpan(new AbsoluteSizeSpan(13, true), 0, describeSpannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableBuilder.append(describeSpannable);
        }

        mTvTitle.setText(spannableBuilder);

        // Unlike the purchase item, the count is concatenated directly instead of filling a $count
        // template.
        mTvHowmuchpeopleLearn.setText(pricesBean.getClickNum() + "人在线学习");

        // The cast makes concatenation print the related price in double form, so a whole value
        // 260 shows as ￥260.0.
        mTvCurrentPrice.setText("￥" + (double) pricesBean.getRelationCoursePrice());
        double originalPrice = pricesBean.getPrice();
        // Here the struck-through value is the bean's price itself, not derived from a discount;
        // Math.round gives a whole long printed as a double, so 299.5 shows as ￥300.0.
        Spannable originPrice = new SpannableString("￥" + Math.round(originalPrice) * 10 / 10d);
        originPrice.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvOriginPrice.setText(originPrice);

        mIvSendToplic.setVisibility(pricesBean.isSendTopic() ? View.VISIBLE : View.INVISIBLE);

        // TextUtils.isEmpty counts null as empty, so only a non-empty getLivevip value shows the
        // icon.
        mIvHasTeachcast.setVisibility(TextUtils.isEmpty(pricesBean.getLivevip()) ? View.INVISIBLE : View.VISIBLE);

        // Example: price 300, related price 260 gives priceReduction 40.0 and "直降40.0元".
        double priceReduction = new BigDecimal(String.valueOf(pricesBean.getPrice()))
                .subtract(new BigDecimal(String.valueOf(pricesBean.getRelationCoursePrice()))).doubleValue();
        // priceReduction is built from BigDecimal values created from each price's String form, so
        // the subtraction is exact on those decimals: 300.3 minus 260.1 gives 40.2, whereas
        // subtracting the doubles directly prints a long fraction just under 40.2.
        String discount = "星题库VIP专享  直降$fee元";
        // The $fee token is replaced with the double's string form, so a whole reduction keeps its
        // trailing .0.
        mTvVipReduce.setText(discount.replace("$fee", String.valueOf(priceReduction)));

        // Only an exact zero difference hides the VIP row and the struck price; any other
        // difference shows both.
        mLlVipReduce.setVisibility(priceReduction == 0 ? View.GONE : View.VISIBLE);
        // This is the only place the original price's visibility is set, so it depends on the
        // reduction, not on a discount.
        mTvOriginPrice.setVisibility(priceReduction != 0 ? View.VISIBLE : View.GONE);

        // resBaseUrl and pricesBean are final because the anonymous listener captures them; each
        // bind installs a fresh listener for the current bean.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL passed is the base URL joined with the bean's relative url, alongside
                // the related course's id and price.
                getPageNavigator().startCourseUpdateOrRelativeCourse(itemView.getContext(),
                        String.valueOf(pricesBean.getId()),
                        String.valueOf(pricesBean.getRelationCourseId()),
                        pricesBean.getRelationCoursePrice(),
                        resBaseUrl + pricesBean.getUrl());
            }
        });
    }
}
