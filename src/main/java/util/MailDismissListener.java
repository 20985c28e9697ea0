package util;

import android.content.DialogInterface;

/* the mail dialog's Cancel: dismisses it */
public class MailDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
