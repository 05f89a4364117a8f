/*
 * Builds and shows the app's alert dialogs: a bottom-anchored comment box whose draft survives
 * between uses, confirm and three-button prompts, an icon dialog, a login prompt and plain message
 * boxes. Every factory calls show() itself, so callers get back a dialog that is already visible.
 * The confirm, three-button, login and icon dialogs then look up the platform button ids button1,
 * button2 and button3 in the shown window to recolor them. That lookup depends on show() having
 * built the button views first. The comment dialog shares its draft with later calls through the
 * preference key comm_content.
 */
package com.tellenix.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.util.PreferenceUtil;
import com.tellenix.util.ui.ActivityUtils;
import com.xinghengedu.escode.R;

import java.util.Timer;
import java.util.TimerTask;

public class DialogHelper {

    /**
     * 显示评论框
     */
    public static AlertDialog createCommentDialog(final Activity activity, View.OnClickListener onClickListener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent because the layout is installed later as the whole window
        // content through setContentView, not added to a parent view.
        View layout = inflater.inflate(R.layout.alert_comment_dialog, null);
        Button btnOk = (Button) layout.findViewById(R.id.btn_send_comment);
        btnOk.setOnClickListener(onClickListener);
        Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
        final CommentEditText commentEditText = (CommentEditText) layout.findViewById(R.id.cet_reply_comment);
        // Restores the draft that the dismiss listener below saved last time; with nothing stored
        // the box starts empty.
        String com = PreferenceUtil.getString("comm_content", "");
        commentEditText.setText(com);
        // Puts the caret after the restored text, so typing continues the draft instead of
        // inserting before it.
        commentEditText.setSelection(commentEditText.getText().length());
        final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.app_dialog).create();
        // The dialog is shown before its window content is replaced, so the inflated layout goes
        // in after the alert has set up its own layout and is not overwritten by it.
        alertDialog.show();
        // Back events reported by the edit text both close the dialog and hide the keyboard, using
        // the edit text's window token to name the window that owns the input.
        commentEditText.setBackListener(new CommentEditText.BackListener() {
            @Override
            public void onBack(TextView v) {
                alertDialog.dismiss();
                InputMethodManager imm = (InputMethodManager) commentEditText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
            }
        });
        Window window = alertDialog.getWindow();

        window.setContentView(layout);

