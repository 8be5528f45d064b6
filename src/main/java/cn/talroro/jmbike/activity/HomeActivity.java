/*
 * The home screen shows the bikes or parking dots around the map centre, plans a walking route to
 * a tapped marker, and switches to riding or temporary-halt layouts while a ride is active. The
 * current screen mode is held in mCurrentMapShowStatus. The tab buttons, the show*State methods
 * and clearWalkRoute change it, and onBikes and onParks drop results that no longer match it.
 * Server messages arrive as EventBus events. A lock MAC from BikeStatusEvent starts a BLE scan, a
 * match connects through LockService, and onOpenLock records the unlock and starts the ride clock.
 * One Handler on the main thread runs ride ticks, bike and park fetches, charging ticks and
 * info-window hiding in order.
 */
package cn.talroro.jmbike.activity;

import permissions.dispatcher.RuntimePermissions;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.about.PanorPictureActivity;
import cn.talroro.jmbike.activity.account.LoginActivity;
import cn.talroro.jmbike.activity.feedback.FeedbackInputActivity;
import cn.talroro.jmbike.activity.profile.ActivityCenterActivity;
import cn.talroro.jmbike.activity.profile.CouponInputActivity;
import cn.talroro.jmbike.activity.profile.FinishTripActivity;
import cn.talroro.jmbike.activity.profile.UserCenterActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.image.RoundImageView;
import cn.talroro.jmbike.event.BikeStatusEvent;
import cn.talroro.jmbike.event.BluetoothStateEvent;
import cn.talroro.jmbike.event.ConnectStateEvent;
import cn.talroro.jmbike.event.FenceEvent;
import cn.talroro.jmbike.event.OrderPowerEvent;
import cn.talroro.jmbike.event.RemainTimeEvent;
import cn.talroro.jmbike.event.ReturnInfoEvent;
import cn.talroro.jmbike.event.UnlockNotifyEvent;
import cn.talroro.jmbike.event.UserLocationEvent;
import cn.talroro.jmbike.http.advert.AdvertApi;
import cn.talroro.jmbike.http.advert.UpdateCallback;
import cn.talroro.jmbike.http.bike.BikeApi;
import cn.talroro.jmbike.http.bike.BikeCallback;
import cn.talroro.jmbike.http.geofence.GeoFenceApi;
import cn.talroro.jmbike.http.geofence.ParkCallback;
import cn.talroro.jmbike.http.bean.Bike;
import cn.talroro.jmbike.http.bean.GeoAroundPark;
import cn.talroro.jmbike.http.bean.ParkingDot;
import cn.talroro.jmbike.http.bean.UpdateRecord;
import cn.talroro.jmbike.overlay.RouteOverlay;
import cn.talroro.jmbike.popup.CustomerServicePopup;
import cn.talroro.jmbike.popup.SureOrCancelDialog;
import cn.talroro.jmbike.protobuf.xcd;
import cn.talroro.jmbike.service.DownloadService;
import cn.talroro.jmbike.service.LockService;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.NetworkUtils;
import cn.talroro.jmbike.utils.RideTimer;
import cn.talroro.jmbike.utils.SpanUtils;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.netty.ConnectTask;
import cn.talroro.netty.NettyClient;
import cn.talroro.netty.protocol.ProtocolSender;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The activity is its own handler callback, dialog listener, network callback for update, bike and
 * park requests, map and marker click listener and route-plan listener, so every asynchronous
 * result comes back into methods of this class and shares its fields.
 */
