package com.synerex.horaitalicawallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.synerex.horaitalicawallpaper.watchfaces.DuomoFirenzeImageView;
import com.synerex.horaitalicawallpaper.watchfaces.LoretoImageView;
import com.synerex.horaitalicawallpaper.watchfaces.SanMarcoImageView;

import app.faces.ClockView;

import util.SunPositionCalculator;

/* represents the wallpaper service that will render
 * the watch face when it becomes active */
public class mdcWallpaperService extends WallpaperService {
    // map watch face type with resource id
    public static final int watchFaceImages[] = {R.drawable.orologio_duomo_firenze, R.drawable.quadrante_san_marco, R.drawable.quadrante_loreto};

    /**
     * Each call makes a new engine with its own bitmap, clock view and handler.
     */
    @Override
    public final Engine onCreateEngine() {
        return new WatchFaceEngine();
    }

    // implementation that will show the watch face on home screen
    public final class WatchFaceEngine extends Engine {
        // used for painting
        public final Matrix matrix = new Matrix();
        public final Paint paint = new Paint();
        // class used to calculate coordinates on image for
        // custom solar watch face
        public ClockView clockView = null;
        // watch face type that is being drawn
        public int watchType = 1;
        // view holder used for drawing to the home screen surface view
        public SurfaceHolder surfaceHolder;
        // area that will contain our custom watch face
        public Bitmap watchBitmap;
        // currently visible
        public boolean visible;
        // handler and runnable to periodically redraw
        public final Handler handler;
        /**
         * Draws only while visible, then reposts itself for one minute later. When hidden it
         * returns without reposting, and onVisibilityChanged restarts it.
         */
        public final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                if (visible)
                {
                    // get selected watch face type from preference
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // watchFaceImages is indexed by type minus one, so types 1, 2 and 3 pick
                    // entries 0, 1 and 2. The constructor follows the same rule.
                    int newWatchType = sharedPref.getInt(getResources().getString(R.string.PREF_WATCH_TYPE), 1);
                    // if it has been changed
                    if (newWatchType != watchType)
                    {
                        // change it internal variable used for next drawing
                        watchType = newWatchType;
                        // update bitmap, will be drawn on screen on next call
                        watchBitmap = BitmapFactory.decodeResource(getResources(), watchFaceImages[newWatchType-1]);

                        // and clock view, an instance of the appropriate class for this watch face
                        switch (watchType)
                        {
                            // Must line up with the watchFaceImages order: 3 is Loreto, 2 is San
                            // Marco, and 1 or any other value is Duomo Firenze.
                            case 3:
                                clockView = new LoretoImageView(mdcWallpaperService.this);
                                break;
                            case 2:
                                clockView = new SanMarcoImageView(mdcWallpaperService.this);
                                break;
                            case 1:
                                clockView = new DuomoFirenzeImageView(mdcWallpaperService.this);
                                break;
                            default:
                                clockView = new DuomoFirenzeImageView(mdcWallpaperService.this);
                                break;
                        }
                    }

                    // lock the canvas, it will be returned as a Canvas object
                    // (null while the surface is not ready: then nothing is drawn until the next minute)
                    Canvas canvas = surfaceHolder.lockCanvas();
                    try {
                        if (canvas != null) {
                            // draw to canvas, save its initial status
                            canvas.save();

                            // make sure canvas is scaling 1:1
                            canvas.scale(1,1);
                            // check how much the screen must be scaled to
                            // get our image to fit properly
                            float scaleW = (float)canvas.getWidth() / watchBitmap.getWidth();
                            // With a 1080x1920 canvas and a 1000x1000 bitmap, scaleW is 1.08 and scaleH is
                            // 1.92. The smaller, 1.08, keeps the whole image on screen at 1080x1080.
                            float scaleH = (float)canvas.getHeight() / watchBitmap.getHeight();

                            // get minimum scale, otherwise
                            // parts of the watch face may end up
                            // off-screen
                            float scale = Math.min(scaleW, scaleH);
                            // set the drawing matrix
                            matrix.reset();
                            // Reset first, since the matrix is reused between draws and posted scales
                            // would otherwise stack.
                            matrix.postScale(scale, scale);

                            // center the watch face
                            float ycenter = canvas.getHeight();
                            float xcenter = canvas.getWidth();

                            // consider place left from top
                            if (canvas.getHeight() > canvas.getWidth()) {
                                // Centers along the longer side, e.g. (1920 - 1080) / 2 = 420. This equals
                                // centering only when the scaled bitmap is as wide as the shorter side, as
                                // with a square image.
                                float movey = (canvas.getHeight()-canvas.getWidth()) / 2.0f;
                                matrix.postTranslate(0, movey);
                            } else { // consider place on top of left
                                float movex = (canvas.getWidth()-canvas.getHeight()) / 2.0f;
                                matrix.postTranslate(movex, 0);
                            }

                            // draw background with specified scale matrix
                            canvas.drawBitmap(watchBitmap, matrix, paint);

                            // setPosition must run before draw so the dial shows this minute's sun
                            // position. Drawing after drawBitmap puts the dial on top of the background.
                            float position = SunPositionCalculator.calculatePosition(getApplicationContext());
                            // set clock position
                            clockView.setPosition(position);
                            // set view size
                            clockView.measure(canvas.getWidth(), canvas.getHeight());
                            // and ask the current watch face circle to update itself
                            clockView.draw(canvas);

                            // finish drawing
                            canvas.restore();
                        }
                    } finally {
                        // show canvas content
                        // (also when a drawing call failed)
                        if (canvas != null) {
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }

                        // then reschedule itself after one minute exactly
                        handler.removeCallbacks(drawRunnable);
                        // removeCallbacks first leaves at most one pending draw, even when this run
                        // came from onVisibilityChanged while a delayed one was waiting.
                        handler.postDelayed(drawRunnable, 1000*60);
                    }
                }
            }
        };

        // constructor, fills handler and runnable internally
        public WatchFaceEngine() {
            // call parent constructor
            super();

            // This local shadows the field. The field is set only in onSurfaceChanged and when
            // drawRunnable sees a changed type.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            int watchType = sharedPref.getInt(getResources().getString(R.string.PREF_WATCH_TYPE), 1);
            // decode watch face image
            watchBitmap = BitmapFactory.decodeResource(getResources(), watchFaceImages[watchType-1]);

            // set paint color to white
            paint.setARGB(255, 255, 255, 255);
            // create a Handler used to schedule redraws
            handler = new Handler();
        }

        // engine creating
        @Override
        public final void onCreate(SurfaceHolder surfaceHolder) {
            // call parents method first
            super.onCreate(surfaceHolder);

            // save area for painting
            this.surfaceHolder = surfaceHolder;
        }

        // engine destroying
        @Override
        public final void onDestroy() {
            // Removing the callback ends the minute loop so no draw runs after the engine is
            // destroyed.
            super.onDestroy();

            // stop drawing
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // call parent's method first
            super.onSurfaceChanged(holder, format, width, height);
            Log.d("mdc", "onSurfaceChanged");
            // save holder for painting
            this.surfaceHolder = holder;

            // get new watch face type
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Refreshes the type, its bitmap and the clock view from the preference every time
            // the surface changes. drawRunnable compares against this value.
            watchType = sharedPref.getInt(getResources().getString(R.string.PREF_WATCH_TYPE), 1);
            watchBitmap = BitmapFactory.decodeResource(getResources(), watchFaceImages[watchType-1]);

            // and clock view with the appropriate class for this watch face
            switch (watchType)
            {
                case 3:
                    clockView = new LoretoImageView(mdcWallpaperService.this);
                    break;
                case 2:
                    clockView = new SanMarcoImageView(mdcWallpaperService.this);
                    break;
                case 1:
                    clockView = new DuomoFirenzeImageView(mdcWallpaperService.this);
                    break;
                default:
                    clockView = new DuomoFirenzeImageView(mdcWallpaperService.this);
                    break;
            }
        }

        @Override
        public final void onSurfaceCreated(SurfaceHolder holder) {
            // call parent's method first
            super.onSurfaceCreated(holder);

            // save holder for painting
            this.surfaceHolder = holder;
            Log.d("mdc", "onSurfaceChanged");
        }

        @Override
        public final void onVisibilityChanged(boolean visible) {
            // save new visibility
            this.visible = visible;
            // and draw when visible
            if (visible) {
                // The post draws at once. When hidden, removeCallbacks drops the pending draw, so
                // nothing is drawn off screen.
                handler.post(drawRunnable);
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }
    }
}
