/*
 * Defines the view/presenter pair for the course tab: the presenter pushes course data, a display
 * status and an empty-state message into the view, and the view calls reload when the user asks
 * for fresh data.
 */
package com.tellenix.shell.course;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseView;
import com.tellenix.shell_basic.bean.CourseInfo;

public interface CourseContract {
    interface ICourseView extends BaseView {
        void onRenderView(@NonNull CourseInfo courseInfo);

        void onShowViewStatus(ViewStatus viewStatus);

        void onSetEmptyMessage(@Nullable String message);
    }


    abstract class AbsCoursePresenter extends BaseFragmentPresenter<ICourseView> {


        public AbsCoursePresenter(Context context, ICourseView iView) {
            super(context, iView);
        }

        public abstract void reload();
    }

}
