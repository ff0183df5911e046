/*
 * Glide target that forwards load start, success and failure to an ImageWatcher.LoadCallback, so
 * the image viewer shows the placeholder, the bitmap or the error drawable.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ch.ielse.view.imagewatcher.ImageWatcher;

/**
 * Glide 加载图片的结果交给图片查看器
 */
public class PriceDetailPopup extends CustomTarget<Bitmap> {
    private final ImageWatcher.LoadCallback callback;

    public PriceDetailPopup(ImageWatcher.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        callback.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        callback.onResourceReady(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        callback.onLoadFailed(errorDrawable);
    }

    /**
     * Does nothing, so the callback is not told when Glide clears the request and releases the
     * bitmap.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
