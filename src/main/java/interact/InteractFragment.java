/*
 * Tab page that listens on the default EventBus and updates its content text when an EventCenter
 * event with code 522 or 532 arrives. It registers when its view is created and unregisters when
 * the view is destroyed, so events touch tvContent only while that view exists.
 */
package interact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 互动页：圈子消息（事件 522）、系统通知与零售店（事件 532）更新时提示
 */
public class InteractFragment extends Fragment {
    private TextView tvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("互动");
        tvContent = view.findViewById(R.id.tv_content);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * MAIN delivery keeps the setText calls on the UI thread; codes other than these two are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter<?> event) {
        if (event.getEventCode() == 522) {
            tvContent.setText("圈子消息已更新");
        } else if (event.getEventCode() == 532) {
            tvContent.setText("系统通知已更新");
        }
    }

    public void onVisibleChanged(boolean visible) {
    }
}
