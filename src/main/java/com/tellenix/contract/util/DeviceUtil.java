/*
 * Converts a dp count to whole pixels using the context's display metrics.
 */
package com.tellenix.contract.util;

import android.content.Context;
import android.util.TypedValue;

public class DeviceUtil {
    public static int dpToPx(Context context, int dp) {
        if (dp < 0) throw new RuntimeException("dp must positive");
        // The float result is truncated: 3 dp at density 1.5 gives 4.5, returned as 4. Negative dp
        // throws, and zero returns 0.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
