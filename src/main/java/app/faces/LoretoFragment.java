package app.faces;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.synerex.horaitalicawallpaper.MainActivity;
import com.synerex.horaitalicawallpaper.R;

/**
 * Shows the Loreto face; while shown, it points MainActivity's shared minute loop at this
 * fragment's views.
 */
public class LoretoFragment extends Fragment {

    public View rootView = null;
    public LoretoFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_loreto, container, false);
    }

    @Override
    public final void onPause() {
        // mark the lifecycle call as handled
        super.onPause();

        // Drops the pending minute tick so the loop stops touching this fragment's views.
        MainActivity.instance.handler.removeCallbacks(MainActivity.instance.updateRunnable);
    }

    @Override
    public final void onResume() {
        // mark the lifecycle call as handled
        super.onResume();

        // rootView is set in onViewCreated, so onViewCreated must run before this. updateRunnable
        // then uses this layout and the clock view set in onViewCreated.
        MainActivity.instance.mainLayout = rootView.findViewById(R.id.mainLayout);
        MainActivity.instance.handler.post(MainActivity.instance.updateRunnable);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        rootView = view;

        MainActivity.instance.clockView = view.findViewById(R.id.imageView);
    }
}
