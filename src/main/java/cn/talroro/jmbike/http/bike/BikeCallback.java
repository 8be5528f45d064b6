/*
 * Receives the list of nearby bikes from BikeApi.getAroundBikes.
 */
package cn.talroro.jmbike.http.bike;

import cn.talroro.jmbike.http.bean.Bike;
import cn.talroro.jmbike.http.listener.CallbackListener;

import java.util.ArrayList;

public interface BikeCallback extends CallbackListener {

    void onBikes(ArrayList<Bike> bikes);
}
