/*
 * Asks the server for bikes near a point. The latitude and longitude go, as strings, with the
 * UserPrefs session key into a map that HttpUtils.buildJsonDESParams turns into the JSON body of
 * an OkGo POST, and the returned list goes to BikeCallback.onBikes. No state is kept between
 * calls.
 */
package cn.talroro.jmbike.http.bike;

import cn.talroro.jmbike.http.bean.Bike;
import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class BikeApi {

    /**
     * 附近单车地图显示
     */
    public void getAroundBikes(double lat, double lon, BikeCallback callback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        // Doubles are sent in String.valueOf form, for example 30.5 becomes "30.5".
        params.put("latitude", String.valueOf(lat));
        params.put("longitude", String.valueOf(lon));
        OkGo.<LzyResponse<ArrayList<Bike>>>post("http://api.rental.example:8080/bike-api/getAroundBikesNew.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<ArrayList<Bike>>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<Bike>> lzyResponse, Call call, Response response) {
                        callback.onBikes(lzyResponse.data);
                    }
                });
    }
}
