/*
 * Inserts the bitmap into the system gallery, using name as both title and description.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * 图片存入系统相册
 */
public class ImageSaveUtils {

    /** 返回相册中图片的地址，失败时返回 null */
    public static String saveImage(Context context, Bitmap bitmap, String name) {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
    }
}
