/*
 * Binds LuckBuyBondIWinedFragment's list and its ChangingFaces2 wrapper from the root view, using
 * the same two ids as the joined-list fragment binding.
 */
package com.tellenix.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.oblelio.views.ChangingFaces2;
import com.xinghengedu.escode.R;

public class LuckBuyBondIWinedFragment_ViewBinding implements Unbinder {
  private LuckBuyBondIWinedFragment target;

  @UiThread
  public LuckBuyBondIWinedFragment_ViewBinding(LuckBuyBondIWinedFragment target, View source) {
    this.target = target;

    // A missing or mistyped id throws IllegalStateException during construction, so a partly bound
    // fragment always comes with an exception.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mChangeFaces = Utils.findRequiredViewAsType(source, R.id.change_faces, "field 'mChangeFaces'", ChangingFaces2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckBuyBondIWinedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling both fields means the fragment stops holding its views after unbind().
    target.mRecyclerview = null;
    target.mChangeFaces = null;
  }
}
