/*
 * Dialog that shows a finished daily challenge. The submit response passed to newInstance is
 * stored as a parcelable argument, and onCreateView reads it back to size the card, pick its
 * background by result state, load both avatars and write both names with their scores. onStart
 * stretches the dialog window to the full screen width. Dismissing it, by the close button or
 * otherwise, sets RESULT_OK on the hosting activity and finishes that activity.
 */
package com.tellenix.func.testpaper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.SubmitDailyTrainResponse;
import com.tellenix.ui.dialog.BaseDialogFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

public class TestPaperVersusDetailFragment extends BaseDialogFragment {

    public static final String TAG = TestPaperVersusDetailFragment.class.getSimpleName();
    public static final String KEY_RESPONSE = "sub_daily_response";

    @BindView(R.id.iv_self_icon)
    CircleImageView ivSelfIcon;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    @BindView(R.id.iv_challenger)
    CircleImageView ivChallenger;
    @BindView(R.id.tv_challenger)
    TextView tvChallenger;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_container)
    LinearLayout mContainer;
    Unbinder unbinder;

    /**
     * Builds two styled parts. The first is the name plus a fixed label at size 12 in black; the
     * second is the score cut to a whole number at size 14, colored primary when gender is true
     * and red otherwise. For example, 87.6 shows as 87.
     */
    private SpannableStringBuilder buildScoreText(String user, double score, boolean gender) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(
                TextStyler.sizeAndColorText(user + "\n \u5206\u6570\t", 12, getResources().getColor(R.color.textColorBlack)));
        return ssb.append(TextStyler.sizeAndColorText("" + (int) score, 14, gender ?
                getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.red)));
    }

    public static TestPaperVersusDetailFragment newInstance(SubmitDailyTrainResponse response) {

        Bundle args = new Bundle();
        TestPaperVersusDetailFragment fragment = new TestPaperVersusDetailFragment();
        args.putParcelable(KEY_RESPONSE, response);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both avatars are resized to 55dp square and center-cropped, showing the default head icon
     * until loaded.
     */
    private void loadAvatar(CircleImageView view, String url) {
        Picasso.with(view.getContext()).load(url).resize(ActivityUtils.dp2px(getContext(), 55.0F), ActivityUtils.dp2px(getContext(), 55.0F))
                .centerCrop().placeholder(R.drawable.user_head_icon).into(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Title removal has to happen before the dialog's content is set, so it is done first. The
        // transparent background lets the card's own drawable show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SubmitDailyTrainResponse response = getArguments().getParcelable(KEY_RESPONSE);
        View rootView = inflater.inflate(R.layout.dialog_test_paper_versus_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Card size follows screen width only. For example, a 1080px-wide screen gives 756 by 788
        // pixels.
        imgParams.width = (int) (outSize.x * 0.7f);
        imgParams.height = (int) (outSize.x * 0.73f);
        mContainer.setLayoutParams(imgParams);
        // Without a response, the card keeps its sizing but shows no result, avatars or scores.
        if (null != response) {
            // States 0, 1 and 2 each select their own background; any other value leaves the
            // layout's default.
            switch (response.getPkstate()) {
                case 0:
                    mContainer.setBackground(getResources().getDrawable(R.drawable.test_paper_invited_failed));
                    break;
                case 1:
                    mContainer.setBackground(getResources().getDrawable(R.drawable.test_paper_invite_draw));
                    break;
                case 2:
                    mContainer.setBackground(getResources().getDrawable(R.drawable.test_paper_invited_victory));
                    break;
            }
            loadAvatar(ivSelfIcon, response.getUimg());
            tvSelf.setText(buildScoreText(response.getUsername(), response.getScore(), response.isGender()));
            loadAvatar(ivChallenger, response.getOuimg());
            // The challenger's score is truncated here and again inside buildScoreText, which
            // yields the same whole number.
            tvChallenger.setText(buildScoreText(response.getOusername(), (int) response.getOscore(), response.isOgender()));
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Closing the dialog also closes its activity with RESULT_OK, so an attached activity is
     * needed at this point.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width becomes the full display width, while the height already set on the window is
        // kept.
        getDialog().getWindow().setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
