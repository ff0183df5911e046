/*
 * Callback for a dialog with two buttons; each method receives the MaterialDialog that was
 * clicked.
 */
package callback;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 二选一对话框的按钮回调
 */
public interface DialogCallback {
    void onCancel(@NonNull MaterialDialog dialog);

    void onConfirm(@NonNull MaterialDialog dialog);
}
