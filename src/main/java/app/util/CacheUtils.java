/*
 * Another name for the parent preference helper; the private constructor blocks outside
 * instantiation.
 */
package app.util;

import android.content.Context;

/** 同 {@link utils.SpUtils}（同一个存储） */
public class CacheUtils extends utils.SpUtils {

    private CacheUtils(Context context) {
        super(context);
    }
}
