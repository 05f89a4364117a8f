package com.oblelio.cvplayer.event_receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.oblelio.cvplayer.interfaces.ILifeAble;
import com.oblelio.cvplayer.interfaces.IPlayerController;

/**
 * 视频播放器事件处理的接受者
 */
public class PlayerEventReceiver extends Handler implements ILifeAble {
    /**
     * Every controller call made by handleMessage runs on the looper passed to the constructor,
     * not on the thread that sent the message.
     */
    private final IPlayerController mIPlayerController;

    public PlayerEventReceiver(IPlayerController iPlayerController, Looper playerEventHandlerThreadLooper) {
        super(playerEventHandlerThreadLooper);
        mIPlayerController = iPlayerController;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // This runs on the caller's thread and, unlike code 1010, leaves the looper running.
        mIPlayerController.destroy();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Missing keys read as null, 0, 0f or false, so a play or seek message without "position"
        // starts from 0.
        Bundle bundle = msg.getData();

        switch (msg.what) {
            case 1000:
                mIPlayerController.playOnLine(
                        bundle.getString("videoId"),
                        bundle.getLong("position"),
                        true);
                break;
            case 1001:
                mIPlayerController.playOffLine(bundle.getString("videoId"),
                        bundle.getString("fileFullName"),
                        bundle.getLong("position"),
                        true);
                break;
            case 1002:
                mIPlayerController.start();
                break;
            case 1003:
                mIPlayerController.pause();
                break;
            case 1004:
                mIPlayerController.stop();
                break;
            case 1005:
                mIPlayerController.seek(bundle.getLong("position"));
                break;
            case 1006:
                // msg.obj must be a SurfaceHolder or null; any other object throws
                // ClassCastException on the looper thread.
                mIPlayerController.setSurface((SurfaceHolder) msg.obj);
                break;
            case 1007:
                mIPlayerController.setSpeed(bundle.getFloat("speed"));
                break;
            case 1008:
                mIPlayerController.setDefinition(
                        bundle.getInt("definition"),
                        bundle.getLong("position", 0));
                break;
            case 1009:
                mIPlayerController.setNetworkLine(
                        bundle.getInt("netLine"),
                        bundle.getLong("position", 0));
                break;
            case 1010:
                // 销毁播放器并结束事件线程
                mIPlayerController.destroy();
                // Quitting drops messages still queued and makes later sends to this handler fail,
                // so nothing runs after 1010.
                getLooper().quit();
                break;
            case 1011:
                mIPlayerController.setOption(
                        bundle.getInt("option"),
                        bundle.getBoolean("enable"));
                break;
            // Unknown codes are ignored.
            default:
                break;
        }//switch
    }

}
