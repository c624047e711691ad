/*
 * Stand-in for the B4A runtime, written for this project from its callers: the keywords that
 * B4A code calls without an object (constants, dialogs, conversions, files, dates, fonts).
 */
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final float Density = BALayout.deviceScale;
	public static final DateTime DateTime = new DateTime();
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final TypefaceWrapper Typeface = new TypefaceWrapper();

	public static class Colors {
		public static final int Black = android.graphics.Color.BLACK;
		public static final int DarkGray = android.graphics.Color.DKGRAY;
		public static final int Transparent = android.graphics.Color.TRANSPARENT;
		public static final int White = android.graphics.Color.WHITE;

		public static int RGB(int r, int g, int b) {
			return android.graphics.Color.rgb(r, g, b);
		}
	}

	public static class Gravity {
		public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
	}

	public static class DialogResponse {
		/**
		 * Only POSITIVE is defined here, while B4A's DialogResponse also has CANCEL and NEGATIVE.
		 */
		public static final int POSITIVE = android.content.DialogInterface.BUTTON_POSITIVE;
	}

	/** The screen size in pixels. */
	public static class LayoutValues {
		/**
		 * Only the width and height are kept here, while B4A's LayoutValues also carries Scale.
		 */
		public int Width, Height;
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * BALayout.deviceScale);
	}

	/** A percentage of the activity's width, in pixels. */
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getWidth());
	}

	/** A percentage of the activity's height, in pixels. */
	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getHeight());
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		return lv;
	}

	/** Calls the sub of a running service, given as its class. */
	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		BA target = (BA) ((Class<?>) component).getField("processBA").get(null);
		return target.raiseEvent(null, sub);
	}

	/** Lets the messages that are already due run. */
	public static void DoEvents() {
		anywheresoftware.b4a.Msgbox.runLoop(new boolean[1], true);
	}

	public static void Msgbox(String message, String title, BA ba) {
		anywheresoftware.b4a.Msgbox.showModal(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message), "OK", "", "");
	}

	/** A modal list with one choice; returns its index, or a negative value when cancelled. */
	public static int InputList(List items, String title, int checkedItem, BA ba) {
		final int[] result = { android.content.DialogInterface.BUTTON_NEGATIVE };
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		anywheresoftware.b4a.Msgbox.showModal(new AlertDialog.Builder(ba.context).setTitle(title)
				.setSingleChoiceItems(texts, checkedItem, (d, which) -> {
					result[0] = which;
					d.dismiss();
				}).create());
		return result[0];
	}

	/** A modal list of check boxes, one per key; OK writes the checked states back as the values. */
	public static void InputMap(Map map, String title, BA ba) {
		final Object[] keys = map.getObject().keySet().toArray();
		final CharSequence[] texts = new CharSequence[keys.length];
		final boolean[] checked = new boolean[keys.length];
		for (int i = 0; i < keys.length; i++) {
			texts[i] = String.valueOf(keys[i]);
			checked[i] = BA.ObjectToBoolean(map.Get(keys[i]));
		}
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title)
				.setMultiChoiceItems(texts, checked, (d, which, isChecked) -> checked[which] = isChecked);
		if (anywheresoftware.b4a.Msgbox.showModal(b, "OK", "Cancel", "") == DialogResponse.POSITIVE) {
			for (int i = 0; i < keys.length; i++)
				map.Put(keys[i], checked[i]);
		}
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.InitializeSample(dir, fileName, 0, 0);
		return bw;
	}

	public static void Log(String message) {
		android.util.Log.i("B4A", String.valueOf(message));
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static void StartActivity(BA ba, Object intent) {
		// Only an Intent works here, since the argument is cast to one; B4A's StartActivity also
		// takes an activity module or its name.
		ba.context.startActivity((Intent) intent);
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
