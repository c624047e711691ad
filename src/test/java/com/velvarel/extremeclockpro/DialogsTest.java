/*
 * Drives the settings screen's dialogs the way a user would, then checks both the stored
 * wallpaperservice values and the pixels the running wallpaper draws. Each test builds a fresh
 * Host through open, which may adjust wallpaperservice state before the settings activity reads
 * it. press arms Host.answer before clicking a button, so the dialog is answered as soon as it
 * shows. colour and choose wrap press for the colour and single-choice list dialogs and return
 * what the dialog showed on opening, while pick answers the image chooser through the shadow
 * content resolver.
 */
package com.velvarel.extremeclockpro;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.objects.ButtonWrapper;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private Host host;
	private main m;
	/**
	 * Counts picks so that every answered chooser gets its own content URI and never reuses a
	 * stream registered earlier.
	 */
	private int picks;

	/**
	 * Runs set after startWallpaper has loaded the saved settings and before openSettings, so the
	 * values set there are what the settings screen and its dialogs see on opening.
	 */
	private void open(Runnable set) throws Exception {
		host = new Host();
		host.startWallpaper();
		set.run();
		host.openSettings();
		m = main.mostCurrent;
	}

	/**
	 * Collects matching views depth first, parent before children, so the list follows layout
	 * order; colour relies on this for hue, saturation and value being bars 0, 1 and 2, and the
	 * font test relies on it for label i matching font i.
	 */
	private static <T extends View> List<T> all(View v, Class<T> c, List<T> out) {
		if (c.isInstance(v))
			out.add(c.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				all(((ViewGroup) v).getChildAt(i), c, out);
		return out;
	}

	/**
	 * The answer must be armed before the click because the dialog appears while the click runs;
	 * the idle afterwards lets the posted answer and any redraw it causes run.
	 */
	private static void press(ButtonWrapper b, Consumer<AlertDialog> user) {
		Host.answer(user);
		b.getObject().performClick();
		Host.idle(100);
	}

	/** Answers the colour dialog: the bars it showed, then hue/saturation/value set (null: untouched), OK or Cancel. */
	private static int[] colour(ButtonWrapper b, int[] hsv, boolean ok) {
		// Filled inside the answer, so it holds the opening progress only after press returns.
		// Example: 0x80FF4444 opens at 0, 73, 100, since saturation is 1 - 0x44/0xFF ≈ 0.73 and
		// alpha plays no part.
		int[] shown = new int[3];
		press(b, d -> {
			List<SeekBar> bars = all(d.getWindow().getDecorView(), SeekBar.class, new ArrayList<>());
			for (int i = 0; i < 3; i++) {
				shown[i] = bars.get(i).getProgress();
				if (hsv != null)
					bars.get(i).setProgress(hsv[i]);
			}
			// OK after setting 240, 100, 50 stores 0xFF000080: a blue hue at half value gives 0x80
			// in the blue channel, with full alpha.
			d.getButton(ok ? BUTTON_POSITIVE : BUTTON_NEGATIVE).performClick();
		});
		return shown;
	}

	/** Answers a list: returns the item it showed checked, then picks the item with this text (null: cancels). */
	private static String choose(ButtonWrapper b, String item) {
		// A one-element array lets the lambda hand back the checked item's text.
		String[] preset = new String[1];
		press(b, d -> {
			ListView l = d.getListView();
			// Read before any click, so it reports the value the list opened on rather than the
			// new pick.
			preset[0] = l.getItemAtPosition(l.getCheckedItemPosition()).toString();
			for (int i = 0; i < l.getCount(); i++)
				if (l.getItemAtPosition(i).equals(item))
					shadowOf(d).clickOnItem(i);
			// A dialog that is still showing means no item matched, as with a null item, so the
			// dialog is cancelled and the stored value must stay.
			if (d.isShowing())
				d.cancel();
		});
		return preset[0];
	}

	/**
	 * Counts strongly red pixels, which is enough to tell whether red text has been drawn on a
	 * background that has no red in it.
	 */
	private static int reddish(Bitmap b) {
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++) {
				int p = b.getPixel(x, y);
				if (Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60)
					n++;
			}
		return n;
	}

	@Test
	public void colourDialogsStoreThePickedColourAndTheWallpaperRedraws() throws Exception {
		open(() -> wallpaperservice._bgiscolor = 1);
		// With a solid-colour background and the starting font colour, nothing on screen is red
		// yet, so any red pixels later come from the new font colour.
		assertEquals(0, reddish(host.screen));
		assertArrayEquals(new int[] { 0, 0, 0 }, colour(m._button1, new int[] { 0, 100, 100 }, true));
		assertEquals(Color.RED, wallpaperservice._fontcolor);
		// The background bars open at value 27 because the starting DKGRAY has 0x44 in each
		// channel, and 68/255 ≈ 27%.
		assertArrayEquals(new int[] { 0, 0, 27 }, colour(m._button24, new int[] { 240, 100, 50 }, true));
		assertEquals(0xFF000080, wallpaperservice._bgcolor);
		assertTrue(reddish(host.screen) > 500);
		// Pixel (2, 2) lies outside the text, so it shows the background colour exactly.
		assertEquals(0xFF000080, host.screen.getPixel(2, 2));
	}

	@Test
	public void colourDialogCancelKeepsTheColourAndOkGivesItOpaque() throws Exception {
		open(() -> wallpaperservice._lowbatcolor = 0x80FF4444);
		// Cancel is pressed after the bars were moved, so the shadow colour must keep its value.
		colour(m._button2, new int[] { 120, 100, 100 }, false);
		assertEquals(Color.BLACK, wallpaperservice._shadowcolor);
		// With no bar moved, OK still drops the half-transparent alpha and stores the same colour
		// fully opaque.
		assertArrayEquals(new int[] { 0, 73, 100 }, colour(m._button30, null, true));
		assertEquals(0xFFFF4444, wallpaperservice._lowbatcolor);
	}

	@Test
	public void fontDialogTapMovesTheHighlightAndTheWallpaperDrawsThatFont() throws Exception {
		open(() -> {});
		int blue = Color.rgb(50, 180, 230);
		press(m._button3, d -> {
			List<TextView> labels = new ArrayList<>();
			for (TextView t : all(d.getWindow().getDecorView(), TextView.class, new ArrayList<>()))
				if (t.getText().toString().equals("12:00 SUNDAY"))
					labels.add(t);
			// The dialog shows one sample label per font in _fontlist, in the same order, each
			// label set in its own typeface.
			assertEquals(50, labels.size());
			for (int i = 0; i < 50; i++)
				assertSame(m._fontlist[i].getObject(), labels.get(i).getTypeface());
			// Font 13 is current on opening and is marked with blue text on a dark-grey
			// background.
			assertEquals(blue, labels.get(13).getCurrentTextColor());
			assertEquals(Color.DKGRAY, ((ColorDrawable) labels.get(13).getBackground()).getColor());
			// The tap sets _fontnum at once, before OK is pressed, and moves the highlight to
			// label 7 while label 13 goes back to white on transparent.
			labels.get(7).performClick();
			assertEquals(7, wallpaperservice._fontnum);
			assertEquals(blue, labels.get(7).getCurrentTextColor());
			assertEquals(Color.DKGRAY, ((ColorDrawable) labels.get(7).getBackground()).getColor());
			assertEquals(Color.WHITE, labels.get(13).getCurrentTextColor());
			assertEquals(Color.TRANSPARENT, ((ColorDrawable) labels.get(13).getBackground()).getColor());
			d.getButton(BUTTON_POSITIVE).performClick();
		});
		// Typefaces are compared by the width of their drawn digits, and _timewidth must have been
		// recomputed for font 7 rather than left at font 13's value.
		assertEquals(width(m._fontlist[7].getObject()), width(wallpaperservice._selfont.getObject()));
		assertEquals(width(m._fontlist[7].getObject()), wallpaperservice._timewidth);
		assertNotEquals(width(m._fontlist[13].getObject()), wallpaperservice._timewidth);
	}

	/**
	 * Measures "00:00" at text size 90, the default _timesize, so the result can be compared with
	 * _timewidth directly.
	 */
	private static int width(Typeface t) {
		Paint p = new Paint();
		p.setTypeface(t);
		p.setTextSize(90);
		return (int) p.measureText("00:00");
	}

	@Test
	public void choiceListsShowTheCurrentValueAndStoreThePick() throws Exception {
		open(() -> {});
		// Each choose returns the label checked on opening, and the stored value then holds the
		// picked item's position; for example, Vertical is 1 and 12H AM/PM is 2.
		assertEquals("Circle", choose(m._button19, "Vertical"));
		assertEquals(1, wallpaperservice._layout);
		assertEquals("24H", choose(m._button21, "12H AM/PM"));
		assertEquals(2, wallpaperservice._tmformat);
		assertEquals("30 JAN 2014", choose(m._button22, "30-01-14"));
		assertEquals(7, wallpaperservice._dtformat);
		assertEquals("High", choose(m._button25, "Low"));
		assertEquals(30, wallpaperservice._imagequality);
		// Switching to a solid colour relabels button24 and disables button25 and seekbar10.
		assertEquals("Image", choose(m._button23, "Solid color"));
		assertEquals(1, wallpaperservice._bgiscolor);
		assertEquals("Choose color", m._button24.getObject().getText().toString());
		assertFalse(m._button25.getObject().isEnabled());
		assertFalse(m._seekbar10.getObject().isEnabled());
		// button20 is a multi-choice list that opens with all four items checked; clicking item 3
		// unchecks it, and OK hides the battery and disables seekbar4.
		press(m._button20, d -> {
			for (int i = 0; i < 4; i++)
				assertTrue(d.getListView().isItemChecked(i));
			shadowOf(d).clickOnItem(3);
			d.getButton(BUTTON_POSITIVE).performClick();
		});
		assertFalse(wallpaperservice._showbat);
		assertTrue(wallpaperservice._showtime && wallpaperservice._showday && wallpaperservice._showdate);
		assertFalse(m._seekbar4.getObject().isEnabled());
		// The solid background now shows the starting DKGRAY at pixel (2, 2).
		assertEquals(Color.DKGRAY, host.screen.getPixel(2, 2));
	}

	@Test
	public void cancelledListsChangeNothing() throws Exception {
		open(() -> {});
		// A null item cancels each list, so every value must stay at its default.
		assertEquals("Circle", choose(m._button19, null));
		assertEquals("24H", choose(m._button21, null));
		assertEquals("30 JAN 2014", choose(m._button22, null));
		assertEquals("Image", choose(m._button23, null));
		assertEquals("High", choose(m._button25, null));
		// Item 0 is toggled, but the dialog closes with Cancel, so _showtime stays on.
		press(m._button20, d -> {
			shadowOf(d).clickOnItem(0);
			d.getButton(BUTTON_NEGATIVE).performClick();
		});
		assertEquals(3, wallpaperservice._layout);
		assertEquals(0, wallpaperservice._tmformat + wallpaperservice._dtformat + wallpaperservice._bgiscolor);
		assertEquals(90, wallpaperservice._imagequality);
		assertTrue(wallpaperservice._showtime && wallpaperservice._showbat);
	}

	@Test
	public void qualityPresetAndTheControlsThatFollowTheLists() throws Exception {
		open(() -> wallpaperservice._imagequality = 50);
		// With a quality of 50 the list opens on Maximum; once Medium has been picked, the next
		// opening shows Medium.
		assertEquals("Maximum", choose(m._button25, "Medium"));
		assertEquals("Medium", choose(m._button25, "Maximum"));
		assertEquals(100, wallpaperservice._imagequality);
		// Block disables seekbar2 and seekbar7, and unchecking item 0 of the shown-items list then
		// disables seekbar1; Vertical enables seekbar2 and seekbar7 again.
		choose(m._button19, "Block");
		assertFalse(m._seekbar2.getObject().isEnabled() || m._seekbar7.getObject().isEnabled());
		press(m._button20, d -> {
			shadowOf(d).clickOnItem(0);
			d.getButton(BUTTON_POSITIVE).performClick();
		});
		assertFalse(m._seekbar1.getObject().isEnabled());
		choose(m._button19, "Vertical");
		assertTrue(m._seekbar2.getObject().isEnabled() && m._seekbar7.getObject().isEnabled());
		// Going to a solid colour and then back to Image restores button24's label and re-enables
		// both image controls.
		choose(m._button23, "Solid color");
		choose(m._button23, "Image");
		assertEquals("Load image", m._button24.getObject().getText().toString());
		assertTrue(m._button25.getObject().isEnabled() && m._seekbar10.getObject().isEnabled());
	}

	/**
	 * Builds a PNG of one solid colour; PNG is lossless, so the quality argument of 0 leaves the
	 * pixels unchanged.
	 */
	private static byte[] image(int colour, int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(colour);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 0, out);
		return out.toByteArray();
	}

	/** Presses button24, checks the chooser it starts and answers it with these bytes (null: the user backs out). */
	private void pick(byte[] data) {
		m._button24.getObject().performClick();
		ShadowActivity.IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, r.intent.getAction());
		Intent get = r.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT + " image/*", get.getAction() + " " + get.getType());
		// The pre-increment gives the URIs /1, /2 and so on within each test.
		Uri uri = Uri.parse("content://images/" + ++picks);
		// With no data, no stream is registered and the result is RESULT_CANCELED, as when the
		// user backs out.
		if (data != null)
			shadowOf(host.app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));
		shadowOf(m).receiveResult(r.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent().setData(uri));
		Host.idle(100);
	}

	/**
	 * Reads back the image the app stored as bgnd in its files directory; a non-null Options
	 * receives the stored format in outMimeType.
	 */
	private Bitmap saved(BitmapFactory.Options o) throws Exception {
		byte[] b = Files.readAllBytes(new File(host.app.getFilesDir(), "bgnd").toPath());
		return BitmapFactory.decodeByteArray(b, 0, b.length, o);
	}

	@Test
	public void pickedImageIsSavedAndTheWallpaperDrawsIt() throws Exception {
		open(() -> {});
		// The 1600x2350 source is larger than the screen, so the stored copy must be smaller: the
		// width bounds accept 288 to 575.
		pick(image(Color.BLUE, 1600, 2350));
		assertEquals("Background changed", ShadowToast.getTextOfLatestToast());
		BitmapFactory.Options o = new BitmapFactory.Options();
		Bitmap b = saved(o);
		assertEquals("image/png", o.outMimeType);
		assertTrue(b.getWidth() + "x" + b.getHeight(), b.getWidth() >= 288 && b.getWidth() < 576 && b.getHeight() >= 423);
		// The background opacity starts at 230, so pure blue drawn over black reads 255 × 230 /
		// 255 = 230 in the blue channel, give or take rounding.
		int p = host.screen.getPixel(2, 2);
		assertEquals(230, Color.blue(p), 2);
		assertEquals(0, Color.red(p) + Color.green(p));
	}

	@Test
	public void imageIsDecodedAtTheQualitySizeAndAFailedPickKeepsTheBackground() throws Exception {
		// Quality 30 narrows the stored width to between 96 and 191 px from a 1280 px source.
		open(() -> wallpaperservice._imagequality = 30);
		pick(image(Color.GREEN, 1280, 1880));
		Bitmap b = saved(null);
		assertTrue(b.getWidth() + "x" + b.getHeight(), b.getWidth() >= 96 && b.getWidth() < 192 && b.getHeight() >= 141);
		int frame = host.screen.getPixel(2, 2);
		// Bytes that do not decode show an error toast and leave both the stored file and the
		// drawn frame untouched.
		pick("not an image".getBytes());
		assertEquals("Sorry, can't load image", ShadowToast.getTextOfLatestToast());
		assertTrue(b.sameAs(saved(null)));
		assertEquals(frame, host.screen.getPixel(2, 2));
		pick(null);
		// Backing out adds no toast, so the count stays at the earlier success toast plus the
		// failure toast.
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
