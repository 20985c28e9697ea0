/*
 * Opens a mail composer from the dialog's positive button: an ACTION_SENDTO intent whose data is
 * the mail URI string resource, with the app name as subject, started from the activity given at
 * construction.
 */
package util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.synerex.horaitalicawallpaper.MainActivity;
import com.synerex.horaitalicawallpaper.R;

/* the mail dialog's OK: opens a mail composer addressed to the author */
public class MailComposeListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public MailComposeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_SENDTO with a mailto URI limits the matching apps to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(activity.getString(R.string.author_mail)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}
