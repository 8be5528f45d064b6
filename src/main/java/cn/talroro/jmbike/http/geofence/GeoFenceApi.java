/*
 * Loads geofence data: parks around a position or matched by area, and the complete fence list.
 * Both methods send the session key from UserPrefs in a body built by
 * HttpUtils.buildJsonDESParams. They hand the response data straight to the caller's callback and
 * keep no state of their own.
 */
package cn.talroro.jmbike.http.geofence;

import cn.talroro.jmbike.http.bean.GeoAroundPark;
import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.bean.RegionalFence;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class GeoFenceApi {

    /**
     * Values for the searchType argument of loadNearbyParks, sent unchanged as searchFenceType.
     */
    public static final int SEARCH_TYPE_NEARBY = 0;
    public static final int SEARCH_TYPE_AREA = 1;
    public static final int SEARCH_TYPE_ALL = 2;

    //0:附近 1:区名称内 2:全部查询
    public void loadNearbyParks(double latitude, double longitude, final ParkCallback callback, String searchWord, int searchType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        // Coordinates go out as Java's double text, so 31.25 becomes "31.25".
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        // fenceType is always "1" and distance always "5.0" here; callers cannot change either
        // value.
        params.put("fenceType", "1");
        params.put("searchFenceType", String.valueOf(searchType));
        params.put("distance", String.valueOf(5.0));
        // searchWord is sent as areaName for every search type, including nearby searches.
        params.put("areaName", searchWord);

        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/getGeoFenceNew.json").tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params));
        postRequest.execute(new ListenerCallback<LzyResponse<GeoAroundPark>>(callback) {
            @Override
            public void onSuccess(LzyResponse<GeoAroundPark> geoAroundParkLzyResponse, Call call, Response response) {
                handleResponse(geoAroundParkLzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<GeoAroundPark> geoAroundParkLzyResponse, Call call, Response response) {
                // The GeoAroundPark is passed on as received; nothing is cached in this class.
                callback.onParks(geoAroundParkLzyResponse.data);
            }
        });

    }

    public void loadAllFences(final FenceCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());

        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/getAllGeoFences.json").tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params));
        postRequest.execute(new ListenerCallback<LzyResponse<ArrayList<RegionalFence>>>(callback) {
            @Override
            public void onSuccess(LzyResponse<ArrayList<RegionalFence>> lzyResponse, Call call, Response response) {
                handleResponse(lzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<ArrayList<RegionalFence>> lzyResponse, Call call, Response response) {
                // The whole fence list arrives in one response; no paging parameters are sent.
                callback.onFences(lzyResponse.data);
            }
        });
    }
}
