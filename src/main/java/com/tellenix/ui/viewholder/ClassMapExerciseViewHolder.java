/*
 * Binds a class-map chapter row that carries a video plus test and practice labels. refresh sets
 * the title, calls showCompleted and applyStatus on the test label, and colours the practice label
 * by the VIP, class-lock and chapter-lock flags from the base fields chapter and videoDetail.
 * onClick lets the base class handle the click first and stops if the row is locked. It then
 * routes by view id to extract mode, the chapter test or course playback.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.callback.PlayParamsListener;
import com.tellenix.ui.activity.Login2Activity;
import com.xinghengedu.escode.R;

public class ClassMapExerciseViewHolder extends BaseMapViewHolder {

    @BindView(R.id.tv_test)
    TextView tvTest;

    @BindView(R.id.tv_practice)
    TextView tvPractice;

    @BindView(R.id.rl_exercise)
    RelativeLayout rlExercise;
    private String className = ClassMapExerciseViewHolder.class.getName();

    public ClassMapExerciseViewHolder(View itemView, PlayParamsListener callback) {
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
                // Light gray stays only when the chapter is locked as well; the unlocked-chapter
                // branch below replaces it with the normal gray.
                tvPractice.setTextColor(context.getResources().getColor(R.color.TextColorLightGray));
                if (chapter.checkChapterHasLock()) {
                    resetProgress();
                    tvPractice.setTextColor(context.getResources().getColor(R.color.TextColorLightGray));
                } else {
                    showCompleted();
                    applyStatus(tvTest);
                    tvPractice.setTextColor(context.getResources().getColor(R.color.textColorGray));
                }
            } else {
                showCompleted();
                applyStatus(tvTest);
                tvPractice.setTextColor(context.getResources().getColor(R.color.textColorGray));
            }

        } else {
            // Non-VIP rows leave the practice label's colour as it was.
            showCompleted();
            applyStatus(tvTest);
        }
    }

    @OnClick({R.id.tv_test, R.id.tv_practice, R.id.rl_video})
    @Override
    public void onClick(View view) {

        super.onClick(view);
        if (isLocked()) return;

        switch (view.getId()) {
            case R.id.tv_test:
                // The test action is passed as a Runnable to Login2Activity.runWhenLoggedIn
                // instead of calling startExtractMode directly.
                Login2Activity.runWhenLoggedIn(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        startExtractMode();
                    }
                });
                break;
            case R.id.tv_practice:
                openChapterTest();
                break;
            case R.id.rl_video:
                openCourse();
                break;
        }
    }
}
