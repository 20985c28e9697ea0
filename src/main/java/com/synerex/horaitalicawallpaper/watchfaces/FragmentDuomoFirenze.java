/*
 * Inflates the Duomo Firenze layout and, while the fragment is resumed, gives MainActivity's
 * instance this fragment's clock view and main layout and posts its update runnable to its
 * handler. Pausing removes that runnable again.
 */
package com.synerex.horaitalicawallpaper.watchfaces;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.synerex.horaitalicawallpaper.MainActivity;
import com.synerex.horaitalicawallpaper.R;

/**
 * Shows the Duomo Firenze face; while shown, it points MainActivity's shared minute loop at this
 * fragment's views.
 */
public class FragmentDuomoFirenze extends Fragment {

    public View rootView = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // False for attachToRoot leaves attaching the view to the fragment manager, which adds it
        // to the container itself.
        return inflater.inflate(R.layout.fragment_duomo_firenze, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removing the pending callbacks stops the repeating update while the fragment is paused,
        // and onResume posts it again.
        MainActivity.instance.handler.removeCallbacks(MainActivity.instance.updateRunnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // rootView is set in onViewCreated, which the fragment lifecycle runs before onResume, so
        // it is not null here.
        MainActivity.instance.mainLayout = rootView.findViewById(R.id.mainLayout);
        MainActivity.instance.handler.post(MainActivity.instance.updateRunnable);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        rootView = view;
        MainActivity.instance.clockView = view.findViewById(R.id.imageView);
    }
}
