package com.synerex.horaitalicawallpaper.watchfaces;

import android.content.Context;
import android.util.AttributeSet;

import com.synerex.horaitalicawallpaper.mdcWallpaperService;

import app.faces.ClockView;

/* Loreto face: hours run clockwise, XXIIII at the top */
public class LoretoImageView extends ClockView {
    public LoretoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoretoImageView(mdcWallpaperService context) {
        super(context);
    }

    // position is the italic hour, 0 to 24, fifteen degrees an hour
    @Override
    public void setPosition(float position) {
        setHandAngle(position * 15f);
    }
}
