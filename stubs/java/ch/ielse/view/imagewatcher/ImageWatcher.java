// Stand-in for ImageWatcher's ch.ielse.view.imagewatcher.ImageWatcher (not served by any registry).
package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * 全屏看图：show 后盖在界面上，图片由 Loader 加载；左右滑动换图，单击或返回键关闭，长按回调监听。
 */
public class ImageWatcher extends FrameLayout {
    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }

    private final ImageView picture;
    private final GestureDetector gestures;
    private Loader loader;
    private OnPictureLongPressListener longPressListener;
    private int errorImageRes;
    private List<String> urls;
    private int position;

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(picture, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                handleBackPressed();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) {
                    longPressListener.onPictureLongPress(picture, urls.get(position), position);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int next = position + (velocityX < 0 ? 1 : -1);
                if (Math.abs(velocityX) > Math.abs(velocityY) && next >= 0 && next < urls.size()) {
                    showAt(next, null);
                }
                return true;
            }
        });
    }

    /** 状态栏透明时，给顶部留出状态栏的高度。 */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void setErrorImageRes(int resId) {
        errorImageRes = resId;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    /** 打开被点的那张：它在 imageGroupList 里的键就是它在 urlList 里的位置。 */
    public void show(ImageView i, SparseArray<ImageView> imageGroupList, List<String> urlList) {
        urls = urlList;
        int index = imageGroupList.indexOfValue(i);
        showAt(index < 0 ? 0 : imageGroupList.keyAt(index), i.getDrawable());
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** 正在看图时关闭并返回 true，否则返回 false。 */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        picture.setImageDrawable(null);
        return true;
    }

    /**
     * Touch here only turns pictures with a horizontal fling, closes on a single tap and reports
     * long presses. The ImageWatcher library also zooms and drags the picture and animates opening
     * from the clicked thumbnail, which this stub leaves out.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void showAt(final int pos, Drawable thumbnail) {
        position = pos;
        picture.setImageDrawable(thumbnail);
        if (loader == null) {
            return;
        }
        loader.load(getContext(), urls.get(pos), new LoadCallback() {
            @Override
            public void onResourceReady(Bitmap resource) {
                if (pos == position) {
                    picture.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (pos == position && placeholder != null) {
                    picture.setImageDrawable(placeholder);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (pos == position && errorImageRes != 0) {
                    picture.setImageResource(errorImageRes);
                }
            }
        });
    }
}
