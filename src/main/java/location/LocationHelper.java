package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.synerex.horaitalicawallpaper.SelectLocation;

/* writes the device's last known location into the location screen's fields */
public class LocationHelper {
    private final SelectLocation activity;

    public LocationHelper(SelectLocation activity) {
        this.activity = activity;
    }

    // called once the location permission is granted; where no location is known the fields stay
    @SuppressLint("MissingPermission")
    public void showLastKnownLocation() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                activity.latitudeInput.setText(String.valueOf((float) location.getLatitude()));
                activity.longitudeInput.setText(String.valueOf((float) location.getLongitude()));
                return;
            }
        }
    }
}
