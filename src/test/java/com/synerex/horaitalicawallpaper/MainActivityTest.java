package com.synerex.horaitalicawallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import app.faces.LoretoFragment;
import util.SunPositionCalculator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static int savedWatchType() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt(RuntimeEnvironment.getApplication().getString(R.string.PREF_WATCH_TYPE), 1);
    }

    // starts the main screen and picks a menu item, as a user taps it
    static MainActivity pick(int itemId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        assertTrue(actionBar.getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mainScreenShowsSavedFaceWithItsHand() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(RuntimeEnvironment.getApplication().getString(R.string.PREF_WATCH_TYPE), 2).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.clockView instanceof SanMarcoImageView);

        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        activity.clockView.draw(canvas);
        ShadowCanvas.LinePaintHistoryEvent hand = shadowOf(canvas).getDrawnLine(0);
        // San Marco: clockwise with XXIIII at three o'clock
        double angle = Math.toDegrees(Math.atan2(hand.stopX - hand.startX, hand.startY - hand.stopY));
        double expected = 90 + 15 * SunPositionCalculator.calculatePosition(activity);
        assertEquals(0, Math.IEEEremainder(angle - expected, 360), 0.5);
    }

    @Test
    public void faceMenuItemShowsAndSavesThatFace() {
        MainActivity activity = pick(R.id.menu_item_loreto);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoretoFragment);
        assertTrue(activity.clockView instanceof LoretoImageView);
        assertEquals(3, savedWatchType());
    }

    @Test
    public void infoShowsLinkAndVersion() {
        Intent intent = shadowOf(pick(R.id.menu_item_info)).getNextStartedActivity();
        Info info = Robolectric.buildActivity(Info.class, intent).setup().get();
        TextView link = info.findViewById(R.id.textView3);
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class).length);
        assertEquals(info.getString(R.string.versionword) + " " + info.getString(R.string.version),
                ((TextView) info.findViewById(R.id.textView6)).getText().toString());
    }

    private static AlertDialog mailDialog(MainActivity activity) {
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

    @Test
    public void mailDialogNoAndCancelCloseIt() {
        for (int button : new int[] {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            MainActivity activity = pick(R.id.action_mail_to_author);
            AlertDialog dialog = mailDialog(activity);
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void updateOpensStorePage() {
        Intent intent = shadowOf(pick(R.id.action_update)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.synerex.horaitalicawallpaper", intent.getDataString());
    }

    @Test
    public void wallpaperOpensChooser() {
        assertEquals(Intent.ACTION_SET_WALLPAPER,
                shadowOf(pick(R.id.action_wallpaper)).getNextStartedActivity().getAction());
    }
}
