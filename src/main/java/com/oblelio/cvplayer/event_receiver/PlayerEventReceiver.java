/*
 * Runs player commands on the thread whose looper is passed in. Each message's what selects one
 * IPlayerController call, and the arguments come from the message's data bundle, or from msg.obj
 * for the surface. Senders only post messages, so controller calls happen one at a time, in
 * posting order, on that thread. A destroy message also quits the looper, which ends processing of
 * anything sent afterwards.
 */
package com.oblelio.cvplayer.event_receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.oblelio.cvplayer.constant.EventIDConstant;
import com.oblelio.cvplayer.interfaces.ILifeAble;
import com.oblelio.cvplayer.interfaces.IPlayerController;

/**
 * 视频播放器事件处理的接受者
 */
public class PlayerEventReceiver extends Handler implements ILifeAble {
    /**
     * Target of every command dispatched in handleMessage.
     */
    private final IPlayerController mIPlayerController;

    public PlayerEventReceiver(IPlayerController iPlayerController, Looper playerEventHandlerThreadLooper) {
        // Binding to the given looper makes handleMessage run on that looper's thread rather than
        // on the sender's thread.
        super(playerEventHandlerThreadLooper);
        mIPlayerController = iPlayerController;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // Destroys the controller but, unlike the destroy message, leaves the looper running.
        mIPlayerController.destroy();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message.getData never returns null. A missing key therefore reads as a default: null for
        // strings and 0 for numbers, so a play request without a position starts from 0.
        Bundle bundle = msg.getData();

        switch (msg.what) {
            case EventIDConstant.PlayerEvent.TO_PLAY_VIDEO_ON_LINE:
                mIPlayerController.playOnLine(
                        bundle.getString("videoId"),
                        bundle.getLong("position"),
                        true);
                break;
            case EventIDConstant.PlayerEvent.TO_PLAY_VIDEO_OFF_LINE:
                mIPlayerController.playOffLine(bundle.getString("videoId"),
                        bundle.getString("fileFullName"),
                        bundle.getLong("position"),
                        true);
                break;
            case EventIDConstant.PlayerEvent.TO_START_VIDEO:
                mIPlayerController.start();
                break;
            case EventIDConstant.PlayerEvent.TO_PAUSE_VIDEO:
                mIPlayerController.pause();
                break;
            case EventIDConstant.PlayerEvent.TO_STOP_VIDEO:
                mIPlayerController.stop();
                break;
            case EventIDConstant.PlayerEvent.TO_SEEK_VIDEO:
                mIPlayerController.seek(bundle.getLong("position"));
                break;
            case EventIDConstant.PlayerEvent.TO_SET_SURFACE:
                // The surface travels in msg.obj rather than in the bundle. A null obj is passed
                // through as null, and any other type fails the cast.
                mIPlayerController.setSurface((SurfaceHolder) msg.obj);
                break;
            case EventIDConstant.PlayerEvent.TO_SET_SPEED:
                mIPlayerController.setSpeed(bundle.getFloat("speed"));
                break;
            case EventIDConstant.PlayerEvent.TO_SET_DEFINITION:
                mIPlayerController.setDefinition(
                        bundle.getInt("definition"),
                        bundle.getLong("position", 0));
                break;
            case EventIDConstant.PlayerEvent.TO_SET_NET_LINE:
                mIPlayerController.setNetworkLine(
                        bundle.getInt("netLine"),
                        bundle.getLong("position", 0));
                break;
            case EventIDConstant.PlayerEvent.TO_DESTROY_PLAYER:
                // 销毁播放器并结束事件线程
                mIPlayerController.destroy();
                // Quitting discards messages still queued and makes later sends fail, so this must
                // be the last command sent to this receiver.
                getLooper().quit();
                break;
            case EventIDConstant.PlayerEvent.TO_SET_OPTION:
                mIPlayerController.setOption(
                        bundle.getInt("option"),
                        bundle.getBoolean("enable"));
                break;
            default:
                break;
        }//switch
    }

}
