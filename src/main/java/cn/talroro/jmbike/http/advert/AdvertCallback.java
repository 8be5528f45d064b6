/*
 * Receives results from AdvertApi: the advert image path, and one page of activities per load.
 */
package cn.talroro.jmbike.http.advert;

import cn.talroro.jmbike.http.bean.AdActivity;
import cn.talroro.jmbike.http.listener.CallbackListener;

import java.util.ArrayList;

public interface AdvertCallback extends CallbackListener {

    void onAdvertPath(String path);

    void onActivities(ArrayList<AdActivity> activities);
}
