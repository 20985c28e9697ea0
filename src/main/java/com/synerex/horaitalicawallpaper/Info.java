/*
 * Shows the info screen: loads its layout, makes links in one text view tappable, and fills
 * another with the version word and version number joined by a space.
 */
package com.synerex.horaitalicawallpaper;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class Info extends AppCompatActivity {
    // create info view
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_info);

        /* make link working */
        TextView textView = findViewById(R.id.textView3);
        // Without this movement method, links show in the text but do not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        /* update version */
        textView = findViewById(R.id.textView6);

        String versionText = getString(R.string.versionword);
        versionText += " ";
        versionText += getString(R.string.version);
        textView.setText(versionText);
    }
}
