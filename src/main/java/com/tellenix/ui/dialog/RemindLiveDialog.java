/*
 * Shows a one-time hint for the live feature: a snapshot of a target view on a dimmed,
 * non-cancelable full-screen dialog, with a close button placed just above it. newInstance records
 * the view's window position, size and a bitmap of it in the arguments. onViewCreated pads that
 * box by 5 px on each side and positions the hole container there. It then measures the close
 * button and places it above the padded box. Creating the view sets a preference flag marking the
 * hint as shown.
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

import com.tellenix.util.PreferenceUtil;
import com.xinghengedu.escode.R;

/**
 * 直播提示弹层
 */

public class RemindLiveDialog extends BaseDialogFragment {
    public final static String FRAGMENT_TAG = "RemindLiveDialog";
    private Unbinder unbinder;

    @BindView(R.id.ll_hole_view_container)
    FrameLayout mLlHoleViewContainer;

    @BindView(R.id.tv_close)
    ImageView mTvClose;

    @BindView(R.id.hole_view)
    ImageView mHoleview;

    public static RemindLiveDialog newInstance(View holeView) {

        Bundle args = new Bundle();

        int[] viewLocation = new int[2];
        // Window coordinates are used because the full-screen dialog's layout margins are applied
        // in that same space.
        holeView.getLocationInWindow(viewLocation);

        int[] viewSize = new int[2];
        viewSize[0] = holeView.getWidth();
        viewSize[1] = holeView.getHeight();

        args.putIntArray("DATA1", viewLocation);
        args.putIntArray("DATA2", viewSize);//高度用来设置布局

        holeView.setDrawingCacheEnabled(true);
        // getDrawingCache can return null for a view with no size, and createBitmap would then
        // throw, so the view must be laid out first.
        Bitmap holeBitmap=  Bitmap.createBitmap(holeView.getDrawingCache());
        args.putParcelable("DATA3",holeBitmap);

        holeView.setDrawingCacheEnabled(false);
        RemindLiveDialog fragment = new RemindLiveDialog();

        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.dialog_remind_live, null);
        // Not cancelable, so the close button is the only way out.
        setCancelable(false);

        Window dialogWindow = getDialog().getWindow();
        if (null != dialogWindow) {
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
        PreferenceUtil.putBoolean("remind_live_dialog_has_show", true);

        // 获取数据
        int[] viewLocation = getArguments().getIntArray("DATA1").clone();
        int[] viewSize = getArguments().getIntArray("DATA2").clone();
        Bitmap viewBmp =  getArguments().getParcelable("DATA3");
        // Pads the box by 5 px on each side: x=40, y=300, width 100, height 60 becomes left 35,
        // top 295, width 110, height 70.
        viewSize[0] += 10;
        viewSize[1] += 10;
        //设置背景上区域
        viewLocation[0] -= 5;
        viewLocation[1] -= 5;
        //设置背景大小以及预留出的空间
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlHoleViewContainer.getLayoutParams();
        layoutParams.width = viewSize[0];
        layoutParams.height = viewSize[1];
        layoutParams.leftMargin = viewLocation[0];
        layoutParams.topMargin = viewLocation[1];
        mHoleview.setImageBitmap(viewBmp);
        mLlHoleViewContainer.setLayoutParams(layoutParams);

        //计算出关闭按钮的实际位置
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) mTvClose.getLayoutParams();
        // Layout has not run yet in onViewCreated, so the button is measured with unspecified
        // specs to get its natural height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTvClose.measure(widthSpec, heightSpec);
        int measuredHeight =  mTvClose.getMeasuredHeight();
        // Puts the button's bottom 5 px above the padded hole, left-aligned at a quarter of the
        // padded width; with the numbers above and a 40 px button, topMargin is 295-40-5=250 and
        // leftMargin is 35+110/4=62 (integer division).
        closeParams.topMargin = viewLocation[1] - measuredHeight - 5;
        closeParams.leftMargin = viewLocation[0] + viewSize[0] / 4;

        mTvClose.setLayoutParams(closeParams);
        //点击关闭按钮时关闭弹窗
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
