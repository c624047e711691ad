/*
 * Checks what the wallpaper draws on the host's screen bitmap: clock text, layouts, battery ring
 * and colours, date formats, background image or colour, and when redraws happen. Tests set
 * wallpaperservice's static fields directly and call redraw, which clears _lasttime and waits one
 * 300 ms tick. at moves the default time zone so the clock reads a chosen hour, and the After
 * method restores the zone. Helpers count dark pixels in boxes or measure ink widths to compare
 * the drawing with what the settings predict.
 */
package com.velvarel.extremeclockpro;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * The zone at class load, restored after each test because at replaces the default.
	 */
	static final TimeZone ZONE = TimeZone.getDefault();
	/**
	 * The battery colours asserted for charging below 100% and for full while plugged in.
	 */
	static final int ORANGE = Color.rgb(255, 187, 51), GREEN = Color.rgb(153, 204, 0);
	Host host;

	@After
	public void zone() {
		TimeZone.setDefault(ZONE);
	}

	private Bitmap start() throws Exception {
		host = new Host();
		host.startWallpaper();
		return host.screen;
	}

	private static void redraw() {
		wallpaperservice._lasttime = "";
		Host.idle(300);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	/** The clock reads hour:00:00 now. */
	private static void at(int hour) {
		// The offset that puts local time at hour:00 now, folded into the range -12 h to +12 h.
		// Example: at 14:30 UTC and hour 10, -4.5 h mod 24 h = 19.5 h, which is over 12 h, so the
		// offset becomes -4.5 h and local time reads 10:00 until the minute rolls.
		long off = Math.floorMod(hour * 3600000L - System.currentTimeMillis(), 86400000L);
		TimeZone.setDefault(new SimpleTimeZone((int) (off > 43200000 ? off - 86400000 : off), "T"));
	}

	private static int lum(int c) {
		// The plain mean of the three colour channels.
		return (Color.red(c) + Color.green(c) + Color.blue(c)) / 3;
	}

	/** How many pixels of the box are text-dark. */
	private static int dark(Bitmap b, int x0, int y0, int x1, int y1) {
		// A pixel counts as text-dark below a mean of 110; the box is half-open, so x1 and y1 are
		// excluded.
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				n += lum(b.getPixel(x, y)) < 110 ? 1 : 0;
		return n;
	}

	/** The pixel on the battery ring at the angle, clockwise from the top. */
	private static int ring(Bitmap b, double deg) {
		// The radius is half the time width plus two paddings, stretched by _xscale, plus a sixth
		// of the battery size; the centre sits at _halfwide and half the time height below
		// _toppadding.
		double r = (wallpaperservice._timewidth / 2.0 + wallpaperservice._padding * 2) * wallpaperservice._xscale + wallpaperservice._batsize / 6.0;
		double cy = wallpaperservice._toppadding + 0.5 * wallpaperservice._timeheight, a = Math.toRadians(deg);
		// 0° points straight up and angles run clockwise, so x adds r·sin and y subtracts r·cos.
		return b.getPixel((int) (wallpaperservice._halfwide + r * Math.sin(a)), (int) (cy - r * Math.cos(a)));
	}

	private static boolean near(int c, int rgb, int tol) {
		return Math.abs(Color.red(c) - Color.red(rgb)) <= tol && Math.abs(Color.green(c) - Color.green(rgb)) <= tol
				&& Math.abs(Color.blue(c) - Color.blue(rgb)) <= tol;
	}

	@Test
	public void wallpaperShowsTheClockWithTheDefaults() throws Exception {
		// The minute may roll during start, so the time may match either reading.
		String before = now("HH:mm");
		Bitmap s = start();
		host.battery(57, false);
		assertTrue(wallpaperservice._time.equals(before) || wallpaperservice._time.equals(now("HH:mm")));
		assertEquals(3, wallpaperservice._layout);
		assertEquals(0, wallpaperservice._bgiscolor);
		assertEquals(13, wallpaperservice._fontnum);
		assertEquals("90 40 40 40 220 230", wallpaperservice._timesize + " " + wallpaperservice._daysize + " " + wallpaperservice._datesize + " "
				+ wallpaperservice._batsize + " " + wallpaperservice._textopacity + " " + wallpaperservice._bgopacity);
		// The default background image is 480x320.
		assertEquals(480, wallpaperservice._image.getWidth());
		assertEquals(320, wallpaperservice._image.getHeight());
		// Clock text fills rows 215 to 284, while the top 80 rows stay clear of it.
		assertTrue(dark(s, 20, 215, 300, 285) > 2000);
		assertEquals(0, dark(s, 20, 0, 300, 80));
	}

	@Test
	public void layoutsDrawEachAtItsOwnPlaces() throws Exception {
		Bitmap s = start();
		host.battery(57, false);
		String sig = "";
		for (int l = 1; l <= 3; l++) {
			wallpaperservice._layout = l;
			redraw();
			// Each probe box is dark only where a layout puts something there; the signature lists
			// which boxes each layout hits.
			sig += " " + l + ":" + (dark(s, 90, 180, 230, 208) > 0 ? "day-above" : "") + (dark(s, 0, 345, 8, 380) > 0 ? "block" : "")
					+ (dark(s, 120, 360, 200, 385) > 0 ? "low" : "");
		}
		assertEquals(" 1:low 2:blocklow 3:day-above", sig);
	}

	/** The width of the ink of the date line as drawn, and of the text at the line's size. */
	private static int[] dateInk(Bitmap s, String text) {
		boolean l1 = wallpaperservice._layout == 1;
		// The date's baseline: in layout 1 it lies below the time and day lines; otherwise it
		// comes right after the time line, plus 1.2 paddings and 2 px.
		int h = wallpaperservice._dateheight, yb = l1 ? wallpaperservice._toppadding + wallpaperservice._timeheight + wallpaperservice._dayheight + h + 2 * wallpaperservice._padding
				: (int) (wallpaperservice._toppadding + wallpaperservice._timeheight + h + wallpaperservice._padding * 1.2 + 2);
		int x0 = 999, x1 = 0;
		// Scans the date line's rows, trimmed by 3 px at the top and 2 px at the bottom, for the
		// leftmost and rightmost dark pixel.
		for (int y = yb - h + 3; y < yb - 2; y++)
			for (int x = l1 ? 0 : 30; x < (l1 ? 320 : 290); x++)
				if (lum(s.getPixel(x, y)) < 110) {
					x0 = Math.min(x0, x);
					x1 = Math.max(x1, x);
				}
		Paint p = new Paint();
		p.setTypeface((android.graphics.Typeface) wallpaperservice._selfont.getObject());
		// The text is measured at size 40 in layout 1 and 26 otherwise; the +1 matches the
		// inclusive ink width.
		p.setTextSize(l1 ? 40 : 26);
		Rect r = new Rect();
		p.getTextBounds(text, 0, text.length(), r);
		return new int[] { r.width() + 1, x1 - x0 + 1 };
	}

	@Test
	public void twelveHourTimeWithItsMarkerAndTheDate() throws Exception {
		Bitmap s = start();
		// tmformat 2 gives hh:mm with AM or PM in _ampm, and dtformat 1 gives the MMM d, yyyy
		// date.
		wallpaperservice._tmformat = 2;
		wallpaperservice._dtformat = 1;
		String before = now("hh:mm a");
		redraw();
		String t = wallpaperservice._time + " " + wallpaperservice._ampm;
		assertTrue(t, t.equals(before) || t.equals(now("hh:mm a")));
		// The box where the AM or PM marker is drawn must hold ink.
		assertTrue(dark(s, 140, 288, 180, 306) > 50);
		int[] w = dateInk(s, now("MMM d, yyyy").toUpperCase(Locale.US));
		// The drawn date ink and the measured text agree within 2 px, so the whole date is drawn
		// at the expected size.
		assertEquals(w[0], w[1], 2);
	}

	private static int op(int c) {
		// Scales a colour by the text opacity, as it blends over black. Example: an opacity of 220
		// turns orange 255, 187, 51 into 220, 161, 44.
		int a = wallpaperservice._textopacity;
		return Color.rgb(Color.red(c) * a / 255, Color.green(c) * a / 255, Color.blue(c) * a / 255);
	}

	@Test
	public void batteryShowsAsARingInItsColour() throws Exception {
		Bitmap s = start();
		host.battery(57, false);
		assertEquals(57, wallpaperservice._bat);
		// At 57% the filled arc runs to about 205°, so 60° lies on it in black and 240° on the
		// grey rest of the ring.
		assertTrue(near(ring(s, 60), op(Color.BLACK), 3));
		assertTrue(near(ring(s, 240), op(Color.DKGRAY), 3));
		host.battery(50, true);
		// Plugged in below full shows orange; full and plugged in shows green.
		assertTrue(near(ring(s, 60), op(ORANGE), 3));
		host.battery(100, true);
		assertTrue(near(ring(s, 240), op(GREEN), 3));
		wallpaperservice._layout = 1;
		// In layout 1 at 20%, under the default low level of 25, the battery is drawn in
		// _lowbatcolor below the clock.
		host.battery(20, false);
		int n = 0;
		for (int y = 355; y < 390; y++)
			for (int x = 110; x < 210; x++)
				n += near(s.getPixel(x, y), op(wallpaperservice._lowbatcolor), 12) ? 1 : 0;
		assertTrue("" + n, n > 100);
	}

	@Test
	public void backgroundImageOrColourAndTheScreenBlend() throws Exception {
		Bitmap s = start();
		// The asset's centre pixel, scaled by the 230/255 opacity over black, must match the
		// corner pixel, since the image covers the screen centred.
		int c = BitmapFactory.decodeStream(host.app.getAssets().open("bgnd.jpg")).getPixel(240, 160), bg = s.getPixel(0, 0);
		assertTrue(Integer.toHexString(bg), near(bg, Color.rgb(Color.red(c) * 230 / 255, Color.green(c) * 230 / 255, Color.blue(c) * 230 / 255), 3));
		Rect r = (Rect) wallpaperservice._bgrect.getObject();
		// The image rect covers the whole 320x470 screen and is centred on it.
		assertTrue(r + "", r.contains(0, 0, 320, 470) && r.centerX() == 160 && r.centerY() == 235);
		wallpaperservice._bgiscolor = 1;
		wallpaperservice._bgcolor = Color.rgb(10, 120, 200);
		redraw();
		// A solid background colour is drawn exactly.
		assertEquals(Color.rgb(10, 120, 200), s.getPixel(0, 0));
		wallpaperservice._bgiscolor = 0;
		wallpaperservice._blendscreen = true;
		redraw();
		int min = 255;
		for (int y = 0; y < 470; y++)
			for (int x = 0; x < 320; x++)
				min = Math.min(min, lum(s.getPixel(x, y)));
		// With screen blending, nothing drawn darkens the background, so no pixel falls below the
		// background's brightness.
		assertTrue("" + min, min >= lum(bg) - 3);
	}

	@Test
	public void startTakesTheSavedSettingsAndImage() throws Exception {
		start();
		wallpaperservice._layout = 1;
		wallpaperservice._fontnum = 5;
		wallpaperservice._timesize = 60;
		wallpaperservice._xscale = 1.25f;
		wallpaperservice._bgiscolor = 1;
		wallpaperservice._bgcolor = Color.BLUE;
		wallpaperservice._showday = false;
		wallpaperservice._blendscreen = true;
		wallpaperservice._dtformat = 4;
		// Saves the changed settings and writes a 64x48 bgnd; a new start must then read both.
		settings._savesettings(wallpaperservice.processBA);
		try (FileOutputStream out = new FileOutputStream(new java.io.File(host.app.getFilesDir(), "bgnd"))) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bitmap s = start();
		assertEquals("1 5 60 1.25 1 false true 4 64x48", wallpaperservice._layout + " " + wallpaperservice._fontnum + " " + wallpaperservice._timesize + " "
				+ wallpaperservice._xscale + " " + wallpaperservice._bgiscolor + " " + wallpaperservice._showday + " " + wallpaperservice._blendscreen + " "
				+ wallpaperservice._dtformat + " " + wallpaperservice._image.getWidth() + "x" + wallpaperservice._image.getHeight());
		assertEquals(Color.BLUE, s.getPixel(0, 0));
	}

	@Test
	public void redrawsOnANewMinuteOrWhenAskedAndAtOnceOnSurfaceChanges() throws Exception {
		at(10);
		Bitmap s = start();
		s.eraseColor(Color.RED);
		// at(10) puts the next minute about 60 s away, so 900 ms brings no redraw.
		Host.idle(900);
		assertEquals(Color.RED, s.getPixel(0, 0));
		wallpaperservice._lasttime = "";
		Host.idle(299);
		// After _lasttime is cleared, the redraw comes on the 300 ms tick: not at 299 ms, but at
		// 300.
		assertEquals(Color.RED, s.getPixel(0, 0));
		Host.idle(1);
		assertNotEquals(Color.RED, s.getPixel(0, 0));
		// After the format change has been redrawn, the frame stays stable until the minute
		// changes.
		wallpaperservice._tmformat = 1;
		redraw();
		Host.idle(300);
		s.eraseColor(Color.RED);
		Host.idle(900);
		assertEquals(Color.RED, s.getPixel(0, 0));
		s.eraseColor(Color.RED);
		// Becoming visible redraws at once, without waiting for a tick.
		host.engine.onVisibilityChanged(true);
		assertNotEquals(Color.RED, s.getPixel(0, 0));
		Bitmap b = Bitmap.createBitmap(470, 320, Bitmap.Config.ARGB_8888);
		// A landscape surface is redrawn at once into the new bitmap, and _halfwide becomes half
		// of its 470 px width.
		host.engine.onSurfaceChanged(Host.surface(b), PixelFormat.RGBA_8888, 470, 320);
		assertEquals(235, wallpaperservice._halfwide);
		assertTrue(dark(b, 0, 0, 470, 320) > 2000);
	}

	private static String rect(int bw, int bh, int rw, int rh) throws Exception {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.setObject(Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888));
		// Returns the rect, as left, top, right and bottom, that _resizerect gives for drawing a
		// bw×bh bitmap into rw×rh.
		return wallpaperservice._resizerect(b, rw, rh).getObject().toShortString();
	}

	@Test
	public void imageCoversTheScreenCentred() throws Exception {
		// Scales to cover and then centres: 200x100 × 4.7 = 940x470, so left is (320 - 940)/2 =
		// -310; 100x400 × 3.2 = 320x1280, so top is -405; 480x320 keeps scale 1 against 470x320,
		// so left is -5.
		assertEquals("[-310,0][630,470]", rect(200, 100, 320, 470));
		assertEquals("[0,-405][320,875]", rect(100, 400, 320, 470));
		assertEquals("[0,0][320,470]", rect(160, 235, 320, 470));
		assertEquals("[-5,0][475,320]", rect(480, 320, 470, 320));
	}

	@Test
	public void batteryColourEdgesInEveryLayout() throws Exception {
		start();
		for (int l = 1; l <= 3; l++) {
			wallpaperservice._layout = l;
			// In each layout, at or below the low level of 25 the ring takes _lowbatcolor and
			// above it black; plugged in below full gives orange, plugged in at full gives green,
			// and unplugged at full gives black again.
			host.battery(25, false);
			assertEquals(wallpaperservice._lowbatcolor, wallpaperservice._batcolor);
			host.battery(26, false);
			assertEquals(Color.BLACK, wallpaperservice._batcolor);
			host.battery(99, true);
			assertEquals(ORANGE, wallpaperservice._batcolor);
			host.battery(100, true);
			assertEquals(GREEN, wallpaperservice._batcolor);
			host.battery(100, false);
			assertEquals(Color.BLACK, wallpaperservice._batcolor);
		}
		// With the low level off, 0% plugged in is orange and 1% unplugged is black rather than
		// the low colour.
		wallpaperservice._lowbat = 0;
		host.battery(0, true);
		assertEquals(ORANGE, wallpaperservice._batcolor);
		host.battery(1, false);
		assertEquals(Color.BLACK, wallpaperservice._batcolor);
	}

	@Test
	public void hoursSplitAndNamesFollowTheClock() throws Exception {
		start();
		int[] hours = { 0, 9, 12, 13, 23 };
		String[] h24 = { "00:00", "09:00", "12:00", "13:00", "23:00" }, h12 = { "12:00 AM", "09:00 AM", "12:00 PM", "01:00 PM", "11:00 PM" };
		for (int i = 0; i < hours.length; i++) {
			at(hours[i]);
			// Formats 1 and 2 both give twelve-hour time: hour 0 reads 12 AM and hour 12 reads 12
			// PM.
			for (int f = 0; f <= 2; f++) {
				wallpaperservice._tmformat = f;
				redraw();
				assertEquals(f == 0 ? h24[i] : h12[i], wallpaperservice._time + (f == 0 ? "" : " " + wallpaperservice._ampm));
			}
			assertEquals(now("EEEE MMM").toUpperCase(Locale.US), wallpaperservice._day + " " + wallpaperservice._month);
		}
		String names = "";
		// Days 1 to 7 map to names starting from SUNDAY and months 1 to 12 to names starting from
		// JAN; 0 and anything past the range give an empty string.
		for (int d = 0; d <= 8; d++)
			names += timeanddate._checkday(null, d) + ",";
		for (int m = 0; m <= 13; m++)
			names += timeanddate._checkmonth(null, m) + ",";
		assertEquals(",SUNDAY,MONDAY,TUESDAY,WEDNESDAY,THURSDAY,FRIDAY,SATURDAY,,,JAN,FEB,MAR,APR,MAY,JUN,JUL,AUG,SEP,OCT,NOV,DEC,,", names);
	}

	@Test
	public void dateFormatsDrawTheirText() throws Exception {
		at(10);
		Bitmap s = start();
		String[] pattern = { "d MMM yyyy", "MMM d, yyyy", "dd/MM/yy", "MM/dd/yy", "dd.MM.yyyy", "MM.dd.yyyy", "MM-dd-yy", "dd-MM-yy" };
		// Only layouts 1 and 3 are checked, each with all eight date formats.
		for (int l = 1; l <= 3; l += 2)
			for (int f = 0; f <= 7; f++) {
				wallpaperservice._layout = l;
				wallpaperservice._dtformat = f;
				redraw();
				String t = now(pattern[f]).toUpperCase(Locale.US);
				// Only the numeric formats are compared as text; every format is checked by ink
				// width.
				if (f > 1)
					assertEquals(t, wallpaperservice._date);
				int[] w = dateInk(s, t);
				assertEquals(l + " " + t, w[0], w[1], 2);
			}
	}
}
