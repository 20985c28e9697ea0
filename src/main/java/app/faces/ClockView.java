package app.faces;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.synerex.horaitalicawallpaper.mdcWallpaperService;

/*
 base class used to represent a clock view that shows the
 custom watch faces
 */
public abstract class ClockView extends AppCompatImageView {
    // constructor
    public ClockView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
    }

    // set new position based on sun position
    public abstract void setPosition(float position);

    // the hand's direction, in degrees clockwise from twelve o'clock
    private float handAngle;
    private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // turns the single hand; each face maps the sun's position to its own dial
    protected final void setHandAngle(float degrees) {
        handAngle = degrees;
    }

    // the size comes from the specs alone, so the wallpaper's raw sizes give the whole canvas
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    // draws the face, then the hand from the centre; measured sizes, as the wallpaper lays out nothing
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getMeasuredWidth() / 2f;
        float centerY = getMeasuredHeight() / 2f;
        float length = Math.min(centerX, centerY) * 0.9f;
        double radians = Math.toRadians(handAngle);
        handPaint.setStrokeWidth(Math.max(2f, length / 25f));
        handPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(centerX, centerY, centerX + length * (float) Math.sin(radians),
                centerY - length * (float) Math.cos(radians), handPaint);
    }

    /**
     * Used when the wallpaper service builds a face in code; there are no XML attributes, so null
     * is passed.
     */
    public ClockView(mdcWallpaperService context) {
        super(context, null);
    }
}
