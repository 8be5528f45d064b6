package cn.talroro.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.talroro.jmbike.activity.unlock.CaptureActivity;
import cn.talroro.zxing.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the scan of a CaptureActivity: starts the camera preview and feeds its frames, one at a
 * time, to a decode thread. A decoded frame goes to the activity's handleDecode, after which
 * scanning goes on; a frame without a code asks for the next one. Made on the main thread.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final int RESTART_PREVIEW = 4;
    /**
     * Pause after a decode before the next frame is asked for.
     */
    private static final long RESTART_DELAY_MS = 1000L;
    private static final String BARCODE_BITMAP = "barcode_bitmap";

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running;

    /**
     * @param decodeFormats the formats to look for; null looks for every format
     * @param characterSet  the text encoding of the codes; null lets zxing guess
     */
    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        final MultiFormatReader reader = new MultiFormatReader();
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        running = true;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    /**
     * On the decode thread: looks for a code in the whole NV21 frame.
     */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        Handler target = activity.getHandler();
        if (target == null) {
            return;
        }
        if (result != null) {
            Message message = Message.obtain(target, DECODE_SUCCEEDED, result);
            Bundle bundle = new Bundle();
            bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), 0,
                    source.getThumbnailWidth(), source.getThumbnailWidth(), source.getThumbnailHeight(),
                    Bitmap.Config.ARGB_8888));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(target, DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
                activity.handleDecode((Result) message.obj, barcode);
                sendEmptyMessageDelayed(RESTART_PREVIEW, RESTART_DELAY_MS);
                break;
            case DECODE_FAILED:
                CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
        }
    }

    private void restartPreviewAndDecode() {
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        activity.refreshViewfinder();
    }

    /**
     * Stops the preview and the decode thread; later results are dropped.
     */
    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(RESTART_PREVIEW);
    }
}
