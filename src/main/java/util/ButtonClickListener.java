package util;

import android.view.View;
import android.widget.EditText;

import com.synerex.horaitalicawallpaper.R;
import com.synerex.horaitalicawallpaper.SelectLocation;

/* OK (0) saves the coordinates typed in and closes the screen; Cancel (1) only closes it */
public class ButtonClickListener implements View.OnClickListener {
    private final int action;
    private final SelectLocation activity;

    public ButtonClickListener(int action, SelectLocation activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            Float latitude = number(activity.latitudeInput);
            Float longitude = number(activity.longitudeInput);
            if (latitude == null || longitude == null) {
                return;
            }
            activity.saveCoordinates(latitude, longitude);
        }
        activity.finish();
    }

    // the field's number, or null with an error shown on the field
    private Float number(EditText field) {
        try {
            return Float.parseFloat(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            field.setError(activity.getString(R.string.not_a_number));
            return null;
        }
    }
}
