package com.torbedor.flashcards.en;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the vertical axis through (centerX, centerY), from fromDegrees to toDegrees,
 * while pushing it depthZ away: the distance grows with time when reverse is set and shrinks
 * otherwise.
 */
class Rotate3dAnimation extends Animation
{
	private final float m_fromDegrees;
	private final float m_toDegrees;
	private final float m_centerX;
	private final float m_centerY;
	private final float m_depthZ;
	private final boolean m_bReverse;
	private Camera m_camera = null;

	Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,
			float depthZ, boolean reverse)
	{
		m_fromDegrees = fromDegrees;
		m_toDegrees = toDegrees;
		m_centerX = centerX;
		m_centerY = centerY;
		m_depthZ = depthZ;
		m_bReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		m_camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		final float degrees = m_fromDegrees + (m_toDegrees - m_fromDegrees) * interpolatedTime;
		final Matrix matrix = t.getMatrix();

		m_camera.save();
		m_camera.translate(0.0f, 0.0f, m_depthZ * (m_bReverse ? interpolatedTime : 1.0f - interpolatedTime));
		m_camera.rotateY(degrees);
		m_camera.getMatrix(matrix);
		m_camera.restore();

		// Turn about the centre rather than the view's left edge.
		matrix.preTranslate(-m_centerX, -m_centerY);
		matrix.postTranslate(m_centerX, m_centerY);
	}
}
