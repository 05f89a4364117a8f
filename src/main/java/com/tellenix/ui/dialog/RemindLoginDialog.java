/*
 * Prompts a user who is not logged in to log in, in a non-cancelable dialog with a transparent
 * background. The refuse button only dismisses it; the start button dismisses it and opens the
 * login screen. The route annotation registers it under a path so it can also be built through
 * ARouter. Unlike the other dialogs here, it extends DialogFragment directly.
 */
package com.tellenix.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.view.PressAlphaTextView;
import com.xinghengedu.escode.R;

import org.apache.commons.lang3.Validate;

/**
 * 未登录时候引导用户登录的界面
 */
@Route(path = "/user/remind_login", name = "提示登录")
public class RemindLoginDialog extends DialogFragment {

	public static final String FRAGMENT_TAG = "RemindLoginDialog";
	Unbinder unbinder;
	@BindView(R.id.start)
	PressAlphaTextView mStart;
	@BindView(R.id.refuse)
	PressAlphaTextView mRefuse;
	@BindView(R.id.update_info)
	TextView mUpdateInfo;

	public static RemindLoginDialog newInstance() {
		Bundle args = new Bundle();
		RemindLoginDialog fragment = new RemindLoginDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Fails fast if the dialog has no window, before any window feature is requested.
		Validate.notNull(getDialog().getWindow());
		// requestFeature must come before content is set, which DialogFragment does only after
		// onCreateView returns.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setWindowAnimations(R.style.PopupAnimation);
		// Back presses and outside touches are ignored, so one of the two buttons must be used.
		setCancelable(false);
		View view = inflater.inflate(R.layout.dialog_remind_login, container);
		unbinder = ButterKnife.bind(this, view);

		mRefuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// requireActivity throws instead of returning null if the fragment is no longer
				// attached.
				Login2Activity.start(requireActivity());
			}
		});


		return view;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check covers a view torn down before onCreateView finished binding.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}
}
