/*
 * Dialog that shows a QR image loaded from a URL. The theme and layout come from the caller, and
 * the layout must contain tv_close and iv_qr_code.
 */
package qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvilix.zhenlian.R;

/**
 * 在线医师签约二维码弹窗：显示接口返回的二维码图片
 */
public class WxQrDialog extends Dialog {
    private final Activity activity;

    public WxQrDialog(Activity activity, int themeResId, int layoutResId) {
        super(activity, themeResId);
        this.activity = activity;
        setContentView(layoutResId);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    public void setQrUrl(String url) {
        // Glide is bound to the owning activity, so the load follows that activity's lifecycle.
        Glide.with(activity).load(url).into((ImageView) findViewById(R.id.iv_qr_code));
    }
}
