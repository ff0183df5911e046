package app.util;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 选图：相册或相机选一张，结果回到 fragment 的 onActivityResult(requestCode)
 */
public class PictureUtils {

    public static void openPicker(Fragment fragment, int mimeType, boolean isCamera, List<LocalMedia> selected, int requestCode) {
        PictureSelector selector = PictureSelector.create(fragment);
        (isCamera ? selector.openCamera(mimeType) : selector.openGallery(mimeType))
                .maxSelectNum(1)
                .selectionData(selected)
                .forResult(requestCode);
    }
}
