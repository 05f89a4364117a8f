/*
 * A bottom-sheet dialog with contact rows for a chat number, a service phone and a local agent,
 * whose numbers come from a server lookup keyed by the user's location. The newInstance arguments
 * decide whether the first two rows show. onViewCreated asks LocationManager for a location with
 * this dialog as callback, and success or error both lead to queryAgentInfo. That method replaces
 * any earlier subscription, shows a loading face, stores the response in agentInfo and fills the
 * rows on completion. Clicks dial or open a chat, dismiss on success and notify the optional
 * ChatCallback; onDestroyView cancels the lookup and clears the location callback.
 */
package com.tellenix.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.oblelio.views.ChangingFaces2;
import com.tellenix.bean.UserLocationBean;
import com.tellenix.func.contact.ContactHelper;
import com.tellenix.global.LocationManager;
import com.tellenix.net.NetRequestManager;
import com.tellenix.net.rx.RxTransformers;
import com.tellenix.util.DeviceUtil2;
import com.tellenix.util.rx.CancelableSubscriber;
import com.xinghengedu.escode.R;

import rx.Subscription;

@Route(name = "字符资讯", path = "/other/kefuzixun")
public class ChatWithServiceDialog extends BottomSheetDialogFragment implements LocationManager.LocationCallback {
    public static final String TAG = "ChatWithServiceDialog";
    /**
     * Argument keys read in onViewCreated; a missing key counts as true, so a row shows unless it
     * is hidden explicitly.
     */
    private static final String ARG_SHOW_QQ = "show_qq";
    private static final String ARG_SHOW_PHONE = "show_phone";

    public interface ChatCallback {
        void onQqSelected();

