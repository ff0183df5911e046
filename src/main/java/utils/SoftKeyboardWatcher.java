/*
 * Registers on the activity's decor view tree when built and checks on each layout pass whether
 * the visible window frame is much shorter than the root view. Only changes of that shown state
 * reach the listener, as onShown with the height gap or as onHidden.
 */
package utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起：内容区可见高度比根视图矮出四分之一以上即视为键盘弹出
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface Listener {
        void onHidden();

        void onShown(int heightDiff);
    }

    private final View rootView;
    private Listener listener;
    private boolean shown;

    private SoftKeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static SoftKeyboardWatcher with(Activity activity) {
        return new SoftKeyboardWatcher(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootView.getHeight() - r.height();
        // E.g. a 2000 px root with a 1200 px visible frame gives a gap of 800, which is above 500,
        // so the keyboard counts as shown.
        boolean nowShown = heightDiff > rootView.getHeight() / 4;
        // Without a listener the new state is not recorded, so the first report after setListener
        // is judged against the last state recorded.
        if (listener == null || nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (shown) {
            listener.onShown(heightDiff);
        } else {
            listener.onHidden();
        }
    }
}
