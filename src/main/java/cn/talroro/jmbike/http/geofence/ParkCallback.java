/*
 * Receives the GeoAroundPark result of GeoFenceApi.loadNearbyParks.
 */
package cn.talroro.jmbike.http.geofence;

import cn.talroro.jmbike.http.bean.GeoAroundPark;
import cn.talroro.jmbike.http.listener.CallbackListener;

public interface ParkCallback extends CallbackListener {

    void onParks(GeoAroundPark parks);

}
