package cn.talroro.jmbike.activity.unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import cn.talroro.jmbike.R;
import cn.talroro.zxing.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Scanning a bike's QR code: a camera frame holding it opens the unlock screen for that bike. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test public void scannedBikeCodeOpensUnlocking() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        show(activity, "http://bike.example/b?code=0123456789");

        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(UnlockingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0123456789", next.getStringExtra("DECODE_RESULT"));
    }

    /** The scanner's camera sees a QR code holding that text (the preview surface made as on a device). */
    static Camera show(CaptureActivity activity, String text) throws Exception {
        // The system reports the preview surface as it would on a device.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder());

        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame: the QR code as the luminance plane, neutral colour after it.
        BitMatrix qr = new QRCodeWriter().encode(text,
                BarcodeFormat.QR_CODE, size.height, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (x < size.height && qr.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        return camera;
    }
}