        void onPhoneSelected();
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_qq)
    TextView mQqTextView;
    @BindView(R.id.tv_qq_num)
    TextView mTvQqNum;
    @BindView(R.id.rl_qq_consult)
    RelativeLayout mLlQqConsult;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.rl_tel_consult)
    RelativeLayout mLlTelConsult;
    @BindView(R.id.tv_local_agent)
    TextView mLocalAgent;
    @BindView(R.id.rl_local_agent)
    RelativeLayout mRlLocalAgent;
    @BindView(R.id.line_above_agent)
    View lineAboveAgent;
    @BindView(R.id.changeFaces2)
    ChangingFaces2 mChaingFace;

    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound view fields.
     */
    Unbinder unbinder;

    private DialogInterface.OnDismissListener dismissListener;

    public static ChatWithServiceDialog createDefault() {
        return newInstance(true, true);
    }


    /**
     * Only the two visibility flags go into the arguments Bundle, which onViewCreated reads back,
     * so they survive fragment re-creation.
     */
    public static ChatWithServiceDialog newInstance(boolean showQQ, boolean showPhone) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SHOW_QQ, showQQ);
        bundle.putBoolean(ARG_SHOW_PHONE, showPhone);
        ChatWithServiceDialog fragment = new ChatWithServiceDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ChatWithServiceDialog newInstance(boolean showQQ, boolean showPhone, boolean showCenter) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SHOW_QQ, showQQ);
        bundle.putBoolean(ARG_SHOW_PHONE, showPhone);
        ChatWithServiceDialog fragment = new ChatWithServiceDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns this so the setters can be chained, e.g. newInstance(true,
     * false).setCallback(cb).showDialog(fm).
     */
    public ChatWithServiceDialog setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    private ChatCallback callback;

    public ChatWithServiceDialog setCallback(ChatCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The current agent lookup, kept so that a new query or onDestroyView can cancel it.
     */
    private Subscription subscription;

    /**
     * The latest lookup result; onCompleted reads it to fill the rows, and local-agent clicks read
     * it for the number to dial.
     */
    private UserLocationBean agentInfo;


    @Override
    public void onPreviousCanceled() {
        // Called by LocationManager; puts the agent row back to the searching text.
        mLocalAgent.setText(R.string.local_agent_search);
    }

    @Override
    public void onLocationSuccess(AMapLocation aMapLocation) {
        queryAgentInfo(aMapLocation.getAdCode());
    }

    @Override
    public void onLocationError(int errCode) {
        // Even without a location the lookup still runs, with an empty region code.
        queryAgentInfo("");
    }

    private void queryAgentInfo(String div) {
        // Cancels an unfinished earlier lookup so that a late response cannot overwrite this newer
        // one.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        mChaingFace.showLoadingView();
        // onNext only stores the result and onCompleted renders it, so the rows update once per
        // finished stream.
        subscription = NetRequestManager.getUserLocation(div)
                .compose(RxTransformers.<UserLocationBean>schedulers())
                .subscribe(new CancelableSubscriber<UserLocationBean>() {
                    @Override
                    public void onNext(UserLocationBean userLocationBean) {
                        bindAgentInfo(userLocationBean);
                    }

                    void bindAgentInfo(UserLocationBean userLocationBean) {
                        ChatWithServiceDialog.this.agentInfo = userLocationBean;
                    }

                    @Override
                    public void onCompleted() {
                        // If no result arrived, the loading face stays. A non-empty field replaces
                        // its row's text and an empty one leaves the existing text; for example, a
                        // blank server phone keeps whatever mTvPhoneNum already showed.
                        if (null != ChatWithServiceDialog.this.agentInfo) {
                            if (!TextUtils.isEmpty(ChatWithServiceDialog.this.agentInfo.getAgentQq())) {
                                mTvQqNum.setText(ChatWithServiceDialog.this.agentInfo.getAgentQq());
                            }
                            if (!TextUtils.isEmpty(ChatWithServiceDialog.this.agentInfo.getServerPhone())) {
                                mTvPhoneNum.setText(ChatWithServiceDialog.this.agentInfo.getServerPhone());
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            if (!TextUtils.isEmpty(ChatWithServiceDialog.this.agentInfo.getAgentTel())) {
                                stringBuilder.append(ChatWithServiceDialog.this.agentInfo.getAgentTel());
                            }
                            // With no agent tel the row shows local_agent_empty; onViewClicked
                            // compares against that exact text to decide whether a click retries
                            // location.
                            if (TextUtils.isEmpty(stringBuilder.toString())) {
                                mLocalAgent.setText(R.string.local_agent_empty);
                            } else {
                                mLocalAgent.setText(stringBuilder.toString());
                            }
                            ChatWithServiceDialog.this.mChaingFace.showContentView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the agent row gets the empty text, so clicking it retries,
                        // and the content view replaces the loading face.
                        super.onError(e);
                        mLocalAgent.setText(R.string.local_agent_empty);
                        ChatWithServiceDialog.this.mChaingFace.showContentView();
                    }
                });
    }

    public void showDialog(FragmentManager fragmentManager) {
        // The fixed tag has the same value as TAG.
        super.show(fragmentManager, "ChatWithServiceDialog");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_chat_with_service, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancelling the lookup and clearing the location callback stop later results from
        // reaching view fields that unbind has just nulled.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        LocationManager.getInstance().setCallback(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // Without arguments, both rows keep the visibility set in the layout.
            mLlQqConsult.setVisibility(args.getBoolean(ARG_SHOW_QQ, true) ? View.VISIBLE : View.GONE);
            mLlTelConsult.setVisibility(args.getBoolean(ARG_SHOW_PHONE, true) ? View.VISIBLE : View.GONE);
        }
        // Starts the chain from location to lookup; this dialog stays the callback until
        // onDestroyView clears it.
        LocationManager.getInstance().requestLocation(getContext(), this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != dismissListener) {
            // Forwarded after the fragment's own dismiss handling.
            dismissListener.onDismiss(dialog);
        }
    }

    @OnClick({R.id.rl_qq_consult, R.id.rl_tel_consult, R.id.rl_local_agent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_qq_consult:
                // Dismisses only if the chat could be started, but the callback is notified either
                // way.
                if (ContactHelper.startQqChat(getContext(), mTvQqNum.getText().toString())) {
                    dismiss();
                }
                if (null != callback) callback.onQqSelected();
                break;
            case R.id.rl_tel_consult:
                if (DeviceUtil2.dialPhone(getContext(), mTvPhoneNum.getText().toString())) {
                    dismiss();
                }
                if (null != callback) callback.onPhoneSelected();
                break;
            case R.id.rl_local_agent:
                // The row text doubles as state. If it equals the empty text (no agent or a failed
                // lookup), a click restarts location; otherwise agentInfo's tel is dialled when
                // present.
                if (TextUtils.equals(mLocalAgent.getText(), getString(R.string.local_agent_empty))) {
                    LocationManager.getInstance().requestLocation(getContext(), this);
                } else {
                    if (null != agentInfo && !TextUtils.isEmpty(agentInfo.getAgentTel())) {
                        if (DeviceUtil2.dialPhone(getContext(), agentInfo.getAgentTel())) {
                            dismiss();
                        }
                        if (null != callback) callback.onPhoneSelected();
                    }
                }
                break;
            default:
                break;

        }
    }
}
