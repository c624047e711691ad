/*
 * Stand-in for the B4A live wallpaper library, written for this project from its callers: the
 * live wallpaper service that the manifest declares. It starts the B4A service
 * "wallpaperservice" of the app, whose LWManager gets the engines' events and ticks. Each engine
 * draws into a bitmap of the screen's size, which RefreshAll posts to the surface.
 */
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class WallpaperInternalService extends WallpaperService {
	/** The engines that are alive, for the manager to tick. */
	static final ArrayList<LWEngine> engines = new ArrayList<LWEngine>();

	@Override
	public void onCreate() {
		super.onCreate();
		startService(new Intent().setClassName(this, getPackageName() + ".wallpaperservice"));
	}

	@Override
	public Engine onCreateEngine() {
		return new SurfaceEngine();
	}

	private class SurfaceEngine extends Engine {
		private final LWEngine engine = new LWEngine();

		@Override
		public void onCreate(SurfaceHolder holder) {
			super.onCreate(holder);
			engines.add(engine);
		}

		@Override
		public void onDestroy() {
			engines.remove(engine);
			super.onDestroy();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			engine.holder = holder;
			engine.canvas = new CanvasWrapper(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
			LWManager.raise(engine, "_sizechanged");
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			engine.visible = visible;
			LWManager.raise(engine, "_visibilitychanged", visible);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			LWManager.raise(engine, "_offsetchanged");
		}
	}

	/** Raises the engines' events, eventName_tick among them, through the BA it was given. */
	public static class LWManager {
		private static LWManager current;
		private BA ba;
		private String eventName;
		private int interval;
		private final Runnable tick = new Runnable() {
			public void run() {
				for (LWEngine e : new ArrayList<LWEngine>(engines)) {
					if (e.visible)
						raise(e, "_tick");
				}
				BA.handler.postDelayed(this, interval);
			}
		};

		/** The flag is not used by this stand-in. */
		public void Initialize(String eventName, boolean flag, BA ba) {
			// No touch events are raised here whatever the flag, whereas the live wallpaper
			// library uses this argument to turn its engines' touch events on.
			this.eventName = eventName.toLowerCase(BA.cul);
			this.ba = ba;
			current = this;
			// Engines that came before the manager get their size once the caller is done setting up.
			for (LWEngine e : engines)
				BA.handler.post(() -> raise(e, "_sizechanged"));
		}

		/** Ticks every intervalMs from now on; before Initialize it only keeps the rate. */
		public void StartTicking(int intervalMs) {
			interval = intervalMs;
			if (ba == null)
				return;
			BA.handler.removeCallbacks(tick);
			BA.handler.postDelayed(tick, intervalMs);
		}

		public void StopTicking() {
			BA.handler.removeCallbacks(tick);
		}

		static void raise(LWEngine engine, String event, Object... more) {
			if (current == null || engine.canvas == null)
				return;
			Object[] args = new Object[more.length + 1];
			args[0] = engine;
			System.arraycopy(more, 0, args, 1, more.length);
			current.ba.raiseEvent(current, current.eventName + event, args);
		}
	}

	/** One wallpaper surface as B4A code sees it. */
	public static class LWEngine {
		private SurfaceHolder holder;
		private CanvasWrapper canvas;
		private boolean visible;

		/** The canvas of the engine's bitmap; it keeps its drawing between frames. */
		public CanvasWrapper getCanvas() {
			return canvas;
		}

		public int getScreenWidth() {
			return canvas.getBitmap().getWidth();
		}

		public int getScreenHeight() {
			return canvas.getBitmap().getHeight();
		}

		/** Posts the bitmap to the surface. */
		public void RefreshAll() {
			Canvas c = holder.lockCanvas();
			if (c == null)
				return;
			c.drawBitmap(canvas.getBitmap(), 0, 0, null);
			holder.unlockCanvasAndPost(c);
		}
	}
}
