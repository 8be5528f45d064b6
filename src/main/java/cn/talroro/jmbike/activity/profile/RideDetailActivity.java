/*
 * Shows one finished ride, looked up by the order id passed in the launch intent. onCreate reads
 * the id, takes the Baidu map from its view, and asks RoutePresenter for the route detail. The
 * detail comes back through showRouteDetail, which fills the time, fee and bike fields and puts
 * start and end markers on the map. The header shows the stored user avatar and nickname, with a
 * fallback picture chosen from stored gender and an age worked out from the identity string.
 * Picking a platform in the share dialog captures snap_content as a bitmap and hands it to the
 * Umeng share SDK, whose results come back through onActivityResult and a ShareCallback.
 */
package cn.talroro.jmbike.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.popup.ShareDialog;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.image.CircleImageView;
import cn.talroro.jmbike.http.bean.Coordinate;
import cn.talroro.jmbike.http.bean.Route;
import cn.talroro.jmbike.http.bean.Route_Detail;
import cn.talroro.jmbike.http.presenter.route.RoutePresenter;
import cn.talroro.jmbike.http.presenter.route.RouteDetailView;
import cn.talroro.jmbike.utils.AgeCalculator;
import cn.talroro.jmbike.utils.ImagePicker;
import cn.talroro.jmbike.utils.SpanUtils;
import cn.talroro.jmbike.utils.TimeUtils;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.jmbike.utils.ViewUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * RideDetailActivity
 *
 *   骑行详情
 */

public class RideDetailActivity extends BaseActivity implements ShareDialog.ShareDialogListener, RouteDetailView {

    /**
     * Entry point for other screens: the id goes under the "orderId" extra, the same key
     * loadOrderId reads back, so the two must change together.
     */
    static public void start(Context context, String orderId){
        Intent intent = new Intent(context,RideDetailActivity.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }


    /**
     * Filled in by RideDetailActivity_ViewBinding, which looks each view up by id and fails if one
     * is missing or has another type.
     */
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;


    @BindView(R.id.img_avatar)
    CircleImageView img_avatar;  //用户头像
    @BindView(R.id.txt_nickname)
    TextView txt_nickname;  //用户昵称

    @BindView(R.id.ride_result_tv_time_start)
    TextView ride_result_tv_time_start;  //开始时间
    @BindView(R.id.ride_result_tv_time_end)
    TextView ride_result_tv_time_end;  //结束时间
    /**
     * Receives the ride duration from showRouteDetail, drawn as a number followed by a smaller
     * minute unit.
     */
    @BindView(R.id.ride_result_tv_time_con)
    TextView ride_result_tv_time_con;
    @BindView(R.id.txt_bike_no)
    TextView txt_bike_no;
    /**
     * Receives the fee in yuan, which showRouteDetail gets by dividing the order fee by 100.
     */
    @BindView(R.id.ride_result_tv_cost_count)
    TextView ride_result_tv_cost_count;

    /**
     * Colours and strings are resolved once by the binding class from resources, and unbind does
     * not clear them.
     */
    @BindColor(R.color.color_app_theme)
    int color_app_theme;
    @BindColor(R.color.gray_83)
    int color_gray;
    @BindString(R.string.home_ride_total_cash)
    String ride_total_desc;
    @BindString(R.string.recharge_unit)
    String cash_unit;
    @BindString(R.string.ride_detail_cash_desc)
    String ride_cash_desc;
    @BindString(R.string.ride_detail_ride_time)
    String ride_time_desc;
    @BindString(R.string.home_ride_km)
    String ride_km_desc;
    @BindString(R.string.home_ride_mill)
    String ride_mill_desc;
    @BindString(R.string.bike_id)
    String bike_id_desc;

    /**
     * Read from the intent in onCreate before initViews sends it in the detail request.
     */
    private String orderId;

    /**
     * Created in initViews; onDestroy calls release on it, so initViews must have run before the
     * activity is destroyed.
     */
    private ShareDialog shareDialog;
    private RoutePresenter routePresenter;

    /**
     * Keeps the ShareAction that shareTrip returned for the latest share.
     */
    private ShareAction shareAction;
    /**
     * Created in onCreate after initViews and passed to every shareTrip call from onShare.
     */
    private UMShareListener shareListener;

    /**
     * Set by the snapshot callback to the absolute path of the file it wrote.
     */
    private String shareImagePath;

    @BindView(R.id.view_info)
    RelativeLayout view_info;

    /**
     * This layout is what onShare captures as the shared picture.
     */
    @BindView(R.id.snap_content)
    RelativeLayout snap_content;


    /**
     * First and last points of the route's location list, set in showRouteDetail and used for the
     * markers and the camera bounds.
     */
    private LatLng startPoint;
    private LatLng endPoint;

    /**
     * Looked up with findViewById in onCreate, not through the binding class; baiduMap is taken
     * from it once in initViews.
     */
    private MapView mapView;
    private BaiduMap baiduMap;

    /**
     * Fallback picture passed to img_avatar along with the avatar URL; initViews replaces it based
     * on gender and age.
     */
    private int defaultAvatarRes = R.mipmap.head_user_default;

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_ride_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup comes after super.onCreate, so the layout from getLayoutId must already be
        // set by then.
        mapView = (MapView) findViewById(R.id.map);
        // Must come before initViews, which sends orderId in the detail request.
        loadOrderId();
        initViews();
        // ShareCallback holds the activity only through a weak reference, so a pending share
        // result does not keep a finished activity in memory.
        shareListener = new ShareCallback(this);
    }



