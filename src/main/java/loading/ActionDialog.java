/*
 * Subclass of dialog.ActionDialog that adds nothing and forwards the builder.
 */
package loading;

import com.afollestad.materialdialogs.MaterialDialog;

/** 同 {@link dialog.ActionDialog} */
public class ActionDialog extends dialog.ActionDialog {

    public ActionDialog(MaterialDialog.Builder builder) {
        super(builder);
    }
}
