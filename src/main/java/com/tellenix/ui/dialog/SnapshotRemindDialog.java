/*
 * Holds a helper that captures a view's position, size and appearance into a Bundle for a
 * snapshot-based reminder dialog.
 */
package com.tellenix.ui.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

public class SnapshotRemindDialog extends BaseDialogFragment {

    public static final String TAG = "BaseRemindDialog";

    /**
     * Packs the view's window location, its size and a bitmap snapshot of it into arguments.
     */
    @NonNull
    static Bundle buildSnapshotArgs(View view) {
        // The keys are DATA1 for the location, DATA2 for the size and DATA3 for the bitmap.
        // Whoever reads these arguments must use the same keys.
        Bundle args = new Bundle();
        final int[] location = new int[2];
        // The location is the view's top-left corner relative to its window, stored as {x, y}.
        view.getLocationInWindow(location);
        int[] size = new int[]{view.getWidth(), view.getHeight()};
        args.putIntArray("DATA1", location);
        args.putIntArray("DATA2", size);
        // The drawing cache must be enabled for getDrawingCache to give a rendering. A bitmap is
        // built from that cache before the cache is turned off again.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        args.putParcelable("DATA3", bitmap);
        view.setDrawingCacheEnabled(false);
        return args;
    }

}
