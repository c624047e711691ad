/*
 * Stand-in for the B4A runtime, written for this project from its callers: a typeface, and the
 * loading of fonts from the app's assets.
 */
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
	/** Loads a font from the assets, e.g. "fonts/tahoma.ttf"; a missing font throws. */
	public static Typeface LoadFromAssets(String path) {
		return Typeface.createFromAsset(BA.applicationContext.getAssets(), path);
	}
}
