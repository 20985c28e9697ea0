package com.synerex.horaitalicawallpaper.watchfaces;

import android.content.Context;
import android.util.AttributeSet;

import com.synerex.horaitalicawallpaper.mdcWallpaperService;

import app.faces.ClockView;

/* San Marco face: hours run clockwise, XXIIII at the right (three o'clock) */
public class SanMarcoImageView extends ClockView {
    public SanMarcoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SanMarcoImageView(mdcWallpaperService context) {
        super(context);
    }

    // position is the italic hour, 0 to 24, fifteen degrees an hour
    @Override
    public void setPosition(float position) {
        setHandAngle(90f + position * 15f);
    }
}
