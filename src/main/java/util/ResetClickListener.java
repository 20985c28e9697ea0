package util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.synerex.horaitalicawallpaper.SelectLocation;

/* Reset (0) puts Rome back into the fields; current location (1) fills them from the device */
public class ResetClickListener implements View.OnClickListener {
    private final SelectLocation activity;
    private final int action;

    public ResetClickListener(SelectLocation activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            // Rome, the default that SelectLocation.loadCoordinates also uses; saved only by OK
            activity.latitudeInput.setText(String.valueOf(SunPositionCalculator.DEFAULT_LATITUDE));
            activity.longitudeInput.setText(String.valueOf(SunPositionCalculator.DEFAULT_LONGITUDE));
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            activity.locationHelper.showLastKnownLocation();
        } else {
            activity.permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }
}
