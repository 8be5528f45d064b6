/*
 * Sets up the zxing CameraManager and viewfinder in onCreate. The camera driver opens only once a
 * preview surface exists, and CaptureActivityHandler is created after it opens. hasSurface links
 * onResume and surfaceCreated: a surface that survived a pause is opened at once, otherwise the
 * callback waits for one. onPause quits the handler, closes the driver and resets the torch.
 * onDestroy stops the inactivity timer and EventBus. The Bluetooth button tracks the adapter state
 * through BluetoothStateEvent.
 */
package cn.talroro.jmbike.activity.unlock;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.Custom_PayClickBtn;
import cn.talroro.jmbike.event.BluetoothStateEvent;
import cn.talroro.zxing.ZxingParameter;
import cn.talroro.zxing.camera.CameraManager;
import cn.talroro.zxing.decoding.CaptureActivityHandler;
import cn.talroro.zxing.decoding.InactivityTimer;
import cn.talroro.zxing.view.ViewfinderView;

import com.google.zxing.Result;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;

/**
 * 扫码开锁: scans the bike's QR code with the camera; the last ten digits of the code are the
 * bike code, which UnlockingActivity unlocks. The camera opens once the preview surface exists
 * (surfaceCreated) and closes in onPause. The screen also offers the torch, manual entry of the
 * bike code and a button that switches Bluetooth on.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Filled by CaptureActivity_ViewBinding before onCreate reads it.
     */
    @BindView(R.id.btn_jump_2_bluetooth_unlock)
    Custom_PayClickBtn btn_jump_2_bluetooth_unlock;

    /**
     * Null whenever the camera is closed, so getHandler returns null then.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Tells onResume whether the preview surface still exists from before a pause.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    /**
     * Mirrors the selected state of bt_light and is reset in onPause, when the camera closes.
     */
    private boolean torchOn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZxingParameter.setOrientation(this, ZxingParameter.ZxingOrientation.Portrait);
        // Must run before the CameraManager.get() call on the next lines.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(CameraManager.get());
        inactivityTimer = new InactivityTimer(this);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Hidden when the device has no Bluetooth adapter (null) or Bluetooth is already on. It is
        // shown only when an adapter exists and is off.
        btn_jump_2_bluetooth_unlock.setVisibility(bluetoothAdapter != null && !bluetoothAdapter.isEnabled()
                ? View.VISIBLE : View.GONE);
        // Registered here and removed in onDestroy, so events arrive for the whole life of the
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // After a pause the surface can still exist, and then no surfaceCreated call would come to
        // open the camera.
        if (hasSurface) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped before the driver closes.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraManager.get().closeDriver();
        torchOn = false;
        findViewById(R.id.bt_light).setSelected(torchOn);
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void openCamera(SurfaceHolder surfaceHolder) {
        // If opening fails, the method returns without a handler, so nothing is decoded and no
        // error is shown.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is reused rather than replaced.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, null, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the driver twice for one surface.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated instead of opening at once.
        hasSurface = false;
    }

    @OnClick({R.id.back, R.id.bt_light, R.id.bt_manual, R.id.btn_jump_2_bluetooth_unlock})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bt_light:
                torchOn = !torchOn;
                CameraManager.get().setTorch(torchOn);
                view.setSelected(torchOn);
                break;
            case R.id.bt_manual:
                startActivity(new Intent(this, ManualUnlockActivity.class));
                break;
            case R.id.btn_jump_2_bluetooth_unlock:
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // The state is checked again here because it can change after onCreate. The button
                // is hidden once enabling is requested.
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.enable();
                    btn_jump_2_bluetooth_unlock.setVisibility(View.GONE);
                }
                break;
        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void refreshViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * A decoded code: its last ten characters, when digits, are the bike code to unlock;
     * anything else is refused and scanning goes on.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        String text = result.getText();
        // For the text "ABC0123456789", the last ten characters are "0123456789", which matches
        // and becomes the bike code. Text shorter than ten characters becomes "", which fails the
        // match.
        String code = text.length() >= 10 ? text.substring(text.length() - 10) : "";
        if (code.matches("[0-9]{10}")) {
            UnlockingActivity.start(this, code);
            // Finishing keeps the scanner out of the back stack behind UnlockingActivity.
            finish();
        } else {
            Toast.makeText(this, "扫描失败!", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BluetoothStateEvent event) {
        // Every state other than STATE_ON shows the button again, including the turning-on and
        // turning-off states.
        btn_jump_2_bluetooth_unlock.setVisibility(event.state == BluetoothAdapter.STATE_ON ? View.GONE : View.VISIBLE);
    }
}
