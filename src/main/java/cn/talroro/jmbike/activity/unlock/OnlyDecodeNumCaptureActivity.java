package cn.talroro.jmbike.activity.unlock;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.event.BluetoothStateEvent;
import cn.talroro.jmbike.event.ConnectStateEvent;
import cn.talroro.zxing.ZxingParameter;
import cn.talroro.zxing.camera.CameraManager;
import cn.talroro.zxing.decoding.CaptureActivityHandler;
import cn.talroro.zxing.decoding.InactivityTimer;
import cn.talroro.zxing.view.ViewfinderView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a camera barcode scanner that returns the last ten characters of whatever it decodes to the
 * activity that started it for a result. onResume opens the camera at once if the preview surface
 * already exists, and otherwise waits for surfaceCreated. The decode handler created in openCamera
 * calls back into handleDecode, while onPause quits the handler, closes the camera driver and
 * frees the beep player. The screen also offers a torch, a jump to manual code entry, a GPRS/BLE
 * mode choice kept in connectMode, and a button that switches Bluetooth on.
 */
public class OnlyDecodeNumCaptureActivity extends CaptureActivity implements SurfaceHolder.Callback {
    /**
     * Non-null only while the camera is open; created in openCamera and quit and cleared in
     * onPause and restartCamera. It is handed to the decode machinery through getHandler.
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; decides whether onResume can open the
     * camera directly or must wait for the surface callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    /**
     * Beep volume applied to both the left and right channels of the player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_MS = 200L;

    @BindView(R.id.bt_light) View bt_light;
    @BindView(R.id.bt_manual) View bt_manual;
    @BindView(R.id.bt_open_ble) TextView bt_open_ble;

    private boolean torchOn;

    private ImageView backButton;
    private LinearLayout gprsLayout;
    private LinearLayout bleLayout;
    private ImageView gprsImage;
    private ImageView bleImage;
    private TextView gprsText;
    private TextView bleText;
    /**
     * Starts at 1, matching the BLE option; the GPRS option sets it to 0 and the BLE option sets
     * it back to 1.
     */
    private int connectMode = 1;
    BluetoothAdapter bluetoothAdapter;

