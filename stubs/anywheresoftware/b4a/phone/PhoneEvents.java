/*
 * Stand-in for the B4A Phone library, written for this project from its callers: phone events;
 * here the battery, raised as eventName_batterychanged(level, scale, plugged, intent) with the
 * level in percent, until StopListening.
 */
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
	private BA ba;
	private BroadcastReceiver receiver;

	public void Initialize(BA ba, String eventName) {
		String event = eventName.toLowerCase(BA.cul) + "_batterychanged";
		this.ba = ba;
		// Only the battery broadcast is registered here. The Phone library's PhoneEvents also
		// listens for other system broadcasts, such as the screen turning off.
		ba.context.registerReceiver(receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int scale = intent.getIntExtra("scale", 100);
				IntentWrapper iw = new IntentWrapper();
				iw.setObject(intent);
				ba.raiseEvent(PhoneEvents.this, event, intent.getIntExtra("level", 0) * 100 / scale, scale,
						intent.getIntExtra("plugged", 0) != 0, iw);
			}
		}, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public void StopListening() {
		if (receiver != null)
			ba.context.unregisterReceiver(receiver);
		receiver = null;
	}
}
