// Stand-in for Huawei ScanKit (not served by any registry): startScan plays the phone camera by
// decoding the QR code in the image file named by the system property "scan.image" (with ZXing),
// then hands the result to the activity's onActivityResult as the scanning activity would:
// RESULT_OK with the HmsScan under "SCAN_RESULT", or RESULT_CANCELED with no data.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;

public class ScanUtil {
    private static final String RESULT = "SCAN_RESULT";

    private ScanUtil() {
    }

    public static void startScan(final Activity activity, final int requestCode, HmsScanAnalyzerOptions options) {
        if (activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String text = decode(System.getProperty("scan.image"));
                Intent data = null;
                if (text != null) {
                    data = new Intent();
                    data.putExtra(RESULT, new HmsScan(HmsScan.QRCODE_SCAN_TYPE, text));
                }
                deliver(activity, requestCode, text != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            }
        });
    }

    private static String decode(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /** Activity.onActivityResult is protected: call it through reflection, reaching the activity's override. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
