/*
 * Stand-in for the B4A Phone library, written for this project from its callers: the content
 * chooser.
 */
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {
	/**
	 * Lets the user pick content in another app; eventName_result(success, dir, fileName) follows,
	 * with File.CONTENT_DIR as dir and the content URI as fileName.
	 */
	public static class ContentChooser {
		private String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		public void Show(BA ba, String mimeType, String title) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
			ba.startActivityForResult((resultCode, data) -> {
				boolean success = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
				// Posted, so the event comes after the activity has resumed.
				BA.handler.post(() -> ba.raiseEvent(this, eventName + "_result", success,
						success ? File.CONTENT_DIR : "", success ? data.getData().toString() : ""));
			}, Intent.createChooser(pick, title));
		}
	}
}
