/*
 * Builds a PictureSelector from the fragment, picks camera or gallery mode from isCamera, and
 * plugs in one stateless GlideEngine through which every image slot in the picker is loaded.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

/**
 * 选图：相册或相机选一张，结果回到 fragment 的 onActivityResult(requestCode)
 */
public class PictureUtils {

    /**
     * mimeType is passed straight to the selector, and selected is handed over as the current
     * selection.
     */
    public static void openPicker(Fragment fragment, int mimeType, boolean isCamera, List<LocalMedia> selected, int requestCode) {
        // Creating the selector from the fragment sends the result to the fragment rather than its
        // Activity. Both modes return the same builder type, so one chain sets the engine, the
        // one-item limit, the earlier selection and the request code.
        PictureSelector selector = PictureSelector.create(fragment);
        (isCamera ? selector.openCamera(mimeType) : selector.openGallery(mimeType))
                .imageEngine(GlideEngine.INSTANCE)
                .maxSelectNum(1)
                .selectionData(selected)
                .forResult(requestCode);
    }

    /** 选图页的缩略图与预览用 Glide 加载 */
    private static class GlideEngine implements ImageEngine {
        /**
         * Holds no state, so one shared instance serves every picker.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // Glide.with(context) scopes the load to that context. No placeholder or resize is
            // set, so the ImageView's own scaling applies.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // Long images are treated like any other: the load goes into imageView alone.
            loadImage(context, url, imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers and grid cells use the same plain load.
            loadImage(context, url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }
    }
}
