/*
 * Marker for MVP views: each view must be a LifecycleOwner so a presenter can observe it.
 */
package com.tellenix.contract.mvp;

import android.arch.lifecycle.LifecycleOwner;

public interface BaseView extends LifecycleOwner {

}
