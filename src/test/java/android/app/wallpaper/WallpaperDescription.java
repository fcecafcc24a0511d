// Stands in for the platform class android.app.wallpaper.WallpaperDescription (API 36), which Robolectric 4.18.1's
// ShadowWallpaperManager names in its method signatures but android-all 35 lacks; without it WallpaperManager
// cannot be loaded under the test runner. Only its name is needed.
package android.app.wallpaper;

public final class WallpaperDescription {
}
