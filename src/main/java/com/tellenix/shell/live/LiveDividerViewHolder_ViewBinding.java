/*
 * ButterKnife binding for LiveDividerViewHolder. It finds the month text view in the row and
 * assigns it to the holder. unbind clears that field and can run only once.
 */
package com.tellenix.shell.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.shell1.R;

public class LiveDividerViewHolder_ViewBinding implements Unbinder
{
	private LiveDividerViewHolder target;

	@UiThread
	public LiveDividerViewHolder_ViewBinding(LiveDividerViewHolder target, View source)
	{
		this.target = target;

		// Throws if the row has no view with this id or the view is not a TextView.
		target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		LiveDividerViewHolder target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvMonth = null;
	}
}
