/*
 * Stand-in for the SeekArc library, which no registry serves: a View that draws an arc for its
 * progress out of its max (android:max in the layout, 100 if not given). Only the members that
 * the app calls are here.
 */
package com.triggertrap.seekarc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the SeekArc library, where a touch drags the progress and notifies a listener, this stub
 * only draws its arc.
 */
public class SeekArc extends View {

	private final int mMax;
	private int mProgress;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SeekArc(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMax = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(12);
	}

	public int getProgress() {
		return mProgress;
	}

	public void setProgress(int progress) {
		mProgress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF bounds = new RectF(12, 12, getWidth() - 12, getHeight() - 12);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawArc(bounds, 0, 360, false, mPaint);
		mPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
		canvas.drawArc(bounds, -90, 360f * mProgress / mMax, false, mPaint);
	}
}
