/*
 * Holds no state and, with only a private constructor, can never be instantiated.
 */
package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which android-all 15
 * lacks; without it WallpaperManager can't load on SDK 35.
 */
public final class WallpaperDescription {
	private WallpaperDescription() {
	}
}
