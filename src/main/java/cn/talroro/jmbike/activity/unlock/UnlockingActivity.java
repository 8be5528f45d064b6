/*
 * Runs the unlock screen for a scanned bike. onCreate saves the scanned code as the device id and
 * asks BatteryRemainModel for the battery level. onBatteryRemain either asks the rider to confirm
 * a low battery or goes straight to sendUnlockRequest. That method sends the device request,
 * starts a one-second progress loop that doubles as a timeout, and subscribes to EventBus. The
 * unlock, bike-status and connection events that arrive later decide whether the screen hands over
 * to HomeActivity or closes.
 */
package cn.talroro.jmbike.activity.unlock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.event.BikeStatusEvent;
import cn.talroro.jmbike.event.ConnectStateEvent;
import cn.talroro.jmbike.event.UnlockNotifyEvent;
import cn.talroro.jmbike.activity.HomeActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.http.bean.BatteryRemain;
import cn.talroro.jmbike.http.battery.BatteryRemainCallback;
import cn.talroro.jmbike.http.battery.BatteryRemainModel;
import cn.talroro.jmbike.protobuf.xcd;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.netty.protocol.ProtocolSender;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import okhttp3.Call;
import okhttp3.Response;

public class UnlockingActivity extends BaseActivity implements BatteryRemainCallback {

    /**
     * Intent extra key shared by start, which stores the scanned code, and onCreate, which reads
     * it back.
     */
    private static final String EXTRA_DECODE_RESULT = "DECODE_RESULT";
    private static final String TAG = UnlockingActivity.class.getSimpleName();

    @BindView(R.id.unlocking_progress_bar)
    ProgressBar unlocking_progress_bar;
    @BindView(R.id.unlocking_progress_text)
    TextView unlocking_progress_text;

    BatteryRemainModel unlockPresenter;

