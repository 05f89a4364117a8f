/*
 * Username-and-password login dialog. It trims both fields, shows a toast when either is empty,
 * and otherwise passes the pair to the host activity, which onAttach requires to implement
 * ResultListener. The toolbar's navigation button hides the keyboard and dismisses. The password
 * field shows a visibility toggle while focused and a left icon otherwise.
 */
package com.tellenix.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellenix.func.listener.ResultListener;
import com.tellenix.util.TextStyler;
import com.tellenix.util.ToastHelper;
import com.xinghengedu.escode.R;

public class NotPhoneNumberLoginDialog extends BaseDialogFragment {
    public static final String TAG = "NotPhoneNumberLoginDialog";
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.acet_username)
    AppCompatEditText mEtUserName;
    @BindView(R.id.til_register_pwd)
    TextInputLayout  tilRegisterPwd;
    @BindView(R.id.acet_password)
    AppCompatEditText mEtPassword;
    @BindView(R.id.til_password)
    TextInputLayout  tilPassword;
    @BindView(R.id.login_btn)
    Button           loginBtn;
    @BindView(R.id.toolbar)
    Toolbar          toolbar;

    /**
     * The host activity, assigned in onAttach; onLoginClick relies on it being set.
     */
    private ResultListener callback;

    /**
     * With focus, the visibility toggle appears and the left icon is removed (0 means none).
     * Without focus, the toggle hides and ic_password_blue is shown.
     */
    private void updatePasswordVisibility(boolean focus) {
        tilPassword.setPasswordVisibilityToggleEnabled(focus);
        int leftIconId = focus ? 0 : R.drawable.ic_password_blue;
        mEtPassword.setCompoundDrawablesWithIntrinsicBounds(leftIconId, 0, 0, 0);
    }

    /**
     * Uses an empty arguments Bundle; the dialog needs no input data.
     */
    public static NotPhoneNumberLoginDialog newInstance() {
        Bundle bundle = new Bundle();
        NotPhoneNumberLoginDialog dialog = new NotPhoneNumberLoginDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Any view attached to the dialog window supplies its token; the username field is used.
     */
    private void hideKeyboard() {
        final InputMethodManager inputMethodManager = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEtUserName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showIn(FragmentActivity context) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        show(fragmentManager, TAG);
    }

    /**
     * Trimmed, so input made only of spaces counts as empty.
     */
    public String getUserName() {
        return mEtUserName.getText().toString().trim();
    }

    public String getPassword() {
        return mEtPassword.getText().toString().trim();
    }

    /**
     * Fails as soon as the fragment attaches if the activity cannot receive the credentials,
     * instead of later on a login click.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(getActivity() instanceof ResultListener)) {
            throw new RuntimeException("activity must implements " + ResultListener.class.getName());
        }
        callback = (ResultListener) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The feature must be requested before content is added. The transparent background and
        // PopupAnimation apply to the whole dialog window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.PopupAnimation);
        View view = inflater.inflate(R.layout.dialog_not_phone_number_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.login_btn)
    public void onLoginClick() {
        String name = getUserName();
        String pwd = getPassword();
        if (TextStyler.isNullString(name)) {
            ToastHelper.showCustomToast("用户名不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastHelper.showCustomToast("密码不能为空", Toast.LENGTH_SHORT);
        } else {
            callback.handle(name, pwd);
        }
    }

    /**
     * The size is applied here, after DialogFragment has shown the dialog, so it overrides the
     * window's default wrap-content width.
     */
    @Override
    public void onStart() {
        super.onStart();
        onDialogStart();
    }

    private void onDialogStart() {
        // The window takes the screen's width; its layout is match_parent wide.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard is hidden before dismiss while the window token is still valid.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();
            }
        });

        // Updates the toggle and left icon each time the password field gains or loses focus.
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updatePasswordVisibility(hasFocus);
            }
        });
    }
}
