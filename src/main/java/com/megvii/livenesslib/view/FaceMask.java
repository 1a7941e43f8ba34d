/*
 * Draws a stroked rectangle over the detected face, scaling a face box given as fractions of the
 * view size to pixels. setFaceInfo stores the latest frame's box and requests a redraw, and onDraw
 * maps that box, mirroring it horizontally while frontal is true.
 */
package com.megvii.livenesslib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;

public class FaceMask extends View {

	private int strokeColor = 0xff00b4ff;
	private int errorColor = Color.RED;
	private boolean frontal = true;

	Paint paint = null;
	RectF faceBox = new RectF();
	RectF maskRect = null;

	public FaceMask(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskRect = new RectF();

		paint = new Paint();

		paint.setColor(strokeColor);
		paint.setStrokeWidth((float) 5);

		paint.setStyle(Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Copied to a local so one box is used for the whole draw, even if setFaceInfo replaces
		// the field meanwhile.
		RectF faceBox = this.faceBox;
		if (faceBox == null) {
			return;
		}
		if (frontal) {
			// Mirrors x: with width 1000, left 0.2 and right 0.5, the rectangle spans 500 to 800.
			maskRect.set(getWidth() * (1 - faceBox.right),
					getHeight() * faceBox.top,
					getWidth() * (1 - faceBox.left), getHeight() * faceBox.bottom);
		} else {
			maskRect.set(getWidth() * faceBox.left,
					getHeight() * faceBox.top,
					getWidth() * faceBox.right, getHeight() * faceBox.bottom);
		}


		canvas.drawRect(maskRect, paint);
	}

	public void setFaceInfo(DetectionFrame detectionFrame) {
		if (detectionFrame != null) {
			faceBox = detectionFrame.getFacePos();
		} else {
			faceBox = null;
		}
		postInvalidate();
	}

	/**
	 * Takes effect at the next draw.
	 */
	public void setFrontal(boolean frontal) {
		this.frontal = frontal;
	}

}
