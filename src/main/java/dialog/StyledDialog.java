/*
 * Subclass that forwards the context, theme id and layout id to app.view.StyledDialog unchanged.
 */
package dialog;

import android.content.Context;

/** 同 {@link app.view.StyledDialog} */
public class StyledDialog extends app.view.StyledDialog {

    public StyledDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId, layoutResId);
    }
}
