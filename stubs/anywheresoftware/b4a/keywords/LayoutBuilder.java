/*
 * Stand-in for the B4A runtime, written for this project from its callers: loads a layout from
 * the assets (layouts/<name>.txt), binds its views to the activity's "_<name>" fields with their
 * events, then runs the layout's designer script with the size of the parent.
 *
 * A layout file has one view a line: parent name type left top width height [text], with sizes
 * in dip, "-" as the parent the layout is loaded into, and type the wrapper's name without
 * "Wrapper". Lines starting with # are comments.
 */
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.TextViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	/** The screen size, in dip, that the layout files are written for. */
	private static final double DESIGN_DIAGONAL = Math.hypot(320, 480);
	private static double scaleRate;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales every view by the rate's share of the difference between this screen and the design's. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		double scale = 1 + scaleRate * (Math.hypot(dm.widthPixels, dm.heightPixels) / dm.density / DESIGN_DIAGONAL - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) (w.getLeft() * scale));
			w.setTop((int) (w.getTop() * scale));
			w.setWidth((int) (w.getWidth() * scale));
			w.setHeight((int) (w.getHeight() * scale));
		}
	}

	public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(ba.context.getAssets().open("layouts/" + name + ".txt")))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.trim().split("\\s+", 8);
				if (f.length < 7 || f[0].startsWith("#"))
					continue;
				ViewWrapper<?> vw = bind(ba, f[1], f[2]);
				View view = vw.getObject();
				view.setId(++ViewWrapper.lastId);
				ViewGroup p = f[0].equals("-") ? parent : (ViewGroup) views.get(f[0]).vw.getObject();
				p.addView(view, BALayout.place(dip(f[3]), dip(f[4]), dip(f[5]), dip(f[6])));
				if (f.length == 8)
					((TextViewWrapper<?>) vw).setText(f[7]);
				views.put(f[1], new ViewWrapperAndAnchor(vw));
			}
		}
		Class.forName(ba.packageName + ".designerscripts.LS_" + name)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, BALayout.deviceScale);
	}

	private static int dip(String value) {
		return Common.DipToCurrent(Integer.parseInt(value));
	}

	/** The activity's wrapper for the view (a new one when it has none), with a new view and its events. */
	private static ViewWrapper<?> bind(BA ba, String name, String type) throws Exception {
		Field field = null;
		ViewWrapper<?> vw = null;
		try {
			field = ba.activity.getClass().getField("_" + name);
			vw = (ViewWrapper<?>) field.get(ba.activity);
		} catch (NoSuchFieldException e) {
			// a view that the code doesn't use
		}
		if (vw == null) {
			vw = (ViewWrapper<?>) Class.forName("anywheresoftware.b4a.objects." + type + "Wrapper").getDeclaredConstructor().newInstance();
			if (field != null)
				field.set(ba.activity, vw);
		}
		vw.Initialize(ba, name);
		return vw;
	}
}
