/*
 * Base for popups placed near the top of the anchor's window and centred across it, shown only
 * when not already showing.
 */
package com.oblelio.cvplayer.popup_window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.oblelio.cvplayer.util.PlayerUtil;

public abstract class CenterPopWindow extends BasePopupWindow {

    public CenterPopWindow(Context context) {
        super(context);
    }

    /**
     * The 70 dp offset is converted to pixels, so the gap stays the same on screens of different
     * density.
     */
    public void showCenter(View anchor) {
        if (!isShowing())
            showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, PlayerUtil.dip2px(getContext(), 70.0F));
    }
}
