/*
 * Dialog fragment that congratulates the user on a medal and then opens the matching reward.
 * newInstance stores a TestPaperBean under "date", onCreateView reads it back and fills the text,
 * and closing leads to showRewardDialog. mClosed lets the close button and other dismissals share
 * one path, so each close opens the reward dialog at most once.
 */
package com.tellenix.func.testpaper.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellenix.bean.TestPaperBean;
import com.tellenix.ui.dialog.BaseDialogFragment;
import com.xinghengedu.escode.R;

/**
 * 用户获得徽章对话框
 */
public class MedalGetDialog extends BaseDialogFragment {
    @BindView(R.id.iv_goto_wall)
    ImageView mIvGotoWall;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_medal_getCount)
    TextView mTvMedalGetCount;
    private TestPaperBean.LastrBean lastr;

    public static String TAG="MedalGetDialog";

    private Unbinder unbinder;
    TestPaperBean testPaper;
    /**
     * Set before dismissal by the close button or by view teardown, so that onDismiss does not
     * open the reward a second time.
     */
    private boolean mClosed;

    /**
     * Must run before showRewardDialog, because this is where lastr is set.
     */
    private void showMedalCount() {
        mTvMedalGetCount.setText(String.format(getContext().getString(R.string.CongratulateGetMedal), testPaper.getLastr().getGoal()));
        lastr = testPaper.getLastr();
    }

    /**
     * Scans the prizes for the first id equal to lastr's prize and shows that prize, with basepath
     * as the image prefix, on the activity's fragment manager so it outlives this dialog. If
     * nothing matches, nothing is shown.
     */
    private void showRewardDialog() {
        final int prize = lastr.getPrize();
        final String basepath = testPaper.getBasepath();
        for (int i = 0; i < testPaper.getPrizes().size(); i++) {
            TestPaperBean.PrizesBean prizesBean = testPaper.getPrizes().get(i);
            if (prize == prizesBean.getId()) {
                MedalRewardDialog.newInstance(basepath, prizesBean).show(getActivity().getSupportFragmentManager(),
                        MedalRewardDialog.class.getName());
                return;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mClosed = false;
        View rootView = inflater.inflate(R.layout.dalog_medal_get, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        testPaper = (TestPaperBean) (getArguments().getSerializable("date"));
        showMedalCount();
        return rootView;
    }
    @Override
    public void onDestroyView() {
        // Marking the dialog closed here makes a dismissal during view teardown skip the reward
        // dialog.
        mClosed = true;
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The arguments are the only way testPaper reaches onCreateView, so instances must come from
     * here.
     */
    public static MedalGetDialog newInstance(TestPaperBean testPaperBean) {
        Bundle args = new Bundle();
        args.putSerializable("date", testPaperBean);
        MedalGetDialog fragment = new MedalGetDialog();
        fragment.setArguments(args);
        return fragment;
    }
    @OnClick(R.id.tv_close)
    public void onclick() {
        // Set first so that the onDismiss triggered by dismiss() does not open the reward again.
        mClosed = true;
        showRewardDialog();
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mClosed) {
            mClosed = true;
            showRewardDialog();
        }
        super.onDismiss(dialog);
    }
}
