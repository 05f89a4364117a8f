/*
 * Shows one joined user of a lucky-buy draw in a list row. create inflates the layout and wraps
 * it, and bindData writes the masked user name, the luck code and the formatted time into the
 * bound views. The avatar always gets the placeholder drawable, whatever the item holds.
 */
package com.tellenix.ui.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.tellenix.bean.LuckyBean;
import de.hdodenhof.circleimageview.CircleImageView;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import java.text.MessageFormat;

public class LuckBuyBottomUserVH2 extends BaseViewHolder {
    @BindView(R.id.user_icon)
    CircleImageView mUserIcon;
    @BindView(R.id.tv_title_1)
    AppCompatTextView mTvTitle1;
    @BindView(R.id.tv_desc_1)
    AppCompatTextView mTvDesc1;
    @BindView(R.id.tv_luck_code)
    AppCompatTextView mTvLuckCode;

    public static LuckBuyBottomUserVH2 create(ViewGroup viewGroup) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it to the parent.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_luck_buy_joined_user, viewGroup, false);
        return new LuckBuyBottomUserVH2(view);
    }

    public LuckBuyBottomUserVH2(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void bindData(LuckyBean.PayListBean item) {
        Picasso.with(mUserIcon.getContext())
                .load(R.drawable.ic_luck_buy_icon_place_holder)
                .placeholder(R.drawable.ic_luck_buy_icon_place_holder)
                .error(R.drawable.ic_luck_buy_icon_place_holder)
                .into(mUserIcon);
        // An empty name clears the title, so a reused row does not keep the previous user's
        // name.
        if (!TextUtils.isEmpty(item.getUser_name())){
            mTvTitle1.setText(TextStyler.maskPhone(item.getUser_name()));
        } else {
            mTvTitle1.setText("");
        }
        // The luck_code resource is used as a MessageFormat pattern, so its placeholders take the
        // item's qcode.
        String qcode = MessageFormat.format(itemView.getResources().getString(R.string.luck_code),item.getQcode());
        mTvLuckCode.setText(qcode);
        // The timestamp is turned into its decimal string before TextStyler.formatDateTime
        // receives it.
        String timeser = TextStyler.formatDateTime(String.valueOf(item.getTimeser()));
        mTvDesc1.setText(timeser);
    }
}
