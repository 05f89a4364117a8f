/*
 * Draws a dial: a filled circle whose top touches the middle of the view's top edge, a small
 * triangle marker centred on the bottom edge, and ten number labels set around a ring inside the
 * circle. onMeasure stores the measured size, and each onDraw recomputes the circle's centre from
 * that size before drawing, so the circle, marker and labels follow the current dimensions. The
 * rotate value turns the label ring about the centre on the next draw.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.xinghengedu.escode.R;

public class DialView extends View {


    private Path path;
    private int rotate;
    private float width;//view 的宽
    private float height;//view 的高
    private PointF center;//圆心
    /**
     * Side length in pixels of the bottom marker triangle.
     */
    private float triangleSize = 30;
    private RectF bounds;

    public DialView(Context context) {
        super(context);
    }

    public DialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        
    }

    public DialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // 通过三点求圆心：两条中垂线的交点
    private void computeCenter() {

        //得到圆心小标
        float x1, y1, x2, y2, x3, y3;
        // Uses width and height cached by onMeasure; the centre is only right once they hold the
        // current size.
        PointF z1 = new PointF(width, height / 2);//右侧中点
        PointF z2 = new PointF(width / 2, 0);//中上
        PointF z3 = new PointF(0, height / 2);//左侧中点
        x1 = z1.x;
        y1 = z1.y;
        x2 = z2.x;
        y2 = z2.y;
        x3 = z3.x;
        y3 = z3.y;
        //中点方程得出2点的线段公式
        //y = k1*x + b1
        //y = k2*x + b2
        PointF middle1 = new PointF((x1 + x2) / 2, (y1 + y2) / 2);
        PointF middle2 = new PointF((x2 + x3) / 2, (y2 + y3) / 2);

        // k1 and k2 are the negative reciprocal slopes of chords z1–z2 and z2–z3, so each line
        // through its chord's midpoint is a perpendicular bisector. For a 200 by 100 view: k1 =
        // -2, k2 = 2, b1 = 325, b2 = -75, giving centre (100, 125), below the bottom edge, so the
        // view shows only the circle's upper cap.
        float k1 = -1 / ((y2 - y1) / (x2 - x1));
        float k2 = -1 / ((y3 - y2) / (x3 - x2));

        float b1 = middle1.y - k1 * middle1.x;
        float b2 = middle2.y - k2 * middle2.x;

        //两个线段的方程
        center = new PointF();
        center.x = (b2 - b1) / (k1 - k2);
        center.y = k1 * center.x + b1;

    }



    private float calcRadius() {
        // Distance from the centre to the top-middle point (width/2, 0); in the 200 by 100 case
        // this is 125, equal to center.y because center.x is width/2.
        return (float) Math.sqrt(Math.pow(center.x-width/2,2)+Math.pow(center.y,2));


    }

    //绘制圆弧
    private void drawArc(Canvas canvas) {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1);
        Path path = new Path();
        path.moveTo(0, height / 2);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, height / 2);
        path.quadTo(width / 2, 0, 0, height / 2);


             path.setFillType(Path.FillType.EVEN_ODD);
        path.close();
        canvas.drawPath(path,paint);
    }

    public void drawTriangle(Canvas canvas){
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(getResources().getColor(R.color.triangle));
        paint.setStrokeWidth(1);
        // An equilateral triangle of side triangleSize with its base on the bottom edge, centred
        // horizontally; the apex rises sqrt(3)/2 × 30 ≈ 26 px.
        float startX=width/2-triangleSize/2;
        float startY=height;
        Path path = new Path();
        path.moveTo(startX,startY);
        path.lineTo(startX+triangleSize,startY);
         //画三角形
        path.lineTo(width/2, (float) (startY-Math.sqrt(3)*triangleSize/2));
        path.lineTo(startX,startY);
        path.setFillType(Path.FillType.EVEN_ODD);
        path.close();
        canvas.drawPath(path,paint);
    }

    /**
     * multiplier scales the rim radius; 1 draws the full circle.
     */
    public void drawCircle(Canvas canvas,double multiplier,int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(1);
        // center must already be computed, as onDraw does first; before any computeCenter it is
        // null and calcRadius throws NullPointerException.
        float r = calcRadius();
        canvas.drawCircle(center.x,center.y, (float) (r*multiplier),paint);

    }

    //绘制函数的刻度盘
    public void drawDegreeScale(Canvas canvas,int rotate){
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(35);
        paint.setLinearText(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(getResources().getColor(R.color.textColor));
        paint.setStrokeWidth(1);
        Path path = new Path();

        // Labels follow a clockwise circle at 95% of the radius.
        path.addCircle(center.x,center.y,calcRadius()*0.95f,Path.Direction.CW);
        path.setFillType(Path.FillType.EVEN_ODD);
        path.close();
        // Rotations add up on the canvas: the first turn is rotate degrees and each label adds 36
        // more, so label k is drawn turned rotate + 36(k+1) degrees.
        canvas.rotate(rotate,center.x,center.y);
        for( int i=0;i<360;i++){

            // Acts only when i is a multiple of 36, ten times in all, with labels (int)(i/3.6) =
            // 0, 10, ..., 90.
            if(i%36==0){
                canvas.rotate(36,center.x,center.y);
                // hOffset π·r puts the text about 53% along the path, whose length is 2π·0.95r;
                // vOffset 30 shifts it 30 px off the path line.
                canvas.drawTextOnPath(String.valueOf((int)(i/3.6)),path, (float) (Math.PI*calcRadius()),
                        30,paint);
            }
        }
    }

    public int getRotate() {
        return rotate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeCenter();
         calcRadius();

        // -1 is the ARGB int 0xFFFFFFFF, opaque white, and multiplier 1 gives the full radius.
        drawCircle(canvas,1,-1);
        drawTriangle(canvas);
        drawDegreeScale(canvas,rotate);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cache the measured size for computeCenter and the drawing methods.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    public void setRotate(int rotate) {
        // Only stores the angle; it takes effect on the next onDraw, which this method does not
        // request.
        this.rotate = rotate;
    }
}
