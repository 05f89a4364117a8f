/*
 * An image button that tints its icon with the theme's colorPrimary while pressed and removes the
 * tint on release. init() resolves the colour once during construction, and setPressed() applies
 * or clears a multiply colour filter on the current drawable.
 */
package com.oblelio.cvplayer.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.oblelio.cvplayer.R;

public class CVPressImageButton extends AppCompatImageButton {

  public CVPressImageButton(Context context) {
    super(context);
    init();
  }

  public CVPressImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CVPressImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Stays 0 unless the theme gives colorPrimary a non-zero value.
   */
  private int mPressHintColor = 0;

  private void init() {
    TypedValue typedValue = new TypedValue();
    getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
    if (typedValue.data != 0) {
      mPressHintColor = typedValue.data;
    }

  }


  @Override
  public void setPressed(boolean pressed) {
    super.setPressed(pressed);
    if (pressed) {
      Drawable drawable = getDrawable();
      if (drawable != null) {
        // mutate() gives this button its own drawable state, so the filter does not show on other
        // views sharing the same drawable resource.
        drawable = drawable.mutate();
        drawable.setColorFilter(mPressHintColor, PorterDuff.Mode.MULTIPLY);
        ViewCompat.postInvalidateOnAnimation(this);
      }
    } else {

      Drawable drawable = getDrawable();
      if (drawable != null) {
        drawable = drawable.mutate();
        drawable.clearColorFilter();
        ViewCompat.postInvalidateOnAnimation(this);
      }
    }
  }
}
