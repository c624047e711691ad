/*
 * Opens the settings activity over a running wallpaper and checks its tabs, sliders, buttons and
 * saved settings file against wallpaperservice's static values. Views are reached by reflection on
 * main's public _name fields. slide simulates touches on a slider, and its varargs form also
 * checks that each move clears _lasttime, which forces a redraw. Settings are written to
 * settings.txt when the activity pauses, and a new Host reads them back when it starts the
 * wallpaper.
 */
package com.velvarel.extremeclockpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import anywheresoftware.b4a.AbsObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
	private Host host;
	private ActivityController<main> c;

	private void open() throws Exception {
		host = new Host();
		host.startWallpaper();
		c = host.openSettings();
	}

	private static View view(String name) throws Exception {
		// Reads main.mostCurrent's public field _name, which holds a wrapper, and returns the
		// Android view inside it; openSettings must have run first.
		return (View) ((AbsObjectWrapper<?>) main.class.getField("_" + name).get(main.mostCurrent)).getObject();
	}

	private static SeekBar bar(int n) throws Exception {
		return (SeekBar) view("seekbar" + n);
	}

	private static String text(String name) throws Exception {
		return ((TextView) view(name)).getText().toString();
	}

	private static int p(int n) throws Exception {
		return bar(n).getProgress();
	}

	/**
	 * The tab host's first child holds the tab buttons: PREVIEW at index 0 and SETTINGS at index
	 * 1.
	 */
	private static void tab(int i) throws Exception {
		((ViewGroup) ((ViewGroup) view("tabhost1")).getChildAt(0)).getChildAt(i).performClick();
		Host.idle(50);
	}

	/** The user drags the thumb of slider n to where it gives p. */
	private static void slide(int n, int p) throws Exception {
		SeekBar b = bar(n);
		// w is the track width per step, assuming a maximum of 100; for example, a 300 px bar with
		// 16 px padding on each side gives 2.68 px, so p = 40 lands at 16 + 107.2 px.
		float w = (b.getWidth() - b.getPaddingLeft() - b.getPaddingRight()) / 100f, y = b.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Presses at the thumb's current place, then moves and releases at the target, so the
		// change arrives as a drag.
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, b.getPaddingLeft() + w * b.getProgress(), y, 0));
		for (int a : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			b.dispatchTouchEvent(MotionEvent.obtain(t, t, a, b.getPaddingLeft() + w * p, y, 0));
		assertEquals(p, b.getProgress());
	}

	/** The user moves each slider {n, p} in turn (from seekbar10 on the SETTINGS tab); each forces a redraw. */
	private static void slide(int[]... moves) throws Exception {
		for (int[] m : moves) {
			// seekbar10 and seekbar30 sit on the SETTINGS tab, but only a move of 10 switches to
			// it, so within one call 30 must come after 10.
			if (m[0] == 10)
				tab(1);
			// Any non-empty marker works here: the slider must clear _lasttime, which makes the
			// next tick redraw.
			wallpaperservice._lasttime = "x";
			slide(m[0], m[1]);
			assertEquals("", wallpaperservice._lasttime);
		}
	}

	private static void assertSettingsFollowSliders() throws Exception {
		// Example: seekbar1 at 47 gives (int)(20 + 70.5) = 90.
		assertEquals((int) (20 + p(1) * 1.5), wallpaperservice._timesize);
		assertEquals(20 + p(2) / 2, wallpaperservice._daysize);
		assertEquals(20 + p(3) / 2, wallpaperservice._datesize);
		assertEquals((int) (20 + p(4) * 1.5), wallpaperservice._batsize);
		assertEquals(p(5), wallpaperservice._tpad);
		assertEquals(p(6) / 3, wallpaperservice._padding);
		assertEquals(.75 + p(7) / 100.0, wallpaperservice._xscale, 1e-6);
		assertEquals((int) (p(8) * 2.55), wallpaperservice._textopacity);
		assertEquals(p(9) / 10, wallpaperservice._shadowsize);
		assertEquals((int) (p(10) * 2.55), wallpaperservice._bgopacity);
		// Integer division makes the level step by 5: 19 gives 1 × 5 = 5, and 9 gives 0, shown as
		// Off.
		assertEquals(p(30) / 10 * 5, wallpaperservice._lowbat);
	}

	private Bitmap shot() {
		// Copies the wallpaper and draws the activity's window over it, as the screen would show
		// them together.
		Bitmap b = host.screen.copy(Bitmap.Config.ARGB_8888, true);
		c.get().getWindow().getDecorView().draw(new Canvas(b));
		return b;
	}

	/**
	 * Samples every other pixel in both directions and counts those whose red channel is under 64.
	 */
	private static int dark(Bitmap b) {
		int n = 0;
		for (int y = 0; y < b.getHeight(); y += 2)
			for (int x = 0; x < b.getWidth(); x += 2)
				n += Color.red(b.getPixel(x, y)) < 64 ? 1 : 0;
		return n;
	}

	/** The brightness (red) of a view's face beside its centred label. */
	private static int face(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The sample is taken at an eighth of the width and mid-height, so the centred label's
		// text is not sampled.
		return Color.red(b.getPixel(v.getWidth() / 8, v.getHeight() / 2));
	}

	private File file() {
		return new File(host.app.getFilesDir(), "settings.txt");
	}

	private Properties saved() throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(file())) {
			p.load(in);
		}
		return p;
	}

	private static String[] message() {
		// The answer fills this array only after openSettings has run the looper and the dialog
		// has shown, so message must be called before openSettings.
		String[] message = new String[1];
		Host.answer(d -> {
			message[0] = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
		return message;
	}

	@Test
	public void opensWithTheTabsAndTheCurrentSettings() throws Exception {
		open();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) view("tabhost1")).getChildAt(0);
		assertEquals("PREVIEW", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("SETTINGS", ((TextView) tabs.getChildAt(1)).getText().toString());
		// On the PREVIEW tab the window lets the wallpaper through, so this pixel matches the bare
		// wallpaper; on the SETTINGS tab the same pixel is black.
		assertEquals(host.screen.getPixel(3, 60), shot().getPixel(3, 60));
		// The slider positions the screen opens at when the settings are as a fresh start leaves
		// them.
		int[] at = { 47, 40, 40, 13, 50, 15, 25, 86, 10, 90 };
		for (int n = 1; n <= 10; n++) {
			assertEquals(at[n - 1], p(n));
			assertTrue(bar(n).isEnabled());
		}
		assertEquals(50, p(30));
		assertSettingsFollowSliders();
		ScrollView sv1 = (ScrollView) view("sv1");
		// Each scroll view's content must be as tall as its panel.
		assertEquals(main.mostCurrent._panel1.getHeight(), sv1.getChildAt(0).getHeight());
		tab(1);
		assertEquals(Color.BLACK, shot().getPixel(3, 60));
		assertEquals(main.mostCurrent._panel2.getHeight(), ((ScrollView) view("sv2")).getChildAt(0).getHeight());
		assertFalse(sv1.isShown());
		assertEquals("  25%", text("label32"));
		assertEquals("Normal", text("button4"));
		assertEquals("Load image", text("button24"));
		assertTrue(view("button25").isEnabled());
		assertEquals(Color.WHITE, ((TextView) view("button25")).getCurrentTextColor());
		// The theme's buttons are dark, so the white label reads.
		assertTrue(face(view("button25")) < 100);
		// While the activity is resumed, a cleared _lasttime is redrawn within 50 ms; after pause,
		// the wallpaper's own 300 ms tick does it, so 299 ms is not enough and one more
		// millisecond is.
		wallpaperservice._lasttime = "";
		Host.idle(50);
		assertEquals(wallpaperservice._time, wallpaperservice._lasttime);
		c.pause();
		wallpaperservice._lasttime = "";
		Host.idle(299);
		assertEquals("", wallpaperservice._lasttime);
		Host.idle(1);
		assertEquals(wallpaperservice._time, wallpaperservice._lasttime);
	}

	@Test
	public void controlsFollowLayoutBackgroundShownItemsAndLevels() throws Exception {
		// Settings are changed after startWallpaper and before openSettings, so the screen opens
		// on them.
		host = new Host();
		host.startWallpaper();
		wallpaperservice._layout = 2;
		wallpaperservice._bgiscolor = 1;
		wallpaperservice._showtime = false;
		wallpaperservice._showbat = false;
		wallpaperservice._lowbat = 0;
		wallpaperservice._blendscreen = true;
		host.openSettings();
		// The disabled sliders 1, 2, 4, 7 and 10 follow from the hidden time and battery, the
		// solid background and layout 2.
		boolean[] on = { false, false, true, false, true, true, false, true, true, false };
		for (int n = 1; n <= 10; n++)
			assertEquals("seekbar" + n, on[n - 1], bar(n).isEnabled());
		assertEquals("  Off", text("label32"));
		assertEquals("Screen", text("button4"));
		assertEquals("Choose color", text("button24"));
		assertFalse(view("button25").isEnabled());
		// A disabled button25 shows a grey label instead of white.
		assertEquals(Color.rgb(100, 100, 100), ((TextView) view("button25")).getCurrentTextColor());
	}

	@Test
	public void withAnotherWallpaperAsksToPickThisOneAndOpensThePicker() throws Exception {
		// startWallpaper is not called, so another wallpaper is current: the app shows a message,
		// starts the system's SET_WALLPAPER picker and finishes.
		Host host = new Host();
		String[] message = message();
		ActivityController<main> c = host.openSettings();
		assertTrue(message[0], message[0].startsWith("Please choose ''Extreme Clock Pro'' from live wallpapers list"));
		assertEquals("android.intent.action.SET_WALLPAPER", shadowOf(host.app).getNextStartedActivity().getAction());
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void withTheFreeVersionInstalledShowsNoSettings() throws Exception {
		host = new Host();
		host.startWallpaper();
		// Once a package with this name is installed, the app shows a message, builds no layout,
		// starts nothing and writes no settings file on pause.
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.velvarel.extremeclock";
		pi.applicationInfo = new ApplicationInfo();
		shadowOf(host.app.getPackageManager()).installPackage(pi);
		String[] message = message();
		c = host.openSettings();
		assertTrue(message[0], message[0].startsWith("Free version of this wallpaper is installed."));
		assertTrue(c.get().isFinishing());
		assertEquals(0, c.get().layout.getChildCount());
		assertNull(shadowOf(host.app).getNextStartedActivity());
		c.pause();
		assertFalse(file().exists());
	}

	@Test
	public void slidersSetTheirSettingsAndRedraw() throws Exception {
		open();
		Bitmap before = host.screen.copy(Bitmap.Config.ARGB_8888, false);
		slide(new int[][] { { 1, 80 }, { 3, 33 }, { 2, 21 }, { 4, 41 }, { 5, 17 }, { 6, 62 }, { 7, 39 }, { 8, 57 }, { 9, 73 }, { 10, 31 }, { 30, 66 } });
		// In the default layout, moving seekbar2 also moves seekbar3 to match, so seekbar3 ends at
		// 21 and the date size is 20 + 21/2 = 30.
		assertEquals(21, p(3));
		assertEquals(30, wallpaperservice._datesize);
		assertSettingsFollowSliders();
		// seekbar30 at 66 gives 66/10 × 5 = 30%.
		assertEquals("  30%", text("label32"));
		Host.idle(50);
		// The next tick has redrawn after the moves, so the drawn time is recorded and the frame
		// differs from the one before.
		assertEquals(wallpaperservice._time, wallpaperservice._lasttime);
		assertFalse(before.sameAs(host.screen));
	}

	@Test
	public void lowBatterySliderStepsByFiveAndDaySizeMovesDateSizeOnlyInCircle() throws Exception {
		host = new Host();
		host.startWallpaper();
		wallpaperservice._layout = 1;
		host.openSettings();
		// In layout 1, moving seekbar2 leaves seekbar3 and the date size at 40.
		slide(2, 70);
		assertEquals(40, p(3));
		assertEquals(40, wallpaperservice._datesize);
		tab(1);
		int[][] cases = { { 9, 0 }, { 10, 5 }, { 19, 5 }, { 100, 50 } };
		for (int[] k : cases) {
			slide(30, k[0]);
			assertEquals(k[1], wallpaperservice._lowbat);
			assertEquals(k[1] == 0 ? "  Off" : "  " + k[1] + "%", text("label32"));
		}
	}

	@Test
	public void reopeningStartsTheSlidersWhereTheUserLeftThem() throws Exception {
		open();
		slide(new int[][] { { 1, 33 }, { 2, 27 }, { 4, 41 }, { 5, 17 }, { 6, 62 }, { 7, 19 }, { 8, 57 }, { 9, 73 }, { 10, 77 }, { 30, 35 } });
		// Pause saves settings.txt; reopening without a new Host must put every slider back where
		// it was, and saving again must write identical properties.
		c.pause().stop();
		Properties settings = saved();
		c = host.openSettings();
		assertSettingsFollowSliders();
		// seekbar30 at 35 gives 35/10 × 5 = 15%.
		assertEquals("  15%", text("label32"));
		c.pause();
		assertEquals(settings, saved());
	}

	@Test
	public void blendButtonTogglesAndTheWallpaperRedraws() throws Exception {
		open();
		// The screen blend mode leaves far fewer dark pixels, and switching back restores most of
		// them.
		int normal = dark(host.screen);
		view("button4").performClick();
		assertEquals("Screen", text("button4"));
		assertTrue(wallpaperservice._blendscreen);
		Host.idle(50);
		assertTrue(dark(host.screen) < normal / 4);
		view("button4").performClick();
		assertEquals("Normal", text("button4"));
		assertFalse(wallpaperservice._blendscreen);
		Host.idle(50);
		assertTrue(dark(host.screen) > normal / 2);
	}

	@Test
	public void leavingSavesTheSettingsAndTheNextStartReadsThem() throws Exception {
		open();
		slide(7, 40);
		view("button4").performClick();
		c.pause();
		// Pausing writes all 44 settings, and a new Host reads them when the wallpaper starts; for
		// example, seekbar7 at 40 gives 0.75 + 0.40 = 1.15.
		assertEquals(44, saved().size());
		host = new Host();
		host.startWallpaper();
		assertEquals(1.15f, wallpaperservice._xscale, 0);
		assertTrue(wallpaperservice._blendscreen);
	}

	@Test
	public void everySavedKeyIsReadBackAndAnUnreadableFileGivesTheDefaults() throws Exception {
		open();
		c.pause();
		Properties p = saved();
		// Gives every key a recognisable value: booleans become true, fontNum becomes 7, Xscale
		// becomes 1.23, and the rest count up from 100.
		int i = 100;
		for (String k : p.stringPropertyNames())
			p.setProperty(k, p.getProperty(k).matches("true|false") ? "true" : k.equals("fontNum") ? "7" : k.equals("Xscale") ? "1.23" : "" + i++);
		try (FileOutputStream out = new FileOutputStream(file())) {
			p.store(out, null);
		}
		host = new Host();
		host.startWallpaper();
		// Key k must be read into the public field named _ plus k in lower case.
		for (String k : p.stringPropertyNames())
			assertEquals(k, p.getProperty(k), String.valueOf(wallpaperservice.class.getField("_" + k.toLowerCase()).get(null)));
		try (FileOutputStream out = new FileOutputStream(file())) {
			// After an unreadable file, the next start falls back to the defaults.
			out.write("\0\1garbage".getBytes());
		}
		host = new Host();
		host.startWallpaper();
		assertEquals(3, wallpaperservice._layout);
		assertEquals(90, wallpaperservice._timesize);
		assertEquals(1f, wallpaperservice._xscale, 0);
		assertEquals(25, wallpaperservice._lowbat);
		assertTrue(wallpaperservice._showtime);
	}
}
