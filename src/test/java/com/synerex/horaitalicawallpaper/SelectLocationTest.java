/*
 * Robolectric tests of the location screen, opened with the intent the main screen's location item
 * starts. They type into the two fields and click buttons, then check the fields, whether the
 * screen is finishing and what the default shared preferences hold. OK saves, an unparsable field
 * blocks OK with an error, and Cancel and Reset save nothing. The current-location button either
 * fills the fields at once or first asks for the fine location permission. holdLocation gives the
 * location manager a GPS fix to find.
 */
package com.synerex.horaitalicawallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectLocationTest {
    /**
     * These are the default preferences SunPositionCalculator reads the coordinates from.
     */
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    // opens the screen from the main screen's menu
    private static SelectLocation open() {
        MainActivity main = MainActivityTest.pick(R.id.menu_item_location);
        // setup runs create, start and resume, so the fields are filled before a test reads them.
        return Robolectric.buildActivity(SelectLocation.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void type(SelectLocation screen, String latitude, String longitude) {
        screen.latitudeInput.setText(latitude);
        screen.longitudeInput.setText(longitude);
    }

    private static void assertFields(SelectLocation screen, String latitude, String longitude) {
        assertEquals(latitude, screen.latitudeInput.getText().toString());
        assertEquals(longitude, screen.longitudeInput.getText().toString());
    }

    private static void click(SelectLocation screen, int button) {
        screen.findViewById(button).performClick();
        // Idling lets anything the click posts to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okSavesTheShownCoordinatesAndCloses() {
        // commit writes synchronously, so the values are stored before the screen opens and loads
        // them.
        preferences().edit().putFloat(RuntimeEnvironment.getApplication().getString(R.string.PREF_LATITUDE), 45.4f)
                .putFloat(RuntimeEnvironment.getApplication().getString(R.string.PREF_LONGITUDE), 9.2f).commit();
        SelectLocation screen = open();
        // The fields show the saved place rather than Rome.
        assertFields(screen, "45.4", "9.2");

        type(screen, "43.77", "11.25");
        click(screen, R.id.button_ok);
        assertTrue(screen.isFinishing());
        // A delta of 0 holds because the typed text parses to the very float that is stored.
        assertEquals(43.77f, preferences().getFloat(screen.getString(R.string.PREF_LATITUDE), 0), 0);
        assertEquals(11.25f, preferences().getFloat(screen.getString(R.string.PREF_LONGITUDE), 0), 0);
    }

    @Test
    public void okWithAnEmptyFieldSavesNothing() {
        SelectLocation screen = open();
        // An empty latitude fails Float.parseFloat, so ButtonClickListener sets the field's error
        // and returns before saving or finishing.
        type(screen, "", "11.25");
        click(screen, R.id.button_ok);
        assertFalse(screen.isFinishing());
        assertNotNull(screen.latitudeInput.getError());
        // The valid longitude is not saved either, since both fields must parse before anything is
        // written.
        assertFalse(preferences().contains(screen.getString(R.string.PREF_LONGITUDE)));
    }

    @Test
    public void cancelClosesWithoutSaving() {
        SelectLocation screen = open();
        type(screen, "43.77", "11.25");
        click(screen, R.id.button_cancel);
        assertTrue(screen.isFinishing());
        assertFalse(preferences().contains(screen.getString(R.string.PREF_LATITUDE)));
    }

    @Test
    public void resetPutsRomeBackUnsaved() {
        SelectLocation screen = open();
        type(screen, "43.77", "11.25");
        click(screen, R.id.button_reset);
        // These strings are String.valueOf of Rome's DEFAULT_LATITUDE and DEFAULT_LONGITUDE
        // floats, as ResetClickListener writes them.
        assertFields(screen, "41.895817", "12.490333");
        assertFalse(screen.isFinishing());
        // Reset only changes the fields, and saving is left to OK.
        assertFalse(preferences().contains(screen.getString(R.string.PREF_LATITUDE)));
    }

    private static void holdLocation() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(43.77);
        location.setLongitude(11.25);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider must be enabled because LocationHelper asks only the providers
        // getProviders(true) returns.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void currentLocationWithPermissionGranted() {
        holdLocation();
        // With the permission granted before opening, ResetClickListener reads the location at
        // once and makes no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SelectLocation screen = open();
        click(screen, R.id.button_location);
        assertFields(screen, "43.77", "11.25");
    }

    // asks for the location permission, then answers the request as the user does
    private static SelectLocation askAndAnswer(int result) {
        holdLocation();
        SelectLocation screen = open();
        click(screen, R.id.button_location);
        // Without the permission the click only launches the request, so the fields still show
        // Rome.
        assertFields(screen, "41.895817", "12.490333");

        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting on the application as well lets any later permission check find it granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The result goes through onRequestPermissionsResult, which the androidx activity routes
        // to the launcher registered with PermissionCallback.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        return screen;
    }

    @Test
    public void currentLocationAsksForThePermission() {
        // Denied leaves Rome in the fields, and granted fills in the held fix. Each call opens a
        // new screen.
        assertFields(askAndAnswer(PackageManager.PERMISSION_DENIED), "41.895817", "12.490333");
        assertFields(askAndAnswer(PackageManager.PERMISSION_GRANTED), "43.77", "11.25");
    }
}
