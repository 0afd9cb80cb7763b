// Test-only: Robolectric 4.18.1's wallpaper shadow names this API 36 class, absent at SDK 35.
package android.app.wallpaper;

/**
 * Declared empty and final, so only the class name resolves.
 */
public final class WallpaperDescription {
}
