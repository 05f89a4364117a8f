/*
 * Copies the rule dialog's three TextViews from a root view into its fields, and unbind() clears
 * them again. The one-argument constructor uses the dialog window's decor view as the root, so the
 * content view must be set before binding.
 */
package com.tellenix.func.testpaper.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class DailyTrainingRemindRuleDialog_ViewBinding implements Unbinder {
  private DailyTrainingRemindRuleDialog target;

  @UiThread
  public DailyTrainingRemindRuleDialog_ViewBinding(DailyTrainingRemindRuleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyTrainingRemindRuleDialog_ViewBinding(DailyTrainingRemindRuleDialog target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view is not a
    // TextView.
    target.mTvRemindruleTop = Utils.findRequiredViewAsType(source, R.id.tv_remindrule_top, "field 'mTvRemindruleTop'", TextView.class);
    target.mTvRemindruleBottom = Utils.findRequiredViewAsType(source, R.id.tv_remindrule_bottom, "field 'mTvRemindruleBottom'", TextView.class);
    target.mChecktvRemindAlways = Utils.findRequiredViewAsType(source, R.id.checktv_remind_always, "field 'mChecktvRemindAlways'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyTrainingRemindRuleDialog target = this.target;
    // A second unbind() throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRemindruleTop = null;
    target.mTvRemindruleBottom = null;
    target.mChecktvRemindAlways = null;
  }
}
