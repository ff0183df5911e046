// Stand-in for BGASwipeBackLayout's cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper (not served by any registry).
package cn.bingoogolapple.swipebacklayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.lanvilix.zhenlian.R;

/**
 * 侧滑返回：把界面内容放进一个可横向拖动的层，向右拖过阈值松手即交给 Delegate 关闭界面；
 * 另管进出界面的滑动动画。
 */
public class BGASwipeBackHelper {
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity activity;
    private final Delegate delegate;
    private SwipeBackLayout layout;
    private boolean swipeBackEnable = true;
    private boolean onlyTrackingLeftEdge = true;
    private boolean weChatStyle = true;
    private boolean needShowShadow = true;
    private boolean shadowAlphaGradient = true;
    private Drawable shadow;
    private float threshold = 0.3f;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        // 界面内容在 onCreate 里才放进窗口，所以到下一轮消息再接管
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                install();
            }
        });
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public void setIsOnlyTrackingLeftEdge(boolean onlyLeftEdge) {
        onlyTrackingLeftEdge = onlyLeftEdge;
    }

    /** 为 true 时下层界面随进出一起平移，否则不动。 */
    public void setIsWeChatStyle(boolean weChatStyle) {
        this.weChatStyle = weChatStyle;
    }

    public void setShadowResId(int shadowResId) {
        shadow = ContextCompat.getDrawable(activity, shadowResId);
    }

    public void setIsNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
    }

    public void setIsShadowAlphaGradient(boolean shadowAlphaGradient) {
        this.shadowAlphaGradient = shadowAlphaGradient;
    }

    /** 松手时拖过内容宽度的这一比例即关闭界面。 */
    public void setSwipeBackThreshold(float threshold) {
        this.threshold = threshold;
    }

    /** 拖动层就是窗口内容本身，导航栏不会压在它上面，这里无需处理。 */
    public void setIsNavigationBarOverlap(boolean overlap) {
    }

    public boolean isSliding() {
        return layout != null && layout.sliding;
    }

    /** 关闭界面，当前界面向右滑出。 */
    public void backward() {
        activity.finish();
        activity.overridePendingTransition(weChatStyle ? R.anim.bga_sbl_shift_in : 0, android.R.anim.slide_out_right);
    }

    /** 已经拖出屏幕后关闭界面，不再播放动画。 */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /** 刚打开的界面从右侧滑入。 */
    public void executeForwardAnim() {
        activity.overridePendingTransition(R.anim.bga_sbl_slide_in_right, weChatStyle ? R.anim.bga_sbl_shift_out : 0);
    }

    private void install() {
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content == null) {
            return;
        }
        decor.removeView(content);
        layout = new SwipeBackLayout(activity);
        layout.addView(content);
        decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class SwipeBackLayout extends FrameLayout {
        private final int touchSlop;
        private final int edgeSize;
        private final int shadowWidth;
        private float downX, downY;
        private boolean tracking;
        boolean sliding;

        SwipeBackLayout(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            edgeSize = (int) (20 * density);
            shadowWidth = (int) (12 * density);
            setWillNotDraw(false);
        }

        private View content() {
            return getChildAt(0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!swipeBackEnable || !delegate.isSupportSwipeBack() || sliding) {
                return sliding;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    tracking = !onlyTrackingLeftEdge || downX <= edgeSize;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        sliding = true;
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!sliding) {
                return false;
            }
            float offset = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content().setTranslationX(offset);
                    invalidate();
                    delegate.onSwipeBackLayoutSlide(offset / getWidth());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean execute = ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= threshold * getWidth();
                    settle(execute);
                    break;
                default:
                    break;
            }
            return true;
        }

        /** 滑到底或滑回原处，结束后告诉 Delegate。 */
        private void settle(final boolean execute) {
            ValueAnimator animator = ValueAnimator.ofFloat(content().getTranslationX(), execute ? getWidth() : 0);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    content().setTranslationX((Float) a.getAnimatedValue());
                    invalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    sliding = false;
                    if (execute) {
                        delegate.onSwipeBackLayoutExecuted();
                    } else {
                        delegate.onSwipeBackLayoutCancel();
                    }
                }
            });
            animator.start();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View content = content();
            float left = content == null ? 0 : content.getTranslationX();
            if (needShowShadow && shadow != null && left > 0) {
                shadow.setBounds((int) left - shadowWidth, 0, (int) left, getHeight());
                shadow.setAlpha(shadowAlphaGradient ? (int) (255 * (1 - left / getWidth())) : 255);
                shadow.draw(canvas);
            }
        }
    }
}
