package com.velvarel.extremeclockpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
	@Test
	public void withAnotherWallpaperAsksToPickThisOneAndOpensThePicker() throws Exception {
		Host host = new Host();
		String[] message = new String[1];
		Host.answer(d -> {
			message[0] = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
		ActivityController<main> c = host.openSettings();
		assertTrue(message[0], message[0].startsWith("Please choose ''Extreme Clock Pro'' from live wallpapers list"));
		assertEquals("android.intent.action.SET_WALLPAPER", shadowOf(host.app).getNextStartedActivity().getAction());
		assertTrue(c.get().isFinishing());
	}
}
