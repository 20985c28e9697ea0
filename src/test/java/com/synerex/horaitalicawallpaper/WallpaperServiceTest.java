/*
 * Robolectric tests of the wallpaper engine, driven through CanvasHolder, with the main looper's
 * clock advanced to reach its timed draws. They check which face bitmap is drawn for the saved
 * watch type and that a draw follows each minute and picks up a changed type. They also check that
 * hiding or destroying the engine stops drawing and that a surface not ready is drawn a minute
 * later. handAngle, shared with MainActivityTest, reads a face's hand direction from the first
 * line it draws.
 */
package com.synerex.horaitalicawallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;


import com.synerex.horaitalicawallpaper.watchfaces.DuomoFirenzeImageView;
import com.synerex.horaitalicawallpaper.watchfaces.LoretoImageView;
import com.synerex.horaitalicawallpaper.watchfaces.SanMarcoImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import app.faces.ClockView;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    static void saveWatchType(int type) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(context.getString(R.string.PREF_WATCH_TYPE), type).commit();
    }

    private static void idle(long seconds) {
        // idleFor advances the looper's clock and runs each task that falls due in that span, so
        // idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void drawsSavedFaceEveryMinuteUntilHidden() {
        saveWatchType(2);
        CanvasHolder holder = new CanvasHolder(400, 600);
        mdcWallpaperService.WatchFaceEngine engine = holder.start(Robolectric.setupService(mdcWallpaperService.class));
        idle(0);

        ShadowCanvas canvas = shadowOf(holder.canvas);
        // The shadow canvas description names the drawn bitmap resource, so the face is identified
        // by its resource name.
        assertTrue(canvas.getDescription(), canvas.getDescription().contains("quadrante_san_marco"));
        // the hand stands at the centre of the face
        assertEquals(200f, canvas.getDrawnLine(0).startX, 0.01);
        assertEquals(300f, canvas.getDrawnLine(0).startY, 0.01);
        assertEquals(1, holder.posted);

        // the next draw, a minute on, follows a changed face
        saveWatchType(3);
        // Sixty seconds reaches the next minute draw, taking posted from 1 to 2.
        idle(60);
        assertEquals(2, holder.posted);
        assertTrue(engine.clockView instanceof LoretoImageView);
        assertTrue(shadowOf(holder.canvas).getDescription().contains("quadrante_loreto"));

        // a face changed before the surface changes is drawn with its own bitmap
        saveWatchType(1);
        engine.onSurfaceChanged(holder, 0, 400, 600);
        idle(60);
        assertTrue(engine.clockView instanceof DuomoFirenzeImageView);
        assertTrue(shadowOf(holder.canvas).getDescription().contains("orologio_duomo_firenze"));

        engine.onVisibilityChanged(false);
        // Two minutes pass while hidden, yet posted stays 3, so hiding stopped the minute draws.
        idle(120);
        assertEquals(3, holder.posted);
    }

    @Test
    public void destroyedEngineStopsDrawing() {
        CanvasHolder holder = new CanvasHolder(400, 400);
        mdcWallpaperService.WatchFaceEngine engine = holder.start(Robolectric.setupService(mdcWallpaperService.class));
        idle(0);
        engine.onDestroy();
        idle(120);
        // Only the draw made before onDestroy is counted.
        assertEquals(1, holder.posted);
    }

    @Test
    public void surfaceNotReadyIsDrawnOnTheNextMinute() {
        CanvasHolder holder = new CanvasHolder(400, 400);
        holder.ready = false;
        holder.start(Robolectric.setupService(mdcWallpaperService.class));
        idle(0);
        // lockCanvas returned null, so nothing was posted, yet a draw still comes a minute later.
        assertEquals(0, holder.posted);
        holder.ready = true;
        idle(60);
        assertEquals(1, holder.posted);
    }

    // the hand's direction in degrees clockwise from twelve o'clock, measured and drawn as the wallpaper does
    static double handAngle(ClockView face) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        face.measure(100, 100);
        face.draw(canvas);
        ShadowCanvas.LinePaintHistoryEvent hand = shadowOf(canvas).getDrawnLine(0);
        // Screen y grows downward, so atan2(dx, -dy) measures clockwise from twelve o'clock. A
        // hand pointing right gives atan2(dx, 0) = 90, and adding 360 before the modulo keeps the
        // result within 0 to 360.
        return (Math.toDegrees(Math.atan2(hand.stopX - hand.startX, hand.startY - hand.stopY)) + 360) % 360;
    }

    // at nine hours after sunset: Duomo Firenze counter-clockwise from the bottom, San Marco
    // clockwise from three o'clock, Loreto clockwise from the top
    @Test
    public void eachFaceTurnsItsHandItsOwnWay() {
        mdcWallpaperService service = Robolectric.setupService(mdcWallpaperService.class);
        ClockView[] faces = {new DuomoFirenzeImageView(service), new SanMarcoImageView(service), new LoretoImageView(service)};
        // At hour 9 these are 180 − 135 = 45 for Duomo Firenze, 90 + 135 = 225 for San Marco and 9
        // × 15 = 135 for Loreto.
        double[] angles = {45, 225, 135};
        for (int i = 0; i < faces.length; i++) {
            faces[i].setPosition(9);
            assertEquals(angles[i], handAngle(faces[i]), 0.01);
        }
    }
}
