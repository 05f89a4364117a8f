/*
 * Binds a book video row. Six typed views are looked up in source by id and stored in
 * BookVideoFgtViewHolder2, and unbind sets the same six fields back to null. No click listeners
 * are attached.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xinghengedu.escode.R;

/**
 * View binding of {@link BookVideoFgtViewHolder2}, in the shape ButterKnife 8.8.1 generates.
 */
public class BookVideoFgtViewHolder2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind. A null value marks the binding as
   * already released.
   */
  private BookVideoFgtViewHolder2 target;

  @UiThread
  public BookVideoFgtViewHolder2_ViewBinding(final BookVideoFgtViewHolder2 target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHowmuchpeopleLearn = Utils.findRequiredViewAsType(source, R.id.tv_howmuchpeople_learn, "field 'tvHowmuchpeopleLearn'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    // Resource names are case-sensitive, and this one is tv_origin_Price with a capital P. An id
    // spelled any other way would make this lookup throw.
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_Price, "field 'tvOriginPrice'", TextView.class);
    // The field name and the id differ here: the view with id rl_item is stored in rlItemVideoFgt.
    target.rlItemVideoFgt = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItemVideoFgt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookVideoFgtViewHolder2 target = this.target;
    // Blocks a second unbind, which throws rather than running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvHowmuchpeopleLearn = null;
    target.tvCurrentPrice = null;
    target.tvOriginPrice = null;
    target.rlItemVideoFgt = null;
  }
}
