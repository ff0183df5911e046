/*
 * Builds and shows a dialog titled 提示 with the given message and a 确定 button, and returns it so
 * callers can dismiss it.
 */
package helper;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 只有一个确定按钮的提示框
 */
public class DialogHelper {

    public static MaterialDialog showMessage(Context context, String message) {
        return new MaterialDialog.Builder(context).title("提示").content(message).positiveText("确定").show();
    }
}
