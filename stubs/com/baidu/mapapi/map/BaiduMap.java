/*
 * Stand-in for Baidu's map SDK map controller: keeps the overlays, the camera status, the
 * my-location layer, the info window and the listeners of one MapView, which draws them
 * (web-mercator projection, no map tiles). A status change applies at once; its listeners hear
 * start, change and finish on the next turn of the main looper. A tap (MapView touch, or
 * performClick) goes to the topmost marker under it, else to the map click listener.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final float MIN_ZOOM = 3, MAX_ZOOM = 21;
    /** Pixels around a marker's icon that still count as a tap on it. */
    private static final float TOUCH_MARGIN = 10;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    InfoWindow infoWindow;
    OnMapLoadedCallback mapLoadedCallback;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        invalidate();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * Jumps to the new status at once, whereas the Baidu SDK animates the camera.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * The duration is ignored here, while the Baidu SDK animates over it.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        LatLng target = status.target;
        float zoom = status.zoom;
        if (update.status != null) {
            if (update.status.target != null) target = update.status.target;
            if (!Float.isNaN(update.status.zoom)) zoom = update.status.zoom;
        } else if (update.bounds != null) {
            target = update.bounds.getCenter();
            zoom = fitZoom(update.bounds, zoom);
        }
        status = new MapStatus(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        view.requestLayout();
        invalidate();
        final MapStatus changed = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusChangeListener == null) return;
                statusChangeListener.onMapStatusChangeStart(changed);
                statusChangeListener.onMapStatusChange(changed);
                statusChangeListener.onMapStatusChangeFinish(changed);
            }
        });
    }

    /** The largest zoom at which the bounds fill at most 80% of the view (the current zoom before layout). */
    private float fitZoom(LatLngBounds bounds, float current) {
        if (view.getWidth() == 0 || view.getHeight() == 0) return current;
        double dx = mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude);
        double dy = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        double tile = 256 * view.getResources().getDisplayMetrics().density;
        double zx = dx > 0 ? log2(view.getWidth() * 0.8 / (dx * tile)) : MAX_ZOOM;
        double zy = dy > 0 ? log2(view.getHeight() * 0.8 / (dy * tile)) : MAX_ZOOM;
        return (float) Math.min(zx, zy);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        invalidate();
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) overlay.map = null;
        overlays.clear();
        hideInfoWindow();
        invalidate();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.addView(window.view, new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) view.removeView(infoWindow.view);
        infoWindow = null;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Draws the map view (or the part of it in scope) into a bitmap, handed over on the main thread. */
    public void snapshotScope(final Rect scope, final SnapshotReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap whole = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(whole));
                Bitmap shot = whole;
                if (scope != null) {
                    Rect r = new Rect(scope);
                    if (r.intersect(0, 0, whole.getWidth(), whole.getHeight())) {
                        shot = Bitmap.createBitmap(whole, r.left, r.top, r.width(), r.height());
                    }
                }
                callback.onSnapshotReady(shot);
            }
        });
    }

    /** A tap on the map at this point, as a finger on the map view would give. */
    public void performClick(LatLng point) {
        PointF p = toScreen(point);
        click(p.x, p.y);
    }

    void click(float x, float y) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) markers.add((Marker) overlay);
        }
        Collections.reverse(markers);
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return b.zIndex - a.zIndex;
            }
        });
        for (Marker marker : markers) {
            RectF r = marker.bounds(this, view.getContext());
            r.inset(-TOUCH_MARGIN, -TOUCH_MARGIN);
            if (r.contains(x, y)) {
                if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
                return;
            }
        }
        // onMapPoiClick is never called in this stub, since it has no POIs, whereas the Baidu SDK
        // calls it for a tap on a map POI.
        if (mapClickListener != null) mapClickListener.onMapClick(fromScreen(x, y));
    }

    /** Called while the map view is dragged: the point under the finger stays under it. */
    void drag(float dx, float dy, int phase) {
        if (phase != 0) {
            status = new MapStatus(fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy), status.zoom);
            view.requestLayout();
            invalidate();
        }
        if (statusChangeListener == null) return;
        if (phase == 0) statusChangeListener.onMapStatusChangeStart(status);
        else if (phase == 1) statusChangeListener.onMapStatusChange(status);
        else statusChangeListener.onMapStatusChangeFinish(status);
    }

    void draw(Canvas canvas, android.graphics.Paint paint) {
        List<Overlay> ordered = new ArrayList<>();
        for (Overlay o : overlays) if (o instanceof Polygon) ordered.add(o);
        for (Overlay o : overlays) if (o instanceof Polyline) ordered.add(o);
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : overlays) if (o instanceof Marker) markers.add((Marker) o);
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return a.zIndex - b.zIndex;
            }
        });
        ordered.addAll(markers);
        for (Overlay o : overlays) if (o instanceof Text) ordered.add(o);
        for (Overlay o : ordered) o.draw(canvas, paint, this, view.getContext());
        if (myLocationEnabled && myLocationData != null) {
            // Only the data's latitude and longitude are used here; the Baidu SDK also draws its
            // accuracy circle and direction.
            PointF p = toScreen(new LatLng(myLocationData.latitude, myLocationData.longitude));
            Bitmap icon = myLocationConfiguration == null || myLocationConfiguration.customMarker == null
                    ? null : myLocationConfiguration.customMarker.getBitmap(view.getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
            } else {
                paint.setStyle(android.graphics.Paint.Style.FILL);
                paint.setColor(0xFF1E88E5);
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
    }

    void invalidate() {
        view.invalidate();
    }

    PointF toScreen(LatLng point) {
        double size = worldSize();
        double x = (mercatorX(point.longitude) - mercatorX(status.target.longitude)) * size + view.getWidth() / 2.0;
        double y = (mercatorY(point.latitude) - mercatorY(status.target.latitude)) * size + view.getHeight() / 2.0;
        return new PointF((float) x, (float) y);
    }

    LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double mx = mercatorX(status.target.longitude) + (x - view.getWidth() / 2.0) / size;
        double my = mercatorY(status.target.latitude) + (y - view.getHeight() / 2.0) / size;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp((0.5 - my) * 2 * Math.PI)) - Math.PI / 2);
        return new LatLng(lat, mx * 360 - 180);
    }

    private double worldSize() {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, status.zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
