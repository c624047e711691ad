/*
 * Stand-in for the ABExtDrawing library used by B4A code, written for this project from its
 * callers: drawing on a canvas with a paint of the caller's. Alignments are numbered 0 centre,
 * 1 left, 2 right; styles as Android's Paint.Style: 0 fill, 1 stroke, 2 fill and stroke.
 */
package com.AB.ABExtDrawing;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class ABExtDrawing {
	public void drawColor(CanvasWrapper canvas, int color) {
		canvas.getObject().drawColor(color);
	}

	/** Draws the bitmap (all of it when src is null) scaled into dst. */
	public void drawBitmap(CanvasWrapper canvas, Bitmap bitmap, Rect src, Rect dst, ABPaint paint) {
		canvas.getObject().drawBitmap(bitmap, src, dst, paint.paint);
	}

	/** Angles in degrees, clockwise from the right; -90 is the top. */
	public void drawArc(CanvasWrapper canvas, ABRectF oval, float startAngle, float sweepAngle, boolean useCenter, ABPaint paint) {
		canvas.getObject().drawArc(oval.rect, startAngle, sweepAngle, useCenter, paint.paint);
	}

	/** Draws the text with its baseline at y. */
	public void drawText(CanvasWrapper canvas, String text, float x, float y, ABPaint paint) {
		canvas.getObject().drawText(text, x, y, paint.paint);
	}

	public static class ABPaint {
		private static final Paint.Align[] ALIGNS = { Paint.Align.CENTER, Paint.Align.LEFT, Paint.Align.RIGHT };
		private static final Paint.Style[] STYLES = { Paint.Style.FILL, Paint.Style.STROKE, Paint.Style.FILL_AND_STROKE };
		/** The callers' number of the "Screen" transfer mode, the only one they use. */
		private static final int SCREEN = 11;
		private Paint paint;

		public void Initialize() {
			paint = new Paint();
		}

		/** Back to a plain paint: no shadow, text scale or transfer mode. */
		public void reset() {
			paint.reset();
		}

		public void SetFilterBitmap(boolean filter) {
			paint.setFilterBitmap(filter);
		}

		public void SetAntiAlias(boolean antiAlias) {
			paint.setAntiAlias(antiAlias);
		}

		/** 0 to 255; SetColor replaces it. */
		public void SetAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		public void SetStyle(int style) {
			paint.setStyle(STYLES[style]);
		}

		public void SetColor(int color) {
			paint.setColor(color);
		}

		public void SetStrokeWidth(float width) {
			paint.setStrokeWidth(width);
		}

		public void SetTextAlign(int align) {
			paint.setTextAlign(ALIGNS[align]);
		}

		public void SetTextScaleX(float scale) {
			paint.setTextScaleX(scale);
		}

		public void SetShadowLayer(float radius, float dx, float dy, int color) {
			paint.setShadowLayer(radius, dx, dy, color);
		}

		public void SetPorterDuffXfermode(int mode) {
			// Any other mode throws here, whereas the library also accepts its other transfer
			// modes.
			if (mode != SCREEN)
				throw new IllegalArgumentException("Unknown transfer mode: " + mode);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
		}

		public Typeface setTypeface(Typeface typeface) {
			return paint.setTypeface(typeface);
		}

		/** In pixels. */
		public void SetTextSize(float size) {
			paint.setTextSize(size);
		}
	}

	public static class ABRectF {
		private RectF rect;

		public void Initialize(float left, float top, float right, float bottom) {
			rect = new RectF(left, top, right, bottom);
		}
	}
}
