/*
 * Draws a plain outlined rectangle that fills the view, using a stroke colour and width read from
 * resources. Each constructor prepares the paint. onSizeChanged records the current size, and
 * onDraw strokes a rectangle from the origin to that recorded size.
 */
package com.tellenix.ui.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.xinghengedu.escode.R;

public class BookLoadingView extends View {
    private int width;
    private int height;
    private Paint paint;

    public BookLoadingView(Context context) {
        super(context);
        initPaint();
    }

    public BookLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BookLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * The STROKE style draws only the border. The stroke is centred on the rectangle's edge, so
     * half of its width lies outside the view's own area.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.book_loading_book));
        paint.setStrokeWidth(getResources().getDimension(R.dimen.book_border));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }
}
