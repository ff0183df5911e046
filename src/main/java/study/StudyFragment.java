/*
 * Study tab built on the shared home-tab layout. newInstance stores the chosen sub-tab in the
 * arguments, and onCreateView reads it back and shows it. selectTab switches the shown sub-tab
 * later. selectTab writes to the content view, so it works only after onCreateView has run.
 */
package study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilix.zhenlian.R;

/**
 * 学习页，source 为选中的子标签
 */
public class StudyFragment extends Fragment {
    private TextView tvContent;

    public static StudyFragment newInstance(int source) {
        StudyFragment fragment = new StudyFragment();
        Bundle args = new Bundle();
        args.putInt("source", source);
        // Keeping source in the arguments rather than in a field lets it survive when the system
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("学习");
        tvContent = view.findViewById(R.id.tv_content);
        selectTab(requireArguments().getInt("source"));
        return view;
    }

    public void selectTab(int source) {
        // Shows the number as text, e.g. source 2 displays "子标签 2".
        tvContent.setText("子标签 " + source);
    }

    public void onVisibleChanged(boolean visible) {
    }
}
