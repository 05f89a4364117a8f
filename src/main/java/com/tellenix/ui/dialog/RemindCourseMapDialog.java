/*
 * Shows a one-time hint for the course map: a snapshot of a target view on a dimmed full-screen
 * dialog, placed where the view sits. newInstance gets position, size and bitmap arguments from
 * the inherited buildSnapshotArgs, and onViewCreated reads them under DATA1, DATA2 and DATA3. It
 * pads the hole by 5 px on every side and shows the bitmap inside it. Showing sets a preference
 * flag; nothing here reads that flag back.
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

public class RemindCourseMapDialog extends SnapshotRemindDialog{
    public final static String FRAGMENT_TAG = "RemindCourseMapDialog";
    private Unbinder unbinder;

    @BindView(R.id.ll_hole_view_container)
    FrameLayout mLlHoleViewContainer;

    @BindView(R.id.tv_close)
    ImageView mTvClose;

    @BindView(R.id.hole_view)
    ImageView mHoleView;

    public static RemindCourseMapDialog newInstance(View holeView) {

        // onViewCreated expects this bundle to hold the window location under DATA1, the size
        // under DATA2 and a Bitmap under DATA3.
        Bundle args = buildSnapshotArgs(holeView);
        RemindCourseMapDialog fragment = new RemindCourseMapDialog();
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
        View view = inflater.inflate(R.layout.dialog_remind_course_map, null);
        // Not cancelable, so only the close button dismisses it.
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
        // Marks the hint as shown under this key once the view exists.
        PreferenceUtil.putBoolean("remind_coursemap_dialog_has_show1", true);

        // 获取数据
        int[] viewLocation = getArguments().getIntArray("DATA1").clone();
        int[] viewSize = getArguments().getIntArray("DATA2").clone();
        Bitmap viewBmp =  getArguments().getParcelable("DATA3");
        // Grows the box by 10 px and moves it 5 px up and left: x=40, y=300, width 100, height 60
        // becomes left 35, top 295, width 110, height 70.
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
        mLlHoleViewContainer.setLayoutParams(layoutParams);

        mHoleView.setImageBitmap(viewBmp);

        //点击关闭按钮时关闭弹窗
        mTvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