        // Clearing this flag lets the edit text in the replaced content bring up the soft
        // keyboard; while it is set the input method would not be attached to this dialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width combined with bottom gravity below makes the comment box sit as a
        // strip along the bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        // The timer fires once, 200 ms after the dialog is shown, on a background thread. It
        // cancels itself so its thread ends, then switches to the UI thread to focus the edit text
        // and request the keyboard. The delay lets the dialog window attach first, because
        // showSoftInput has no effect on a view whose window is not yet focused.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (commentEditText != null) {
                            commentEditText.setFocusable(true);
                            commentEditText.setFocusableInTouchMode(true);
                            commentEditText.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) commentEditText.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(commentEditText, 0);
                        }
                    }
                });
            }
        }, 200);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Runs on every way the dialog closes, whether through the cancel button, the back
        // listener or anything else that dismisses it, so the draft is always written back.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The current text is saved as the draft; an empty box clears the stored draft.
                if (!TextUtils.isEmpty(commentEditText.getText())) {
                    PreferenceUtil.putString("comm_content", commentEditText.getText().toString());
                } else {
                    PreferenceUtil.putString("comm_content", "");
                }
            }
        });

        // The returned dialog is already visible; the send button's action comes from the caller's
        // onClickListener, which is set on the button directly and does not close the dialog
        // itself.
        return alertDialog;
    }

    /**
     * 提供高度定制参数和确认取消回调的对话框
     *
     * @param activity        所属activity
     * @param title           标题
     * @param msg             内容
     * @param positiveBtnText 不明摆着掉吗
     * @param negativeBtnText 不用解释了吧
     * @param positiveRun     确认之后干嘛
     */
    public static AlertDialog createConfirmDialog(final Activity activity, CharSequence title, CharSequence msg,
                                                  String positiveBtnText, String negativeBtnText, final Runnable positiveRun) {
        // Uses the default dialog theme, unlike the comment dialog, which uses R.style.app_dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(msg);
        // Dismisses before running positiveRun, so the dialog is already gone when the callback
        // runs. A null positiveRun turns the button into a plain close button.
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (positiveRun != null) {
                    positiveRun.run();
                }
            }
        };

        builder.setPositiveButton(positiveBtnText, positiveListener);
        builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog nowDialog = builder.create();
        // show() must come before the button lookups below: the button views only exist after the
        // dialog has been shown, and findViewById would return null earlier.
        nowDialog.show();
        Window window = nowDialog.getWindow();
        // button1 is the platform id for the positive button and button2 for the negative one, so
        // the confirming action is drawn in the primary color and cancel in gray.
        Button button1 = (Button) window.findViewById(android.R.id.button1);
        button1.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        Button button2 = (Button) window.findViewById(android.R.id.button2);
        button2.setTextColor(activity.getResources().getColor(R.color.gray));
        return nowDialog;
    }


    /**
     * 提供高度定制参数和确认取消回调的对话框，另有一个中立按钮
     *
     * @param activity        所属activity
     * @param title           标题
     * @param msg             内容
     * @param positiveBtnText 不明摆着掉吗
     * @param negativeBtnText 不用解释了吧
     * @param positiveRun     确认之后干嘛
     * @param neutralBtnText  中立
     * @param neutralRun      中立之后干嘛
     */
    public static AlertDialog createThreeButtonDialog(final Activity activity, CharSequence title, CharSequence msg,
                                                      String positiveBtnText, String negativeBtnText, final String neutralBtnText, final Runnable positiveRun, final Runnable neutralRun) {
        // Follows the same steps as createConfirmDialog, with a third, neutral button added.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(msg);
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (positiveRun != null) {
                    positiveRun.run();
                }
            }
        };

        builder.setPositiveButton(positiveBtnText, positiveListener);
        builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        // Unlike the positive and negative handlers, this one does not call dismiss itself. It
        // only runs neutralRun when that is non-null.
        builder.setNeutralButton(neutralBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (neutralRun != null) {
                    neutralRun.run();
                }
            }
        });

        AlertDialog nowDialog = builder.create();
        nowDialog.show();
        Window window = nowDialog.getWindow();
        Button button1 = (Button) window.findViewById(android.R.id.button1);
        button1.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        Button button2 = (Button) window.findViewById(android.R.id.button2);
        button2.setTextColor(activity.getResources().getColor(R.color.gray));
        // button3 is the platform id for the neutral button; it is drawn in gray like the negative
        // button.
        Button button3 = (Button) window.findViewById(android.R.id.button3);
        button3.setTextColor(activity.getResources().getColor(R.color.gray));
        return nowDialog;
    }

    @Deprecated
    public static AlertDialog createLoginDialog(final Activity activity, String text) {
        String unloginText = text;
        // A null or empty text falls back to the pleaseLogin string, so the message is never
        // blank.
        if (TextUtils.isEmpty(unloginText)) {
            unloginText = activity.getString(R.string.pleaseLogin);
        }

        // The builder chain ends in show(), so nowDialog is already visible when the buttons are
        // recolored below.
        android.support.v7.app.AlertDialog nowDialog = new android.support.v7.app.AlertDialog.Builder(activity).
                setTitle(activity.getString(R.string.remindLogin)).setMessage(unloginText).setPositiveButton(activity.getString(R.string.login),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // After closing the prompt, the positive button opens Login2Activity from
                        // the given activity.
                        ActivityUtils.startActivity(activity, Login2Activity.class);
                    }
                }).setIcon(R.drawable.teacher_cool).setNegativeButton(activity.getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
        Window window = nowDialog.getWindow();
        Button button1 = (Button) window.findViewById(android.R.id.button1);
        button1.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        Button button2 = (Button) window.findViewById(android.R.id.button2);
        button2.setTextColor(activity.getResources().getColor(R.color.gray));
        return nowDialog;
    }

    public static AlertDialog showMessage(@NonNull Context context, @StringRes int msgResId) {
        // Resolves the string resource and hands off to the CharSequence overload.
        return showMessage(context, context.getResources().getString(msgResId));
    }

    /**
     * 提供高度定制参数和确认取消回调的对话框
     * 支持直接设置左侧的图标
     *
     * @param context         所属activity
     * @param iconId          图标id，为-1的时候不设置图标
     * @param title           标题
     * @param msg             内容
     * @param positiveBtnText 不明摆着掉吗
     * @param negativeBtnText 不用解释了吧
     * @param positiveRun     确认之后干嘛
     */
    public static AlertDialog createIconDialog(final Context context, @DrawableRes int iconId, CharSequence title, CharSequence msg,
                                               String positiveBtnText, String negativeBtnText, final Runnable positiveRun) {
        // Takes a Context rather than an Activity; the button colors are read from the resources
        // of that context.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(msg);
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (positiveRun != null) {
                    positiveRun.run();
                }
            }
        };

        builder.setPositiveButton(positiveBtnText, positiveListener);
        builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        android.support.v7.app.AlertDialog nowDialog = builder.create();
        // -1 is the sentinel for "no icon". The icon is set on the created dialog before show(),
        // so it appears from the first frame.
        if (iconId != -1) {
            nowDialog.setIcon(iconId);
        }
        nowDialog.show();
        Window window = nowDialog.getWindow();
        Button button1 = (Button) window.findViewById(android.R.id.button1);
        button1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        Button button2 = (Button) window.findViewById(android.R.id.button2);
        button2.setTextColor(context.getResources().getColor(R.color.gray));
        return nowDialog;
    }

    /**
     * 简单的文本只有一个关闭按钮的对话框
     *
     * @param msg     描述文本内容
     */
    public static AlertDialog showMessage(@NonNull Context context, @NonNull CharSequence msg) {
        // The OK button has a null listener, so clicking it only does the dialog's default close;
        // show() returns the visible dialog.
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
