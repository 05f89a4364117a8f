/*
 * Connects MineFragment's view fields and click handlers to the views in its layout, and undoes
 * that in unbind. The constructor looks up each required id in source and casts it to the field's
 * type. For the eight clickable rows it also keeps the view in a private field and attaches a
 * debouncing listener that calls the matching fragment method. unbind first clears the target
 * reference, then nulls every fragment field it set and detaches each stored listener, so a second
 * call throws.
 */
package com.tellenix.shell.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xinghengedu.shell1.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a repeated call.
   */
  private MineFragment target;
  /**
   * Each of these eight View fields holds a clickable row, so unbind can remove its listener after
   * the fragment's own fields are gone.
   */
  private View rlHeaderView;
  private View rlProductUpdateView;
  private View rlQqConsultView;
  private View rlOrderListView;
  private View rlCoinsView;
  private View rlAgentView;
  private View rlShareView;
  private View rlAnswerBoardView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable row: the row is fetched as a plain View to attach the listener,
    // then cast for the typed field.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // quoting the description. A layout missing any bound id therefore fails here, inside the
    // constructor.
    target.ivUpdateTips = Utils.findRequiredViewAsType(source, R.id.ivUpdateTips, "field 'ivUpdateTips'", ImageView.class);
    // The description names both the field and the click method, so a lookup failure points at
    // both of them.
    view = Utils.findRequiredView(source, R.id.rlHeader, "field 'rlHeader' and method 'onRlHeaderClicked'");
    target.rlHeader = Utils.castView(view, R.id.rlHeader, "field 'rlHeader'", RelativeLayout.class);
    rlHeaderView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // one is handled, so a fast double tap normally reaches onRlHeaderClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the final constructor parameter, not this.target, so the listener keeps
        // reaching the fragment until unbind removes it.
        target.onRlHeaderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlProductUpdate, "field 'rlProductUpdate' and method 'onRlProductUpdateClicked'");
    target.rlProductUpdate = Utils.castView(view, R.id.rlProductUpdate, "field 'rlProductUpdate'", RelativeLayout.class);
    rlProductUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlProductUpdateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlQqConsult, "field 'rlQqConsult' and method 'onRlQqConsultClicked'");
    target.rlQqConsult = Utils.castView(view, R.id.rlQqConsult, "field 'rlQqConsult'", RelativeLayout.class);
    rlQqConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlQqConsultClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlOrderList, "field 'rlOrderList' and method 'onRlOrderListClicked'");
    target.rlOrderList = Utils.castView(view, R.id.rlOrderList, "field 'rlOrderList'", RelativeLayout.class);
    rlOrderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlOrderListClicked();
      }
    });
    // Display-only views get a typed field and no listener, and they are not stored for unbind.
    target.homeUpdateProduct = Utils.findRequiredViewAsType(source, R.id.homeUpdateProduct, "field 'homeUpdateProduct'", TextView.class);
    target.ivVipIcon = Utils.findRequiredViewAsType(source, R.id.ivVipIcon, "field 'ivVipIcon'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tvProfession, "field 'tvProfession'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    target.ivHasService = Utils.findRequiredViewAsType(source, R.id.ivHasService, "field 'ivHasService'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlCoins, "field 'rlCoins' and method 'onRlCoinsClicked'");
    target.rlCoins = Utils.castView(view, R.id.rlCoins, "field 'rlCoins'", RelativeLayout.class);
    rlCoinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlCoinsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAgent, "field 'rlAgent' and method 'onRlAgentClicked'");
    target.rlAgent = Utils.castView(view, R.id.rlAgent, "field 'rlAgent'", RelativeLayout.class);
    rlAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlAgentClicked();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onRlShareClicked'");
    target.rlShare = Utils.castView(view, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAnswerBoard, "field 'rlAnswerBoard' and method 'onRlAnswerBoardClicked'");
    target.rlAnswerBoard = Utils.castView(view, R.id.rlAnswerBoard, "field 'rlAnswerBoard'", RelativeLayout.class);
    rlAnswerBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlAnswerBoardClicked();
      }
    });
    target.toolbarMime = Utils.findRequiredViewAsType(source, R.id.toolbar_mime, "field 'toolbarMime'", Toolbar.class);
    target.tvCoinsCount = Utils.findRequiredViewAsType(source, R.id.tvCoinsCount, "field 'tvCoinsCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above rejects any later call even if the clearing
    // below is interrupted.
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy once the views are
    // unbound.
    target.ivUpdateTips = null;
    target.rlHeader = null;
    target.rlProductUpdate = null;
    target.rlQqConsult = null;
    target.rlOrderList = null;
    target.homeUpdateProduct = null;
    target.ivVipIcon = null;
    target.tvAccount = null;
    target.tvProfession = null;
    target.userIcon = null;
    target.ivHasService = null;
    target.rlCoins = null;
    target.rlAgent = null;
    target.tvVersion = null;
    target.rlShare = null;
    target.rlAnswerBoard = null;
    target.toolbarMime = null;
    target.tvCoinsCount = null;

    // Removing each listener breaks the link from the row back to the fragment captured in its
    // click handler. The row fields are then cleared as well.
    rlHeaderView.setOnClickListener(null);
    rlHeaderView = null;
    rlProductUpdateView.setOnClickListener(null);
    rlProductUpdateView = null;
    rlQqConsultView.setOnClickListener(null);
    rlQqConsultView = null;
    rlOrderListView.setOnClickListener(null);
    rlOrderListView = null;
    rlCoinsView.setOnClickListener(null);
    rlCoinsView = null;
    rlAgentView.setOnClickListener(null);
    rlAgentView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlAnswerBoardView.setOnClickListener(null);
    rlAnswerBoardView = null;
  }
}
