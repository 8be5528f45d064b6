/*
 * Stand-in for Baidu's location SDK client: start() reads Android's LocationManager last known fix
 * (the newest over all providers), looks its address up with android.location.Geocoder when the
 * option asks for one, and hands it (or null when the device has no fix) to the registered
 * listeners on the main thread; with a scan span of 1000 ms or more it repeats until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static Geocoder geocoder;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;
    private volatile BDLocation lastLocation;

    private final Runnable request = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final BDLocation location = readFix(option.needAddress || option.needLocationDescribe);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!started) return;
                            if (location != null) lastLocation = location;
                            for (BDLocationListener l : listeners) {
                                l.onReceiveLocation(location);
                            }
                            if (option.scanSpan >= 1000) handler.postDelayed(request, option.scanSpan);
                        }
                    });
                }
            }, "LocationClient").start();
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.removeCallbacks(request);
        handler.post(request);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(request);
    }

    /** The last fix reported, or the device's current one when none was reported yet (null if none). */
    public BDLocation getLastKnownLocation() {
        BDLocation location = lastLocation;
        return location != null ? location : readFix(false);
    }

    /**
     * The one Geocoder that fixes and place suggestions ask (a test gives it addresses through
     * Robolectric's ShadowGeocoder, as a device's geocoder service would answer).
     */
    public static synchronized Geocoder geocoder(Context context) {
        if (geocoder == null) geocoder = new Geocoder(context.getApplicationContext());
        return geocoder;
    }

    private BDLocation readFix(boolean withAddress) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
            } catch (SecurityException e) {
                // no location permission for this provider
            }
        }
        if (best == null) return null;
        BDLocation location = new BDLocation(best);
        if (withAddress) {
            try {
                List<Address> found = geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) location.setAddress(found.get(0));
            } catch (Exception e) {
                // no geocoder on this device or no network: the fix goes out without an address
            }
        }
        return location;
    }
}
