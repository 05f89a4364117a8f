/*
 * Deprecated dialog fragment that shows one prize. newInstance stores the PrizesBean under "date"
 * and an image base URL under "url", onCreateView reads both, and bindData fills the text and
 * image. The close button spins twice and dismisses only when the spin ends, so the dialog stays
 * up for 600 ms after the tap.
 */
package com.tellenix.func.testpaper.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.TestPaperBean;
import com.tellenix.ui.dialog.BaseDialogFragment;
import com.xinghengedu.escode.R;

/**
 * 奖励对话框
 */
@Deprecated
public class MedalRewardDialog extends BaseDialogFragment {
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.ib_close_dialog)
    ImageButton mIbCloseDialog;
    @BindView(R.id.iv_reward)
    ImageView mIvReward;
    @BindView(R.id.tv_congratulate)
    TextView mTvCongratulate;


    private Unbinder unbinder;
    private TestPaperBean.PrizesBean prize;
    /**
     * Prefix prepended to the prize's image path when the image is loaded.
     */
    String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_medal_reward,
                container, false);
        // Window features are requested before the dialog's content is set, and inflating with
        // attachToRoot false does not add the view yet.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);//API 20 起支持滑动关闭
        }

        unbinder = ButterKnife.bind(this, rootView);
        prize = (TestPaperBean.PrizesBean) (getArguments().getSerializable("date"));
        url = getArguments().getString("url");
        bindData();
        return rootView;
    }
    private void bindData() {
        // String.format fills getVipString with the prize's require and prizeDesc values, and the
        // VipTopicGet text is appended afterward.
        String message = String.format(getString(R.string.getVipString), prize.getRequire(), prize.getPrizeDesc());
        if (prize.getPrizeGet() == 0) {
            message = message.concat(getContext().getString(R.string.VipTopicGet));
        } else {
            message = message.concat(getContext().getString(R.string.VipTopicGet));
        }

        // TextUtils.isEmpty is true for null and for "", so a prize without an image path gets the
        // bundled gift box drawable.
        if (TextUtils.isEmpty((String) prize.getPrizeImg())) {
            Picasso.with(getContext()).load(R.drawable.ic_medal_giftbox).into(mIvReward);
        } else {

            // The remote image URL is a plain concatenation of the base URL and the prize path,
            // with no separator added.
            Picasso.with(getContext()).load(url + prize.getPrizeImg()).into(mIvReward);
        }

        mTvCongratulate.setText(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static MedalRewardDialog newInstance(String url, TestPaperBean.PrizesBean prize) {
        Bundle args = new Bundle();
        args.putSerializable("date", prize);
        args.putString("url", url);
        MedalRewardDialog fragment = new MedalRewardDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.ib_close_dialog)
    public void onclick() {
        /**
         * 旋转按钮
         */

        mIbCloseDialog.startAnimation(createRotateAnimation());
    }

    /**
     * Builds a turn from 0 to 720 degrees about the button's center (0.5 of its own width and
     * height) that lasts 600 ms. Its end listener dismisses the dialog, so every close tap goes
     * through the full spin.
     */
    private Animation createRotateAnimation() {
        final float centerX = 0.5f;
        final float centerY = 0.5f;

        //旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(
                0
                ,
                360 * 2
                ,
                Animation.RELATIVE_TO_SELF
                ,
                centerX,
                Animation.RELATIVE_TO_SELF
                ,
                centerY
        );
        rotateAnimation.setDuration(600);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return rotateAnimation;

    }
}