    private void loadOrderId(){
        orderId = getIntent().getStringExtra("orderId");
    }

    private void initViews() {
        // The map is fetched only once; a later call reuses the existing baiduMap.
        if (baiduMap == null) {
            baiduMap = mapView.getMap();
            initMap();
        }
        navigationBar.setNavigationBarListener(this);
        shareDialog = new ShareDialog(this);
        shareDialog.setListener(this);
        routePresenter = new RoutePresenter();
        // This activity is passed as the RouteDetailView, so the answer arrives through
        // showRouteDetail.
        routePresenter.loadRouteDetail(orderId,this);

        // An empty identity string keeps the default picture. Otherwise gender 0 gives boy up to
        // age 30 and man above it, and gender 1 gives girl or girla. Any other gender falls back
        // to the default. For example, gender 1 and age 31 picks head_user_girla.
        if(UserPrefs.getIdentityStr().equals(0)||UserPrefs.getIdentityStr().equals(""))
        {
            defaultAvatarRes = R.mipmap.head_user_default;
        }
        else
        {
            int cal_Age =AgeCalculator.calculateAge(UserPrefs.getIdentityStr());
            if(UserPrefs.getGender()==0&&cal_Age<=30)
            {
                defaultAvatarRes = R.mipmap.head_user_boy;
            }
            else if(UserPrefs.getGender()==0&&cal_Age>30)
            {
                defaultAvatarRes = R.mipmap.head_user_man;
            }
            else if(UserPrefs.getGender()==1&&cal_Age<=30)
            {
                defaultAvatarRes = R.mipmap.head_user_girl;
            }
            else if(UserPrefs.getGender()==1&&cal_Age>30)
            {
                defaultAvatarRes = R.mipmap.head_user_girla;
            }
            else
            {
                defaultAvatarRes =  R.mipmap.head_user_default;
            }

        }
        // Both the avatar and the nickname come from stored user prefs, not from the loaded route.
        img_avatar.setImageWithURL(this,UserPrefs.getAvatar(),defaultAvatarRes);
        txt_nickname.setText(UserPrefs.getNickname());

    }

    private void initMap() {
    }

    @Override
    public void onRightClick() {
        // The snapshot is taken asynchronously, so the dialog below opens before the file exists;
        // the snapshot callback also calls show once it has written the file.
        takeSnapshot(); //截图地图
        shareDialog.show();
    }

    private void initExtras(){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView has to be told about each lifecycle change, so this callback and the
        // ones below forward to it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The dialog and map are released before super.onDestroy, while the activity is still
        // intact.
        shareDialog.release();
        mapView.onDestroy();
        super.onDestroy();
    }

