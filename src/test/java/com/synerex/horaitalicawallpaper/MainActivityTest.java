/*
 * Robolectric tests of the main screen. They start MainActivity, idle the main looper so posted
 * work runs, and pick toolbar menu items as a tap would. They check the saved face and its hand
 * angle, and that a face item swaps the fragment, clock view and saved watch type. They also check
 * the info screen's link and version text, the mail dialog's buttons, and the intents the update
 * and wallpaper items start. pick is shared with SelectLocationTest.
 */
package com.synerex.horaitalicawallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.synerex.horaitalicawallpaper.watchfaces.LoretoImageView;
import com.synerex.horaitalicawallpaper.watchfaces.SanMarcoImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.faces.LoretoFragment;
import util.SunPositionCalculator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // starts the main screen as the launcher does
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work queued on the main looper during setup, so tests see the screen
        // once that work is done.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // starts the main screen and picks a menu item, as a user taps it
    static MainActivity pick(int itemId) {
        MainActivity activity = start();
        Toolbar actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        // performIdentifierAction returns true only when an item with that id is found and acted
        // on, so a missing item fails here.
        assertTrue(actionBar.getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mainScreenShowsSavedFaceWithItsHand() {
        // Saved before start so the screen opens with it. The assertion below expects type 2 to
        // give the San Marco view.
        WallpaperServiceTest.saveWatchType(2);
        MainActivity activity = start();
        assertTrue(activity.clockView instanceof SanMarcoImageView);
        assertHandAtTheItalicHour(activity);

        // a minute on, the hand follows a place whose sun sets about six hours earlier
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putFloat(activity.getString(R.string.PREF_LONGITUDE), 100f).commit();
        // Idling a simulated minute lets the minute update run again with the new longitude.
        // Moving from Rome's 12.49 to 100 east is about 87.5 degrees, or 87.5 / 15 ≈ 5.8 hours
        // earlier sunset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertHandAtTheItalicHour(activity);
    }

    // San Marco: clockwise with XXIIII at three o'clock
    private static void assertHandAtTheItalicHour(MainActivity activity) {
        // For example, italic hour 9 gives 90 + 135 = 225 degrees.
        double expected = 90 + 15 * SunPositionCalculator.calculatePosition(activity);
        // IEEEremainder by 360 folds the difference into -180..180, so 359.8 against 0.1 counts as
        // 0.3 off rather than 359.7. Half a degree is two minutes of italic time at fifteen
        // degrees an hour.
        assertEquals(0, Math.IEEEremainder(WallpaperServiceTest.handAngle(activity.clockView) - expected, 360), 0.5);
    }

    @Test
    public void faceMenuItemShowsAndSavesThatFace() {
        MainActivity activity = pick(R.id.menu_item_loreto);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoretoFragment);
        assertTrue(activity.clockView instanceof LoretoImageView);
        // The default of 1 differs from the expected 3, so a face that was never saved fails.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt(activity.getString(R.string.PREF_WATCH_TYPE), 1));
    }

    @Test
    public void infoShowsLinkAndVersion() {
        // The info item's intent is replayed into buildActivity, so Info starts exactly as the
        // menu asked.
        Intent intent = shadowOf(pick(R.id.menu_item_info)).getNextStartedActivity();
        Info info = Robolectric.buildActivity(Info.class, intent).setup().get();
        TextView link = info.findViewById(R.id.textView3);
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        // A single URLSpan means the text holds one link, and LinkMovementMethod makes it respond
        // to taps.
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class).length);
        assertEquals(info.getString(R.string.versionword) + " " + info.getString(R.string.version),
                ((TextView) info.findViewById(R.id.textView6)).getText().toString());
    }

    private static AlertDialog mailDialog(MainActivity activity) {
        // The cast assumes the appcompat AlertDialog, whose title lives in appcompat's alertTitle
        // view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.mailtoauthor),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.helpAuthor),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void mailDialogOkComposesMail() {
        MainActivity activity = pick(R.id.action_mail_to_author);
        mailDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // No cancels the dialog, Cancel dismisses it; neither composes
    @Test
    public void mailDialogNoAndCancelCloseIt() {
        // Each button gets a freshly started screen, so one dialog's outcome cannot leak into the
        // next check.
        for (int button : new int[] {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            MainActivity activity = pick(R.id.action_mail_to_author);
            AlertDialog dialog = mailDialog(activity);
            // A one-element array lets the lambda set the flag. cancel fires OnCancelListener and
            // dismiss does not, which tells the two buttons apart.
            boolean[] cancelled = {false};
            dialog.setOnCancelListener(d -> cancelled[0] = true);
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(button == DialogInterface.BUTTON_NEUTRAL, cancelled[0]);
            // No started activity means no composer was opened.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void updateOpensStorePage() {
        Intent intent = shadowOf(pick(R.id.action_update)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store URI carries the app's package id.
        assertEquals("market://details?id=com.synerex.horaitalicawallpaper", intent.getDataString());
    }

    @Test
    public void wallpaperOpensChooser() {
        assertEquals(Intent.ACTION_SET_WALLPAPER,
                shadowOf(pick(R.id.action_wallpaper)).getNextStartedActivity().getAction());
    }
}
