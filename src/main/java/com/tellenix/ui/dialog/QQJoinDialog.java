/*
 * Offers the user the product's QQ study group at most once a day, gated by a stored last-shown
 * date and a per-type counter kept through TopicRoleType. showIfDue reads the date and counter,
 * checks that the user has a QQ number and group key, and adds the dialog with the number in its
 * arguments. onCreateView writes today's date back under the same preference key, so a second
 * showIfDue call on the same day is blocked. The "joined" button increments the counter, and once
 * it reaches MAX_SHARE_COUNT the dialog stops appearing. The join and close buttons reset the
 * counter to zero instead.
 */
package com.tellenix.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.func.contact.ContactHelper;
import com.tellenix.global.AppProductManager;
import com.tellenix.global.GlobalApplication;
import com.tellenix.global.UserInfoManager;
import com.tellenix.util.DateUtil;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.util.TextStyler;
import com.xinghengedu.escode.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * into product qq
 */
public class QQJoinDialog extends BaseDialogFragment {
    public static final String FRAGMENT_TAG = "QQJoinDialog";
    /**
     * Number of "joined" taps after which showIfDue no longer shows the dialog.
     */
    public static final int MAX_SHARE_COUNT = 2;
    /**
     * Key under which TopicRoleType keeps this dialog's counter.
     */
    public static final int SHARE_TYPE_ID = 99;

    @BindView(R.id.tv_congratulate)
    TextView tvCongratulate;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_joined)
    TextView tvJoined;
    @BindView(R.id.ib_close_dialog)
    ImageButton ibCloseDialog;

    private Unbinder unbinder;


    /**
     * Uses the same pattern and locale as showIfDue, so the date written in onCreateView can be
     * compared with today's date as a plain string.
     */
    SimpleDateFormat  dateFormat= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static QQJoinDialog newInstance(String qq) {
        Bundle args = new Bundle();
        args.putString("qq_group", qq);
        QQJoinDialog fragment = new QQJoinDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows at most once per calendar day. All of these must hold: the stored date is not today,
     * DateUtil.isWithinDays(stored date, 5) holds, the count is below MAX_SHARE_COUNT, and both
     * the qq and group-key values are non-empty.
     */
    public static void showIfDue(@NonNull AppCompatActivity activity) {
        // The default is not zero-padded the way the formatter writes dates, so a user who has
        // never seen the dialog can never match today's string.
        String lastLaunch = PreferenceUtil
                .getString("LastLauncherData", "2016-10-1");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = dateFormat.format(new Date(System.currentTimeMillis()));

        // The dates are compared as text: a stored value equal to today's formatted date stops the
        // dialog. Otherwise the stored date must pass DateUtil.isWithinDays with 5, and the
        // counter must be 0 or 1 to stay below 2.
        if (!lastLaunch.equals(today) && DateUtil.isWithinDays(lastLaunch, 5)
                && TopicRoleType.getShareCountInsp(activity, SHARE_TYPE_ID) < MAX_SHARE_COUNT) {
            String qq = UserInfoManager.getInstance().getQq();
            String groupKey = UserInfoManager.getInstance().getKey();
            // The number is shown in the text and the key is needed to join, so the dialog is
            // skipped unless both are present.
            if (TextUtils.isEmpty(qq) || TextUtils.isEmpty(groupKey)) return;
            QQJoinDialog dialog = QQJoinDialog.newInstance(qq);
            // The class name is used as the transaction tag here, not FRAGMENT_TAG.
            activity.getSupportFragmentManager().beginTransaction().add(dialog

                    , dialog.getClass().getName()).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the greeting from the current product's Chinese name, then appends the QQ number from
     * the arguments in yellow and a closing sentence.
     */
    private void setCongratulateText() {
        String greetWord = "你的学习表现不错哦！小星为您提供了" + AppProductManager.getInstance().getCurrentAppProduct2().getProductCnName() + "学习群:";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(greetWord);
        // getActivity is needed for the colour lookup; this runs from onCreateView, while the
        // fragment is attached.
        spannableStringBuilder.append(TextStyler.colorText(getArguments().getString("qq_group"), ContextCompat.getColor(getActivity(), R.color.textColorYellow)));

        spannableStringBuilder.append(",快来加入和专业老师们一起学习吧。");

        tvCongratulate.setText(spannableStringBuilder);
    }

    @OnClick({R.id.tv_share, R.id.tv_joined, R.id.ib_close_dialog})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // Takes the key from GlobalApplication's user manager and tries to join only when
                // it is non-empty; the dialog is dismissed either way.
                String groupKey = GlobalApplication.getUserInfoManager().getKey();
                if (!TextUtils.isEmpty(groupKey)) ContactHelper.joinQQGroup(getActivity(), groupKey);
                dismiss();
                // Resets this type's counter with 0, so choosing to join does not count toward the
                // limit.
                TopicRoleType.clearShareCountInSp(getContext(), SHARE_TYPE_ID, 0);
                break;
            case R.id.tv_joined:
                int count = TopicRoleType.getShareCountInsp(getContext(), SHARE_TYPE_ID);
                // Passes the incremented total: a stored 1 becomes 2, which equals
                // MAX_SHARE_COUNT, so showIfDue stops showing the dialog.
                TopicRoleType.addShareCountInSp(getContext(), SHARE_TYPE_ID, ++count);
                dismiss();
                break;
            case R.id.ib_close_dialog:
                // Closing resets the counter the same way as joining, so only "joined" moves it
                // toward the limit.
                TopicRoleType.clearShareCountInSp(getContext(), SHARE_TYPE_ID, 0);
                dismiss();
                break;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_join_qq, null);

        // FEATURE_SWIPE_TO_DISMISS exists only from API 20 (KITKAT_WATCH), so it is requested only
        // on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            getDialog().requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        unbinder = ButterKnife.bind(this, view);

        // Recording today's date here means every creation of the view counts as a showing for the
        // once-a-day check in showIfDue.
        PreferenceUtil.putString("LastLauncherData", dateFormat.format(new Date(System.currentTimeMillis())));

        // Must run after binding, because it writes into tvCongratulate.
        setCongratulateText();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
