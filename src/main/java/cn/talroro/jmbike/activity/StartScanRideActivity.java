/*
 * A map screen for finding where to park before scanning a bike. On creation it loads all fences
 * and draws the first one with its parking spots. Picking an address in SearchPositionActivity
 * (request 201) clears the map, stores the point in currentPoint, centers on it and asks for
 * nearby parks. Park results draw spot markers and a line from currentPoint to the first spot, and
 * tapping a spot marker redraws that line with a distance label. The unlock button checks the
 * account, then opens CaptureActivity through CameraPermissions and closes this screen.
 */
package cn.talroro.jmbike.activity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.unlock.CaptureActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.http.bean.GeoAroundPark;
import cn.talroro.jmbike.http.bean.Location;
import cn.talroro.jmbike.http.bean.ParkingDot;
import cn.talroro.jmbike.http.bean.RegionalFence;
import cn.talroro.jmbike.http.geofence.FenceCallback;
import cn.talroro.jmbike.http.geofence.GeoFenceApi;
import cn.talroro.jmbike.http.geofence.ParkCallback;
import cn.talroro.jmbike.utils.ToastUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始扫码骑车
 */
@RuntimePermissions
public class StartScanRideActivity extends BaseActivity implements ParkCallback, FenceCallback, BaiduMap.OnMarkerClickListener {

    @BindView(R.id.img_back)
    RelativeLayout img_back;

    @BindView(R.id.parkrule_title)
    TextView parkrule_title;

    @BindView(R.id.parkrule_desc)
    TextView parkrule_desc;

    @BindView(R.id.edit_location)
    TextView edit_location;

    @BindView(R.id.parkrule_unlock)
    RelativeLayout parkrule_unlock;

    /**
     * Extra names passed to SearchPositionActivity and read back from its result in
     * onActivityResult.
     */
    private static final String KEY_INPUT = "INPUT_KEY";
    private static final String KEY_POINT = "POINT_KEY";
    private static final String KEY_LOCATION_CITY = "LOCATION_CITY";
    /**
     * These are static so launch() can set them without extras; every instance shares them, and a
     * later launch or search result overwrites them.
     */
    private static String locationCity;
    private static LatLng defaultLocation;

    private MapView mapView;
    private BaiduMap baiduMap;
    private Marker marker;
    GeoFenceApi presenter;

    /**
     * Holds the line drawn last, whether a fence outline or a route; onMarkerClick removes it
     * before drawing a new route.
     */
    Polyline routeLine;
    /**
     * The distance label of the current route, replaced on each marker tap.
     */
    Overlay parkingOverlay;
    /**
     * The point chosen in the search screen, where onParks and onMarkerClick start their route
     * lines; it is null until a search returns.
     */
    LatLng currentPoint;

