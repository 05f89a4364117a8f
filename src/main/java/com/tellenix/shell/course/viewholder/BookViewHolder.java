/*
 * Shows one book item in the course list. setData loads the cover, builds a title from the name
 * plus an optional smaller grey memo in full-width brackets, shows the buyer count and current
 * price, and derives a struck-through original price from the discount percentage. Tapping the row
 * opens the shop page for the book's id through the shared navigator.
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
import com.tellenix.shell_basic.bean.CourseInfo;
import com.xinghengedu.shell1.R;

public class BookViewHolder extends BaseCourseViewHolder<CourseInfo.BooksBean> {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_howmuchpeople_learn)
    TextView tvHowmuchpeopleLearn;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.rl_item_video_fgt)
    RelativeLayout rlItemVideoFgt;

    public BookViewHolder(ViewGroup parent, final IPageNavigator pageNavigator) {
        super(parent, R.layout.sh_course_itm_book, pageNavigator);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(String resBaseUrl, final CourseInfo.BooksBean booksBean) {
        // The picture path is appended to resBaseUrl as is, so it must be relative; the same
        // placeholder drawable covers both loading and failure.
        String urlAdPic = resBaseUrl + booksBean.getAdpic();
        Picasso.with(ivImage.getContext())
                .load(urlAdPic)
                .placeholder(R.drawable.sh_place_holder_course)
                .error(R.drawable.sh_place_holder_course)
                .fit()
                .into(ivImage);

        SpannableStringBuilder titleSpannable = new SpannableStringBuilder()
                .append(booksBean.getName());
        //用括号扩起来的是课程描述
        String describe = booksBean.getMemo();
        if(!TextUtils.isEmpty(describe)){
            // Only a non-empty memo is added; it is wrapped in full-width brackets and dyed the
            // unstressed text colour before being appended after the name.
            SpannableString describeSpannable = StringUtil.dye(tvTitle.getContext(), "（"+describe+"）", R.color.xtk_text_color_unstressed);
            //设置次要内容的字号
            describeSpannable.setSpan(new AbsoluteSizeSpan(13, true), 0, describeSpannable.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSpannable.append(describeSpannable);
        }

        tvTitle.setText(titleSpannable);

        tvHowmuchpeopleLearn.setText(booksBean.getClickNum() + "人已购买");

        tvCurrentPrice.setText("￥" + booksBean.getPrice());
        double price = booksBean.getPrice();

        // A discount of 100 means no reduction, so the original price is hidden, though it is
        // still computed and set below.
        tvOriginPrice.setVisibility(booksBean.getDiscount() == 100 ? View.GONE :View.VISIBLE);
        // The discount is the percentage of the original price that is charged, so original =
        // price / (discount / 100); for example, price 80 at discount 80 gives 100.0.
        double origin = price/(booksBean.getDiscount()*1f/100);
        // Math.round yields a whole long, and multiplying by 10 then dividing by 10d only turns it
        // back into a double, so 99.6 shows as ￥100.0.
        Spannable originPrice = new SpannableString("￥" + Math.round(origin) * 10/10d);
        originPrice.setSpan(new StrikethroughSpan(), 0, originPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvOriginPrice.setText(originPrice);

        // Each bind replaces the previous listener, so a recycled holder opens the book it
        // currently shows; the id is passed as a string.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPageNavigator().startShopBook(itemView.getContext(),String.valueOf(booksBean.getId()));
            }
        });
    }

}
