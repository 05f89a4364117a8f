/*
 * Spins a view once around its vertical axis. Each frame, the camera rotation for that point in
 * time becomes the view's matrix, shifted so the turn happens about the view's center. initialize
 * fixes the center and timing when the animation is attached.
 */
package com.tellenix.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {

	int centerX;

	int centerY;

	Camera _camera = new Camera();

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final Matrix matrix = t.getMatrix();

		// 获得Camara将要进行的旋转变化
		_camera.save();
		// 指定 从哪儿中心点旋转 ，以及 x y z 轴旋转多少度.
		_camera.rotateY(360 * interpolatedTime);// 沿y轴旋转360°
		// 将上面的变量矩阵变化应用到Matrix 将变换应用到matrix上
		_camera.getMatrix(matrix);
		// 恢复camera的状态
		_camera.restore();
		// 将图片的中心平移至原点
		matrix.preTranslate(-this.centerX, -this.centerY);
		// 然后再平移回中心位置，preTranslate方法将新增的操作放在之前的所有操作之前
		matrix.postTranslate(this.centerX, this.centerY);
	}

    /**
	 * 初始化一些变量用
	 */
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// For a 200x100 view the pivot is (100, 50); integer division drops the half pixel on odd
		// sizes.
		centerX = width / 2;
		centerY = height / 2;
		// Values set on the object before initialize are overwritten here: a 600 ms delay, then an
		// 1800 ms decelerating spin.
		this.setDuration(1800);
		this.setStartOffset(600);
		this.setInterpolator(new DecelerateInterpolator());
	}

}
