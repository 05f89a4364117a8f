/*
 * Shows a one-time hint over a chosen view by drawing a snapshot of that view on a dimmed
 * full-screen dialog, so the view appears to show through a hole. newInstance records the view's
 * window position, its size and a bitmap of it in the arguments. onViewCreated places a container
 * at that vertical spot and shows the bitmap inside it. shouldShow returns true only when the
 * current product has the circle module and the preference flag is unset. onViewCreated sets that
 * flag, so after one display shouldShow returns false.
 */
package com.tellenix.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tellenix.global.AppProductManager;
import com.tellenix.util.PreferenceUtil;
import com.xinghengedu.escode.R;

/**
 * 答疑圈提示弹窗
 */
public class RemindCircelDialog extends BaseDialogFragment {

    public final static String FRAGMENT_TAG = "RemindCircelDialog";
    private Unbinder unbinder;
    @BindView(R.id.ll_hole_view_container)
    FrameLayout mLlHoleViewContainer;
    @BindView(R.id.tv_close)
    ImageView mTvClose;
    @BindView(R.id.hole_view)
    ImageView mHoleView;

    public static RemindCircelDialog newInstance(View holeView) {
        Bundle args = new Bundle();

        // Window coordinates of the view, x in index 0 and y in index 1; onViewCreated uses only
        // y.
        int[] viewLocation = new int[2];
        holeView.getLocationInWindow(viewLocation);

        int[] viewSize = new int[2];
        // The size is read when newInstance is called, so the view must already be laid out, or
        // both values are 0.
        viewSize[0] = holeView.getWidth();
        viewSize[1] = holeView.getHeight();

        args.putIntArray("DATA1", viewLocation);
        args.putIntArray("DATA2", viewSize);//高度用来设置布局

        // The drawing cache is turned on only long enough to capture a bitmap; getDrawingCache can
        // return null for a view with no size, and createBitmap would then throw.
        holeView.setDrawingCacheEnabled(true);
        Bitmap holeBitmap=  Bitmap.createBitmap(holeView.getDrawingCache());
        // Bitmap is Parcelable, so the snapshot travels in the arguments with the position and
        // size.
        args.putParcelable("DATA3",holeBitmap);

        holeView.setDrawingCacheEnabled(false);
        RemindCircelDialog fragment = new RemindCircelDialog();

        fragment.setArguments(args);
        return fragment;
    }
    public static boolean shouldShow(){
        // 判断当前产品是否支持答疑圈
        boolean moduleEnable = AppProductManager.getCurrentProduct().isCircleModuelEnable();
        if (!moduleEnable) {
            return false;
        }

        // 判断是否已经提示过
        boolean hasShow = PreferenceUtil.getBoolean("remind_circle_dialog_has_show", false);
        // Returns true only while the flag written in onViewCreated is still unset.
        return !hasShow;
    }

    public void showIn(FragmentManager manager) {
        show(manager, FRAGMENT_TAG);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_remind_circle, null);
        // Not cancelable, so the close button is the only way to dismiss the hint.
        setCancelable(false);

        Window dialogWindow = getDialog().getWindow();
        if (null != dialogWindow) {
            // Black at alpha 0xb2 (178 of 255, about 70 percent) dims everything except the
            // snapshot.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0xb2000000));
        }

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is set as soon as the view exists, so the hint counts as shown even if it is
        // closed straight away.
        PreferenceUtil.putBoolean("remind_circle_dialog_has_show", true);

        // 获取数据
        int[] viewLocation = getArguments().getIntArray("DATA1");
        int[] viewSize = getArguments().getIntArray("DATA2");
        Bitmap viewBmp =  getArguments().getParcelable("DATA3");

        //设置背景大小以及预留出的空间

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlHoleViewContainer.getLayoutParams();//hole

        // Pads the hole by 5 px above and below: a view at y=200 with height 80 gets top margin
        // 195 and height 90, covering 195 to 285. Width and left margin keep their layout values.
        layoutParams.height = viewSize[1] + 10;

        layoutParams.topMargin = viewLocation[1] - 5;

        //设置背景上区域
        mHoleView.setImageBitmap(viewBmp);
        mLlHoleViewContainer.setLayoutParams(layoutParams);

        //点击关闭按钮时关闭弹窗
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
