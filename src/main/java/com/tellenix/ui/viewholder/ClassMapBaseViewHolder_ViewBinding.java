/*
 * Extends the base map binding with one click listener. super binds the shared row views, and then
 * the video area is wired to ClassMapBaseViewHolder.onClick. unbind removes that listener before
 * super clears the base fields.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link ClassMapBaseViewHolder}, in the shape ButterKnife 8.8.1 generates.
 */
public class ClassMapBaseViewHolder_ViewBinding extends BaseMapViewHolder_ViewBinding {
  private ClassMapBaseViewHolder target;
  /**
   * Keeps the video view so that unbind can clear its listener.
   */
  private View viewrl_video;

  @UiThread
  public ClassMapBaseViewHolder_ViewBinding(final ClassMapBaseViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // No field is assigned here. The id is looked up only to attach the click handler, because the
    // base binding already stores the same view as rlVideo.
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
    ClassMapBaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewrl_video.setOnClickListener(null);
    viewrl_video = null;

    // Runs last, so the base fields are cleared after this class's listener is removed. super
    // checks its own target separately.
    super.unbind();
  }
}
