// Stand-in for the yzq zxing scanner's com.yzq.zxinglibrary.android.CaptureActivity (not served by any registry).
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 * 扫码界面：没有相机，由人输入条码/二维码内容，确定后以 "codedContent" 返回 RESULT_OK。
 */
public class CaptureActivity extends Activity {
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ZxingConfig config = getIntent().hasExtra("zxingConfig")
                ? (ZxingConfig) getIntent().getSerializableExtra("zxingConfig") : new ZxingConfig();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        input = new EditText(this);
        input.setHint("请输入条码或二维码内容");
        input.setSingleLine(true);
        layout.addView(input);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                if (config.isPlayBeep()) {
                    // The beep is a system tone here rather than the library's bundled sound.
                    new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP);
                }
                setResult(RESULT_OK, new Intent().putExtra("codedContent", code));
                finish();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }
}
