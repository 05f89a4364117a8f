/*
 * Adds no behaviour: each constructor passes its arguments unchanged to ChangingFaces, so
 * attributes, status switching and reload callbacks work the same way.
 */
package com.oblelio.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 {@link ChangingFaces} 相同的多状态布局，新页面使用的名字
 */
public class ChangingFaces2 extends ChangingFaces {
    public ChangingFaces2(Context context) {
        super(context);
    }

    public ChangingFaces2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangingFaces2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
