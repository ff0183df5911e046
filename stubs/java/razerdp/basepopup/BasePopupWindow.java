// Stand-in for BasePopup 2.x razerdp.basepopup.BasePopupWindow (not served by any registry).
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 在 PopupWindow 上显示 onCreateContentView 给出的内容：内容外是半透明遮罩，
 * 点遮罩可关闭（可关掉），显示/关闭时播放子类给的动画。
 */
public abstract class BasePopupWindow {
    private final Context context;
    private final FrameLayout root;
    private final View contentView;
    private final PopupWindow window;
    private int popupGravity = Gravity.NO_GRAVITY;
    private boolean alignBackground;
    private boolean dismissOutside = true;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        root.setBackgroundColor(0x80000000);
        contentView = onCreateContentView();
        if (!(contentView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            contentView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // 点在内容上不算点在遮罩上
        contentView.setClickable(true);
        root.addView(contentView);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOutside) {
                    dismiss();
                }
            }
        });
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, root, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public void setPopupGravity(int gravity) {
        popupGravity = gravity;
    }

    /** 为 true 时从锚点下沿开始才有遮罩，锚点本身不被盖住。 */
    public void setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
    }

    public void setAllowDismissWhenTouchOutside(boolean dismissOutside) {
        this.dismissOutside = dismissOutside;
    }

    public void setWidth(int width) {
        contentView.getLayoutParams().width = width;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 盖住整个窗口，内容按 popupGravity 摆放（未设时居中）。 */
    public void showPopupWindow() {
        View host = hostView();
        place(popupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : popupGravity, 0);
        show(host, ViewGroup.LayoutParams.MATCH_PARENT, 0);
    }

    /** 内容贴在锚点下沿。 */
    public void showPopupWindow(View anchor) {
        View host = hostView();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int bottom = location[1] + anchor.getHeight();
        // The vertical part of popupGravity is dropped, so the content always sits just below the
        // anchor; in the library this gravity, taken relative to the anchor, can also place the
        // content above or beside it.
        int gravity = Gravity.TOP | (popupGravity == Gravity.NO_GRAVITY
                ? Gravity.START : popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        if (alignBackground) {
            place(gravity, 0);
            show(host, host.getHeight() - bottom, bottom);
        } else {
            place(gravity, bottom);
            show(host, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        if (!window.isShowing() || dismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            window.dismiss();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                dismissing = false;
                window.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        contentView.startAnimation(animation);
    }

    public Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(duration);
        return animation;
    }

    public Animation getDefaultScaleAnimation() {
        return getDefaultScaleAnimation(true);
    }

    /** in 为 true 时由小放大到原样，否则由原样缩到无。 */
    public Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        Animation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }

    private void place(int gravity, int topMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = gravity;
        params.topMargin = topMargin;
        contentView.setLayoutParams(params);
    }

    private void show(View host, int height, int y) {
        if (window.isShowing()) {
            return;
        }
        window.setHeight(height);
        window.setOutsideTouchable(dismissOutside);
        window.showAtLocation(host, Gravity.NO_GRAVITY, 0, y);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    private View hostView() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return ((Activity) c).getWindow().getDecorView();
    }
}
