/*
 * Lets tests play the wallpaper host. start runs a new engine through its create, surface and
 * visibility callbacks in the host's order, and the holder gives the engine a canvas over its own
 * bitmap. Each post is counted in posted and the last canvas is kept, so tests can read what was
 * drawn. Setting ready to false makes lockCanvas return null, as a surface not yet usable does.
 * The remaining SurfaceHolder methods do nothing.
 */
package com.synerex.horaitalicawallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/* the wallpaper host's part: a surface whose canvas draws over a bitmap */
class CanvasHolder implements SurfaceHolder {
    final Bitmap bitmap;
    Canvas canvas;
    int posted;
    boolean ready = true;

    CanvasHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    // drives a new engine as the host does, with this holder
    mdcWallpaperService.WatchFaceEngine start(mdcWallpaperService service) {
        // The cast to WatchFaceEngine lets tests reach the engine's clockView field.
        mdcWallpaperService.WatchFaceEngine engine = (mdcWallpaperService.WatchFaceEngine) service.onCreateEngine();
        engine.onCreate(this);
        engine.onSurfaceCreated(this);
        engine.onSurfaceChanged(this, 0, bitmap.getWidth(), bitmap.getHeight());
        engine.onVisibilityChanged(true);
        return engine;
    }

    /**
     * A fresh Canvas on each lock draws over the same bitmap, and keeping it in canvas lets tests
     * read its drawing history.
     */
    @Override public Canvas lockCanvas() { return canvas = ready ? new Canvas(bitmap) : null; }
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { posted++; }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
    @Override public Surface getSurface() { return null; }
    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
}
