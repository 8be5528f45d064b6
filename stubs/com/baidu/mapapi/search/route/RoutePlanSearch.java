/*
 * Stand-in for Baidu's route planning server: a walking search answers one straight step from the
 * start to the end, its great-circle length, walked at 1.2 m/s; the answer comes on the main thread.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;
import java.util.Collections;

/**
 * Unlike Baidu's class, this stub has no destroy() and no driving, transit or biking searches.
 */
public class RoutePlanSearch {
    private static final double WALKING_SPEED = 1.2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        LatLng from = option.from == null ? null : option.from.getLocation();
        LatLng to = option.to == null ? null : option.to.getLocation();
        final WalkingRouteResult result;
        if (from == null || to == null) {
            result = new WalkingRouteResult(null);
        } else {
            double distance = DistanceUtil.getDistance(from, to);
            result = new WalkingRouteResult(Collections.singletonList(new WalkingRouteLine(
                    Arrays.asList(from, to), (int) Math.round(distance), (int) Math.round(distance / WALKING_SPEED))));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetWalkingRouteResult(result);
            }
        });
        return true;
    }
}
