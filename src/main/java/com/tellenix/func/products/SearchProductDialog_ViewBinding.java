/*
 * ButterKnife binding for the dialog: the constructor looks up the back icon, search view and
 * recycler view by id in the source view and assigns them to the target's fields, failing if any
 * required view is missing. unbind nulls those fields and its own target reference.
 */
package com.tellenix.func.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class SearchProductDialog_ViewBinding implements Unbinder {
  private SearchProductDialog target;

  @UiThread
  public SearchProductDialog_ViewBinding(SearchProductDialog target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail the check above with
    // IllegalStateException.
    this.target = null;

    target.mIvBack = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
  }
}