    public void onButtonClick() {

    }

    private void setStatText(TextView textView, String value, String unit) {
        // The value is drawn at size 22 and the unit at size 16, both in the theme colour; for
        // example, "12" with the minute string.
        SpanUtils.setSpanText(this, textView, getResources().getColor(R.color.color_app_theme), 22, value, getResources().getColor(R.color.color_app_theme), 16, unit);
    }

    /**
     * Asks the map for an asynchronous snapshot. The callback writes it into the share directory,
     * replacing any earlier file of the same name, records the path and shows the dialog. If the
     * file cannot be opened or written, the error is only printed.
     */
    public void takeSnapshot() {
        Rect frame = new Rect(0, 0, 300, 300);
        baiduMap.snapshotScope(null, new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                File shareFile = new File(ImagePicker.shareDir, "examplebike_share.jpg");

                try {
                    FileOutputStream fos = new FileOutputStream(shareFile);
                    // The stream is flushed and closed only when compress reports success.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        fos.flush();
                        fos.close();
                    }

                    shareImagePath = shareFile.getAbsolutePath();

                    shareDialog.show();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Draws the share background into an RGB_565 bitmap of the background's size, then draws the
     * snapshot over it at the map view's vertical offset. For example, a map at y = 200 lands with
     * its top-left corner at (0, 200). The result is saved to the share file and its path is
     * returned; a null snapshot returns null and writes nothing.
     */
    public String composeShareImage(Bitmap mapSnapshot) {
        String shareImagePath = null;
        Bitmap background = ImagePicker.loadShareBackground(this);

        if (mapSnapshot != null) {
            Bitmap shareBitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), android.graphics.Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(shareBitmap);
            canvas.drawBitmap(background, new Matrix(), null);
            canvas.drawBitmap(mapSnapshot, 0, mapView.getY(), null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

            File shareFile = new File(ImagePicker.shareDir, "examplebike_share.jpg");

            ImagePicker.saveBitmap(shareBitmap, shareFile);
            shareImagePath = shareFile.getAbsolutePath();
        }

        return shareImagePath;
    }

    @Override
    public void onShare(String which) {
        //获取页面的bitmap
        Bitmap bmp = ViewUtils.captureView(this, snap_content );
        shareAction = shareTrip(this, bmp, which, shareListener);
    }

    /** Shares the trip's picture with its text on the platform that the share dialog's row names; the trip end shares this way too. */
    static ShareAction shareTrip(Activity activity, Bitmap bmp, String which, UMShareListener shareListener) {
        // Any name not matched below falls back to WeChat; for example, "Email" shares as WEIXIN.
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;

        if (which.equals("Wechat")) {
            media = SHARE_MEDIA.WEIXIN;
        } else if (which.equals("WechatMoments")) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (which.equals("QQ")) {
            media = SHARE_MEDIA.QQ;
        } else if (which.equals("QQZone")) {
            media = SHARE_MEDIA.QZONE;
        } else if (which.equals("SinaWeibo")) {
            media = SHARE_MEDIA.SINA;
        }

        UMImage image = new UMImage(activity, bmp);//bitmap文件

        ShareAction shareAction = new ShareAction(activity)
                .withMedia(image)
                .withText("示例出行")
                .setPlatform(media)
                .setCallback(shareListener);

        // The share starts at once, and its outcome is reported to shareListener.
        shareAction.share();
        return shareAction;
    }

    @Override
    public void onRoutesLoaded(ArrayList<Route> routes) {

    }

    @Override
    public void showRouteDetail(Route_Detail route) {
        // A null route leaves every field as it was.
        if (route != null) {
            setStatText(ride_result_tv_time_con, String.valueOf(route.getTravelTime()), getResources().getString(R.string.minute));
            // The order fee is divided by 100; for example, 250 becomes "2.5".
            setStatText(ride_result_tv_cost_count, String.valueOf(route.getOrderFee() / 100.0f), getResources().getString(R.string.finish_trip_yuan_str));
            ride_result_tv_time_start.setText(TimeUtils.formatTime(Long.valueOf(route.getOrderStartTime())));
            ride_result_tv_time_end.setText(TimeUtils.formatTime(Long.valueOf(route.getOrderEndTime())));
            txt_bike_no.setText(route.getDeviceId());
            // Markers are added only for a non-empty list; a one-point list puts both markers, and
            // both camera bounds, on the same spot.
            if (route.getLocaLsit() != null && route.getLocaLsit().size() > 0){
                Coordinate coordinateStart = route.getLocaLsit().get(0);
                Coordinate coordinateEnd = route.getLocaLsit().get(route.getLocaLsit().size()-1);
                startPoint = new LatLng(coordinateStart.getLat(), coordinateStart.getLon());
                endPoint = new LatLng(coordinateEnd.getLat(), coordinateEnd.getLon());

                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                        .fromResource(R.mipmap.route_ic_starting_position);
                BitmapDescriptor bitmapDescriptorEnd = BitmapDescriptorFactory
                        .fromResource(R.mipmap.route_ic_end_position);
                MarkerOptions startMarkerOptions = new MarkerOptions().position(startPoint).animateType(MarkerOptions.MarkerAnimateType.none)
                        .icon(bitmapDescriptor);
                MarkerOptions endMarkerOptions = new MarkerOptions().position(endPoint).animateType(MarkerOptions.MarkerAnimateType.none)
                        .icon(bitmapDescriptorEnd);
                baiduMap.addOverlay(startMarkerOptions);
                baiduMap.addOverlay(endMarkerOptions);
                // The camera takes in both ends of the ride.
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(startPoint).include(endPoint).build()));
            }

            txt_bike_no.setText(route.getDeviceId());
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to UMShareAPI, so shares that return through an activity
        // result can report to the share listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * A static class, so it holds no hidden reference to the activity beyond the weak one.
     */
    static class ShareCallback implements UMShareListener {
        private WeakReference<Activity> activityRef;

        ShareCallback(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            // A success toast appears unless the platform is WEIXIN_FAVORITE or one in the list
            // below; for example, QQ shows it and EMAIL does not.
            if (!share_media.name().equals("WEIXIN_FAVORITE")) {
                if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                        && share_media != SHARE_MEDIA.EMAIL
                        && share_media != SHARE_MEDIA.FLICKR
                        && share_media != SHARE_MEDIA.FOURSQUARE
                        && share_media != SHARE_MEDIA.TUMBLR
                        && share_media != SHARE_MEDIA.POCKET
                        && share_media != SHARE_MEDIA.PINTEREST

                        && share_media != SHARE_MEDIA.INSTAGRAM
                        && share_media != SHARE_MEDIA.GOOGLEPLUS
                        && share_media != SHARE_MEDIA.YNOTE
                        && share_media != SHARE_MEDIA
                        .EVERNOTE) {
                    ToastUtils.show(" 分享成功啦");

                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            // Uses the same exclusion list as onResult but has no favourite check, and logs the
            // throwable's message under the tag "throw".
            if (share_media != SHARE_MEDIA.MORE && share_media != SHARE_MEDIA.SMS
                    && share_media != SHARE_MEDIA.EMAIL
                    && share_media != SHARE_MEDIA.FLICKR
                    && share_media != SHARE_MEDIA.FOURSQUARE
                    && share_media != SHARE_MEDIA.TUMBLR
                    && share_media != SHARE_MEDIA.POCKET
                    && share_media != SHARE_MEDIA.PINTEREST

                    && share_media != SHARE_MEDIA.INSTAGRAM
                    && share_media != SHARE_MEDIA.GOOGLEPLUS
                    && share_media != SHARE_MEDIA.YNOTE
                    && share_media != SHARE_MEDIA
                    .EVERNOTE) {
                ToastUtils.show(" 分享失败啦");
                if (throwable != null) {
                    Log.d("throw", "throw:" + throwable.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            // The cancel toast appears for every platform, with no exclusions.
            ToastUtils.show(" 分享取消了");


        }
    }

}
