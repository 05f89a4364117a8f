/*
 * Base popup that covers the whole display and has a transparent background and a fixed animation
 * style. Subclasses inflate a layout through setContentView(int). That method makes a tap on the
 * content root dismiss the popup, unless a clickable child takes the tap. Subclasses then look up
 * views with findViewById, which searches that content view.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.oblelio.cvplayer.R;

public class CVAbstractPopupWindow extends PopupWindow {

    private final Context mContext;

    public CVAbstractPopupWindow(Context context) {
        super(context);
        mContext = context;
        setAnimationStyle(R.style.cv_Anim_popupWindow);
        // The size is read once from the display metrics here: for example, a 1080x1920 screen
        // gives a 1080x1920 popup.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(dm.widthPixels);
        setHeight(dm.heightPixels);
    }

    /**
     * Valid only after a content view is set, because getContentView() returns null before that.
     */
    protected View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    public Context getContext() {
        return mContext;
    }

    protected void setContentView(@LayoutRes int layoutResID) {
        View view = View.inflate(getContext(), layoutResID, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    public void showInParentRight(ViewGroup container) {
        // Anchors at the top-right corner of the container's window with no offset.
        showAtLocation(container, Gravity.RIGHT | Gravity.TOP, 0, 0);
    }


}
