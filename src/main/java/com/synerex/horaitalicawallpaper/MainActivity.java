package com.synerex.horaitalicawallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.synerex.horaitalicawallpaper.watchfaces.FragmentDuomoFirenze;

import app.faces.ClockView;
import app.faces.LoretoFragment;
import app.faces.SanMarcoFragment;

import util.MailCancelListener;
import util.MailComposeListener;
import util.MailDismissListener;
import util.SunPositionCalculator;

/* main activity */
public class MainActivity extends AppCompatActivity
{
    /* handler for refreshing watch face */
    public Handler handler = new Handler();
     /* class that displays the current watch face */
    public ClockView clockView = null;
    /* Main layout */
    public ConstraintLayout mainLayout;
    /**
     * Static so fragments and runnables can reach the live activity. It is set in the constructor
     * and again before super.onCreate, so fragments recreated there already see it.
     */
    public static MainActivity instance;

    // runnable that repaints watch face view
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            clockView.invalidate();
        }
    };

    // runnable used to update watch faces
    public final Runnable updateRunnable = new Runnable() {
        // Reposts itself every 60000 ms. Only removeCallbacks with this same object stops the
        // chain, as onPause and the fragments do. clockView and mainLayout must be set before it
        // runs.
        @Override
        public void run() {

            // get current sun position in sky
            float position = SunPositionCalculator.calculatePosition(getApplicationContext());
            // and set that for the watch face
            clockView.setPosition(position);
            // Posted rather than run here, so the repaint happens on the layout's queue after the
            // new position is set.
            mainLayout.post(refreshRunnable);
            // schedule next update
            handler.postDelayed(this, 1000*60);
        }
    };

    /* shows the watch face selected
     * by the user, we do so trough fragments */
    public final void showWatchFace(int watchType)
    {
        // Types 1 to 3 match the menu items and the values saved by saveWatchType. Any other value
        // matches no case, so no face is chosen.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setReorderingAllowed(false);

        // show a watch face
        switch (watchType)
        {
            case 1:
                // replace fragment
                transaction.replace(R.id.fragment_container, FragmentDuomoFirenze.class, null);
                break;
            case 2:
                // replace fragment
                transaction.replace(R.id.fragment_container, SanMarcoFragment.class, null);
                break;
            case 3:
                // replace fragment
                transaction.replace(R.id.fragment_container, LoretoFragment.class, null);
                break;
        }
        // commit
        transaction.commit();
    }
    // on activity create
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        instance = this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /* draw the previously selected watch face */
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // 1 is used when no type has been saved yet.
        int watchType = sharedPref.getInt(getResources().getString(R.string.PREF_WATCH_TYPE), 1);

        // Type 1 adds no fragment here, so only types 2 and 3 change what onCreate shows.
        if (watchType>1)
        showWatchFace(watchType);
    }

    // create options menu (3 dots at right)
    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    // save selected watch face
    // preference is stored in sharedPreferences
    public final void saveWatchType(int watchType)
    {
        // save variables for later retrieval
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(getResources().getString(R.string.PREF_WATCH_TYPE), watchType);
        // commit writes before returning, so the wallpaper service reads the new type on its next
        // draw.
        editor.commit();
    }

    // item in options menu selected
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // show info activity
        if (item.getItemId() == R.id.menu_item_info)
        {
            Intent t = new Intent(MainActivity.this, Info.class);
            startActivity(t);
            return true;
        }

        // select Florence watch face
        if (item.getItemId() == R.id.menu_item_duomo_firenze)
        {
            // change watch face
            showWatchFace(1);
            // save watch face selected
            saveWatchType(1);

            return true;
        }

        // select San Marco watch face
        if (item.getItemId() == R.id.menu_item_san_marco)
        {
            // change watch face
            showWatchFace(2);
            // save watch face selected
            saveWatchType(2);

            return true;
        }

        // select Loreto watch face
        if (item.getItemId() == R.id.menu_item_loreto)
        {
            // change watch face
            showWatchFace(3);
            // save watch face selected
            saveWatchType(3);

            return true;
        }

        // select custom solar watch face location
        if (item.getItemId() == R.id.menu_item_location)
        {
            Intent t = new Intent(MainActivity.this, SelectLocation.class);
            startActivity(t);
            return true;
        }

        if (item.getItemId() == R.id.action_mail_to_author)
        {
            /* show a dialog about contacting the author */
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.mailtoauthor);
            // Each text is followed by the listener paired with it. The compose and cancel
            // listeners get this activity; the dismiss listener takes nothing.
            MailComposeListener composeListener = new MailComposeListener(this);
            builder.setPositiveButton(android.R.string.ok, composeListener);
            MailCancelListener cancelListener = new MailCancelListener(this);
            builder.setNeutralButton(R.string.no, cancelListener);
            MailDismissListener dismissListener = new MailDismissListener();
            builder.setNegativeButton(android.R.string.cancel, dismissListener);
            String helpText = getResources().getString(R.string.helpAuthor);
            builder.setMessage(helpText);
            builder.setCancelable(true);

            AlertDialog dialog = builder.create();
            dialog.show();

            return true;
        }

        if (item.getItemId() == R.id.action_update)
        {
            // open google play for updating the app
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName()));
            // The market scheme with this package's id opens the store listing for this app.
            startActivity(intent);

            return true;
        }

        // open wallpapers setting screen
        if (item.getItemId() == R.id.action_wallpaper)
        {
            // Opens the system wallpaper chooser, where this service's wallpaper can be picked.
            Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
            startActivity(intent);

            return true;
        }

        // let the base class handle the click
        return super.onOptionsItemSelected(item);
    }

    // on activity pause
    @Override
    public final void onPause() {
        // Removing the pending tick keeps the loop from running while the activity is paused.
        super.onPause();

         /* stop the activity from updating its UI */
        handler.removeCallbacks(updateRunnable);
    }

    // on resume to activity
    @Override
    public final void onResume() {
        // The post runs the first update at once, and the update then reschedules itself every
        // minute.
        super.onResume();

        /* resume the activity updating its UI */
        handler.post(updateRunnable);
    }

    // called when the activity is instantiated
    public MainActivity()  {
        // just save a pointer to this activity
        instance = this;
     }
}
