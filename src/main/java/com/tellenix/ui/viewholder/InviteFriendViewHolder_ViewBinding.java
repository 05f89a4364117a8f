/*
 * Connects InviteFriendViewHolder to its layout. The constructor finds the three views by id and
 * writes them into the holder's fields, and unbind clears them again.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xinghengedu.escode.R;

public class InviteFriendViewHolder_ViewBinding implements Unbinder {
  private InviteFriendViewHolder target;

  @UiThread
  public InviteFriendViewHolder_ViewBinding(InviteFriendViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view is of another type, and the
    // quoted field name appears in that message.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.userNumber = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'userNumber'", TextView.class);
    target.registerState = Utils.findRequiredViewAsType(source, R.id.register_state, "field 'registerState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.userIcon = null;
    target.userNumber = null;
    target.registerState = null;
  }
}
