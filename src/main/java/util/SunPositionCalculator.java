package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.synerex.horaitalicawallpaper.R;

/* the italic hour: hours since the most recent sunset at the saved place */
public final class SunPositionCalculator {
    private static final double J2000 = 2451545.0;
    // Rome, the place used when none is saved
    public static final float DEFAULT_LATITUDE = 41.895817f, DEFAULT_LONGITUDE = 12.490333f;

    private SunPositionCalculator() {
    }

    // the italic hour now, 0 to 24, at the saved coordinates (Rome when none are saved)
    public static float calculatePosition(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        float latitude = sharedPref.getFloat(context.getString(R.string.PREF_LATITUDE), DEFAULT_LATITUDE);
        float longitude = sharedPref.getFloat(context.getString(R.string.PREF_LONGITUDE), DEFAULT_LONGITUDE);
        return calculatePosition(latitude, longitude, System.currentTimeMillis());
    }

    // hours from the most recent sunset to the given time; longitude east is positive
    static float calculatePosition(double latitude, double longitude, long millis) {
        double julianDate = millis / 86400000.0 + 2440587.5;
        double day = Math.ceil(julianDate - J2000 + 0.0008) + 1;
        double sunset = sunset(latitude, longitude, day);
        while (sunset > julianDate) {
            sunset = sunset(latitude, longitude, --day);
        }
        return (float) ((julianDate - sunset) * 24);
    }

    // Julian date of the sunset on the given day after J2000 (the sunrise equation)
    private static double sunset(double latitude, double longitude, double day) {
        double meanSolarTime = day - longitude / 360;
        double anomalyDegrees = 357.5291 + 0.98560028 * meanSolarTime;
        double anomaly = Math.toRadians(anomalyDegrees);
        double center = 1.9148 * Math.sin(anomaly) + 0.02 * Math.sin(2 * anomaly)
                + 0.0003 * Math.sin(3 * anomaly);
        double eclipticLongitude = Math.toRadians(anomalyDegrees + center + 282.9372);
        // the equation of time moves the solar noon
        double transit = J2000 + meanSolarTime + 0.0053 * Math.sin(anomaly)
                - 0.0069 * Math.sin(2 * eclipticLongitude);
        double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(Math.toRadians(23.4397)));
        double phi = Math.toRadians(latitude);
        double cosHourAngle = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(declination))
                / (Math.cos(phi) * Math.cos(declination));
        // where the sun does not set (or rise) that day the hour angle is clamped
        double hourAngle = Math.acos(Math.max(-1, Math.min(1, cosHourAngle)));
        return transit + Math.toDegrees(hourAngle) / 360;
    }
}
