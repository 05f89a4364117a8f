/*
 * Base fragment that keeps the host activity, a main-looper Handler and a set of cancelable
 * requests. When the view is destroyed, every registered request is cancelled and the handler is
 * emptied. Subclasses therefore post view work through mainHandler and register subscriptions
 * through getSubscriptions.
 */
package com.tellenix.ui.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.net.CancelableRequests;

public class BaseFragment extends Fragment
{
    private CancelableRequests subscriptions = new CancelableRequests();
    protected Activity activity;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public CancelableRequests getSubscriptions()
    {
        return subscriptions;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        subscriptions.cancelAll();
        // Passing null removes every pending callback and message, including LoadableFragment's
        // delayed spinner updates.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
