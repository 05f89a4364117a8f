package com.tellenix.shell;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tellenix.contract.communicate.IProductInfoManager;
import com.tellenix.contract.mvp.BaseFragmentPresenter;
import com.tellenix.contract.mvp.BaseView;

interface MainContract {

    interface IMainView extends BaseView {

        public void onShowProductChange(@NonNull IProductInfoManager.IProductInfo tabInfo);

        void onShowUnReadMessageCount(int count);
    }

    abstract class AbsMainPresenter extends BaseFragmentPresenter<MainContract.IMainView> {

        public AbsMainPresenter(Context context, IMainView view) {
            super(context, view);
        }
    }
}
