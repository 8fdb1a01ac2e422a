package android.app.wallpaper;

/**
 * Host shim: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the
 * SDK 35 jar lacks, so any use of WallpaperManager under it fails without this empty stand-in.
 */
public final class WallpaperDescription {
}
