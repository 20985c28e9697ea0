package app.faces;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.q_2;

import com.synerex.horaitalicawallpaper.mdcWallpaperService;

/*
 base class used to represent a clock view that shows the
 custom watch faces
 */
public abstract class ClockView extends q_2 {
    // constructor
    public ClockView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
    }

    // set new position based on sun position
    public abstract void setPosition(float position);

    /**
     * Used when the wallpaper service builds a face in code; there are no XML attributes, so null
     * is passed.
     */
    public ClockView(mdcWallpaperService context) {
        super(context, null);
    }
}
