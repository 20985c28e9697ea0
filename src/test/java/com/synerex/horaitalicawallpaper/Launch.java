package com.synerex.horaitalicawallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.SunPositionCalculator;

/**
 * The start: does the host's part and no more. Robolectric starts MainActivity as the launcher
 * does, and the wallpaper's engine is driven as the wallpaper host drives it.
 * Run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Main screen shows " + activity.clockView.getClass().getSimpleName()
                + " at italic hour " + SunPositionCalculator.calculatePosition(activity));

        CanvasHolder holder = new CanvasHolder(1080, 1920);
        mdcWallpaperService.WatchFaceEngine engine = holder.start(Robolectric.setupService(mdcWallpaperService.class));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Wallpaper shows " + engine.clockView.getClass().getSimpleName()
                + ", drawn " + holder.posted + " time(s):\n" + shadowOf(holder.canvas).getDescription());
    }
}
