package cn.talroro.jmbike.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

import cn.talroro.jmbike.R;

/**
 * Draws a walking route on the map: the line through its way points and a start marker (the map's
 * centre pin is hidden while a route shows). The mode is the home screen's map status: a route to a
 * parking point (1, 3) is drawn in green, one to a bike in blue.
 */
public class RouteOverlay {
    private static final int BIKE_ROUTE_COLOR = 0xFF1E88E5;
    private static final int PARK_ROUTE_COLOR = 0xFF43A047;

    private final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<>();
    private WalkingRouteLine routeLine;
    private int mode;

    public RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRouteLine(WalkingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public void show() {
        clear();
        if (routeLine == null || routeLine.getWayPoints().size() < 2) return;
        List<LatLng> points = routeLine.getWayPoints();
        overlays.add(baiduMap.addOverlay(new PolylineOptions()
                .width(10)
                .color(mode == 1 || mode == 3 ? PARK_ROUTE_COLOR : BIKE_ROUTE_COLOR)
                .points(points)));
        overlays.add(baiduMap.addOverlay(new MarkerOptions()
                .position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.jm_ic_local_middle))));
    }

    public void zoomToFit() {
        if (routeLine == null || routeLine.getWayPoints().isEmpty()) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : routeLine.getWayPoints()) {
            builder.include(point);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }
}