    /**
     * The caller receives the decoded ten characters in onActivityResult under the request code it
     * passes, stored in the extra "FEEDBACK_DECODE_DEVICEID".
     */
    public static void start(Activity activity, int request) {
        Intent intent = new Intent(activity, OnlyDecodeNumCaptureActivity.class);
        activity.startActivityForResult(intent, request);
    }
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        ZxingParameter.setOrientation(this, ZxingParameter.ZxingOrientation.Portrait);
        // The CameraManager singleton must be initialised before CameraManager.get() is handed to
        // the viewfinder on the next lines.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(CameraManager.get());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlyDecodeNumCaptureActivity.this.finish();
            }
        });

        gprsImage = (ImageView) findViewById(R.id.img_gprs);
        bleImage = (ImageView) findViewById(R.id.img_ble);
        gprsText = (TextView) findViewById(R.id.text_gprs);
        bleText = (TextView) findViewById(R.id.text_ble);
        gprsLayout = (LinearLayout) findViewById(R.id.ln_gprs);
        gprsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting GPRS highlights its icon and text in blue and resets the BLE option to
                // white; the BLE listener below does the mirror image.
                connectMode = 0;
                gprsImage.setImageResource(R.mipmap.gprs_focus);
                bleImage.setImageResource(R.mipmap.ble_normal);
                gprsText.setTextColor(Color.parseColor("#49A3FB"));
                bleText.setTextColor(Color.parseColor("#ffffff"));
            }
        });

        bleLayout = (LinearLayout) findViewById(R.id.ln_ble);
        bleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectMode = 1;
                gprsImage.setImageResource(R.mipmap.gprs_normal);
                bleImage.setImageResource(R.mipmap.ble_focus);
                gprsText.setTextColor(Color.parseColor("#ffffff"));
                bleText.setTextColor(Color.parseColor("#49A3FB"));
            }
        });

        btn_jump_2_bluetooth_unlock.clearSelectedImageBackground();
        // getDefaultAdapter returns null on devices without Bluetooth, in which case the enable
        // button is hidden and the adapter is never touched afterwards.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter != null){
            bt_open_ble.setVisibility(bluetoothAdapter.isEnabled() ? View.GONE : View.VISIBLE);
            btn_jump_2_bluetooth_unlock.setVisibility(bluetoothAdapter.isEnabled() ? View.GONE : View.VISIBLE);
        }else{
            btn_jump_2_bluetooth_unlock.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_decode_num_capture;
    }

    @Override
    @OnClick({R.id.bt_open_ble, R.id.bt_manual, R.id.bt_light, R.id.btn_jump_2_bluetooth_unlock})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_open_ble:
                // The open-Bluetooth request is only posted on the event bus as
                // ConnectStateEvent(9); this screen takes no other action for it.
                EventBus.getDefault().post(new ConnectStateEvent(9));
                break;
            case R.id.bt_manual:
                // Started as a plain activity, not for a result, so this scanner stays underneath
                // it on the back stack.
                Intent intent = new Intent(OnlyDecodeNumCaptureActivity.this, ManualUnlockActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_light:
                // Toggles the torch through CameraManager and keeps the button's selected state in
                // step with torchOn.
                torchOn = !torchOn;
                CameraManager.get().setTorch(torchOn);
                bt_light.setSelected(torchOn);
                break;
            case R.id.btn_jump_2_bluetooth_unlock:
                // enable() returns before the radio is actually on, so the button is hidden right
                // away while bt_open_ble is updated later by the BluetoothStateEvent handler.
                if(!bluetoothAdapter.isEnabled()){
                    bluetoothAdapter.enable();
                    btn_jump_2_bluetooth_unlock.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // When the surface survived the pause, the camera can be reopened now; otherwise this
        // activity becomes the surface callback and surfaceCreated opens it.
        // SURFACE_TYPE_PUSH_BUFFERS matters only on old Android versions and is ignored on newer
        // ones.
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        // The beep is allowed only in normal ringer mode; silent or vibrate mode turns it off for
        // this session.
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Must run after playBeep is decided, because initBeepSound creates no player when
        // beeping is off.
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped before the camera driver is closed, so no decode runs
        // against a released camera.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
        // the closed camera's torch is off: so are the flag and the button
        torchOn = false;
        bt_light.setSelected(torchOn);
        releaseBeepSound();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void openCamera(SurfaceHolder surfaceHolder) {
        // Any failure to open the camera returns early and leaves captureHandler null, so the
        // preview simply shows no scanning.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Only one decode handler is created per open camera, even if openCamera is reached twice.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes sure the camera is opened only once per surface, even if the callback
        // fires again.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public void refreshViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // Reports activity to the inactivity timer and gives the beep and vibration feedback
        // before the text is checked, so a rejected scan still beeps.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultStr = result.getText();
        String key = "";
        // Text shorter than ten characters is rejected with a toast and scanning stays on this
        // screen; longer text keeps only its tail, for example "ABCD0123456789" returns
        // "0123456789".
        if (resultStr.equals("") || resultStr.length() < 10) {
            Toast.makeText(OnlyDecodeNumCaptureActivity.this, "扫描失败!", Toast.LENGTH_SHORT).show();
        } else {
            key = resultStr.substring(resultStr.length() - 10);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("FEEDBACK_DECODE_DEVICEID", key);
            setResult(RESULT_OK, resultIntent);
            this.finish();
        }
    }

    /**
     * Repeats the camera half of onResume after quitting any running handler, without touching the
     * beep and vibration settings.
     */
    private void restartCamera() {
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }

        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }
    @Subscribe
    @Override
    public void onEventMainThread(BluetoothStateEvent event) {
        // Only STATE_ON hides the open-Bluetooth prompt; every other state, including turning on
        // or off, shows it.
        bt_open_ble.setVisibility(event.state == BluetoothAdapter.STATE_ON ? View.GONE : View.VISIBLE);
    }

    private String serverResponse;

    /**
     * Reads the "mal" field of the server response and formats it as a
     * colon-separated upper-case MAC address; returns "" otherwise.
     */
    private String fetchBluetoothMac(String decodeResult) {
        String macAddr = "";
        // The worker thread and join make the caller wait until DeviceInfoRunnable.run returns.
        // Join also makes any write to serverResponse made on that thread visible here.
        Thread thread = new Thread(new DeviceInfoRunnable(decodeResult));
        thread.start();

        try {
            thread.join();
            if (serverResponse != null && !serverResponse.equals("")) {
                try {
                    macAddr = new JSONObject(serverResponse).getString("mal");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Only a twelve-character value is formatted: colons are inserted from the right at
        // positions 10, 8, 6, 4 and 2, so "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6". Any other
        // length, including the empty default, shows a toast and is returned unchanged.
        if (macAddr.length() == 12) {
            for (int index = macAddr.length() - 2; index > 1; index -= 2) {
                macAddr = macAddr.substring(0, index) + ":" + macAddr.substring(index);
            }
            macAddr = macAddr.toUpperCase();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "从服务器获取信息失败!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        return macAddr;
    }

    /**
     * Carries the decoded text from fetchBluetoothMac onto the worker thread.
     */
    class DeviceInfoRunnable implements Runnable {
        String query;

        DeviceInfoRunnable(String q) {
            this.query = q;
        }

        @Override
        public void run() {
        }

    }

    /**
     * Builds the player only once per resume and only when beeping is allowed. The raw resource's
     * descriptor is closed once the data source is set, and an IOException drops the player so
     * playBeepAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.qrcode_completed);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // vibrate is set to true on every resume, so each decode vibrates for VIBRATE_MS, 200 ms.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_MS);
        }
    }

    /**
     * Called from onPause, so initBeepSound builds a fresh player on the next resume.
     */
    private void releaseBeepSound() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next successful decode beeps from the start.
            mediaPlayer.seekTo(0);
        }
    };
}
