/*
 * Stand-in for the B4A runtime, written for this project from its callers: an Intent.
 */
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	/** An intent with the action and, unless uri is empty, the data URI. */
	public void Initialize(String action, String uri) {
		Intent intent = new Intent(action);
		if (uri.length() > 0)
			intent.setData(Uri.parse(uri));
		setObject(intent);
	}
}
