/*
 * Stand-in for the Dialogs library used by B4A code, written for this project from its callers:
 * a modal HSV colour picker and a modal dialog around views of the caller's. Show returns the
 * DialogResponse of the button that closed the dialog.
 */
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;

public class InputDialog {
	private static int show(BA ba, String title, View view, Bitmap icon, String positive, String cancel, String negative) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setView(view);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		return Msgbox.showModal(b, positive, cancel, negative);
	}

	/** Hue (0-360), saturation and value (0-100) bars over a swatch of the colour. */
	public static class ColorDialogHSV {
		private int rgb;

		public void setRGB(int rgb) {
			this.rgb = rgb | 0xFF000000;
		}

		/** The colour, opaque. */
		public int getRGB() {
			return rgb;
		}

		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			float[] hsv = new float[3];
			Color.colorToHSV(rgb, hsv);
			LinearLayout column = new LinearLayout(ba.context);
			column.setOrientation(LinearLayout.VERTICAL);
			View swatch = new View(ba.context);
			swatch.setBackgroundColor(rgb);
			column.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Common.DipToCurrent(60)));
			int[] scale = { 1, 100, 100 };
			for (int i = 0; i < 3; i++) {
				final int part = i;
				SeekBar bar = new SeekBar(ba.context);
				bar.setMax(i == 0 ? 360 : 100);
				bar.setProgress(Math.round(hsv[i] * scale[i]));
				// Listening starts after the bars are set, so an untouched colour comes back as it was.
				bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
						hsv[part] = (float) progress / scale[part];
						rgb = Color.HSVToColor(hsv);
						swatch.setBackgroundColor(rgb);
					}

					public void onStartTrackingTouch(SeekBar s) {
					}

					public void onStopTrackingTouch(SeekBar s) {
					}
				});
				column.addView(bar);
			}
			return show(ba, title, column, icon, positive, cancel, negative);
		}
	}

	/** A dialog showing the views added to it. */
	public static class CustomDialog {
		private BALayout content;

		public void AddView(View view, int left, int top, int width, int height) {
			if (content == null)
				content = new BALayout(view.getContext());
			content.addView(view, BALayout.place(left, top, width, height));
		}

		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			return show(ba, title, content, icon, positive, cancel, negative);
		}
	}
}
