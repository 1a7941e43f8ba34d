/*
 * Draws a full ring and, over it, an arc whose sweep follows progress. setProgress clamps the
 * value and asks for a redraw, and onDraw sizes the arc from the view's current bounds.
 */
package com.megvii.livenesslib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The step countdown as a ring: the arc drawn is progress out of 100 (100 = ten seconds left).
 */
public class CircleProgressBar extends View {

	private static final int MAX = 100;

	private int progress = MAX;
	private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 4 * getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(0x66ffffff);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(stroke);
		progressPaint.setColor(0xff00b4ff);
	}

	/**
	 * Values are kept within 0 to 100.
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, MAX));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on its path, so insetting the oval by half the stroke width keeps
		// the whole ring inside the view.
		float half = ringPaint.getStrokeWidth() / 2;
		oval.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		// Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 360 * 25 / 100 =
		// 90 degrees, from the top round to the right side.
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
	}
}
