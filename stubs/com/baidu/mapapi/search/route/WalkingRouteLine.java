/*
 * Stand-in for Baidu's search SDK walking route: its way points, length in metres and walking time
 * in seconds.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class WalkingRouteLine {
    private final List<LatLng> wayPoints;
    private final int distance;
    private final int duration;

    WalkingRouteLine(List<LatLng> wayPoints, int distance, int duration) {
        this.wayPoints = wayPoints;
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLng> getWayPoints() {
        return Collections.unmodifiableList(wayPoints);
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
