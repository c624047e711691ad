/*
 * Plays the device around the app under Robolectric: it resets the app's static state, starts the
 * live wallpaper engine on a surface that draws into a bitmap, and starts wallpaperservice. It
 * also sends battery broadcasts, opens the settings activity and answers dialogs. Tests call new
 * Host(), then startWallpaper, then openSettings. The state lives in static fields of main and
 * wallpaperservice, so each Host wipes it first. Time passes only through idle, which advances the
 * paused main looper.
 */
package com.velvarel.extremeclockpro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.WallpaperInternalService;

/** The phone's part, under Robolectric: it starts the live wallpaper and opens the settings screen. */
public class Host {
	public final Application app = RuntimeEnvironment.getApplication();
	/** What the wallpaper has posted to its surface. */
	public Bitmap screen;
	/**
	 * Kept so tests can drive visibility and surface changes on the engine directly.
	 */
	public WallpaperService.Engine engine;

	/** A new process: the app's static state as a first start finds it. */
	public Host() throws Exception {
		// Without this reset, a later test would inherit the previous test's activity, process
		// objects and running service.
		main.isFirst = true;
		main.afterFirstLayout = false;
		main.processBA = null;
		main.mostCurrent = null;
		main.previousOne = null;
		set(main.class, "processGlobalsRun", false);
		wallpaperservice.processBA = null;
		wallpaperservice.mostCurrent = null;
		set(WallpaperInternalService.LWManager.class, "current", null);
		// Drops everything queued on the shared handler, so work posted during an earlier run
		// cannot fire during this one.
		BA.handler.removeCallbacksAndMessages(null);
		((java.util.List<?>) field(WallpaperInternalService.class, "engines").get(null)).clear();
	}

	/**
	 * getDeclaredField sees only fields declared on cls itself, so each reset names the class that
	 * declares the field.
	 */
	private static Field field(Class<?> cls, String name) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static void set(Class<?> cls, String name, Object value) throws Exception {
		field(cls, name).set(null, value);
	}

	/** The user picks this live wallpaper; the system starts it on a surface of the screen's size. */
	public void startWallpaper() {
		// setWallpaperComponent needs this permission; if this call is skipped, the settings
		// screen finds another wallpaper current and asks the user to pick this one.
		shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, WallpaperInternalService.class));
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		// The surface is as large as the display, so the screen pixels match what a full-screen
		// wallpaper would show.
		screen = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		SurfaceHolder holder = surface(screen);
		// The engine's callbacks run in the order the system uses: create, surface created,
		// surface size, then visible.
		engine = Robolectric.buildService(WallpaperInternalService.class).create().get().onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, screen.getWidth(), screen.getHeight());
		engine.onVisibilityChanged(true);
		// The engine asks for wallpaperservice to be started; the test takes that recorded intent
		// and creates and starts the service by hand, since Robolectric only records started
		// services.
		Robolectric.buildService(wallpaperservice.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// 300 ms covers one redraw tick, so the first frame has been drawn by the time this
		// returns.
		idle(300);
	}

	/** The phone reports its battery level (of 100) and whether it is plugged in. */
	public void battery(int level, boolean plugged) {
		// The broadcast is sticky, so a receiver registered later still gets the latest level; a
		// scale of 100 makes the level a percentage, and plugged carries the AC value or 0.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
				.putExtra("plugged", plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
		idle(300);
	}

	/** A surface whose drawing lands in the bitmap. */
	public static SurfaceHolder surface(Bitmap bitmap) {
		// Every call other than lockCanvas returns null, so unlockCanvasAndPost does nothing and
		// the drawing stays in the bitmap; any method with a primitive result would fail on that
		// null.
		return (SurfaceHolder) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(bitmap) : null);
	}

	/** Lets the clock run, with everything that comes due. */
	public static void idle(long ms) {
		// The looper is paused, so delayed tasks run only when this clock advances past their due
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The user opens the app from the launcher. */
	public ActivityController<main> openSettings() {
		// setup takes the activity through create, start, resume and visible; the idle lets the
		// work it posts run.
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		idle(100);
		return c;
	}

	/**
	 * The user answers the next dialog once it shows. A watchdog closes a dialog that has not
	 * shown or is still open after 20 s and fails the run.
	 */
	public static void answer(Consumer<AlertDialog> user) {
		Handler main = new Handler(Looper.getMainLooper());
		Dialog[] shown = { null };
		// Runs each time the main looper goes idle, and stays registered by returning true until
		// the latest dialog is showing.
		Looper.getMainLooper().getQueue().addIdleHandler(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d == null || !d.isShowing())
				return true;
			shown[0] = d;
			// The answer is posted rather than run inside the idle handler, so it executes as an
			// ordinary message.
			main.post(() -> user.accept((AlertDialog) d));
			return false;
		});
		// The thread is a daemon, so a pending watchdog never keeps the JVM alive; its failure is
		// posted to the main looper and surfaces only when that looper next runs.
		Thread watchdog = new Thread(() -> {
			try {
				Thread.sleep(20000);
			} catch (InterruptedException e) {
				return;
			}
			if (shown[0] == null || shown[0].isShowing())
				main.post(() -> {
					Msgbox.dismiss(true);
					throw new AssertionError("no answer to the dialog");
				});
		});
		watchdog.setDaemon(true);
		watchdog.start();
	}
}