    /**
     * Each message sets the bar to msg.arg1 and schedules progressRunnable again one second later.
     * The handler and runnable therefore form a loop that only the removal in finish(), in
     * onDestroy() or in the runnable itself stops.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateProgress(msg.arg1);
            progressHandler.postDelayed(progressRunnable, 1000);
        }
    };

    Runnable progressRunnable = new Runnable() {

        // Lives as long as the runnable, so it keeps counting across ticks. It grows by 3 per tick
        // and hits 99 on the 33rd tick, about 33 seconds after the loop starts.
        int i = 0;

        @Override
        public void run() {
            i += 3;
            Message msg = progressHandler.obtainMessage();
            msg.arg1 = i;
            progressHandler.sendMessage(msg);
            // Only the exact value 99 ends the loop: the rider gets a failure toast, and finish()
            // also clears the message just sent.
            if (i == 99) {
                progressHandler.removeCallbacks(progressRunnable);
                ToastUtils.show("开锁失败了,请重试!");
                finish();
            }
        }
    };

    public static void start(Context activity, String qrContent) {
        Intent intent = new Intent(activity, UnlockingActivity.class);
        intent.putExtra(EXTRA_DECODE_RESULT, qrContent);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras there is no scanned code, so setup stops before any progress or network
        // work.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }

        updateProgress(0);

        String scannedCode = getIntent().getStringExtra(EXTRA_DECODE_RESULT);
        // The raw string is stored first because sendUnlockRequest reads the device id back from
        // UserPrefs. Long.parseLong then throws NumberFormatException for a non-numeric code.
        UserPrefs.setDeviceId(scannedCode);
        long deviceId = Long.parseLong(scannedCode);
        startUnlock(deviceId);

    }

    @Subscribe
    public void onEventMainThread(ConnectStateEvent stateEvent) {
        // States 2 and 8 dismiss loading and close the screen; 3 and 5 only dismiss loading; any
        // other state is ignored.
        switch (stateEvent.state) {
            case 2:
                dismissLoading();
                finish();
                break;
            case 3:
                dismissLoading();
                break;
            case 5:
                dismissLoading();
                break;
            case 8:
                dismissLoading();
                finish();
                break;

            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BikeStatusEvent event) {
        // Unlockable values 1 and 4 abort the unlock: each shows a toast, posts a
        // ConnectStateEvent (3 or 7) to other subscribers and closes. Other values leave the
        // progress loop running.
        switch (event.getData().getUnlockable()) {
            case 1:
                ToastUtils.show(R.string.home_problem_bike);
                EventBus.getDefault().post(new ConnectStateEvent(3));
                finish();
                break;
            case 4:
                ToastUtils.show(R.string.home_other_is_using);
                EventBus.getDefault().post(new ConnectStateEvent(7));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(UnlockNotifyEvent unlockNotifyEvent) {
        xcd.UnlockedNotifyReq notifyReq = unlockNotifyEvent.getData();
        LogUtil.info("FinishTrip notifyReq getaction ", "===" + notifyReq.getAction());
        // Only action 2 is handled. The device id and unlock time are stored and the push is
        // acknowledged with its push id and msgid. Only then does HomeActivity open in unlocked
        // mode with the remaining time.
        switch (notifyReq.getAction()) {
            case 2:
                //解锁成功
                LogUtil.info("FinishTrip", "解锁操作");
                UserPrefs.setDeviceId(notifyReq.getDevId());
                ProtocolSender.getInstance().sendUnlockedNotifyReply(notifyReq.getPushId(), notifyReq.getMsgid());
                UserPrefs.setUnlockTime(notifyReq.getUnlockTime());
                HomeActivity.startUnlocked(this, true, notifyReq.getRemainTime());
                finish();
                break;
            default:

        }
    }

    @Override
    public void finish() {
        // Passing null removes every pending message and the delayed runnable, so no tick fires
        // after the screen closes; unregistering stops further events.
        if (progressHandler != null && progressRunnable != null)
            progressHandler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        super.finish();
    }

    /**
     * A screen the system destroys without finish (a rotation) stops its loop and events too; the
     * new instance starts its own unlock.
     */
    @Override
    protected void onDestroy() {
        progressHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 格式化mac地址，每2个字符数字中加':'
     *
     * @return 格式化后的数字
     */
    private String formatMac(String mac) {
        // Only a 12-character string is reformatted. Colons go in from the end at i = 10, 8, 6, 4,
        // 2, so earlier indexes never shift: "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6". Any other
        // length shows a toast and is returned unchanged.
        if (mac.length() == 12) {
            for (int i = mac.length() - 2; i > 1; i = i - 2) {
                mac = mac.substring(0, i) + ":" + mac.substring(i);
            }
            mac = mac.toUpperCase();
        } else {
            ToastUtils.show("从服务器获取信息失败!");
        }
        return mac;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unlocking;
    }

    /**
     * @param progress 进度
     */
    private void updateProgress(int progress) {
        // Skipped while the views are unbound; otherwise 42 shows the unlocking_str text followed
        // by "42%...".
        if (unlocking_progress_bar != null && unlocking_progress_text != null) {
            unlocking_progress_bar.setProgress(progress);
            unlocking_progress_text.setText(getResources().getText(R.string.unlocking_str) + String.valueOf(progress) + "%...");
        }
    }

    /**
     * 弹出 Dialog
     */
    private void showConfirmDialog(String msg) {
        // The positive button closes the screen, and the negative one continues the unlock through
        // sendUnlockRequest. Because the dialog can't be cancelled, the rider must pick one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton(getResources().getString(R.string.unlocking_right), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.unlocking_left), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendUnlockRequest();
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    void startUnlock(long id) {
        // A new model is made on every call; its answer comes back through onBatteryRemain,
        // onError or onFailure on this activity.
        unlockPresenter = new BatteryRemainModel();
        unlockPresenter.loadBatteryRemain(this, id);
    }

    @Override
    public void onBatteryRemain(BatteryRemain batteryRemain) {
        // A rider who left before the answer came gets no dialog and no unlock.
        if (isFinishing()) return;
        // Below 30 the rider must confirm and sees the remaining minutes: 29 shows the dialog,
        // while 30 goes straight on.
        if (batteryRemain.getRemainCapacity() < 30) {
            showConfirmDialog("电池电量低于30%，还能骑行" + batteryRemain.getRemainTime() + "分钟，您确定要骑吗？");
        } else {
            sendUnlockRequest();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(error);
        finish();
    }

    /**
     * Without the battery level the unlock can't go on: the server's error, or else the unlock
     * failure, is shown and the screen closes.
     */
    @Override
    public void onFailure(Call call, Response response, Exception e) {
        super.onFailure(call, response, e);
        if (!(e instanceof IllegalStateException)) ToastUtils.show("开锁失败了,请重试!");
        finish();
    }

    private void sendUnlockRequest() {
        // Uses the device id saved in onCreate. The progress loop then starts as the timeout, and
        // registering only here means unlock events are handled only after the request is sent.
        ProtocolSender.getInstance().sendDeviceInfoRequest(UserPrefs.getDeviceId());
        progressHandler.post(progressRunnable);
        EventBus.getDefault().register(this);
    }
}
