package com.synerex.horaitalicawallpaper.watchfaces;

import android.content.Context;
import android.util.AttributeSet;

import com.synerex.horaitalicawallpaper.mdcWallpaperService;

import app.faces.ClockView;

/* Duomo Firenze face: hours run counter-clockwise, XXIIII at the bottom */
public class DuomoFirenzeImageView extends ClockView {
    public DuomoFirenzeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DuomoFirenzeImageView(mdcWallpaperService context) {
        super(context);
    }

    // position is the italic hour, 0 to 24, fifteen degrees an hour
    @Override
    public void setPosition(float position) {
        setHandAngle(180f - position * 15f);
    }
}
