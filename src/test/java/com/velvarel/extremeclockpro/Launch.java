/*
 * Renders the wallpaper at 80% battery, unplugged, and saves it as a PNG, then draws the settings
 * activity's window over a copy of that frame and saves the result; both paths are relative to the
 * working directory.
 */
package com.velvarel.extremeclockpro;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the live wallpaper and then the settings screen under Robolectric, and saves
 * what they show to target/wallpaper.png and target/settings.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		Host host = new Host();
		host.startWallpaper();
		host.battery(80, false);
		save(host.screen, "target/wallpaper.png");
		main settings = host.openSettings().get();
		// The settings window shows the wallpaper behind it.
		Bitmap shot = host.screen.copy(Bitmap.Config.ARGB_8888, true);
		// Drawing into a copy keeps host.screen as the wallpaper alone.
		settings.getWindow().getDecorView().draw(new Canvas(shot));
		save(shot, "target/settings.png");
	}

	private static void save(Bitmap bitmap, String path) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + path);
	}
}
