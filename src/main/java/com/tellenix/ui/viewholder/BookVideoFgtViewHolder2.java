/*
 * Shows one book card on the video home page. setData stores the book and an image base URL, and
 * bind, which must come after it, loads the picture and fills in the title, buyer count and
 * prices. The title gets an optional grey memo. A struck-through original price is worked out back
 * from the discount percentage.
 */
package com.tellenix.ui.viewholder;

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
import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.ui.viewholder.base.ContainerViewHolder;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

public class BookVideoFgtViewHolder2 extends ContainerViewHolder {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_howmuchpeople_learn)
    TextView tvHowmuchpeopleLearn;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_origin_Price)
    TextView tvOriginPrice;
    @BindView(R.id.rl_item)
    RelativeLayout rlItemVideoFgt;

    private VideoHomePageBean.BooksBean book;

    private String imageBaseUrl;

    public BookVideoFgtViewHolder2(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Inflates with no parent, so the root's layout params come from the RecyclerView rather than
     * this layout.
     */
    public static BookVideoFgtViewHolder2 create(ViewGroup parent) {

        View view = View.inflate(parent.getContext(), R.layout.item_video_fgt_book, null);
        return new BookVideoFgtViewHolder2(view);
    }

    /**
     * Does nothing until setData has supplied a book.
     */
    public void bind() {
        if (book != null) {
            // The picture URL is the base URL with the book's relative path appended directly,
            // with no separator added.
            String adPic = imageBaseUrl + book.getAdpic();
            Picasso.with(ivImage.getContext())
                    .load(adPic)
                    .placeholder(R.drawable.errloading_class)
                    .error(R.drawable.errloading_class)
                    .fit()
                    .into(ivImage);
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder()
                    .append(book.getName());
            String memo = book.getMemo();
            if (!TextUtils.isEmpty(memo)) {
                // The memo is added in full-width parentheses, in grey at 13sp, after the name.
                SpannableString memoRaw = TextStyler.colorText("（" + memo + "）", tvTitle.getResources().getColor(R.color.textColorGray));
                memoRaw.setSpan(new AbsoluteSizeSpan(13, true),
                        0,
                        memoRaw.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                titleBuilder.append(memoRaw);
            }
            tvTitle.setText(titleBuilder);

            tvHowmuchpeopleLearn.setText(book.getClickNum() + "人已购买");
            tvCurrentPrice.setText("￥" + book.getPrice());
            // A discount of 100 means full price, so the original price is hidden.
            tvOriginPrice.setVisibility(book.getDiscount() == 100 ? TextView.GONE : TextView.VISIBLE);

            // Recovers the list price by dividing by the discount fraction and rounding to a whole
            // number. For example, price 56 at discount 80 gives 56 / 0.8 = 70, shown struck
            // through as "￥70.0".
            double raw = book.getPrice() / (book.getDiscount() * 1.0f / 100);
            double originPrice = ((double) Math.round(raw)) * 10 / 10;
            SpannableString origin = new SpannableString("￥" + originPrice);
            origin.setSpan(new StrikethroughSpan(), 0, origin.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvOriginPrice.setText(origin);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Must be called before bind.
     */
    public void setData(VideoHomePageBean.BooksBean booksBean, String imageBaseUrl) {
        this.book = booksBean;
        this.imageBaseUrl = imageBaseUrl;
    }
}
