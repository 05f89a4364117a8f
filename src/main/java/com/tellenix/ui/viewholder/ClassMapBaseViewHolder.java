/*
 * Binds one chapter row of a class map that only plays a course. refresh sets the chapter name and
 * calls showCompleted; only for a VIP whose class and chapter are both locked does it then reset
 * the progress and grey the title. Clicks on the row open the course unless the row is locked.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.callback.PlayParamsListener;
import com.xinghengedu.escode.R;

public class ClassMapBaseViewHolder extends BaseMapViewHolder {

    public ClassMapBaseViewHolder(View itemView, PlayParamsListener callback) {
        super(itemView, callback);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh() {
        tvVideoTitle.setText(chapter.getCharpterName());
        if (videoDetail.isVip()) {
            if (videoDetail.checkClassHasLock()) {
                showCompleted();
                if (chapter.checkChapterHasLock()) {
                    resetProgress();
                    tvVideoTitle.setTextColor(context.getResources().getColor(R.color.textColorGray));
                } else {
                    showCompleted();
                }
            } else {
                showCompleted();
            }
        } else {
            showCompleted();
        }
    }

    @OnClick(R.id.rl_video)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Runs after the base handler, so the base class sees every click, locked or not.
        if (isLocked()) return;
        openCourse();
    }
}
