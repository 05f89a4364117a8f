/*
 * Binds the search screen's views by id from the activity's decor view or a given root and routes
 * clicks on the search text to NewsSearchActivity.onclick. unbind clears each bound field,
 * detaches that click listener and refuses to run twice.
 */
package com.tellenix.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblelio.views.ChangingFaces;
import com.xinghengedu.escode.R;

public class NewsSearchActivity_ViewBinding implements Unbinder {
  private NewsSearchActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the search view.
   */
  private View searchClickView;

  @UiThread
  public NewsSearchActivity_ViewBinding(NewsSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsSearchActivity_ViewBinding(final NewsSearchActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The search view is both a bound field and a click target, so it is found once as a plain
    // View and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onclick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchClickView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, so they do not each start a
    // search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.mChangesFaces = Utils.findRequiredViewAsType(source, R.id.changingfaces_news, "field 'mChangesFaces'", ChangingFaces.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsSearchActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.container = null;
    target.mChangesFaces = null;

    // Detaching the listener drops the click listener's reference to the activity.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
