package permission;

import androidx.activity.result.ActivityResultCallback;

import com.synerex.horaitalicawallpaper.SelectLocation;

/* the location permission's answer: granted, the fields take the device's location */
public class PermissionCallback implements ActivityResultCallback<Boolean> {
    private final SelectLocation activity;

    public PermissionCallback(SelectLocation activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (granted) {
            activity.locationHelper.showLastKnownLocation();
        }
    }
}
