/*
 * Hosts a comment input box with a send label, both inflated from a layout; each text change
 * switches the label between a disabled and an enabled look. Tapping the enabled label may be
 * vetoed by the listener's enableSend. Otherwise performSend keeps the trimmed text in the text
 * field, hides the keyboard, passes the text to onSend, clears the box and shows the sending
 * label. The owner is then expected to call setSendFinish. It returns the label to the disabled
 * state and, after a failure, puts the kept text back so resend can send it again.
 */
package com.tellenix.contract.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellenix.contract.R;

import org.apache.commons.lang3.Validate;

public class CommentEditLayout extends LinearLayout {
    private EditText editText;
    private TextView tvSend;
    private OnEditListener onEditListener;
    /**
     * Last trimmed text handed to onSend, read back by setSendFinish; it is null until the first
     * send.
     */
    private String text;

    public CommentEditLayout(Context context) {
        this(context, null);
    }

    public CommentEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init () {
        inflate(getContext(), R.layout.basic_comment_edit, this);
        this.editText = (EditText) findViewById(R.id._edit_text);
        tvSend = (TextView) findViewById(R.id._tv_send);
        // The layout takes focus and is focusable so that its OnKeyListener can receive key
        // events.
        requestFocus();
        setFocusable(true);

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's down event is consumed, and it just hides the keyboard; its
                // up event and every other key return false and pass on.
                if(keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN){
                    hideSoftInput();
                    return true;
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so "   " leaves the label disabled.
                if (s.toString().trim().isEmpty()) {
                    setSendButtonState(SendButtonState.UNABLE);
                }else {
                    setSendButtonState(SendButtonState.ENABLE);
                }
            }
        });

        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener every enabled tap sends; with one, enableSend returning false
                // drops the tap and leaves the typed text untouched.
                if (onEditListener != null) {
                    if (onEditListener.enableSend()) {
                        performSend();
                    }
                }else {
                    performSend();
                }
            }
        });

        setSendButtonState(SendButtonState.UNABLE);
    }

    private void performSend () {
        text = editText.getText().toString().trim();
        hideSoftInput();
        if (onEditListener != null) {
            onEditListener.onSend(text);
        }
        // Clearing the box fires afterTextChanged, which sets the disabled state, so SENDING must
        // be set after this line or the sending label would be overwritten.
        editText.setText(null);
        setSendButtonState(SendButtonState.SENDING);
    }

    private void setSendButtonState (SendButtonState state) {
        // Each state starts from the unstressed color and a non-clickable label, and only ENABLE
        // restores the accent color and clickability; ENABLE sets no text, so the label keeps the
        // text left by the previous state.
        tvSend.setTextColor(ContextCompat.getColor(getContext(), R.color.xtk_text_color_unstressed));
        tvSend.setClickable(false);
        switch (state) {
            case UNABLE:
                tvSend.setText("发送评论");
                break;
            case ENABLE:
                tvSend.setTextColor(ContextCompat.getColor(getContext(), R.color.xtk_text_color_accent));
                tvSend.setClickable(true);
                break;
            case SENDING:
                tvSend.setText("发送中...");
                break;
        }
    }

    public void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Validate.notNull throws NullPointerException when no input method service is returned.
        Validate.notNull(manager);
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Sends whatever the box holds now, for example text restored by setSendFinish(false).
     */
    public void resend () {
        performSend();
    }

    public void setHintMessage(String message) {
        this.editText.setHint(message);
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    /**
     * On failure the kept text is written back and the cursor is put at its end, e.g. "hello" gets
     * selection 5.
     */
    public void setSendFinish(boolean isSuccess) {
        setSendButtonState(SendButtonState.UNABLE);
        if (!isSuccess) {
            this.editText.setText(text);
            this.editText.setSelection(text.length());
        }
        hideSoftInput();
    }

    enum SendButtonState {
        UNABLE, ENABLE, SENDING
    }

    public interface OnEditListener {
        void onSend(String content);
        boolean enableSend();
    }
}
