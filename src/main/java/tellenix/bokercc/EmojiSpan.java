/*
 * Image span that draws its drawable vertically centred in the line and raised by a line-space
 * amount. Its reported font metrics are centred on the drawable, so the line height grows to fit
 * the image. getSize supplies the width and metrics, and draw uses the line's top and bottom to
 * place the image.
 */
package tellenix.bokercc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

class EmojiSpan extends ImageSpan {
  private int lineSpace;

  /**
   * lineSpace stays 0 with this constructor, so the image gets no upward shift.
   */
  public EmojiSpan(Context context, int resourceId){
    super(context, resourceId);
  }

  public EmojiSpan(Drawable bitmap, int lineSpace) {
    super(bitmap);
    this.lineSpace = lineSpace;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    Drawable d = getDrawable();
    canvas.save();
    // 在行内垂直居中绘制，并减去行间距
    int transY = top + (bottom - top - d.getBounds().bottom) / 2-lineSpace;
    canvas.translate(x, transY);
    d.draw(canvas);
    canvas.restore();
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    Rect rect = getDrawable().getBounds();

    if (fm != null) {
      Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
      int paintHeight = fmPaint.bottom - fmPaint.top;
      int drawableHeight = rect.bottom - rect.top;

      // For example, a 40 px drawable with a 20 px paint height gives top 15 and bottom 25. That
      // yields ascent -25 and descent 15, which together span the drawable's 40 px.
      int top = drawableHeight / 2 - paintHeight / 4;

      int bottom = drawableHeight / 2 + paintHeight / 4;

      fm.ascent = -bottom;
      fm.top = -bottom;

      fm.bottom = top;
      fm.descent = top;
    }
    // The advance width is the right edge of the bounds, which equals the drawable width only when
    // its bounds start at x = 0.
    return rect.right;
  }
}
