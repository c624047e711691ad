/*
 * Stand-in for the B4A runtime, written for this project from its callers: the activity as B4A
 * code sees it.
 */
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends AbsObjectWrapper<Activity> {
	public ActivityWrapper(BA ba, String eventName) {
		setObject(ba.activity);
	}

	/** Shell mode is not part of this stand-in (BA.isShellModeRuntimeCheck is false). */
	public void reinitializeForShell(BA ba, String eventName) {
		setObject(ba.activity);
	}

	/** Loads the layout into the activity's root panel. */
	public void LoadLayout(String layoutName, BA ba) throws Exception {
		LayoutBuilder.loadLayout(layoutName, ba, ba.vg, ba.vg.getWidth(), ba.vg.getHeight());
	}

	public void Finish() {
		getObject().finish();
	}
}
