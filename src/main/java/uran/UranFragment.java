/*
 * Inflates the shared home-tab layout and sets its title view to "尿检"; refresh and
 * onVisibleChanged have empty bodies, so calling them changes nothing.
 */
package uran;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilix.zhenlian.R;

/**
 * 尿检页
 */
public class UranFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("尿检");
        return view;
    }

    public void refresh() {
    }

    public void onVisibleChanged(boolean visible) {
    }
}
