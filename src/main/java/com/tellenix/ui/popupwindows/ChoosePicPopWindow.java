/*
 * Shows a full-width popup offering camera or album as the image source and forwards the user's
 * choice to a PicChooseListener. The constructor inflates the layout and binds the two buttons
 * through ButterKnife, which routes their clicks to onViewClicked.
 */
package com.tellenix.ui.popupwindows;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xinghengedu.escode.R;

public class ChoosePicPopWindow extends PopupWindow {

    @BindView(R.id.btn_camera)
    Button btnCamera;
    @BindView(R.id.btn_album)
    Button btnAlbum;
    private final Context context;
    private PicChooseListener listener;

    /**
     * The listener is called without a null check, so it must not be null.
     */
    public ChoosePicPopWindow(Context context, PicChooseListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_choose_pic, (ViewGroup) getContentView(), false);
        // Binding has to run after inflation, since it looks up btn_camera and btn_album inside
        // the inflated view and wires their clicks to onViewClicked.
        ButterKnife.bind(this, view);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events such as back, which dismisses it.
        setFocusable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.pop_animation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.btn_camera, R.id.btn_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                listener.onCameraClick();
                break;
            case R.id.btn_album:
                listener.onAlbumClick();
                break;
        }
    }

    public interface PicChooseListener {
        public void onCameraClick();

        public void onAlbumClick();
    }
}
