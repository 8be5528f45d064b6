/*
 * Receives the full list of RegionalFence objects loaded by GeoFenceApi.loadAllFences.
 */
package cn.talroro.jmbike.http.geofence;

import cn.talroro.jmbike.http.bean.RegionalFence;
import cn.talroro.jmbike.http.listener.CallbackListener;

import java.util.ArrayList;

public interface FenceCallback extends CallbackListener {

    void onFences(ArrayList<RegionalFence> parks);

}
