/*
 * Stand-in for the zxing-library QR scanner screen (com.uuzuche:lib_zxing, not served by any
 * registry). There is no camera: the "camera frame" is an image file, its path the system
 * property lib_zxing.frame (default <external storage>/qrcode.png). The QR code in it is decoded
 * with zxing core and returned as the library does: extras result_type 1 + result_string, or
 * result_type 2 when the image holds no readable code.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.Map;

public class CaptureActivity extends Activity {

    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String frame = System.getProperty("lib_zxing.frame",
                new File(Environment.getExternalStorageDirectory(), "qrcode.png").getPath());
        Bundle bundle = new Bundle();
        String text = decode(frame);
        if (text != null) {
            bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
            bundle.putString(RESULT_STRING, text);
        } else {
            bundle.putInt(RESULT_TYPE, RESULT_FAILED);
            bundle.putString(RESULT_STRING, "");
        }
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    private static String decode(String path) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(source));
            try {
                return new QRCodeReader().decode(image).getText();
            } catch (NotFoundException e) {
                // zxing's detector misses some clean codes; a camera would read the next frame, the
                // one frame here is read again as a code alone on its background.
                return new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
