/*
 * Shows toasts centred on screen. The four plain helpers differ only in message type (resource id
 * or string) and in length. showSuccessToast inflates the toast_view layout, fills it with the
 * success icon and the message, and shows it as a short custom-view toast.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilix.zhenlian.R;

import annotation.MessageRes;

import compat.DrawableUtils;

/**
 * 弹窗管理

 */
public class ToastUtils {

    public static void showLongToast(Context context, @MessageRes int messageResId) {
        Toast toast = Toast.makeText(context, messageResId, Toast.LENGTH_LONG);
        // Gravity CENTER with zero offsets places the toast in the middle of the screen instead of
        // the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShortToast(Context context, @MessageRes int messageResId) {
        Toast toast = Toast.makeText(context, messageResId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showShortToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 成功吐司
     */
    public static void showSuccessToast(Context context,String msg){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, because the toast takes the view directly through setView.
        View layout = inflater.inflate(R.layout.toast_view, null,false);
        ImageView image = layout.findViewById(R.id.toast_image);
        image.setImageDrawable(DrawableUtils.getDrawable(context, R.drawable.ic_tip_success));
        TextView text = layout.findViewById(R.id.toast_text);
        text.setText(msg);
        // A bare Toast is used here because makeText builds its own standard view; this one shows
        // the inflated layout instead.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }
}
