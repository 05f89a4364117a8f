/*
 * Binds a class-map chapter row with a video and a single test label. refresh chooses between
 * resetProgress and showCompleted plus applyStatus from the VIP, class-lock and chapter-lock
 * flags. onClick runs the base handler and the lock check, then starts extract mode or opens the
 * course by view id.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.callback.PlayParamsListener;
import com.xinghengedu.escode.R;

public class ClassMapPredictViewHolder extends BaseMapViewHolder {

    @BindView(R.id.tv_test)
    TextView tvTest;

    @BindView(R.id.rl_exercise)
    RelativeLayout rlExercise;
    public ClassMapPredictViewHolder(View itemView, PlayParamsListener callback) {
        super(itemView, callback);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh() {
        tvVideoTitle.setText(chapter.getCharpterName());

        if (videoDetail.isVip()) {

            if (videoDetail.checkClassHasLock()) {
                showCompleted();
                applyStatus(tvTest);

                if (chapter.checkChapterHasLock()) {
                    resetProgress();
                } else {
                    showCompleted();
                    applyStatus(tvTest);
                }

            } else {
                showCompleted();
                applyStatus(tvTest);
            }
            // This second check runs after the first block for every VIP row and sets the final
            // state: a locked chapter or a locked class ends with resetProgress. For example, a
            // VIP with a locked class and an unlocked chapter gets showCompleted and applyStatus
            // twice, then resetProgress.
            if (chapter.checkChapterHasLock()) {
                resetProgress();
            } else if (videoDetail.checkClassHasLock()) {
                resetProgress();
            } else {
                showCompleted();
                applyStatus(tvTest);
            }
        } else {
            showCompleted();
            applyStatus(tvTest);
        }
    }

    @OnClick({R.id.tv_test,  R.id.rl_video})
    @Override
    public void onClick(View view) {

        super.onClick(view);
        if (isLocked()) return;

        switch (view.getId()) {
            case R.id.tv_test:
                startExtractMode();
                break;
            case R.id.rl_video:
                openCourse();
                break;
        }
    }
}
