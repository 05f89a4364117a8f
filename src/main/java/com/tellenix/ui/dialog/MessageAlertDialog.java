/*
 * Pops up a non-cancelable dialog for one AppMessage, with a confirm button and an optional refuse
 * button. showMessage stores the message and calls show(). On the first show the dialog's onCreate
 * inflates and binds the content, so the message must be set before then. The confirm button opens
 * the message URL through the routed IESUriHandler. Either button marks the message as read and
 * refreshes AppMessageManager. Push-message click and dismiss events are reported to UTrack only
 * when the message carries a UMessage.
 */
package com.tellenix.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.message.UTrack;
import com.tellenix.contract.AppComponent;
import com.tellenix.contract.IESUriHandler;
import com.tellenix.global.AppMessage;
import com.tellenix.global.AppMessageManager;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

public class MessageAlertDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private AppMessage message;
    private AppComponent appComponent;
    private String url;

    public MessageAlertDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * Reads message, so it must run after message is set. It also stores the URL that onClick
     * later passes to the URI handler.
     */
    private void bindViews(View mView) {
        TextView mStart = (TextView) mView.findViewById(R.id.start);
        View mRefuse = mView.findViewById(R.id.refuse);
        mStart.setOnClickListener(this);
        url = message.getUrl();
        TextView mExistUpdateInfos = (TextView) mView.findViewById(R.id.update_info);
        mExistUpdateInfos.setText(message.getInfo());

        // When there is no URL, only a single acknowledge button is shown. The refuse button and
        // its divider are hidden and no listener is attached to the refuse button.
        if (TextUtils.isEmpty(url)) {
            mStart.setText("知道了");
            mRefuse.setVisibility(View.GONE);
            mView.findViewById(R.id.line_view).setVisibility(View.GONE);
        } else {
            mRefuse.setOnClickListener(this);
        }
    }

    private void trackDismissed() {
        if (message.getUMessage() != null) {
            UTrack.getInstance(getContext()).trackMsgDismissed(message.getUMessage());
        }
    }

    private void trackClick() {
        if (message.getUMessage() != null) {
            UTrack.getInstance(getContext()).trackMsgClick(message.getUMessage());
        }
    }

    /**
     * Reports the dismissal to UTrack before closing. The refuse button uses this path.
     */
    public void dismissAndTrack() {
        trackDismissed();
        dismiss();
    }

    public void showMessage(AppMessage msg) {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setWindowAnimations(R.style.PopupAnimation);
            getWindow().setGravity(Gravity.CENTER);
        }

        // Back presses and outside taps cannot close the dialog, so one of its buttons is the only
        // way out.
        setCancelable(false);
        this.message = msg;

        View mView = LayoutInflater.from(activity).inflate(R.layout.message_alert_dialog, null);
        mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bindViews(mView);
        // On the first call, show() runs onCreate, which inflates and binds a fresh view from
        // message and makes it the content.
        show();

        // The width is set after show(), once the window exists, so the dialog spans the full
        // display width.
        Window window = getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth();
        window.setAttributes(lp);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The AppComponent is fetched from the application context as a system service keyed by
        // its class name. Validate.notNull throws NullPointerException if it is absent.
        appComponent = (AppComponent) getContext().getApplicationContext().getSystemService(AppComponent.class.getName());
        Validate.notNull(appComponent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refuse:
                dismissAndTrack();
                break;
            case R.id.start:
                ARouter.getInstance().navigation(IESUriHandler.class).start(getContext(), url);
                trackClick();
                dismiss();
                break;
            default:
                break;
        }
        // This runs after either button, so the message is marked read and the list is refreshed
        // whether the user confirms or refuses.
        AppMessageManager.getInstance(getContext()).markAsRead(message);
        AppMessageManager.getInstance(getContext()).refreshNow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = LayoutInflater.from(activity).inflate(R.layout.message_alert_dialog, null);
        bindViews(mView);
        setContentView(mView);
    }

}
