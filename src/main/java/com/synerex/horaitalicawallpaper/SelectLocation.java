package com.synerex.horaitalicawallpaper;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import location.LocationHelper;

import permission.PermissionCallback;

import util.ButtonClickListener;
import util.ResetClickListener;
import util.SunPositionCalculator;

/* activity that lets the user select coordinates for
 * solar watch face */
public class SelectLocation extends AppCompatActivity
        {
    public static final int NO_REQUEST = 0;
    public LocationHelper locationHelper;
    /* user input for latitude and longitude */
    public EditText latitudeInput = null, longitudeInput = null;
    @SuppressLint("MissingPermission")
    public ActivityResultLauncher<String> permissionLauncher;

    /**
     * Runs while the activity is constructed, since a result launcher has to be registered
     * before the activity is started.
     */
    public SelectLocation() {
        // register the launcher used for the permission request
        ActivityResultContracts.RequestPermission requestPermissionContract = new ActivityResultContracts.RequestPermission();
        PermissionCallback callback = new PermissionCallback(this);
        permissionLauncher = registerForActivityResult(requestPermissionContract, callback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coordinates);

        // get pointer to latitude and longitude inputs
        latitudeInput = findViewById(R.id.editText_latitudine);
        longitudeInput = findViewById(R.id.editText_longitudine);

        // Needs latitudeInput and longitudeInput found first, since it writes the saved values
        // into them.
        loadCoordinates();
        locationHelper = new LocationHelper(this);
    }

    // load latitude and longitude from preferences
    public final void loadCoordinates() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // default location is Rome, Italy
        float latitude = sharedPref.getFloat(getResources().getString(R.string.PREF_LATITUDE), SunPositionCalculator.DEFAULT_LATITUDE);
        // getFloat returns the default only when no value is saved under that key.
        latitudeInput.setText(String.valueOf(latitude));
        float longitude = sharedPref.getFloat(getResources().getString(R.string.PREF_LONGITUDE), SunPositionCalculator.DEFAULT_LONGITUDE);
        longitudeInput.setText(String.valueOf(longitude));

        // set ok and cancel button click listener
        Button okButton = findViewById(R.id.button_ok);
        // The int picks the action. ButtonClickListener uses 0 for ok and 1 for cancel;
        // ResetClickListener uses 0 for reset and 1 for current location.
        okButton.setOnClickListener(new ButtonClickListener(0, this));
        Button resetButton = findViewById(R.id.button_reset);
        resetButton.setOnClickListener(new ResetClickListener(this, 0));
        Button cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new ButtonClickListener(1, this));
        /* set button for using current location */
        Button locationButton = findViewById(R.id.button_location);
        locationButton.setOnClickListener(new ResetClickListener(this, 1));
    }

    // save latitude and longitude in preference
    public final void saveCoordinates(float latitude, float longitude) {

        // save variables for later retrieval
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        // These keys must match those read in loadCoordinates. commit writes both values before
        // returning.
        editor.putFloat(getResources().getString(R.string.PREF_LONGITUDE), longitude);
        editor.putFloat(getResources().getString(R.string.PREF_LATITUDE), latitude);
        editor.commit();
    }
}
