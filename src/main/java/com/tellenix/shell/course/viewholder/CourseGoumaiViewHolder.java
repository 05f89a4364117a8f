/*
 * Shows one purchasable course from a PricesBean in the course list. setData sets the hot badge,
 * send-topic icon and teachcast icon from the bean's flags and loads the cover from the base URL.
 * It then builds the name with an optional smaller grey memo, shows the online learner count and
 * current price, and derives a struck-through original price from the discount percentage. Tapping
 * the row opens the course shop guide for the course id.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tellenix.contract.IPageNavigator;
import com.tellenix.contract.util.StringUtil;
import com.tellenix.shell_basic.bean.PricesBean;
import com.xinghengedu.shell1.R;

public class CourseGoumaiViewHolder extends BaseCourseViewHolder<PricesBean> {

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

    public CourseGoumaiViewHolder(ViewGroup parent, IPageNavigator navigator) {
        super(parent, R.layout.sh_course_item_goumai, navigator);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(String resBaseUrl, final PricesBean pricesBean) {
        // The hot badge uses GONE, so its space collapses; the send-topic and teachcast icons
        // below use INVISIBLE, so they keep their space and nearby views stay put.
        mIbIsHot.setVisibility(pricesBean.ishot() ? View.VISIBLE : View.GONE);

        // The bean's picture path is relative and is joined directly to the base URL.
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

        // The count replaces the $count token in the template; for example, 25 gives "25人在线学习".
        mTvHowmuchpeopleLearn.setText("$count人在线学习".replace("$count", String.valueOf(pricesBean.getClickNum())));


        mTvCurrentPrice.setText("￥" + pricesBean.getPrice());
        double price = pricesBean.getPrice();


        mIvSendToplic.setVisibility(pricesBean.isSendTopic() ? View.VISIBLE : View.INVISIBLE);

        // A discount of 100 charges the full price, so there is no original price to show.
        mTvOriginPrice.setVisibility(pricesBean.getDiscount() == 100 ? View.GONE : View.VISIBLE);
        // Same rule as the book item: price 45 at discount 90 gives 45 / 0.9 = 50.0.
        double origin = price / (pricesBean.getDiscount() * 1f / 100);
        // The original price is rounded to a whole unit and printed as a double; 55.56 shows as
        // ￥56.0.
        Spannable originPrice = new SpannableString("￥" + Math.round(origin) * 10 / 10d);
        originPrice.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvOriginPrice.setText(originPrice);

        // TextUtils.isEmpty treats null and "" alike, so the teachcast icon shows only for a
        // non-empty getLivevip value.
        mIvHasTeachcast.setVisibility(TextUtils.isEmpty(pricesBean.getLivevip()) ? View.INVISIBLE : View.VISIBLE);

        // The listener is replaced on every bind. Only the course id is supplied, as a string, and
        // the last two arguments are null.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPageNavigator().startCourseShopGuide(itemView.getContext(), String.valueOf(pricesBean.getId()), null, null);
            }
        });
    }

}
