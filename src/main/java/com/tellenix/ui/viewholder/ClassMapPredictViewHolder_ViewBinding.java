/*
 * Binds a predict row of the class map. After the base fields, it binds tvTest and rlExercise. It
 * routes clicks on the test button and on the video area to ClassMapPredictViewHolder.onClick.
 * Compared with the exercise row binding, it has no practice button.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link ClassMapPredictViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class ClassMapPredictViewHolder_ViewBinding extends BaseMapViewHolder_ViewBinding {
  private ClassMapPredictViewHolder target;
  /**
   * Saved click targets, so unbind can detach their listeners.
   */
  private View viewtv_test;
  private View viewrl_video;

  @UiThread
  public ClassMapPredictViewHolder_ViewBinding(final ClassMapPredictViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    target.rlExercise = Utils.findRequiredViewAsType(source, R.id.rl_exercise, "field 'rlExercise'", RelativeLayout.class);
    // Second lookup of tv_test, this time for the click listener. It finds the same view already
    // stored in tvTest.
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'onClick'");
    viewtv_test = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The base binding stores rl_video as rlVideo. This class only adds a listener to it.
    view = Utils.findRequiredView(source, R.id.rl_video, "method 'onClick'");
    viewrl_video = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassMapPredictViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Own fields are cleared first, then the listeners are removed, and super.unbind clears the
    // shared views last.
    target.tvTest = null;
    target.rlExercise = null;

    viewtv_test.setOnClickListener(null);
    viewtv_test = null;
    viewrl_video.setOnClickListener(null);
    viewrl_video = null;

    super.unbind();
  }
}
