/*
 * Wires MedalWallDialog's views from a root view: five views are stored in fields, and the close
 * button, the share text and the get-medal text all call the same onClick(View), which tells them
 * apart by id. Each listener is a debouncing one that drops rapid repeat taps. The three clickable
 * views are kept in their own fields so that unbind() can remove their listeners after nulling the
 * target's fields, and a second unbind() throws.
 */
package com.tellenix.func.testpaper.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class MedalWallDialog_ViewBinding implements Unbinder {
  private MedalWallDialog target;

  private View viewIbCloseDialog;

  private View viewTvMedalShare;

  private View viewTvGetMedal;

  @UiThread
  public MedalWallDialog_ViewBinding(final MedalWallDialog target, View source) {
    this.target = target;

    View view;
    target.mTvMedalCount = Utils.findRequiredViewAsType(source, R.id.tv_medal_count, "field 'mTvMedalCount'", TextView.class);
    target.mLlGetMedal = Utils.findRequiredViewAsType(source, R.id.ll_get_medal, "field 'mLlGetMedal'", LinearLayout.class);
    target.mRvMedalList = Utils.findRequiredViewAsType(source, R.id.rv_medal_list, "field 'mRvMedalList'", RecyclerView.class);
    // setupViews later replaces this listener on the close button, so once onCreateView has run,
    // its taps no longer reach onClick.
    view = Utils.findRequiredView(source, R.id.ib_close_dialog, "field 'mIbCloseDialog' and method 'onClick'");
    target.mIbCloseDialog = Utils.castView(view, R.id.ib_close_dialog, "field 'mIbCloseDialog'", ImageButton.class);
    viewIbCloseDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvMedalNone = Utils.findRequiredViewAsType(source, R.id.iv_medal_none, "field 'mIvMedalNone'", ImageView.class);
    // The share and get-medal views are looked up only for their listeners and are not stored on
    // the target.
    view = Utils.findRequiredView(source, R.id.tv_medal_share, "method 'onClick'");
    viewTvMedalShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_medal, "method 'onClick'");
    viewTvGetMedal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalWallDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMedalCount = null;
    target.mLlGetMedal = null;
    target.mRvMedalList = null;
    target.mIbCloseDialog = null;
    target.mIvMedalNone = null;

    // Listeners are removed through the saved views because the target's close field is already
    // null here and the other two views were never fields.
    viewIbCloseDialog.setOnClickListener(null);
    viewIbCloseDialog = null;
    viewTvMedalShare.setOnClickListener(null);
    viewTvMedalShare = null;
    viewTvGetMedal.setOnClickListener(null);
    viewTvGetMedal = null;
  }
}
