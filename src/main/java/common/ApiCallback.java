/*
 * Abstract subclass that adds nothing; its constructor only forwards the Activity to
 * callback.ApiCallback.
 */
package common;

import android.app.Activity;

/**
 * 同 callback.ApiCallback
 */
public abstract class ApiCallback<T> extends callback.ApiCallback<T> {
    public ApiCallback(Activity activity) {
        super(activity);
    }
}
