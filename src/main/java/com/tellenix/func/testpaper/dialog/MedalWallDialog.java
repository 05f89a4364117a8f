/*
 * Dialog fragment for the medal wall: it shows the total medal count, an animated frame drawable,
 * a vertical list of prizes, and an entry that starts a daily training test through
 * Topic3Activity. onCreateView binds the views, reads the TestPaperBean stored by newInstance and
 * runs setupViews, which also fills the list. onClick handles share, close and the get-medal
 * entry, then dismisses in every case.
 */
package com.tellenix.func.testpaper.dialog;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellenix.bean.TestPaperBean;
import com.tellenix.bean.TestPaperItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.func.topic.Topic3Activity;
import com.tellenix.net.api.ApiUrls;
import com.tellenix.sharesdk.ShareManager;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.adapter.MedalRewardAdapter;
import com.tellenix.ui.dialog.BaseDialogFragment;
import com.tellenix.util.CollectionUtils2;
import com.tellenix.util.DateUtil;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

import java.util.List;

/**
 * 徽章墙的对话框
 */
public class MedalWallDialog extends BaseDialogFragment {
    @BindView(R.id.tv_medal_count)
    TextView mTvMedalCount;
    @BindView(R.id.ll_get_medal)
    LinearLayout mLlGetMedal;
    @BindView(R.id.rv_medal_list)
    RecyclerView mRvMedalList;
    @BindView(R.id.ib_close_dialog)
    ImageButton mIbCloseDialog;

    public static String TAG="MedalWallDialog";

    @BindView(R.id.iv_medal_none)
    ImageView mIvMedalNone;

    private Unbinder unbinder;

    /**
     * onCreateView replaces this from the arguments, so setTestPaper only has an effect when
     * called after the view is created.
     */
    private TestPaperBean testPaper;

    private void setupViews() {

        final TestPaperBean.LastrBean lastr = testPaper.getLastr();
        /**
         * 满足以下任一条件时隐藏去抢徽章入口
         */
        if (lastr != null && !TextUtils.isEmpty(lastr.getBeginTime())) {
            // beginTime is compared as decimal text with today's start in milliseconds, so only an
            // exact match hides the entry.
            if (lastr.getBeginTime().equals(String.valueOf(DateUtil.todayStartMillis()))) {
                mLlGetMedal.setVisibility(View.GONE);
            }
            // The entry is also hidden when the first paper's isCurrentNotAttach() is false. Both
            // checks apply only when lastr has a non-empty beginTime.
            if (!CollectionUtils2.isEmpty(testPaper.getList()) && !testPaper.getList().get(0).isCurrentNotAttach()) {
                mLlGetMedal.setVisibility(View.GONE);
            }
        }

        mIvMedalNone.setBackgroundResource(R.drawable.frame_medal);

        // The start is posted because an AnimationDrawable started before its view is attached to
        // a window may not run.
        mIvMedalNone.post(new Runnable() {
            @Override
            public void run() {
                ((AnimationDrawable)mIvMedalNone.getBackground()).start();
            }
        });


        // When lastr is null, the count is formatted with 0 and then hidden.
        mTvMedalCount.setText(String.format(getString(R.string.getMedalCount), lastr != null ? lastr.getTgoal() : 0));

        if(lastr==null){
            mTvMedalCount.setVisibility(View.GONE);
        }

        // This runs after ButterKnife.bind, so it replaces the bound debouncing listener, and the
        // close button then dismisses directly instead of going through onClick.
        mIbCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedalWallDialog.this.dismiss();
            }
        });
        setupMedalList();
    }

    private void setupMedalList() {
        // With no paper or no prizes, the list gets no adapter or layout manager and stays empty.
        if (testPaper == null || testPaper.getPrizes().isEmpty()) {
            return;
        }
        mRvMedalList.setAdapter(new MedalRewardAdapter(testPaper.getPrizes(), getContext()));
        mRvMedalList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setTestPaper(TestPaperBean testPaper) {
        this.testPaper = testPaper;
    }

    /**
     * Handles the three bound ids and then dismisses for each of them.
     */
    @OnClick({R.id.tv_medal_share, R.id.ib_close_dialog, R.id.tv_get_medal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_medal_share://分享
                String url = ApiUrls.getEdShareUrl();
                ShareManager shareManager = ShareManager.getInstance(requireContext());
                shareManager.share(requireActivity(), "shareDailyTranning", "晨光发福利，参赛赢奖品", "", url, null, null);

                break;
            case R.id.ib_close_dialog://取消
                dismiss();
                break;
            case R.id.tv_get_medal:
                //去抢徽章
                final FragmentActivity activity = requireActivity();
                // The runnable reads only testPaper and the captured activity, not the fragment's
                // own context.
                Login2Activity.runWhenLoggedIn(requireContext(), new Runnable() {
                    @Override
                    public void run() {
                        List<TestPaperBean.ListBean> list = testPaper.getList();
                        // A null or empty paper list shows the network error toast and starts
                        // nothing.
                        if (CollectionUtils2.isEmpty(list)) {
                            ToastHelper.showToastNow(activity.getString(R.string.network_error), Toast.LENGTH_SHORT);
                            return;
                        }
                        TestPaperItemBean itemBean = list.get(0);
                        // Only a first item with status 1 and ustatus 0 opens the daily training
                        // test, and any other item does nothing.
                        if (itemBean != null && itemBean.getStatus() == 1 && itemBean.getUstatus() == 0) {
                            DailyTrainingDoorBell doorBell = new DailyTrainingDoorBell(TopicMode.DailyTrainingTest, itemBean);
                            // The dialog is already dismissed by then, so the host activity is
                            // used; the launch is skipped if it is finishing.
                            if(!activity.isFinishing())
                                Topic3Activity.startDailyTraining(activity, doorBell);
                        }
                    }
                });

                break;
        }
        // Every branch reaches this line, so the wall also closes after sharing and after the
        // get-medal tap, whether or not the login step has finished.
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);//API 20 起支持滑动关闭
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_medal_wall, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The bean stored by newInstance under "date" replaces any earlier testPaper before the
        // views are filled.
        testPaper = (TestPaperBean) (getArguments().getSerializable("date"));
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Stores the bean under "date", the key that onCreateView reads.
     */
    public static MedalWallDialog newInstance(TestPaperBean testPaperBean) {

        Bundle args = new Bundle();
        args.putSerializable("date", testPaperBean);
        MedalWallDialog fragment = new MedalWallDialog();
        fragment.setArguments(args);

        return fragment;
    }
}
