package app.faces;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.o_2;

import com.synerex.horaitalicawallpaper.MainActivity;
import com.synerex.horaitalicawallpaper.R;

/**
 * Shows the Loreto face; while shown, it points MainActivity's shared minute loop at this
 * fragment's views.
 */
public class LoretoFragment extends o_2 {

    public View rootView = null;
    public LoretoFragment() {
    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_loreto, container, false);
    }

    @Override
    public final void E() {
        // mark the lifecycle call as handled
        F = true;

        // Drops the pending minute tick so the loop stops touching this fragment's views.
        MainActivity.instance.handler.removeCallbacks(MainActivity.instance.updateRunnable);
    }

    @Override
    public final void F() {
        // mark the lifecycle call as handled
        F = true;

        // rootView is set in J, so J must run before this. updateRunnable then uses this layout
        // and the clock view set in J.
        MainActivity.instance.mainLayout = rootView.findViewById(R.id.mainLayout);
        MainActivity.instance.handler.post(MainActivity.instance.updateRunnable);
    }

    @Override
    public final void y(@Nullable Bundle savedInstanceState) {
        super.y(savedInstanceState);
    }

    @Override
    public final void J(View view) {
        rootView = view;

        MainActivity.instance.clockView = view.findViewById(R.id.imageView);
    }
}
