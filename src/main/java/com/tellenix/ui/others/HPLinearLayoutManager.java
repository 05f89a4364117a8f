/*
 * Behaves as a standard LinearLayoutManager except that it reports no support for predictive item
 * animations; each constructor passes its arguments straight to the superclass.
 */
package com.tellenix.ui.others;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class HPLinearLayoutManager extends LinearLayoutManager {
    public HPLinearLayoutManager(Context context) {
        super(context);
    }

    public HPLinearLayoutManager(Context context, int orientation,
                                 boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public HPLinearLayoutManager(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass it would otherwise run to
     * animate items entering or leaving view.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
