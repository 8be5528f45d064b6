/*
 * Wraps three endpoints: the advert image path, the app version and a paged activity list. Each
 * call puts the UserPrefs session key in a map, sends it through HttpUtils.buildJsonDESParams as
 * the JSON body of an OkGo POST, and passes the response data to the callback. Only loadActivities
 * keeps state between calls, in pageIndex, hasMore and adverts.
 */
package cn.talroro.jmbike.http.advert;

import cn.talroro.jmbike.http.bean.AdActivity;
import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.bean.UpdateRecord;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class AdvertApi {

    /**
     * Page length sent as size and used to turn a page index into a start offset.
     */
    public static final int PAGE_SIZE = 12;
    /**
     * Set after each successful page: true when the page came back full, so another page may
     * exist.
     */
    public boolean hasMore;
    public int pageIndex;
    /**
     * Every activity loaded since the last refresh, across pages; callbacks receive only the
     * newest page.
     */
    public ArrayList<AdActivity> adverts = new ArrayList<AdActivity>();

    /**
     * 获取广告图片路径
     */
    public void getAdvertPath(AdvertCallback callback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        // tag(this) lets OkGo cancel this instance's requests by tag.
        OkGo.<LzyResponse<String>>post("http://api.rental.example:8080/bike-api/adverPath.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<String>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<String> lzyResponse, Call call, Response response) {
                        callback.onAdvertPath(lzyResponse.data);
                    }
                });
    }

    /**
     * 获取APP版本
     */
    public void getAppVersion(UpdateCallback callback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        OkGo.<LzyResponse<UpdateRecord>>post("http://api.rental.example:8080/bike-api/getAppVersion.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<UpdateRecord>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<UpdateRecord> lzyResponse, Call call, Response response) {
                        callback.onAppVersion(lzyResponse.data);
                    }
                });
    }

    /**
     * 加载活动
     */
    public void loadActivities(boolean loadMore, AdvertCallback callback){
        // A refresh empties the list before the request goes out, so it is empty while the first
        // page is pending.
        if(!loadMore) adverts.clear();
        // For example, loadMore with pageIndex 2 gives 3, so start is 36 and size 12; a refresh
        // always uses page 0.
        final int nextPageIndex =  loadMore ? pageIndex + 1 : 0;
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        params.put("start", String.valueOf(nextPageIndex * PAGE_SIZE));
        params.put("size", String.valueOf(PAGE_SIZE));
        OkGo.<LzyResponse<ArrayList<AdActivity>>>post("http://api.rental.example:8080/bike-api/agentActive.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<ArrayList<AdActivity>>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<AdActivity>> lzyResponse, Call call, Response response) {
                        // pageIndex advances only on success, so after a failed request the same
                        // page is asked for again.
                        pageIndex = nextPageIndex;
                        hasMore = lzyResponse.data.size() >= PAGE_SIZE;
                        adverts.addAll(lzyResponse.data);
                        callback.onActivities(lzyResponse.data);
                    }
                });
    }
}
