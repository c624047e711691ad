/*
 * Stand-in for the B4A runtime, written for this project from its callers: a canvas that draws
 * on a bitmap, with text measuring, and the bitmap and rectangle wrappers.
 */
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper extends AbsObjectWrapper<Canvas> {
	private final Bitmap bitmap;

	public CanvasWrapper(Bitmap bitmap) {
		this.bitmap = bitmap;
		setObject(new Canvas(bitmap));
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** A paint for text of the size, given in dip as the text sizes drawn with DipToCurrent(size). */
	private static Paint textPaint(Typeface typeface, float size) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTypeface(typeface);
		p.setTextSize(size * BALayout.deviceScale);
		return p;
	}

	public float MeasureStringWidth(String text, Typeface typeface, float size) {
		return textPaint(typeface, size).measureText(text);
	}

	public float MeasureStringHeight(String text, Typeface typeface, float size) {
		Rect bounds = new Rect();
		textPaint(typeface, size).getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		/**
		 * Loads the image, subsampled so that it is no smaller than width x height (0 x 0 loads it
		 * whole); an image that can't be read throws.
		 */
		public void InitializeSample(String dir, String fileName, int width, int height) throws IOException {
			byte[] data;
			try (InputStream in = File.openInput(dir, fileName)) {
				data = in.readAllBytes();
			}
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, o);
			o.inJustDecodeBounds = false;
			if (width > 0 && height > 0)
				o.inSampleSize = Math.max(1, Math.min(o.outWidth / width, o.outHeight / height));
			Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length, o);
			if (b == null)
				throw new IOException("Error loading bitmap: " + fileName);
			setObject(b);
		}

		public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
			getObject().compress(format, quality, out);
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
