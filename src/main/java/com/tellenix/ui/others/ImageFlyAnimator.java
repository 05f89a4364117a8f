/*
 * Animates a copy of an ImageView flying across a container to a target view, then pulses the
 * target. flyToTarget adds a new ImageView with the same drawable to the container and builds a
 * quadratic curve in container coordinates from the source's center to a point near the target's
 * top edge. A ValueAnimator then moves the copy along that curve over 500 ms. When the run ends,
 * the copy is removed and the target scales up and back. The last animator and curve are kept in
 * fields, so cancel() stops only the most recent flight.
 */
package com.tellenix.ui.others;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ImageFlyAnimator {
    View target;
    ViewGroup container;
    /**
     * Reused output buffer: on each frame getPosTan writes the x and y of the current point on the
     * curve here.
     */
    private float[] position = new float[2];
    private PathMeasure pathMeasure;
    private ValueAnimator animator;
    public ImageFlyAnimator(ViewGroup container , View target){
        this.container = container;
        this.target = target;
    }


    /**
     * ValueAnimator.cancel() also delivers onAnimationEnd, so a cancelled flight still removes the
     * copy and pulses the target.
     */
    public void cancel(){
        if(animator != null){
            animator.cancel();
        }
    }

    public void flyToTarget(ImageView view){
        final ImageView flyView = new ImageView(view.getContext());
        flyView.setImageDrawable(view.getDrawable());
        RelativeLayout.LayoutParams lp = new RelativeLayout.
                LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        container.addView(flyView, lp);
        int[] parentLocation = new int[2];
        container.getLocationInWindow(parentLocation);
        int[] startLoc = new int[2];
        view.getLocationInWindow(startLoc);

        int[] endLoc = new int[2];
        target.getLocationInWindow(endLoc);

        // Window coordinates minus the container's own window position give container coordinates;
        // e.g. source at x 300, container at x 100, source width 80 gives startX 300 - 100 + 40 =
        // 240.
        float startX = startLoc[0] - parentLocation[0] + view.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + view.getHeight() / 2;

        float toX = endLoc[0] - parentLocation[0] + target.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits halfway across at the start height, so the path leaves the source
        // horizontally and bends toward the target.
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        // pathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        // 如果是true，path会形成一个闭环
        pathMeasure = new PathMeasure(path, false);
        // 属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        animator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        animator.setDuration(500);
        // 匀速线性插值器
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
                // Passing null for the tangent array tells PathMeasure to skip computing the
                // tangent.
                pathMeasure.getPosTan(value, position, null);//position此时就是中间距离点的坐标值
                flyView.setTranslationX(position[0]);
                flyView.setTranslationY(position[1]);
            }
        });
        // 开始执行动画
        animator.start();
        /*
         * 动画终点的监听
         * 当动画播完之后将飞行的图片从执行动画的ViewGroup中移除
         */
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {


                // 创建缩放动画效果
                ScaleAnimation sa = new ScaleAnimation(1.0f,1.1f,1.0f,1.1f,
                        0.5f ,0.5f);
                // One reverse repeat of 300 ms makes the target grow to 110% and shrink back, 600
                // ms in all.
                sa.setRepeatCount(1);
                sa.setDuration(300);
                sa.setFillAfter(true);
                sa.setRepeatMode(Animation.REVERSE);
                target.startAnimation(sa);
                container.removeView(flyView);

            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
