/*
 * MVP contract for the live lessons page. ILiveView lists the callbacks the presenter uses to push
 * loading dialogs, week info, list content, view status, empty text and the results of audition,
 * payment and booking. AbsLivePresenter is a BaseFragmentPresenter bound to that view, built with
 * a context and the view. It declares reloading by week offset, asking for an audition role, and
 * booking a live lesson.
 */
package com.tellenix.shell.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.oblelio.views.ViewStatus;
import com.tellenix.contract.communicate.IOrderManager;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseView;
import com.tellenix.shell_basic.bean.AskLiveLessonRoleResponse;
import com.tellenix.shell_basic.bean.LivePageBean;

import java.util.List;

class LiveContract {

    interface ILiveView extends BaseView {
        void onShowLoadingDialog(@Nullable String message);

        void onHideLoadingDialog();

        void onRenderWeekInfo(int weekIndex);

        /**
         * The list passed here must not be null.
         */
        void onRender(@NonNull List<LivePageBean.LiveItemBean> list);

        void onSetViewStatus(@NonNull ViewStatus viewStatus);

        void onSetEmptyMessage(String emptyMessage);

        void onShowLiveAuditionPaySuccess(@NonNull IOrderManager.IOrderInfo orderInfo);

        void onShowAskLiveAuditionResult(LivePageBean.LiveItemBean liveItemBean, AskLiveLessonRoleResponse askLiveLessonRoleResponse);

        void onShowErrorDialog(String errorMessage);

        void onShowOrderLiveSuccess(LivePageBean.LiveItemBean item);

        void onShowOrderLiveNeedBuy(LivePageBean.LiveItemBean item);
    }

    static abstract class AbsLivePresenter extends BaseFragmentPresenter<ILiveView> {
        public AbsLivePresenter(Context context, ILiveView view) {
            super(context, view);
        }

        /**
         * Both reload methods are abstract here, so how a week offset is interpreted depends on
         * the concrete presenter.
         */
        public abstract void reload(int weekOffset);

        public abstract void reload();

        public abstract int getWeekOffset();

        /**
         * phone may be null.
         */
        public abstract void askLiveAuditionRole(LivePageBean.LiveItemBean liveItemBean, @Nullable String phone);

        public abstract void orderLive(LivePageBean.LiveItemBean item);
    }
}
