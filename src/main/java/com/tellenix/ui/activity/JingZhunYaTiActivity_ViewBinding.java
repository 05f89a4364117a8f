/*
 * Binds the activity's one state-switcher view to its field and clears it in unbind. The lookup
 * throws, naming the field, if the id is missing or the view is not a ChangingFaces2.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class JingZhunYaTiActivity_ViewBinding implements Unbinder {
    private JingZhunYaTiActivity target;

    @UiThread
    public JingZhunYaTiActivity_ViewBinding(JingZhunYaTiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JingZhunYaTiActivity_ViewBinding(JingZhunYaTiActivity target, View source) {
        this.target = target;

        target.mChangeFaces2 = Utils.findRequiredViewAsType(source, R.id.changeFaces2, "field 'mChangeFaces2'", ChangingFaces2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JingZhunYaTiActivity target = this.target;
        // A second unbind throws, because the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChangeFaces2 = null;
    }
}
