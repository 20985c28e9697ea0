package util;

import android.content.DialogInterface;

import com.synerex.horaitalicawallpaper.MainActivity;

/* the mail dialog's No: closes the dialog without composing */
public class MailCancelListener implements DialogInterface.OnClickListener {
    // the activity that shows the dialog; cancelling needs only the dialog
    public MailCancelListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
