/*
 * Displays one past lucky-buy round. onBind fills the stage title, draw time, winner avatar,
 * masked name and lucky code from a LuckUserBean, and tapping the bottom area opens
 * LuckBuyDetailActivity for that round. The click handler is set once in the constructor and reads
 * getData() at tap time, so it follows whichever bean the holder was last bound to.
 */
package com.tellenix.ui.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.LuckUserList;
import com.tellenix.bean.doorbell.LuckyBuyDoorBell;
import com.tellenix.ui.activity.LuckBuyDetailActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.tellenix.ui.viewholder.base.BaseDataViewHolder;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LuckBuyHistoryVH extends BaseDataViewHolder<LuckUserList.LuckUserBean> {

    @BindView(R.id.tv_stage)
    TextView mTvStage;
    @BindView(R.id.tv_open_game_time)
    TextView mTvOpenGameTime;
    @BindView(R.id.user_icon)
    CircleImageView mUserIcon;
    @BindView(R.id.tv_desc_1)
    AppCompatTextView mTvDesc1;
    @BindView(R.id.tv_title_1)
    AppCompatTextView mTvTitle1;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;

    public static LuckBuyHistoryVH create(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_luck_buy_history, viewGroup, false);
        return new LuckBuyHistoryVH(view);
    }

    public LuckBuyHistoryVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mRlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The door bell carries the event id and the stage number that the detail screen
                // is started with.
                LuckyBuyDoorBell doorBell = new LuckyBuyDoorBell(getData().getEvent_id(), getData().getStage_no());
                LuckBuyDetailActivity.start(mRlBottom.getContext(), doorBell);
            }
        });
    }

    @Override
    protected void onBind(LuckUserList.LuckUserBean data) {
        mTvStage.setText(itemView.getContext().getString(R.string.rs_num_state, data.getEvent_name(),data.getStage_no()));
        // end_time goes to new Date(long), so it is taken as milliseconds since the epoch. It is
        // shown in the device's default time zone with the yyyy-MM-dd HH:mm:ss pattern.
        mTvOpenGameTime.setText("开奖时间:"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(data.getEnd_time())));

        // The icon is loaded only for http URLs. Otherwise the placeholder is shown.
        if (TextStyler.isHttpUrl(data.getUserIconUrl())){
            Picasso.with(mUserIcon.getContext()).load(data.getUserIconUrl())
                    .placeholder(R.drawable.ic_luck_buy_icon_place_holder)
                    .error(R.drawable.ic_luck_buy_icon_place_holder)
                    .into(mUserIcon);
        } else {
            // Cancelling any pending load stops an earlier request for a recycled view from
            // replacing the placeholder later.
            Picasso.with(mUserIcon.getContext()).cancelRequest(mUserIcon);
            mUserIcon.setImageResource(R.drawable.ic_luck_buy_icon_place_holder);
        }
        // Both texts start with fixed prefixes, and the name goes through TextStyler.maskPhone.
        mTvTitle1.setText("幸运星:" + TextStyler.maskPhone(data.getUsername()));
        mTvDesc1.setText("幸运号码" + data.getLucky_code());

    }

}
