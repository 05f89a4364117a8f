/*
 * Play-control image button that holds a click event type such as START or PAUSE, shows the image
 * the subclass's getStateDrawable gives for that type, and passes the current type to a
 * PlayButtonClickListener on each click. The type is written into a SaveState parcel with the view
 * state and put back, with its image, on restore.
 */
package com.oblelio.cvplayer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.oblelio.cvplayer.interfaces.ICVPlayButton;

public abstract class AbstractCVPlayButton extends AppCompatImageButton implements ICVPlayButton {
    private ICVPlayButton.PlayButtonClickListener mOnClickListener;
    /**
     * Starts at START. setClickEventType() only swaps the image on a change, so setting START at start
     * leaves the image untouched.
     */
    private int mClickEventType = START;

    public AbstractCVPlayButton(Context context) {
        this(context, null);
    }

    public AbstractCVPlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractCVPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public int getClickEventType() {
        return mClickEventType;
    }

    protected Drawable getDrawable(@DrawableRes int drawableRes) {
        return getResources().getDrawable(drawableRes);
    }

    @Override
    public ImageButton getImageButton() {
        return this;
    }

    /**
     * Called from the constructor, before subclass fields are initialized.
     */
    protected void init() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The real click listener is set through super because this class's own setOnClickListener
        // takes a different listener type. It is set on every attach, replacing the previous one,
        // and reads the listener field at click time, so setting it later still works.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(mClickEventType);
                }
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State this class did not write is passed straight to the parent.
        if (!(state instanceof SaveState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SaveState saveState = (SaveState) state;
        super.onRestoreInstanceState(saveState.getSuperState());
        // Restoring a type equal to the current one leaves the image as it is.
        setClickEventType(saveState.clickEventType);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The type is written through the constructor. Restore reads it back.
        Parcelable superState = super.onSaveInstanceState();
        SaveState saveState = new SaveState(superState, mClickEventType);
        saveState.clickEventType = mClickEventType;
        return saveState;
    }

    @Override
    public void setClickEventType(int clickEventType) {
        // Setting the same type again does nothing, so the image is only loaded on a real change.
        if (mClickEventType != clickEventType) {
            this.mClickEventType = clickEventType;
            getImageButton().setImageDrawable(getStateDrawable(clickEventType));
        }
    }

    @Override
    public void setOnClickListener(ICVPlayButton.PlayButtonClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Parcel order is the parent state first, then the int; the Parcel constructor must read them
     * in the same order.
     */
    public static class SaveState extends BaseSavedState {
        public static final Creator<SaveState> CREATOR = new Creator<SaveState>() {
            @Override
            public SaveState createFromParcel(Parcel source) {
                return new SaveState(source);
            }

            @Override
            public SaveState[] newArray(int size) {
                return new SaveState[size];
            }
        };
        int clickEventType;

        public SaveState(Parcel source) {
            super(source);
            clickEventType = source.readInt();
        }

        public SaveState(Parcelable superState, int clickEventType) {
            super(superState);
            this.clickEventType = clickEventType;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(clickEventType);
        }
    }
}