    public static void launch(final Context context, final String city, final LatLng defaultPoint) {
        Intent intent = new Intent(context, StartScanRideActivity.class);
        StartScanRideActivity.locationCity = city;
        StartScanRideActivity.defaultLocation = defaultPoint;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mapView = (MapView) findViewById(R.id.map);
        // Sets up the map once: turns on the location layer and hides the zoom and scale controls.
        if (baiduMap == null) {
            baiduMap = mapView.getMap();
            baiduMap.setMyLocationEnabled(true);
            mapView.showZoomControls(false);
            mapView.showScaleControl(false);
        }

        this.presenter = new GeoFenceApi();
        // The answer arrives in onFences.
        this.presenter.loadAllFences(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jm_activity_parkingspec;
    }

    @Override
    public void onFences(ArrayList<RegionalFence> list) {
        // With a null or empty list, only the region hint is shown and nothing is drawn.
        if (list != null && list.size() > 0) {
            this.parkrule_title.setVisibility(View.VISIBLE);
            this.parkrule_desc.setText(R.string.parkrule_desc);
        } else {
            this.parkrule_title.setVisibility(View.GONE);
            this.parkrule_desc.setText(R.string.parkrule_desc_region);
            return;
        }

        // Only the first fence is drawn. Its first point is appended again to close the outline.
        // Three fence points give four outline points, enough for both the dotted line and the
        // filled polygon; one point gives two, which draws a line but no polygon.
        RegionalFence entry = list.get(0);
        List<LatLng> outlinePoints = new ArrayList<>();
        if (entry.fencePoints.size() > 0) {
            for (Location item: entry.fencePoints) {
                outlinePoints.add(new LatLng(item.latitude, item.longitude));
            }
            outlinePoints.add(new LatLng(entry.fencePoints.get(0).latitude, entry.fencePoints.get(0).longitude));
        }

        // A line needs two points and an area three: a fence without them draws neither.
        if (outlinePoints.size() >= 2) {
            OverlayOptions polylineOpt = new PolylineOptions()
                    .width(10)
                    .color(getResources().getColor(R.color.route_path_color))
                    .points(outlinePoints);
            this.routeLine = (Polyline) baiduMap.addOverlay(polylineOpt);
            this.routeLine.setDottedLine(true);
        }

        LatLng latLng = new LatLng(entry.latitude, entry.longitude);
        // A zero latitude or longitude counts as "no center", and the map centers on the point
        // passed to launch(); without that point (a restored process) the camera stays.
        if (latLng.latitude == 0F || latLng.longitude == 0F) {
            latLng = StartScanRideActivity.defaultLocation;
        }
        if (latLng != null) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(13.0F);
            this.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

        if (outlinePoints.size() >= 3) {
            OverlayOptions ooPolygon = new PolygonOptions()
                    .points(outlinePoints)
                    .stroke(new Stroke(12, 0xFFFFFF))
                    .fillColor(0x1A0090FF);
            baiduMap.addOverlay(ooPolygon);
        }

        if (entry.subFenceList.size() > 0) {
            // Each parking spot becomes a marker whose extras carry the ParkingDot under
            // "MakePaking", which onMarkerClick reads back.
            for (ParkingDot dot: entry.subFenceList) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MakePaking", dot);
                bundle.putInt("MakeType", 2);
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.jm_ic_park);
                OverlayOptions dotOption = new MarkerOptions()
                        .position(new LatLng(dot.latitude, dot.longitude))
                        .extraInfo(bundle)
                        .animateType(MarkerOptions.MarkerAnimateType.none)
                        .icon(descriptor);
                baiduMap.addOverlay(dotOption);
            }
        }
    }

    @Override
    public void onParks(GeoAroundPark park) {
        // The rule text depends on whether the point is in the area and whether any spot came
        // back; with no spots, nothing is drawn.
        this.updateParkRule(park.isInArea(), (park.getFenceList() != null && park.getFenceList().size() > 0));
        if (park.getFenceList() != null && park.getFenceList().size() > 0) {
            for (ParkingDot dot: park.getFenceList()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("MakePaking", dot);
                bundle.putInt("MakeType", 2);
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.jm_ic_park);
                OverlayOptions dotOption = new MarkerOptions()
                        .position(new LatLng(dot.latitude, dot.longitude))
                        .extraInfo(bundle)
                        .animateType(MarkerOptions.MarkerAnimateType.none)
                        .icon(descriptor);
                baiduMap.addOverlay(dotOption);
            }

            // The route goes to the first spot in the list; loadNearbyParks is only called right
            // after currentPoint is checked non-null.
            LatLng stEnd = new LatLng(park.getFenceList().get(0).latitude, park.getFenceList().get(0).longitude);
            List<LatLng> points = new ArrayList<>();
            points.add(currentPoint);
            points.add(stEnd);

            OverlayOptions polylineOpt = new PolylineOptions()
                    .width(10)
                    .color(getResources().getColor(R.color.route_path_color))
                    .points(points);
            routeLine = (Polyline) baiduMap.addOverlay(polylineOpt);

            double distance = DistanceUtil.getDistance(stEnd, currentPoint);

            this.zoomToBounds(this.currentPoint, stEnd);

            String rule = getResources().getString(R.string.parkrule_nearest_point_str);
            // The distance is truncated to a whole number for the text, so 123.9 becomes 123. It
            // replaces the description set by updateParkRule.
            this.parkrule_desc.setText(String.format(rule, (int) distance));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // only parking markers carry a parking dot
        if (marker.getExtraInfo() == null) return false;

        // Drops the previous route and label so only one route shows at a time.
        if (this.routeLine != null) this.routeLine.remove();
        if (this.parkingOverlay != null) this.parkingOverlay.remove();

        Bundle bundle = marker.getExtraInfo();
        ParkingDot dot = (ParkingDot) bundle.getSerializable("MakePaking");

        LatLng stEnd = new LatLng(dot.latitude, dot.longitude);
        // This listener is registered only after currentPoint has been checked non-null in
        // onActivityResult.
        List<LatLng> points = new ArrayList<>();
        points.add(currentPoint);
        points.add(stEnd);

        OverlayOptions polylineOpt = new PolylineOptions()
                .width(10)
                .color(getResources().getColor(R.color.route_path_color))
                .points(points);
        routeLine = (Polyline) baiduMap.addOverlay(polylineOpt);

        double distance = DistanceUtil.getDistance(stEnd, currentPoint);

        // The label sits at the midpoint of both ends: (30.0, 120.0) and (30.2, 120.4) place it at
        // (30.1, 120.2).
        LatLng centerLatLng = new LatLng((stEnd.latitude + currentPoint.latitude)/2, (stEnd.longitude + currentPoint.longitude)/2);
        OverlayOptions textOption = new TextOptions()
                .bgColor(0xFFFFFF)
                .fontSize(36)
                .fontColor(getResources().getColor(R.color.route_path_color))
                .text((int)distance + "米")
                .position(centerLatLng);
        this.parkingOverlay = baiduMap.addOverlay(textOption);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(currentPoint);
        builder.include(stEnd);
        // Jumps without animation to a view that holds both ends.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        return false;
    }

    @OnClick({R.id.img_back, R.id.edit_location, R.id.parkrule_unlock})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.edit_location:
                // The search screen returns its address, point and city under these keys, with
                // request code 201.
                SearchPositionActivity.start(this, 201, KEY_INPUT, KEY_POINT, KEY_LOCATION_CITY);
                break;
            case R.id.parkrule_unlock:
                // A failed account check closes this screen; otherwise it closes once the scanner
                // opens, so a pending camera permission request keeps it open for the answer.
                if (this.checkAccountState()) {
                    CameraPermissions.openCamera(this, null);
                } else {
                    this.finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data changes nothing.
        if (requestCode == 201 && data != null) {
            String result = data.getStringExtra(KEY_INPUT);
            currentPoint = data.getParcelableExtra(KEY_POINT);
            // The city is read before the check below, so it changes even when the address or the
            // point is missing.
            StartScanRideActivity.locationCity = data.getStringExtra(KEY_LOCATION_CITY);

            if (!TextUtils.isEmpty(result) && currentPoint != null) {
                this.edit_location.setText(result);
                // Clearing removes the fence drawing and all earlier markers and lines before the
                // chosen point is marked.
                this.baiduMap.clear();

                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.jm_ic_local_middle);
                OverlayOptions startOption = new MarkerOptions()
                        .position(currentPoint)
                        .animateType(MarkerOptions.MarkerAnimateType.none)
                        .icon(descriptor);
                baiduMap.addOverlay(startOption);
                // Marker taps are handled only from here on, once currentPoint is known.
                baiduMap.setOnMarkerClickListener(this);

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(currentPoint).zoom(17);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // Results come back in onParks.
                presenter.loadNearbyParks(currentPoint.latitude, currentPoint.longitude, this, StartScanRideActivity.locationCity, 2);
            }
        }
    }

    private void zoomToBounds(LatLng location1, LatLng location2) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(location1).include(location2);
        MapStatusUpdateFactory.newLatLngBounds(builder.build());
        // Animates over 500 ms to a view that contains both points.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()), 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is kept in step with the activity's lifecycle; the map is also hidden while
        // paused and shown again in onResume.
        this.mapView.onPause();
        this.mapView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mapView.onResume();
        this.mapView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Turns off the location layer before the map view is destroyed.
        baiduMap.setMyLocationEnabled(false);
        this.mapView.onDestroy();
        super.onDestroy();
    }

    @NeedsPermission(value = "android.permission.CAMERA")
    public void openCapture(Intent intent) {
        Intent scanning = new Intent(this, CaptureActivity.class);
        startActivity(scanning);
        this.finish();
    }

    @OnShowRationale(value = "android.permission.CAMERA")
    void showCameraRationale(PermissionRequest request) {
        showConfirmDialog(R.string.permission_camera_rationale, request);
    }

    @OnPermissionDenied(value = "android.permission.CAMERA")
    void onCameraDenied() {
        // Denial only shows a toast; the screen stays open.
        ToastUtils.show(R.string.permission_camera_denied);
    }

    @OnNeverAskAgain(value = "android.permission.CAMERA")
    void onCameraNeverAskAgain() {
        ToastUtils.show(R.string.permission_camera_never_askagain);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the answer on so the request started by CameraPermissions.openCamera can
        // complete.
        CameraPermissions.handleRequestResult(this, requestCode, grantResults);
    }

    private void updateParkRule(boolean inArea, boolean hasDestination) {
        // Inside the area, the title and description show the standard rule, replaced by the
        // destination texts when spots were found. Outside it, the title is blanked and the region
        // hint is shown.
        if (inArea) {
            this.parkrule_title.setText(R.string.parkrule_title);
            this.parkrule_desc.setText(R.string.parkrule_desc);
            if (hasDestination) {
                this.parkrule_title.setText(R.string.parkrule_destination);
                this.parkrule_desc.setText(R.string.parkrule_destination_desc);
            }
        } else {
            this.parkrule_title.setText("");
            this.parkrule_desc.setText(R.string.parkrule_desc_region);
        }
    }
}
