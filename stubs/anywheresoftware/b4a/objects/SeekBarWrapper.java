/*
 * Stand-in for the B4A runtime, written for this project from its callers: a seek bar from 0 to
 * 100; a change of its value raises eventName_valuechanged(value, userChanged).
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

public class SeekBarWrapper extends ViewWrapper<SeekBar> {
	@Override
	protected SeekBar newView(Context context) {
		SeekBar bar = new SeekBar(context);
		bar.setMax(100);
		return bar;
	}

	@Override
	protected void events(BA ba, String eventName) {
		getObject().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				ba.raiseEvent(bar, eventName + "_valuechanged", progress, fromUser);
			}

			public void onStartTrackingTouch(SeekBar bar) {
			}

			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
	}

	public void setValue(int value) {
		getObject().setProgress(value);
	}
}
