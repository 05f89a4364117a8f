/*
 * Connects ChoosePicPopWindow to its inflated layout. The constructor finds the camera and album
 * buttons, stores them in the popup's fields and routes their clicks through debouncing listeners
 * to onViewClicked. unbind undoes all of this and may be called only once.
 */
package com.tellenix.ui.popupwindows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class ChoosePicPopWindow_ViewBinding implements Unbinder {
    private ChoosePicPopWindow target;

    /**
     * Kept so unbind can detach the click listeners after the popup's fields are cleared.
     */
    private View cameraView;
    private View albumView;

    @UiThread
    public ChoosePicPopWindow_ViewBinding(final ChoosePicPopWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the text names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onViewClicked'");
        target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", Button.class);
        cameraView = view;
        // The debouncing listener ignores further clicks until the main thread has re-enabled it,
        // so a fast double tap fires only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_album, "field 'btnAlbum' and method 'onViewClicked'");
        target.btnAlbum = Utils.castView(view, R.id.btn_album, "field 'btnAlbum'", Button.class);
        albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePicPopWindow target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCamera = null;
        target.btnAlbum = null;

        cameraView.setOnClickListener(null);
        cameraView = null;
        albumView.setOnClickListener(null);
        albumView = null;
    }
}
