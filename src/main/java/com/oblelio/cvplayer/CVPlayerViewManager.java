/*
 * Keeps the player views that have been given focus, in registration order, and tracks which one
 * is focused. Focus moves through setCurrentPlayerView or requestFocusLost. Both call
 * onPlayerFocusWillLose and onPlayerFocusChange(false) on the old view. When old and new views
 * share a host page id, the returned state goes to the new view through onPlayerFocusWillGain
 * before it gets onPlayerFocusChange(true).
 */
package com.oblelio.cvplayer;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.oblelio.cvplayer.interfaces.ILifeAble;
import com.oblelio.cvplayer.interfaces.IPlayerHostPage;
import com.oblelio.cvplayer.interfaces.IPlayerView;
import com.oblelio.cvplayer.playerview.AbstractPlayerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * playerView可以存储起来
 */

public class CVPlayerViewManager implements ILifeAble {


    /*已经注册的视图*/
    private final Set<IPlayerView> mIPlayerViewSet = new LinkedHashSet<>();



    /*当前CVPlayerView，主要是包裹的宿主页面不同*/
    private volatile IPlayerView mCurrentPlayerView;

    @Override
    public void onCreate() {


    }

    @Override
    public void onDestroy() {
        // Forgets every view without sending any focus callbacks.
        mIPlayerViewSet.clear();
        mCurrentPlayerView = null;
    }

    private void addIPlayerView(@NonNull IPlayerView iPlayerView) {
        // A view already present keeps its original place, because the set iterates in insertion
        // order.
        if (!mIPlayerViewSet.contains(iPlayerView)) {
            mIPlayerViewSet.add(iPlayerView);
        }
    }

    private void removeIPlayerView(IPlayerView needRemoveIPlayerView) {
        if (needRemoveIPlayerView != null) {
            mIPlayerViewSet.remove(needRemoveIPlayerView);
        }
    }

    /**
     * 在销毁宿主页面时调用，[清空]该宿主页面关联的所有playView
     *
     * @param iPlayerHostPage 销毁宿主页面
     */
    void clearTargetHostPlayerView(IPlayerHostPage iPlayerHostPage) {
        // Host pages are matched by id with TextUtils.equals, so two null ids also count as a
        // match.
        Iterator<IPlayerView> it = mIPlayerViewSet.iterator();
        while (it.hasNext()) {
            IPlayerView item = it.next();
            if (TextUtils.equals(item.getPlayerHost().getPlayerHostPageId(), iPlayerHostPage.getPlayerHostPageId())) {
                it.remove();
            }
        }
        // After removal, the earliest registered remaining view gets focus; if none remain, the
        // focus field is left unchanged.
        Iterator<IPlayerView> iterator = mIPlayerViewSet.iterator();
        if (iterator.hasNext()) {
            IPlayerView next = iterator.next();
            setCurrentPlayerView(next);
        }
    }

    /**
     * @return 当前存活的获取焦点的playerView
     */
    IPlayerView getCurrentPlayerView() {

        return mCurrentPlayerView;
    }

    /**
     * 获取当前宿主页面中正在使用的IPlayerView
     */
    public List<IPlayerView> getHostPagePlayerViews(IPlayerHostPage iPlayerHostPage) {
        List<IPlayerView> iPlayerViews = new ArrayList<>();
        for (IPlayerView item : mIPlayerViewSet) {
            if (TextUtils.equals(item.getPlayerHost().getPlayerHostPageId(), iPlayerHostPage.getPlayerHostPageId())) {
                iPlayerViews.add(item);
            }
        }
        return iPlayerViews;
    }

    /**
     * 请求失去焦点，返回是否转移焦点
     */
    public boolean requestFocusLost(@NonNull IPlayerView needRemoveIPlayerView) {
        // True only when a next view exists on the same host page and has received the departing
        // view's state.
        boolean previousViewShared;
        AbstractPlayerView.PlayerViewState playerViewState = needRemoveIPlayerView.onPlayerFocusWillLose();
        // 通知该视图失去焦点
        needRemoveIPlayerView.onPlayerFocusChange(false);

        // 移除失去焦点的视图
        removeIPlayerView(needRemoveIPlayerView);
        // 如果没有可以获得的IPlayerView
        if (mIPlayerViewSet.isEmpty()) {
            //1. 直接回调给宿主
            needRemoveIPlayerView.getPlayerHost().onCloseHostPageButtonClick();
            // No view remains, so the host page was asked to close above and nothing receives
            // focus.
            previousViewShared = false;
        } else {
            //2. 如果存在可用的IPlayerView，取队列中的第一个元素
            IPlayerView nextPlayerView = mIPlayerViewSet.iterator().next();
            // The next view is the earliest registered one left; it receives the state only if it
            // belongs to the same host page.
            if (TextUtils.equals(needRemoveIPlayerView.getPlayerHost().getPlayerHostPageId(), nextPlayerView.getPlayerHost().getPlayerHostPageId())) {
                nextPlayerView.onPlayerFocusWillGain(playerViewState);
                previousViewShared = true;
            } else {
                previousViewShared = false;
            }
            // 更改焦点
            mCurrentPlayerView = nextPlayerView;
            nextPlayerView.onPlayerFocusChange(true);
        }
        return previousViewShared;
    }


    /**
     * 设置获取焦点的PlayerView
     */
    public void setCurrentPlayerView(@NonNull IPlayerView newFocusIPlayerView) {
        // Registers the view before the identity check, so focusing the already focused view still
        // records it but sends no callbacks.
        IPlayerView oldFocusIPlayerView = mCurrentPlayerView;
        //新焦点的IPlayerView存储起来
        addIPlayerView(newFocusIPlayerView);
        if (oldFocusIPlayerView == newFocusIPlayerView) {
            return;
        }

        if (oldFocusIPlayerView != null) {
            AbstractPlayerView.PlayerViewState playerViewState = oldFocusIPlayerView.onPlayerFocusWillLose();
            // 通知旧视图失去焦点
            oldFocusIPlayerView.onPlayerFocusChange(false);
            // State moves only within one host page; a view on another page simply gains focus.
            if (TextUtils.equals(oldFocusIPlayerView.getPlayerHost().getPlayerHostPageId(), newFocusIPlayerView.getPlayerHost().getPlayerHostPageId())) {
                newFocusIPlayerView.onPlayerFocusWillGain(playerViewState);

            }
        }
        // 更改焦点
        mCurrentPlayerView = newFocusIPlayerView;
        newFocusIPlayerView.onPlayerFocusChange(true);
    }

}
