/*
 * With its constructor private, util.SpUtils.getInstance resolves to the parent's and returns the
 * parent's shared instance.
 */
package util;

import android.content.Context;

/** 同 {@link utils.SpUtils}（同一个存储） */
public class SpUtils extends utils.SpUtils {

    private SpUtils(Context context) {
        super(context);
    }
}
