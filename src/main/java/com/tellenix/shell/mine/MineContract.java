/*
 * Defines the contract between the Mine screen's view and its presenter. The presenter pushes
 * boolean flags and user/product info into IMineView. AbsMinePresenter binds BaseFragmentPresenter
 * to that view type so the fragment can depend on the abstract presenter only.
 */
package com.tellenix.shell.mine;

import android.content.Context;

import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.communicate.IUserInfoManager;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseView;

public class MineContract {

    public interface IMineView extends BaseView {
        /**
         * 展示或者隐藏“有私人服务”的标识
         */
        void onShowHasPrivateService(boolean show);

        /**
         * 展示或者隐藏“产品更新”的红点
         */
        void onShowHaveNewAppVersion(boolean show);

        /**
         * 展示或者隐藏VIP图标
         */
        void onShowIfTopicVip(boolean showTopicVip);

        /**
         * Takes user and product info together because the fragment's profession line combines the
         * username with the product name.
         */
        void onShowUserInfo(IUserInfoManager.IUserInfo userInfo, IProductInfoManager.IProductInfo productInfo);

        /**
         * 修改系统消息图标，展示是否有未读消息
         */
        void onShowHaveUnreadMessage(boolean hasUnreadMessage);
    }

    public static abstract class AbsMinePresenter extends BaseFragmentPresenter<IMineView> {

        /**
         * Hands context and view straight to BaseFragmentPresenter.
         */
        public AbsMinePresenter(Context context, IMineView mvpView) {
            super(context, mvpView);
        }
    }
}
