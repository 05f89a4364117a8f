/*
 * Binds the six shared views of a class map row into BaseMapViewHolder and releases them in
 * unbind. The ClassMap binding classes extend this one. Their constructors call this constructor
 * first, and their unbind methods call super.unbind last. So these base fields are filled before
 * the subclass's own fields and cleared after them.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link BaseMapViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class BaseMapViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. The subclass bindings keep their own typed reference to the same
   * holder alongside this one.
   */
  private BaseMapViewHolder target;

  @UiThread
  public BaseMapViewHolder_ViewBinding(final BaseMapViewHolder target, View source) {
    this.target = target;

    target.ivAudition = Utils.findRequiredViewAsType(source, R.id.img_audition, "field 'ivAudition'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.progressVideo = Utils.findRequiredViewAsType(source, R.id.progress_video, "field 'progressVideo'", ProgressBar.class);
    target.ivVideoStatus = Utils.findRequiredViewAsType(source, R.id.iv_video_status, "field 'ivVideoStatus'", ImageView.class);
    // rlVideo is only stored as a field here. The subclass bindings add the click handling for
    // this same id.
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMapViewHolder target = this.target;
    // Clears only the fields declared in this class. Each subclass clears its own fields before
    // delegating here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAudition = null;
    target.tvVideoTitle = null;
    target.tvProgress = null;
    target.progressVideo = null;
    target.ivVideoStatus = null;
    target.rlVideo = null;
  }
}