@RuntimePermissions
public class HomeActivity extends BaseActivity implements Handler.Callback,
        SureOrCancelDialog.SureOrCancelDialogListener, UpdateCallback, BikeCallback,
        ParkCallback, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, OnGetRoutePlanResultListener {

    private static final String TAG = "HomeActivity";

    private static final int OVERLAY_COLOR_A = 0xAAFFFF88;
    private static final int OVERLAY_COLOR_B = 0xAA00FF00;
    private static final int ROUTE_COLOR_A = Color.argb(180, 3, 145, 255);
    private static final int ROUTE_COLOR_B = Color.argb(10, 0, 0, 180);

    /**
     * Both keys are handed to SearchPositionActivity, and onActivityResult reads the chosen point
     * back under POINT_KEY_EXTRA.
     */
    private static final String INPUT_KEY_EXTRA = "MAIN_INPUT_KEY";
    private static final String POINT_KEY_EXTRA = "MAIN_POINT_KEY";
    /**
     * Read by handleIntent; when the extra is missing it falls back to false, which puts the
     * screen in the not-riding state.
     */
    private static final String EXTRA_UNLOCK = "unLock";
    private static final String EXTRA_REMAIN_TIME = "remainTime";
    /**
     * Each BLE scan is stopped this many milliseconds after it starts, and the scan is then judged
     * to have failed if the target device was not seen.
     */
    private static final long SCAN_PERIOD = 3000;
    /**
     * A ride tick uploads the location only when total_mileage has grown by at least this many
     * meters since the last upload; for example, last 40 and now 55 gives 15, so nothing is sent.
     */
    public static final int COORDINATE_UPDATE_SPAN_METERS = 20;
    public static final int ENDAREA = 2;
    public static final float HALF_SCALE = 0.5f;
    public static final int INFO_WINDOW_OFFSET = 30;
    /**
     * The MSG_* codes are the message kinds that handleMessage dispatches on mHandler.
     */
    public static final int MSG_RIDE_TICK = 1;
    public static final int MSG_GET_BIKES = 110;
    public static final int MSG_GET_PARKINGS = 111;
    public static final int MSG_CHARGING_TICK = 112;
    public static final int MSG_HIDE_INFO = 113;

    private MapView map;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private SensorManager sensorManager;
    private float mCurrentAccuracy;
    private MyLocationData myLocationData;
    private LocationClientOption option;
    private RoutePlanSearch routeSearch;
    private WalkingRouteResult walkingResult;
    private WalkingRouteLine walkingRouteLine;
    private RouteOverlay routeOverlay;
    // 地图中心点，用于查询周边单车和停车点
    private LatLng mCurrentPt;
    // 路线终点
    private LatLng routeEndPt;
    // 当前定位点
    private LatLng myLocationPt;
    private Marker mBtnMarkerNearest;
    /**
     * Marker whose walking route is being previewed. onMarkerClick sets it, clearWalkRoute clears
     * it, and showRidingPreview reads the type and the bike or park from its extra bundle.
     */
    private Marker mBtnMarker;
    MapStatus.Builder builder;
    /**
     * Value of total_mileage at the last location upload; while it is 0 every ride tick uploads.
     */
    private int lastUploadTotalMileage;
    /**
     * Device whose address matched mDeviceMac in the current scan; the scan timeout checks whether
     * it is in mDevices.
     */
    private BluetoothDevice foundDevice;
    private BikeApi bikeRequest;
    private GeoFenceApi parkingRequest;
    private InfoWindow infoWindow;
    private InfoWindow infoWindowParking;
    /**
     * Position of the first entry in the last bike or park list, shown as the nearest; it is reset
     * to null as soon as the map starts moving.
     */
    private LatLng nearestPoint;
    private View popupPark;
    private ImageView thumb_img;
    private TextView distance_txt;
    private String currentAddress;
    private String city;
    private Animation rotate;
    // 0 单车, 1 停车点, 2 单车路线预览, 3 停车点路线预览, 4 骑行中, 7 临时停车
    private int mCurrentMapShowStatus;
    private String rideMinute;
    private Timer timer;
    /**
     * Zoom captured in onMarkerClick, restored by changeCamera style 4 when a route is dismissed
     * by tapping the map.
     */
    private float oldZoomLevel;
    private int mCurrentModeK;
    private LatLng unLockPoint;
    private LatLng lockPoint;
    /**
     * Set when the server reports unlockable -1, and consumed once by onDeviceReady, which then
     * connects or reports a lock depending on the device state.
     */
    private boolean reservedFlag;
    private SureOrCancelDialog updateDialog;
    private CustomerServicePopup menuWindow;
    private BluetoothAdapter mBluetoothAdapter;
    private Intent intent_ls;
    /**
     * First press of the back key sets this for three seconds; a second press inside that window
     * finishes the activity.
     */
    private boolean exit;
    /**
     * Colon-separated MAC from the server that the scan callback compares against device
     * addresses; onOpenLock stores it in UserPrefs and then empties it.
     */
    private String mDeviceMac;
    private Handler mHandler;
    private AdvertApi advertRequest;
    private String apkUrl;
    /**
     * True while a ride is active; refreshUnlockState uses it to choose between starting the ride
     * clock and cancelling it.
     */
    private boolean unlocked;
    /**
     * Meters handed to the server on ride ticks, compared against lastUploadTotalMileage to
     * throttle uploads.
     */
    private int total_mileage;
    LatLngBounds.Builder bc;
    /**
     * Together with timer this forms the one-minute ride clock; both are null when no clock runs,
     * and that is what startRideClock checks.
     */
    private TimerTask task;

    @BindView(R.id.bt_customer)
    ImageView bt_customer;
    @BindView(R.id.bt_gift)
    ImageView bt_gift;
    @BindView(R.id.bt_position)
    ImageView bt_position;
    @BindView(R.id.bt_refresh)
    ImageView bt_refresh;
    @BindView(R.id.bt_unlock)
    Button bt_unlock;
    @BindView(R.id.btn_main_bike)
    RadioButton btn_main_bike;
    @BindView(R.id.btn_main_parking)
    RadioButton btn_main_parking;
    @BindView(R.id.cannotstop_desc)
    TextView cannotstop_desc;
    @BindView(R.id.cannotstop_retry_unlock)
    TextView cannotstop_retry_unlock;
    @BindView(R.id.cannotstop_sureindot)
    TextView cannotstop_sureindot;
    @BindView(R.id.cannotstop_title)
    TextView cannotstop_title;

    BitmapDescriptor bimp;
    LocationClient locationClient;
    WalkingRoutePlanOption walkingRoutePlanOption;

    @BindView(R.id.home_logo_title)
    ImageView home_logo_title;
    @BindString(R.string.home_state_running)
    String home_state_running;
    @BindString(R.string.home_state_temp_halt)
    String home_state_temp_halt;
    @BindView(R.id.home_state_title)
    TextView home_state_title;
    @BindView(R.id.img_account)
    RelativeLayout img_account;
    @BindView(R.id.img_center_map)
    ImageView img_center_map;
    @BindView(R.id.img_expand_icon)
    ImageView img_expand_icon;
    @BindView(R.id.img_returnbike_spec)
    RelativeLayout img_returnbike_spec;
    @BindView(R.id.img_search)
    RelativeLayout img_search;

    Bitmap bitNearBike;

    @BindView(R.id.parking_rule_tips)
    TextView parking_rule_tips;
    @BindView(R.id.rl_expand_area)
    RelativeLayout rl_expand_area;
    @BindView(R.id.rl_expand_clickarea)
    RelativeLayout rl_expand_clickarea;
    @BindView(R.id.rl_nav_tab)
    RelativeLayout rl_nav_tab;
    @BindView(R.id.txt_around_bikes)
    TextView txt_around_bikes;
    @BindView(R.id.txt_bike_code)
    TextView txt_bike_code;
    @BindView(R.id.txt_biking_code)
    TextView txt_biking_code;
    @BindView(R.id.txt_charging_time)
    TextView txt_charging_time;
    @BindView(R.id.txt_current_location)
    TextView txt_current_location;
    @BindView(R.id.txt_left_capacity_2_distance)
    TextView txt_left_capacity_2_distance;
    @BindView(R.id.txt_left_time)
    TextView txt_left_time;
    @BindView(R.id.txt_manual_desc)
    TextView txt_manual_desc;
    @BindView(R.id.txt_ride_time)
    TextView txt_ride_time;
    @BindView(R.id.txt_walk_distance)
    TextView txt_walk_distance;
    @BindView(R.id.txt_walk_time)
    TextView txt_walk_time;
    @BindView(R.id.notin_parkarea)
    View view_notin_parkarea;
    @BindView(R.id.view_riding)
    View view_riding;
    @BindView(R.id.view_riding_preview)
    View view_riding_preview;

    /**
     * Taken once from the MapView in initViews; onDestroy assumes it is set.
     */
    private BaiduMap baiduMap;
    /**
     * Registered with locationClient in startLocation; every fix updates the shared location
     * fields.
     */
    public BDLocationListener myListener = new MyLocationListener();
    private Double batton_distance = 0.0;
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private final int retryCounts = 3;
    private boolean hasRouteMarker = false;
    /**
     * Only the first fix centres the camera, sets mCurrentPt, saves the city and fetches bikes.
     */
    private boolean isFirstLoc = true;
    /**
     * The three zoom levels used by changeCamera styles 3, 2 and 1.
     */
    private float zoomLevelFar = 15f;
    private float zoomLevelMiddle = 17f;
    private float zoomLevelNear = 18f;
    private ProgressDialog progressDialog = null;
    private LockService lockService = null;
    /**
     * Set when a fix fails, so onResume calls startLocation again.
     */
    private boolean mIsGetLocationFailed = false;
    /**
     * One decimal for kilometre distances in the parking popup.
     */
    private DecimalFormat df = new DecimalFormat("0.0");
    /**
     * Devices seen in the current scan, used to skip duplicates and to decide after the timeout
     * whether the target appeared.
     */
    private ArrayList<BluetoothDevice> mDevices = new ArrayList<>();
    private boolean mScanning = false;
    // 为true时已规划出路线
    boolean isShowRouteLine = false;
    private boolean isLockRidingK = false;
    private boolean isStartRItTApp = false;
    private boolean isStart_Dialog_k = false;

    /**
     * Each new device is recorded once. When its address equals mDeviceMac, the scan is stopped
     * and a connection is opened. Later callbacks for the same device are ignored because of the
     * contains check.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                    if (!mDevices.contains(device)) {
                        mDevices.add(device);
                        LogUtil.info(TAG, device.getName() + "\t" + device.getAddress());
                        if (device.getAddress().equals(mDeviceMac)) {
                            foundDevice = device;
                            setBleScan(false);
                            connectBike(mDeviceMac);
                        }
                    }
                }
            };

    /**
     * Holds the LockService binding. bindLockService and connectBike start it, and lockService
     * stays null until onServiceConnected runs.
     */
    private ServiceConnection mLockServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            lockService = ((LockService.LockBinder) service).getService();
            LogUtil.info("LockService", "onServiceConnected mService= " + lockService);
            // If the service cannot initialise Bluetooth with mLockCallback, the home activity
            // closes.
            if (!lockService.initialize(mLockCallback)) {
                LogUtil.info("LockService", "Unable to initialize Bluetooth");
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            lockService = null;
            LogUtil.info("LockService", "onServiceDisconnected: ");
        }
    };

    /**
     * Receives lock events from LockService; these drive the unlock, reporting and reconnect steps
     * below.
     */
    private LockService.LockCallback mLockCallback = new LockService.LockCallback() {

        @Override
        public void onDeviceDisconnected() {
            LogUtil.info("LockService", "设备断开连接");
        }

        @Override
        public void onDisconnected() {
            LogUtil.info("LockService", "onDisconnected: 设备断开连接");
            // Posts code 5 to subscribers; this class's own ConnectStateEvent handler has no case
            // for 5.
            EventBus.getDefault().post(new ConnectStateEvent(5));
        }

        // Result 0 is a successful unlock. The lock link is dropped, the unlock time is saved,
        // RideTimer starts, the unlock point is recorded and reported, code 2 is posted, and
        // refreshUnlockState moves the screen into riding because unlocked is now true. Any other
        // result posts code 3.
        @Override
        public void onOpenLock(int result, long unlockTime) {
            LogUtil.info("OpenResultActivity", "onOpenLock result is" + result);
            LogUtil.info(TAG, "unlockTime = " + unlockTime);
            // The MAC is saved before mDeviceMac is emptied, so a later BikeStatusEvent must
            // supply the next one.
            UserPrefs.setDevMac(mDeviceMac);
            mDeviceMac = "";
            if (result == 0) {// 开锁成功，断开与单车锁设备的蓝牙连接
                unlocked = true;
                lockService.disconnect();
                UserPrefs.setUnlockTime(unlockTime);
                RideTimer.getInstance().start();
                // 记录开锁位置
                unLockPoint = new LatLng(locationClient.getLastKnownLocation().getLatitude(), locationClient.getLastKnownLocation().getLongitude());
                reportLockState(unlockTime, false);
                EventBus.getDefault().post(new ConnectStateEvent(2));
                refreshUnlockState();
            } else {
                EventBus.getDefault().post(new ConnectStateEvent(3));
                LogUtil.debug("LockService", "onOpenLock result is" + result);
            }
        }

        // When state is 1, a lock bound to another user id is disconnected, and a reserved lock
        // for this user is reconnected with the stored device and platform ids. For other states,
        // a reserved lock is reported as locked at the current time and disconnected, while an
        // unreserved one is connected. reservedFlag is cleared at the point it is consumed, so
        // each reservation acts once.
        @Override
        public void onDeviceReady(LockService.DeviceStatus status) {
            if (status.state == 1) {
                if (status.userId != UserPrefs.getUin()) {
                    lockService.disconnect();
                } else {
                    if (reservedFlag) {
                        reservedFlag = false;
                        lockService.connect(UserPrefs.getDeviceId(), UserPrefs.getPlatformId());
                    }
                }
            } else {
                if (reservedFlag) {
                    reservedFlag = false;
                    reportLockState(System.currentTimeMillis(), true);
                    lockService.disconnect();
                } else {
                    lockService.connect(UserPrefs.getDeviceId(), UserPrefs.getPlatformId());
                }
            }
            // The log line carries the lock's user id, the stored device id and the battery
            // percentage.
            String log;

            log = "userid：" + status.userId + "\tMAC:" + UserPrefs.getDeviceId() + "\n";
            log += "电量:" + status.battery + "%\n";
            LogUtil.info("LockService", "onDeviceReady: " + log);
        }
    };

    /**
     * These nodes are replaced in planWalkRoute before the first search, because
     * walkingRoutePlanOption starts out null.
     */
    PlanNode stnode = PlanNode.withLocation(mCurrentPt);
    PlanNode endnode = PlanNode.withLocation(routeEndPt);
    /**
     * Acquired in onCreate and released in onDestroy.
     */
    PowerManager.WakeLock wakeLock = null;

    public static void startHome(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    /**
     * The int travels as NEW_INTENT and is read only by handleNewIntent; 1 opens the coupon input
     * screen.
     */
    public static void startWithNewIntent(Context ctx, int newIntent) {
        Intent intent = new Intent(ctx, HomeActivity.class);
        intent.putExtra("NEW_INTENT", newIntent);
        ctx.startActivity(intent);
    }

    /**
     * Starts the home screen with the ride flag that handleIntent turns into the riding or idle
     * state.
     */
    public static void startUnlocked(Context context, boolean isUnLock, int remainTime) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(EXTRA_UNLOCK, isUnLock);
        intent.putExtra(EXTRA_REMAIN_TIME, remainTime);
        context.startActivity(intent);
    }

    /**
     * The order here matters. The map view must be found before initViews calls getMap. mHandler
     * must exist before startLocation, because the first fix posts MSG_GET_BIKES. handleIntent may
     * queue MSG_GET_PARKINGS before bikeRequest and parkingRequest are created, but queued
     * messages run only after onCreate returns, so the requests exist by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        map = (MapView) findViewById(R.id.map);

        initViews();

        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mHandler = new Handler(this);

        EventBus.getDefault().register(this);

        bindLockService();
        acquireWakeLock();
        startLocation();
        advertRequest = new AdvertApi();

        handleIntent(getIntent());
        bikeRequest = new BikeApi();
        parkingRequest = new GeoFenceApi();

        view_riding.setFocusable(false);
        view_riding_preview.setFocusable(false);

        // The socket connection is started only for a logged-in user, and the client is marked
        // open before connecting.
        if (UserPrefs.isLoggedIn()) {
            NettyClient.getInstance().setClosed(false);
            new Thread(new ConnectTask()).start();
        }
        // NEW_INTENT is acted on at creation here and, for a home already open, in onNewIntent.
        handleNewIntent(getIntent());

        // The version check is skipped when no network is available; onAppVersion receives the
        // result.
        if (NetworkUtils.isNetworkAvailable()) {
            advertRequest.getAppVersion(this);
        }
    }

    /**
     * Reconnects the socket when it is down and the user is logged in, then re-reads the ride flag
     * and the one-shot action from the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (!NettyClient.getInstance().isConnected() && UserPrefs.isLoggedIn()) {
            new Thread(new ConnectTask()).start();
        }

        handleIntent(intent);
        handleNewIntent(intent);
    }

    /**
     * 处理意图
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // A plain startHome intent carries no extra, so it sets unlocked to false and
        // refreshUnlockState cancels any running ride clock.
        unlocked = intent.getBooleanExtra(EXTRA_UNLOCK, false);

        refreshUnlockState();
    }

    /**
     * Runs a one-shot action chosen by the NEW_INTENT extra; -1 or any unknown value does nothing.
     */
    private void handleNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        int action = intent.getIntExtra("NEW_INTENT", -1);
        switch (action) {
            case 1:
                CouponInputActivity.start(this, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Requests to the two map-data endpoints (around bikes and geofence) spin the refresh icon and
     * keep the screen usable. Every other request shows a modal loading dialog. The animation runs
     * on the UI thread because this callback may arrive on another thread.
     */
    @Override
    public void onRequestStart(BaseRequest request) {      //网络回调
        String url = request.getBaseUrl();

        if (url.equals("http://api.rental.example:8080/bike-api/getAroundBikesNew.json")
                || url.equals("http://www.rideshare.example:8080/bike-api/getGeoFenceNew.json")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bt_refresh.startAnimation(rotate);
                }
            });

        } else {
            showLoading("加载中...");
        }
    }

    /**
     * Both finish and failure stop the refresh spin on the UI thread, whichever request finished.
     */
    @Override
    public <T> void onFinish(T data, Exception e) {
        super.onFinish(data, e);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bt_refresh.clearAnimation();
            }
        });
    }

    @Override
    public void onFailure(Call call, Response response, Exception e) {
        super.onFailure(call, response, e);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bt_refresh.clearAnimation();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_home;
    }

    /**
     * The map is set up only once. resetMode runs before the tab listeners are attached, so
     * checking the bike tab here fires no listener; the status field keeps its default 0, which is
     * already the bike view.
     */
    private void initViews() {
        if (baiduMap == null) {
            baiduMap = map.getMap();
            setupMapListeners();
        }
        resetMode();

        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);

        menuWindow = new CustomerServicePopup(this);
        btn_main_bike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Each tab sets the other to the opposite state, so exactly one stays checked. The
                // other tab's listener then fires with false and only clears the route.
                btn_main_parking.setChecked(!isChecked);
                clearWalkRoute();
                if (isChecked) {
                    mCurrentMapShowStatus = 0;
                    clearMap();
                    setMapCenterVisible(true);
                }
            }
        });
        btn_main_parking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btn_main_bike.setChecked(!isChecked);
                clearWalkRoute();
                if (isChecked) {
                    mCurrentMapShowStatus = 1;
                    clearMap();
                    setMapCenterVisible(true);

                }
                // Parking rules are shown only while the parking tab is checked.
                parking_rule_tips.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // Spin animation played on the refresh icon while map data loads.
        rotate = AnimationUtils.loadAnimation(this, R.anim.refresh_ratote);

        // Decoded once and reused for every bike marker; its height also sets the offset of the
        // info windows.
        bitNearBike = BitmapFactory.decodeResource(getResources(), R.mipmap.jm_ic_bike);
    }

    private void resetMode() {
        btn_main_bike.setChecked(true);
    }

    @OnClick({R.id.rl_expand_clickarea, R.id.cannotstop_retry_unlock, R.id.cannotstop_sureindot, R.id.bt_unlock, R.id.bt_customer, R.id.bt_gift,
            R.id.bt_refresh, R.id.bt_position, R.id.view_riding_preview, R.id.img_account, R.id.img_search, R.id.img_returnbike_spec, R.id.btn_main_bike, R.id.btn_main_parking, R.id.parking_rule_tips})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_expand_clickarea:
                // Toggles the expandable area and flips the arrow to match; the arrow points up
                // while the area is shown.
                boolean isExpand = rl_expand_area.getVisibility() == View.VISIBLE;
                img_expand_icon.setImageResource(isExpand ? R.mipmap.jm_arrow_up : R.mipmap.jm_arrow_down);
                rl_expand_area.setVisibility(isExpand ? View.GONE : View.VISIBLE);
                break;
            case R.id.cannotstop_retry_unlock:
                // Retry during a temporary halt: the request goes out with the current order id,
                // and the loading dialog stays until ReturnInfoEvent dismisses it.
                ProtocolSender.getInstance().sendTempHaltRequest(UserPrefs.getOrderId());
                showLoading("正在开锁......");
                break;
            case R.id.cannotstop_sureindot:

                String[] me = new String[2];
                me[0] = String.valueOf(mCurrentLat);
                me[1] = String.valueOf(mCurrentLon);
                // Only during a temporary halt (status 7) does this open feedback for the current
                // device with type 9.
                if (mCurrentMapShowStatus == 7) { // 临时停车中
                    FeedbackInputActivity.startFeedbackFromOrder(this, "", UserPrefs.getDeviceId(), 9);
                }
                break;
            case R.id.parking_rule_tips:
            case R.id.bt_unlock:
                StartScanRideActivity.launch(this, city, myLocationPt);
                break;
            case R.id.bt_customer:
                if (!UserPrefs.isLoggedIn()) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    return;
                }
                // Statuses above 3 (riding or halted) open the service popup as type 0; bike and
                // park views, including route previews, open it as type 1.
                if (mCurrentMapShowStatus > 3) {
                    menuWindow.setTypeAndRefresh(0);
                    return;
                }
                menuWindow.setTypeAndRefresh(1);
                break;
            case R.id.bt_gift:
                startActivity(new Intent(HomeActivity.this, ActivityCenterActivity.class));
                break;
            case R.id.bt_refresh:
                clearWalkRoute(); // 把路线清除
                LogUtil.info(TAG, "===bt_refresh()" + mCurrentMapShowStatus);
                // In bike view the refresh fetches bikes around mCurrentPt, the last centre where
                // the map stopped.
                if (mCurrentMapShowStatus == 0) {
                    bikeRequest.getAroundBikes(mCurrentPt.latitude, mCurrentPt.longitude, this);
                    return;
                }

                // Park, riding and halt views reload parking dots; route-preview statuses 2 and 3
                // were reset to 0 or 1 by clearWalkRoute just above.
                if (mCurrentMapShowStatus == 1 ||
                        mCurrentMapShowStatus == 4 ||
                        mCurrentMapShowStatus == 7 ||
                        mCurrentMapShowStatus == 5) {
                    requestParking();
                }

                break;
            case R.id.bt_position:
                setMapCenterVisible(true);
                isShowRouteLine = false;
                clearWalkRoute();
                // Re-centres on the user's own position at the far zoom (style 3, level 15).
                changeCamera(myLocationPt, 3);
                break;
            case R.id.img_account:
                if (UserPrefs.isLoggedIn()) {
                    startActivity(new Intent(HomeActivity.this, UserCenterActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                }
                break;
            case R.id.img_search:
                // The request code (101 for bikes, 102 for parks) comes back in onActivityResult;
                // both codes take the same path there, and the tab is checked again at that point.
                SearchPositionActivity.start(this, btn_main_bike.isChecked() ? 101 : 102, INPUT_KEY_EXTRA, POINT_KEY_EXTRA);
                break;
            case R.id.btn_main_bike:
                // The checked-change listener has already set status 0, so the queued fetch's
                // onBikes result is accepted.
                mHandler.sendEmptyMessage(MSG_GET_BIKES);
                break;
            case R.id.btn_main_parking:
                mHandler.sendEmptyMessage(MSG_GET_PARKINGS);
                break;
            default:
                break;

        }
    }

    /**
     * When Bluetooth is off it asks the user to enable it with request code 1006; onActivityResult
     * has no case for that code.
     */
    private void checkBluetooth() {
        if (mBluetoothAdapter == null) {
            ToastUtils.show(R.string.not_support_ble);
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1006);
            }
        }
    }

    /**
     * Does nothing until the server has supplied a MAC. A scan that is already running is stopped
     * first, so starting again clears mDevices and begins a fresh list.
     */
    private void scanForBike() {
        if (!TextUtils.isEmpty(mDeviceMac)) {
            if (mScanning) {
                setBleScan(false);
            }
            setBleScan(true);
        }
    }

    /**
     * 扫描周围蓝牙
     *
     * @param enable
     */
    private void setBleScan(boolean enable) {
        // Every start replaces the pending stop with one after SCAN_PERIOD. If the target never
        // appeared and the adapter is still on, the user is asked to rescan and code 6 is posted.
        if (enable) {
            mHandler.removeCallbacksAndMessages(mLeScanCallback);
            mHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    if (!mDevices.contains(foundDevice)) {
                        if (mBluetoothAdapter.isEnabled()) {
                            ToastUtils.show(R.string.home_rescan);
                            EventBus.getDefault().post(new ConnectStateEvent(6));
                        }
                    }
                }
            }, mLeScanCallback, SystemClock.uptimeMillis() + SCAN_PERIOD);

            mScanning = true;
            mDevices.clear();
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Requests 101 and 102 return a picked point. The map is emptied and moved there, then bikes
     * or parks are fetched around it according to the checked tab. A result without a point
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LatLng pt;
        switch (requestCode) {
            case 101:
            case 102:
                if (data == null || data.getParcelableExtra(POINT_KEY_EXTRA) == null) {
                    return;
                }
                pt = data.getParcelableExtra(POINT_KEY_EXTRA);
                clearWalkRoute();
                baiduMap.clear();
                setMapCenterVisible(true);
                MapStatus.Builder statusBuilder = new MapStatus.Builder();
                statusBuilder.target(pt);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(statusBuilder.build()));

                if (btn_main_bike.isChecked()) {
                    bikeRequest.getAroundBikes(pt.latitude, pt.longitude, this);
                } else {
                    parkingRequest.loadNearbyParks(pt.latitude, pt.longitude, this, city, 1);
                }

                break;
            default:
                break;
        }
    }

    /**
     * The centre pin marks the query point and is hidden while a route or ride is shown.
     */
    private void setMapCenterVisible(boolean visible) {
        img_center_map.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //refresh unlock state
    private void refreshUnlockState() {
        LogUtil.info("judgeRidingisUnLock", unlocked + "");

        bt_unlock.setVisibility(unlocked ? View.INVISIBLE : View.VISIBLE);
        if (unlocked) {
            startRideClock();
        } else {
            stopRideClock();
        }
    }

    /**
     * 到骑行状态
     */
    private void showRidingState() {
        home_logo_title.setVisibility(View.GONE);
        home_state_title.setVisibility(View.VISIBLE);
        home_state_title.setText(home_state_running);

        mCurrentMapShowStatus = 4;

        LogUtil.info("HomeActivity", "===showRiding()" + mCurrentMapShowStatus);
        rl_nav_tab.setVisibility(View.GONE);
        view_riding.setVisibility(View.VISIBLE);
        bt_unlock.setVisibility(View.GONE);
        bt_position.setVisibility(View.GONE);
        img_returnbike_spec.setVisibility(View.VISIBLE);
        img_search.setVisibility(View.GONE);
        parking_rule_tips.setVisibility(View.GONE);
        view_notin_parkarea.setVisibility(View.GONE);

        if (mHandler.hasMessages(MSG_CHARGING_TICK)) {
            mHandler.removeMessages(MSG_CHARGING_TICK);
        }
        setMapCenterVisible(false);
        // change map style
        MyLocationConfiguration.LocationMode localMode = MyLocationConfiguration.LocationMode.NORMAL;
        clearMap();
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.jm_ic_mybike);
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(localMode, true, mCurrentMarker));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(myLocationPt);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // request parking
        mHandler.sendEmptyMessage(MSG_GET_PARKINGS);
    }

    /**
     * 显示默认状态
     */
    private void showDefaultState() {

        home_logo_title.setVisibility(View.VISIBLE);
        home_state_title.setVisibility(View.GONE);
        rl_nav_tab.setVisibility(View.VISIBLE);
        view_riding.setVisibility(View.GONE);
        bt_unlock.setVisibility(View.VISIBLE);
        bt_position.setVisibility(View.VISIBLE);
        img_returnbike_spec.setVisibility(View.GONE);
        img_search.setVisibility(View.VISIBLE);
        view_notin_parkarea.setVisibility(View.GONE);

        if (mHandler.hasMessages(MSG_CHARGING_TICK)) {
            mHandler.removeMessages(MSG_CHARGING_TICK);
        }

        setMapCenterVisible(true);

        clearMap();

        mCurrentMapShowStatus = btn_main_bike.isChecked() ? 0 : 1;
        LogUtil.info("HomeActivity", "===showDefault()" + mCurrentMapShowStatus);

        mHandler.sendEmptyMessage(btn_main_bike.isChecked() ? MSG_GET_BIKES : MSG_GET_PARKINGS);

        MyLocationConfiguration.LocationMode localMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.jm_ic_mylocation_dot);


        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(localMode, true, mCurrentMarker));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(myLocationPt);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // Follows the animation with a near-zoom (level 18) move to the user's position.
        changeCamera(myLocationPt, 1);
    }

    /**
     * 临时停车时状态
     */
    private void showTempParkState() {

        home_logo_title.setVisibility(View.GONE);
        home_state_title.setVisibility(View.VISIBLE);
        home_state_title.setText(home_state_temp_halt);        //提示文字

        mCurrentMapShowStatus = 7;

        LogUtil.info("HomeActivity", "===showTempParking()" + mCurrentMapShowStatus);
        rl_nav_tab.setVisibility(View.GONE);
        view_riding.setVisibility(View.GONE);
        bt_unlock.setVisibility(View.GONE);
        bt_position.setVisibility(View.GONE);
        img_returnbike_spec.setVisibility(View.VISIBLE);
        img_search.setVisibility(View.GONE);
        parking_rule_tips.setVisibility(View.GONE);
        view_notin_parkarea.setVisibility(View.VISIBLE);

        // 计费
        mHandler.sendEmptyMessageDelayed(MSG_CHARGING_TICK, 1000);
        updateChargingTime();

        setMapCenterVisible(false);
        // change map style
        MyLocationConfiguration.LocationMode localMode = MyLocationConfiguration.LocationMode.NORMAL;
        clearMap();
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.jm_ic_mybike);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(localMode, true, mCurrentMarker));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(myLocationPt);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // request parks
        mHandler.sendEmptyMessage(MSG_GET_PARKINGS);
    }

    /**
     * 显示骑行预览
     *
     * @param dis    距离
     * @param minute 分钟
     */
    private void showRidingPreview(int dis, int minute) {
        if (mBtnMarker == null || mBtnMarker.getExtraInfo() == null) return;
        int type = mBtnMarker.getExtraInfo().getInt("MakeType");
        if (type == 1) {      // 自行车图标
            mCurrentMapShowStatus = 2;


            Bike bike = (Bike) (mBtnMarker.getExtraInfo().getSerializable("MakeBike"));
            txt_bike_code.setText(bike.getBikeCode());
            txt_current_location.setText(currentAddress);
            setDistanceText(txt_walk_distance, String.valueOf(dis));
            setMinuteText(txt_walk_time, String.valueOf(minute));
            //剩余续航时间
            setLeftTimeText(txt_left_time, bike.getRemainTime());
            if (view_riding_preview.getVisibility() != View.VISIBLE) {
                view_riding_preview.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
                view_riding_preview.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {         //停车图标

            if (mCurrentMapShowStatus < 4) {
                mCurrentMapShowStatus = 3;
            }
            ParkingDot parkingDot = (ParkingDot) (mBtnMarker.getExtraInfo().getSerializable("MakePaking"));
            showParkingPopup(dis, parkingDot.fenceName, parkingDot.panoramaUrl);
            // The y offset is 30 minus the bike icon height, for example -50 for an 80-pixel icon.
            infoWindowParking = new InfoWindow(popupPark, mBtnMarker.getPosition(), INFO_WINDOW_OFFSET - bitNearBike.getHeight());
            baiduMap.showInfoWindow(infoWindowParking);
        }
    }


    /**
     * Draws the number large in the theme colour and the metre unit small in black as two spans.
     */
    private void setDistanceText(TextView textView, String distance) {
        String unit = getString(R.string.meter);
        int small = 14, big = 20;
        int[] sizes = {big, small};
        int[] colors = {getResources().getColor(R.color.color_app_theme), Color.BLACK};
        SpanUtils.applySpans(this, textView, colors, sizes, new String[]{distance, unit}, new boolean[]{true, false});
    }

    private void setMinuteText(TextView textView, String minute) {
        String unit = getString(R.string.minute);
        int small = 14, big = 20;
        int[] sizes = {big, small};
        int[] colors = {getResources().getColor(R.color.color_app_theme), Color.BLACK};
        SpanUtils.applySpans(this, textView, colors, sizes, new String[]{minute, unit}, new boolean[]{true, false});
    }

    /**
     * Three spans: the "about" word small, the value large in the theme colour, and the minute
     * unit small.
     */
    private void setLeftTimeText(TextView textView, String left) {
        String unit = getString(R.string.minute);
        String about = getString(R.string.about);
        int small = 14, big = 20;
        int[] sizes = {small, big, small};
        int[] colors = {Color.BLACK, getResources().getColor(R.color.color_app_theme), Color.BLACK};
        SpanUtils.applySpans(this, textView, colors, sizes, new String[]{about, left, unit}, new boolean[]{false, true, false});
    }

    /**
     * @param distance  距离
     * @param address   地址
     * @param panoramaUrl 全景图片
     */
    private void showParkingPopup(int distance, final String address, final String panoramaUrl) {
        if (popupPark == null) {
            popupPark = LayoutInflater.from(this).inflate(R.layout.jm_paking_popicon, null);
            thumb_img = (ImageView) popupPark.findViewById(R.id.parking_thumicon);
            distance_txt = (TextView) popupPark.findViewById(R.id.parking_distance);
        }

        if (distance < 1000) {
            distance_txt.setText("距离" + distance + getResources().getString(R.string.meter));
        } else {
            distance_txt.setText("距离" + df.format(distance / 1000f) + getResources().getString(R.string.km));
        }
        if (!TextUtils.isEmpty(panoramaUrl)) {
            ImageLoader.getInstance().displayImage(panoramaUrl, thumb_img);
        } else {
            thumb_img.setImageResource(R.mipmap.ic_picsm);
        }
        popupPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PanorPictureActivity.start(HomeActivity.this, panoramaUrl, address);
            }
        });
    }

    /**
     * Code 1 binds or refreshes the lock service, 9 checks Bluetooth and scans, 110 (login) starts
     * the socket connection, and 111 (problem uploaded) returns to the idle layout.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ConnectStateEvent event) {
        switch (event.state) {
            case 1:
                bindLockService();
                break;
            case 9:
                checkBluetooth();
                scanForBike();
                break;
            case 110:
                LogUtil.info(TAG, "===EventNotify.LOGIN_SUCC");
                if (UserPrefs.isLoggedIn()) {
                    new Thread(new ConnectTask()).start();
                }
                break;
            case 111:       //问题上传成功
                LogUtil.info(TAG, "===EventNotify.PROBLEM_UPLOAD_SUCC");
                showDefaultState();
                break;
            default:
                break;
        }
    }

    /**
     * isInCircle 0 means the bike is inside a parking area. The ride ends: the clock is cancelled,
     * the server gets a reply with the order id, the idle layout returns and the finish-trip
     * screen opens. A value of 1 enters the temporary-halt layout instead.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(FenceEvent data) {
        String orderId = data.getData().getOrderId();
        switch (data.getData().getIsInCircle()) {
            case 0:   //在停车点范围内
                unlocked = false;

                refreshUnlockState();
                LogUtil.info("home", "在停车点" + orderId);
                ProtocolSender.getInstance().sendGeoFenceReply(orderId);
                // 切换界面
                showDefaultState();
                FinishTripActivity.start(this, orderId);
                break;
            case 1:
                showTempParkState();
                break;
            default:
                break;
        }
    }

    /**
     * 智能锁信息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BikeStatusEvent data) {
        LogUtil.info(TAG, "锁信息-> " + data.getData().toString());
        xcd.GetDeviceInfoRep rep = data.getData();
        mDeviceMac = formatMac(rep.getMac());

        UserPrefs.setDevMac(mDeviceMac);
        switch (rep.getUnlockable()) {
            case -1:
                if (mBluetoothAdapter.isEnabled()) {
                    scanForBike();
                }
                reservedFlag = true;
                break;
            case 0:
                if (mBluetoothAdapter.isEnabled()) {
                    scanForBike();
                }
                break;
            case 1:
                ToastUtils.show(R.string.home_problem_bike);
                EventBus.getDefault().post(new ConnectStateEvent(3));
                break;
            case 2:
                checkBluetooth();
                scanForBike();
                break;
            case 4:
                ToastUtils.show(R.string.home_other_is_using);
                EventBus.getDefault().post(new ConnectStateEvent(7));
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(OrderPowerEvent data) {
        UserPrefs.setOrderId(data.getData().getOrderId());
        int res = data.getData().getRemainTime();
        LogUtil.error(TAG, "106 -> 剩余电量" + res);
        setLeftTimeText(txt_left_capacity_2_distance, String.valueOf(res));
        showRidingState();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(BluetoothStateEvent data) {
        switch (data.state) {
            case BluetoothAdapter.STATE_ON:
                scanForBike();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(RemainTimeEvent event) {
        if (event == null || event.getData() == null)
            return;
        int electricity = event.getData().getRemainTime();
        setLeftTimeText(txt_left_capacity_2_distance, String.valueOf(electricity));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UnlockNotifyEvent event) {
        xcd.UnlockedNotifyReq req = event.getData();
        LogUtil.info("Home notifyReq getaction ", "===" + req.getAction());

        switch (req.getAction()) {
            case 1: // 上锁操作
                LogUtil.info("home netty", "上锁操作");
                ProtocolSender.getInstance().sendUnlockedNotifyReply(req.getPushId(), req.getMsgid());
                break;
            case 2: // 解锁动作
                LogUtil.info("home netty", "解锁动作");
                UserPrefs.setDeviceId(req.getDevId());
                UserPrefs.setOrderId(req.getOrderId());
                ProtocolSender.getInstance().sendUnlockedNotifyReply(req.getPushId(), req.getMsgid());
                UserPrefs.setUnlockTime(req.getUnlockTime());

                unlocked = true;
                LogUtil.error(TAG, "103->剩余电量" + req.getRemainTime());
                setLeftTimeText(txt_left_capacity_2_distance, String.valueOf(req.getRemainTime()));
                refreshUnlockState();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ReturnInfoEvent event) {
        dismissLoading();
        LogUtil.info(TAG, "116返回信息->" + event.getData().toString());
        showRidingState();
    }

    /**
     * Shows the time since the stored unlock as hours, minutes and seconds. For example, 3725 s
     * gives hour 1, minute (3725-3600)/60 = 2 and second 5, so "01 : 02 : 05". A diff of zero or
     * less keeps the default text. Hours are not capped, so 100 or more shows three digits.
     */
    private void updateChargingTime() {
        String chargingTime = "00:00:00";
        long unLockTime = UserPrefs.getUnlockTime();
        long diff = (System.currentTimeMillis() - unLockTime) / 1000;
        if (diff > 0) {
            long second = diff % 60;
            long hour = diff / 3600;
            long minute = (diff - 3600 * hour) / 60;
            StringBuilder sb = new StringBuilder();
            sb.append(hour < 10 ? "0" + hour : hour).append(" : ").append(minute < 10 ? "0" + minute : minute).append(" : ").append(second < 10 ? "0" + second : second);
            chargingTime = sb.toString();
        }
        txt_charging_time.setText(chargingTime);
    }

    /**
     * 109服务器发送定位信息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(UserLocationEvent event) {
        xcd.PushUserLocationRequest req = event.getData();
        ProtocolSender.getInstance().sendPushUserLocationReply(req.getUserId());
        LogUtil.info(TAG, "109 返回信息->" + req.toString());
        UserPrefs.setUnlockTime(req.getUnlockTime());

        int rideTime = (int) ((System.currentTimeMillis() - UserPrefs.getUnlockTime()) / 60000);
        setMinuteText(txt_ride_time, String.valueOf(rideTime));
        setLeftTimeText(txt_left_capacity_2_distance, String.valueOf(req.getRemainTime()));

        unlocked = req.getHaltKind() == 2;

        if (req.getHaltKind() == 1) {
            showTempParkState();
            mHandler.sendEmptyMessageDelayed(MSG_CHARGING_TICK, 1000);

        } else if (req.getHaltKind() == 2) {
            this.refreshUnlockState();
            if (mHandler.hasMessages(MSG_CHARGING_TICK)) {
                mHandler.removeMessages(MSG_CHARGING_TICK);
            }
        }
    }

    /**
     * 格式化服务器返回的12位mac，如 12ff36... -> 12:FF:36...
     *
     * @param mac 服务器返回的mac
     * @return 格式化后的mac
     */
    private String formatMac(String mac) {
        String m = mac;
        if (m.length() == 12) {
            for (int i = m.length() - 2; i > 1; i -= 2) {
                m = m.substring(0, i) + ":" + m.substring(i);
            }
            m = m.toUpperCase();
        } else {
            ToastUtils.show("从服务器获取信息失败!");
        }
        return m;
    }

    /**
     * The first call binds with auto-create on the application context, and lockService is filled
     * in by onServiceConnected. Later calls ask the bound service to refresh. A ping with the
     * user's mobile is sent either way.
     */
    private void bindLockService() {
        // start LockService
        if (lockService == null) {
            intent_ls = new Intent(this, LockService.class);
            getApplicationContext().bindService(intent_ls, mLockServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            lockService.refresh();
        }
        ProtocolSender.getInstance().sendPing(UserPrefs.getMobile());
    }

    /**
     * If the service is not bound yet, this call only binds it and issues no connect; otherwise it
     * connects to the given MAC.
     */
    private void connectBike(String mac) {
        if (lockService == null) {
            intent_ls = new Intent(this, LockService.class);
            getApplicationContext().bindService(intent_ls, mLockServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            lockService.connect(mac);
        }
    }

    /**
     * Unlocked (false) sends state 2 with the unlock time and the unlock coordinates. Locked
     * (true) sends state 1 with the passed time cast to int in the lock-time field and the lock
     * coordinates. The unused fields are 0. Both cases use the location client's last known
     * position.
     */
    private void reportLockState(long unlockTime, boolean isLocked) {
        double longitude = locationClient.getLastKnownLocation().getLongitude();
        double latitude = locationClient.getLastKnownLocation().getLatitude();
        ProtocolSender
                .getInstance()
                .sendDeviceLockStatusRequest(                           //上报解/上锁状态
                        UserPrefs.getDeviceId(),
                        isLocked ? 1 : 2,
                        isLocked ? 0 : unlockTime,
                        isLocked ? (int) unlockTime : 0,
                        UserPrefs.getOrderFee(),
                        isLocked ? 0 : latitude,
                        isLocked ? 0 : longitude,
                        isLocked ? latitude : 0,
                        isLocked ? longitude : 0
                );

    }

    private boolean initBluetooth() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Rotation and tilt gestures are turned off and the zoom and scale controls hidden, so only
     * pan and pinch change the view.
     */
    private void setupMapListeners() {
        // 开启定位
        baiduMap.setMyLocationEnabled(true);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        map.showZoomControls(false);
        map.showScaleControl(false);
        bindMapListeners();
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Any camera movement drops the remembered nearest point.
                nearestPoint = null;
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // When a pan or zoom ends with no route shown and no ride in progress, the new
                // centre becomes mCurrentPt and parks or bikes are fetched for it. onBikes and
                // onParks still drop results that do not fit the status at that time.
                if (!isShowRouteLine && mCurrentMapShowStatus != 4) {
                    mCurrentPt = mapStatus.target;
                    if (btn_main_parking.isChecked()) {
                        requestParking();
                    } else {
                        bikeRequest.getAroundBikes(mCurrentPt.latitude, mCurrentPt.longitude, HomeActivity.this);
                    }
                }
            }
        });
    }

    /**
     * The last argument is 1 in any status above 0 and 0 only in the plain bike view; the city
     * comes from the latest fix.
     */
    private void requestParking() {
        parkingRequest.loadNearbyParks(mCurrentPt.latitude, mCurrentPt.longitude, this, city, mCurrentMapShowStatus > 0 ? 1 : 0);
    }

    private void bindMapListeners() {
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
    }

    /**
     * Needs mCurrentPt from a first fix. It shows a loading dialog that onGetWalkingRouteResult
     * hides. The option and nodes are created on the first call, and later calls rebuild a node
     * only when its location changed.
     */
    public void planWalkRoute(LatLng stNode, LatLng enNode) {

        if (mCurrentPt == null) {
            ToastUtils.show("定位中，稍后再试...");
            return;
        }

        if (routeEndPt == null) {
            ToastUtils.show("终点未设置");
            return;
        }
        showRoutePlanning();
        if (walkingRoutePlanOption == null) {
            walkingRoutePlanOption = new WalkingRoutePlanOption();
            stnode = PlanNode.withLocation(stNode);
            endnode = PlanNode.withLocation(enNode);
        }

        if (!stnode.getLocation().equals(stNode)) {
            stnode = PlanNode.withLocation(stNode);
        }
        if (!endnode.getLocation().equals(enNode)) {
            endnode = PlanNode.withLocation(enNode);
        }

        routeSearch.walkingSearch(walkingRoutePlanOption.from(stnode).to(endnode));
    }

    private void showRoutePlanning() {
        showLoading("路径规划中...");
    }

    private void hideProgress() {
        dismissLoading();
    }

    /**
     * baiduMap.clear removes every overlay on the map, markers included.
     */
    private void clearMap() {
        if (baiduMap != null) {
            baiduMap.clear();
        }

        if (mBtnMarkerNearest != null) {
            mBtnMarkerNearest = null;
        }

        hasRouteMarker = false;
    }

    /**
     * The MapView must receive resume, pause, save-state and destroy from its host activity.
     * Location is restarted here only when the last fix failed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
        map.setVisibility(View.VISIBLE);
        if (mIsGetLocationFailed) {
            startLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
        map.setVisibility(View.INVISIBLE);
        hasRouteMarker = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }


    /**
     * The socket client is marked closed and then stopped. The service is unbound and stopped only
     * if it was bound, the ride clock and wake lock are released, and all OkGo requests are
     * cancelled so no callback reaches the destroyed screen. The handler is nulled after its
     * charging tick is removed.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        NettyClient.getInstance().setClosed(true);
        NettyClient.getInstance().stop();
        if (locationClient != null) {
            locationClient.stop();
        }

        baiduMap.setMyLocationEnabled(false);
        map.onDestroy();
        if (mLockServiceConnection != null && lockService != null) {
            getApplicationContext().unbindService(mLockServiceConnection);
            lockService.stopSelf();
            lockService = null;
        }
        EventBus.getDefault().unregister(this);
        releaseWakeLock();
        RideTimer.getInstance().stop();
        if (menuWindow != null) {
            menuWindow.dismiss();
            menuWindow = null;
        }
        stopRideClock();

        OkGo.getInstance().cancelAll();
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CHARGING_TICK);
            mHandler = null;
        }
    }

    /**
     * @param centerPt 中心点
     * @param style    1 近, 2 中, 3 远, 4 上次点击标注时的缩放级别
     */
    private void changeCamera(LatLng centerPt, int style) {
        LogUtil.info(TAG, "changeCamera");
        if (builder == null) {
            builder = new MapStatus.Builder();
        }

        float zoomeSize = zoomLevelNear;
        if (style == 1) {
            zoomeSize = zoomLevelNear;
            builder.zoom(zoomeSize);
        } else if (style == 2) {
            zoomeSize = zoomLevelMiddle;
            builder.zoom(zoomeSize);

        } else if (style == 3) {
            zoomeSize = zoomLevelFar;
            builder.zoom(zoomeSize);
        } else if (style == 4) {
            zoomeSize = oldZoomLevel;
            builder.zoom(zoomeSize);
        }

        builder.target(centerPt);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()), 300);
    }

    // 开始定位
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedAddress(true);
            option.setIsNeedAltitude(true);
            option.setScanSpan(60 * 1000);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(myListener); // 注册监听函数

        }
        locationClient.start();

    }

    /**
     * Preview statuses 2 and 3, as well as 0 and 1, go back to the status of the checked tab.
     * Riding and halt statuses are left unchanged. The preview panel slides out, the info window
     * is hidden, and mBtnMarker is forgotten, so tapping the same marker plans a route again.
     */
    private void clearWalkRoute() {
        isShowRouteLine = false;
        if (mCurrentMapShowStatus == 0 || mCurrentMapShowStatus == 1 || mCurrentMapShowStatus == 3 || mCurrentMapShowStatus == 2) { // 归位
            if (btn_main_bike.isChecked()) {
                mCurrentMapShowStatus = 0;
            } else if (btn_main_parking.isChecked()) {
                mCurrentMapShowStatus = 1;
            }
        }
        LogUtil.info("HomeActivity", "clearWalkRoute mCurrentMapShowStatus" + mCurrentMapShowStatus);
        if (routeOverlay != null) {
            routeOverlay.clear();
        }
        if (view_riding_preview.getVisibility() == View.VISIBLE) {
            view_riding_preview.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
            view_riding_preview.setVisibility(View.GONE);
        }

        baiduMap.hideInfoWindow();
        mBtnMarker = null;
    }

    /**
     * In a route preview (status 2 or 3) back only dismisses a shown route and re-centres at near
     * zoom, and the key is always consumed. During a ride a warning is shown, but the double-press
     * exit still applies. The first press arms exit for three seconds; a second press within that
     * time finishes and returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.info("HomeActivity", "onBackPressed mCurrentMapShowStatus" + mCurrentMapShowStatus + " isshowline" + isShowRouteLine);
            if (mCurrentMapShowStatus == 2 || mCurrentMapShowStatus == 3) {
                if (isShowRouteLine) {
                    clearWalkRoute();           //路线清除,地图移动
                    isShowRouteLine = false;
                    changeCamera(mCurrentPt, 1);
                    setMapCenterVisible(true);
                }
                return flag;
            }

            if (mCurrentMapShowStatus >= 4) {        //骑行中退出
                ToastUtils.show("还有行程进行中...");
            }

            if (!exit) {                //双击退出
                exit = true;
                ToastUtils.show(getBaseContext().getResources().getString(R.string.again_exit));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 3000);
            } else {
                finish();
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Handles each location fix from the client.
     */
    public class MyLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtil.info(TAG, "onReceiveLocation");
            // A fix that fails sets mIsGetLocationFailed so onResume retries, and warns when there
            // is no network.
            if (location == null || map == null) {              //定位失败
                LogUtil.error("locaiton", "定位失败,");
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.show(R.string.network_state_no);
                }
                mIsGetLocationFailed = true;
                return;
            }

            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            mCurrentAccuracy = location.getRadius();
            myLocationData = new MyLocationData.Builder().direction(mCurrentDirection).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(myLocationData);
            LatLng ptCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // The first fix becomes the query centre at middle zoom, saves the city and queues the
            // first bike fetch.
            if (isFirstLoc) {
                isFirstLoc = false;
                mCurrentPt = ptCurrentLocation;
                changeCamera(new LatLng(location.getLatitude(), location.getLongitude()), 2);

                UserPrefs.setCity(location.getCity());
                mHandler.sendEmptyMessage(MSG_GET_BIKES);

                LogUtil.info("locaiton", "isLocation: " + isFirstLoc + location.getCity());
            }
            mIsGetLocationFailed = false;

            // 移动超过两米时累加里程
            if (unlocked && myLocationPt != null && (int) DistanceUtil.getDistance(myLocationPt, ptCurrentLocation) > 2) {
                total_mileage += DistanceUtil.getDistance(myLocationPt, ptCurrentLocation);
                LogUtil.info(TAG, "total_mileage：" + total_mileage);
            }
            myLocationPt = ptCurrentLocation;

            // While riding, the camera follows each fix at middle zoom.
            if (mCurrentMapShowStatus == 4) {
                changeCamera(myLocationPt, 2);
            }

            // Updated on every fix; parking requests and the unlock screen use it.
            city = location.getCity();

            if ((location.getAddrStr()) != null) {
                currentAddress = location.getAddrStr();
            }
            LogUtil.info("locaiton",
                    "onLocationChanged: " + location.getProvince()
                            + location.getCity() + location.getDistrict() + "---"
                            + location.getAddrStr() + "+++"
                            + location.getLocationDescribe() + location.getLatitude() + location.getLocType());
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            LogUtil.info(TAG, "s = " + s);
        }
    }

    /**
     * Creates the clock only when none exists. It fires at once and then every minute on the Timer
     * thread, posting whole minutes since unlock to mHandler so the views change on the main
     * thread. The route is cleared and the riding layout shown on every call, even when the clock
     * already runs.
     */
    public void startRideClock() {
        if (timer == null && task == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    int time = (int) ((System.currentTimeMillis() - UserPrefs.getUnlockTime()) / 60000);
                    Message message = new Message();
                    message.what = MSG_RIDE_TICK;
                    message.obj = time;
                    mHandler.sendMessage(message);
                }
            };

            timer.schedule(task, 0, 1000 * 60);
        }
        clearWalkRoute();
        showRidingState();
    }

    /**
     * Cancels and drops both objects; a cancelled Timer cannot be scheduled again, so the next
     * startRideClock builds new ones.
     */
    public void stopRideClock() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Always returns false after handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Shows the ride minutes and device number. The location and mileage are uploaded when
            // mileage grew by at least 20 m since the last upload, or when nothing has been
            // counted yet. With total_mileage still 0, every tick uploads; for example, last 30
            // and now 45 sends nothing.
            case MSG_RIDE_TICK:
                int tick = (Integer) msg.obj;
                try {
                    rideMinute = "" + tick;
                    txt_biking_code.setText("NO." + UserPrefs.getDeviceId());

                    setMinuteText(txt_ride_time, String.valueOf(tick));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtil.info(TAG, "计费开始：" + "time：" + tick);

                if (total_mileage - lastUploadTotalMileage >= COORDINATE_UPDATE_SPAN_METERS ||
                        lastUploadTotalMileage == 0) {      // 首次上报
                    ProtocolSender.getInstance().sendUpdateUserLocationRequest(
                            UserPrefs.getOrderId(),
                            UserPrefs.getDeviceId(),
                            mCurrentLat,
                            mCurrentLon,
                            total_mileage
                    );
                    lastUploadTotalMileage = total_mileage;
                }

                break;
            case MSG_GET_BIKES:
                LogUtil.info(TAG, "HANDLE MESSAGE MSG_GETBIKES");
                if (mCurrentPt != null) {
                    bikeRequest.getAroundBikes(mCurrentPt.latitude, mCurrentPt.longitude, this);
                }
                break;
            case MSG_GET_PARKINGS:
                LogUtil.info(TAG, "HANDLE MESSAGE MSG_GETPARKINGS");
                if (mCurrentPt != null)
                    requestParking();
                break;
            // Each tick redraws the charging time and schedules the next one, a chain that runs
            // until removeMessages stops it.
            case MSG_CHARGING_TICK:
                // UI显示
                updateChargingTime();
                mHandler.sendEmptyMessageDelayed(MSG_CHARGING_TICK, 1000);
                break;
            // Sent one second after showNearestBike; it hides whatever info window is showing at
            // that moment.
            case MSG_HIDE_INFO:
                if (infoWindow != null)
                    baiduMap.hideInfoWindow();
                break;
            default:
                break;
        }
        return false;
    }

    private void showAdDialog(String url) {

        final Dialog dialog = new Dialog(this, R.style.Transport_Dialog);
        View view = getLayoutInflater().inflate(R.layout.pro_dialog_ad, null);
        RoundImageView img_ad = (RoundImageView) view.findViewById(R.id.img_ad);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        img_ad.setScaleType(ImageView.ScaleType.FIT_XY);
        img_ad.setImageWithURL(this, url);
        img_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ActivityCenterActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    // get nearby bike callback
    @Override
    public void onBikes(ArrayList<Bike> bikes) {
        if (mCurrentMapShowStatus != 0)
            return;
        clearMap();
        if (bikes == null || bikes.size() <= 0) {
            if (infoWindow != null)
                baiduMap.hideInfoWindow();
            return;
        }

        // 设置并显示标注
        for (int i = 0; i < bikes.size(); i++) {
            Bike b = bikes.get(i);
            Bundle bundle = new Bundle();
            bundle.putSerializable("MakeBike", b);
            bundle.putInt("MakeType", 1);

            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitNearBike);
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(b.getLatitude(), b.getLongitude()))
                    .extraInfo(bundle).zIndex(bikes.size() - i)
                    .animateType(MarkerOptions.MarkerAnimateType.none)
                    .icon(descriptor);
            baiduMap.addOverlay(options);
        }
        nearestPoint = new LatLng(bikes.get(0).getLatitude(), bikes.get(0).getLongitude());// 第一个单车作为最近的单车
        showNearestBike(nearestPoint);
    }

    /**
     * Shows the nearest-marker badge above the point and hides it again after one second.
     */
    private void showNearestBike(LatLng nearPoint) {
        ImageView btnFrame = new ImageView(this);
        btnFrame.setImageResource(R.mipmap.jm_marker_nearest_distance);
        infoWindow = new InfoWindow(btnFrame, nearPoint, INFO_WINDOW_OFFSET - bitNearBike.getHeight());
        baiduMap.showInfoWindow(infoWindow);
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_INFO, 1000);
    }

    @Override
    public void onParks(GeoAroundPark allPark) {
        if (mCurrentMapShowStatus != 1 &&
                mCurrentMapShowStatus != 4 &&
                mCurrentMapShowStatus != 7) return;
        clearMap();
        ArrayList<ParkingDot> parks = allPark.getFenceList();
        if (parks == null || parks.size() <= 0) {
            return;
        }

        // 设置并显示标注
        for (int i = 0; i < parks.size(); i++) {
            ParkingDot p = parks.get(i);

            Bundle bundle = new Bundle();
            bundle.putSerializable("MakePaking", p);
            bundle.putInt("MakeType", 2);

            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.jm_ic_park);
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(p.latitude, p.longitude))
                    .extraInfo(bundle)
                    .animateType(MarkerOptions.MarkerAnimateType.none)
                    .zIndex(parks.size() - i).icon(descriptor);
            baiduMap.addOverlay(options);
        }
        nearestPoint = new LatLng(parks.get(0).latitude, parks.get(0).longitude);
        if (mCurrentMapShowStatus == 7) {
            double distance = DistanceUtil.getDistance(nearestPoint, myLocationPt);
            cannotstop_desc.setText(getResources().getString(R.string.cannotstop_notin_desc, "" + (int) distance));
        }
        showNearestBike(nearestPoint);
    }


    /**
     * Tapping the map dismisses a shown route and restores the zoom from before the marker tap,
     * centred on mCurrentPt. The centre pin returns only when no ride or halt is active.
     */
    @Override
    public void onMapClick(LatLng point) {
        LogUtil.info(TAG, "onMapClick");
        if (isShowRouteLine) {
            clearWalkRoute();
            LogUtil.info(TAG, "onMapClick isShowRouteLine" + mCurrentMapShowStatus);
            isShowRouteLine = false;
            changeCamera(mCurrentPt, 4);
            if (mCurrentMapShowStatus < 4) setMapCenterVisible(true);
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }

    /**
     * The zoom is recorded on every tap. A marker other than the current one, outside riding,
     * becomes the route target, and a walk is planned from the map centre; only this path returns
     * false. Tapping the same marker again, or any marker while riding, returns true.
     */
    @Override
    public boolean onMarkerClick(Marker btnMarker) {
        boolean flag = true;
        LogUtil.info(TAG, "onMarkerClick" + mCurrentMapShowStatus);
        oldZoomLevel = baiduMap.getMapStatus().zoom;
        if ((mBtnMarker == null || !mBtnMarker.equals(btnMarker)) && mCurrentMapShowStatus != 4) {
            mBtnMarker = btnMarker;

            routeEndPt = new LatLng(btnMarker.getPosition().latitude, btnMarker.getPosition().longitude);
            if (mCurrentPt != null) {
                planWalkRoute(mCurrentPt, routeEndPt);
            }
            flag = false;
        }
        return flag;
    }

    /**
     * Shows the first route through RouteOverlay in the current status mode and zooms to fit it.
     * It then passes the distance in meters and the floored minutes (610 s gives 10) to
     * showRidingPreview. A search error shows the enum name and ordinal.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkResult) {
        LogUtil.info(TAG, "onGetWalkingRouteResult");
        hideProgress();
        if (walkResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (walkResult != null && walkResult.getRouteLines() != null) {
                if (walkResult.getRouteLines().size() > 0) {
                    setMapCenterVisible(false);
                    walkingResult = walkResult;
                    WalkingRouteLine routeLine = walkingResult.getRouteLines().get(0);
                    if (routeOverlay != null) {
                        routeOverlay.clear();
                    } else {
                        routeOverlay = new RouteOverlay(baiduMap);
                    }
                    routeOverlay.setMode(mCurrentMapShowStatus);
                    routeOverlay.setRouteLine(routeLine);
                    routeOverlay.show();
                    routeOverlay.zoomToFit();

                    int dis = routeLine.getDistance();
                    int time = routeLine.getDuration();

                    isShowRouteLine = true;
                    showRidingPreview(dis, time / 60);
                } else {
                    ToastUtils.show(R.string.no_result);
                }
            } else {
                ToastUtils.show(R.string.no_result);
            }
        } else {
            ToastUtils.show(walkResult.error.name() + "[" + walkResult.error.ordinal() + "]");
        }
    }

    /**
     * Only walking routes are requested, so the other route results are left empty.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }

    /**
     * A newer version on the server is offered in the update dialog, and its address kept for
     * onSure.
     */
    @Override
    public void onAppVersion(UpdateRecord version) {
        updateDialog = SureOrCancelDialog.showUpdate(this, version, this);
        if (updateDialog != null) {
            apkUrl = version.loadAddress;
        }
    }

    /**
     * Passes apkUrl as the download_url extra to the download service, then closes the update dialog.
     */
    @Override
    public void onSure() {
        Intent serviceIntent = new Intent(this, DownloadService.class);
        serviceIntent.putExtra("download_url", apkUrl);
        startService(serviceIntent);
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    /**
     * A denied location permission shows the denied-location message together with the request
     * object.
     */
    @permissions.dispatcher.NeedsPermission(value = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    void onLocationPermissionDenied(final permissions.dispatcher.PermissionRequest request) {
        showConfirmDialog(R.string.permission_location_denied, request);
    }

    /**
     * Forwards permission results to the generated dispatcher, which routes them to the annotated
     * methods.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeLocationPermissions.handleRequestResult(this, requestCode, grantResults);

    }

    /**
     * A partial wake lock keeps the CPU running with the screen off during a ride; it is created
     * and acquired once, and tagged with the class name.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass()
                    .getCanonicalName());
            if (null != wakeLock) {
                LogUtil.info(TAG, "call acquireWakeLock");
                wakeLock.acquire();
            }
        }
    }

    /**
     * Releases only a held lock and drops it, so a later acquireWakeLock creates a new one.
     */
    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            LogUtil.info(TAG, "call releaseWakeLock");
            wakeLock.release();
            wakeLock = null;
        }
    }

}
