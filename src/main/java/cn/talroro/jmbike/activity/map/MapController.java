/*
 * Holds an Activity and a Baidu MapView and listens for integer map events; every code sent to
 * onEvent takes the default branch and returns with no effect.
 */
package cn.talroro.jmbike.activity.map;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;

public class MapController  implements MapEventListener {
    private Activity activity;
    private MapView mapView;

    private MapController(Activity activity, MapView mapView) {
        this.activity = activity;
        this.mapView = mapView;


    }

    @Override
    public void onEvent(int msg) {
        switch (msg) {
            default:
                return;

        }

    }
}
