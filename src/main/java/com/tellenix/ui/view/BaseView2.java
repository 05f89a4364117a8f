/*
 * A plain View subclass adding no behavior; its three constructors forward context, attributes and
 * default style straight to View for creation from code or XML.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class BaseView2 extends View {
    public BaseView2(Context context) {
        super(context);
    }

    public BaseView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
