/*
 * Encodes a payment URL into a 400x400 QR bitmap with a logo drawn over it. The pixels are decoded
 * back with ZXing to compare the text. The bitmap is then saved through ImageSaveUtils into a
 * MediaStore output stream that the test captures via the shadow ContentResolver. NATIVE graphics
 * mode gives the bitmap real pixels to decode.
 */
package qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import app.util.ImageSaveUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 付款码：生成的图能读回原内容（中间有 logo 也行），并能存入相册 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeEncoderTest {

    @Test
    public void codeReadsBackWithLogoAndSaves() throws Exception {
        String url = "weixin://wxpay/bizpayurl?pr=401&fee=9400";
        // A plain blue 48x48 bitmap serves as the logo, and decoding must still succeed with it
        // overlaid.
        Bitmap logo = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLUE);
        Bitmap code = QrCodeEncoder.createQrCode(url, 400, 400, logo);
        assertEquals(400, code.getWidth());
        int[] pixels = new int[400 * 400];
        // With stride 400 the array fills row by row with ARGB ints, the format RGBLuminanceSource
        // takes.
        code.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(400, 400, pixels)));
        assertEquals(url, new QRCodeReader().decode(image).getText());

        // 相册（媒体库）由测试接住写入的字节
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The first insert gets the next id, 1. That gives EXTERNAL_CONTENT_URI/1, the URI whose
        // output stream is registered below.
        shadowOf(context.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(context.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        // The insert's DISPLAY_NAME must be the name passed in.
        assertNotNull(ImageSaveUtils.saveImage(context, code, "pay_code1"));
        assertEquals("pay_code1", shadowOf(context.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // A non-empty stream shows the image bytes were actually written.
        assertTrue(gallery.size() > 0);
    }
}
