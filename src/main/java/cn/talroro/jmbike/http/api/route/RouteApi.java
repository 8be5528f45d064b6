/*
 * Fetches the user's trip list page by page, and a single trip's detail, posting parameters built
 * by HttpUtils.buildJsonDESParams together with the session key. loadRoutes keeps its paging state
 * in the instance: pageIndex, hasMore and the accumulated routes list. Results go to a
 * RouteCallback, and ListenerCallback receives that same callback for failures. Requests are
 * tagged with this instance, so OkGo can cancel them by that tag.
 */
package cn.talroro.jmbike.http.api.route;

import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.bean.Route;
import cn.talroro.jmbike.http.bean.Route_Detail;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 行程列表与行程详情
 */
public class RouteApi {

    /**
     * Page size, and also the hasMore threshold: a page shorter than this marks the end of the
     * list.
     */
    public static final int PAGE_SIZE = 12;
    public boolean hasMore;
    public int pageIndex;
    public ArrayList<Route> routes = new ArrayList<Route>();

    /**
     * 加载行程
     */
    public void loadRoutes(boolean loadMore, final RouteCallback callback){
        // A refresh empties the list before the response arrives, so the list stays empty if the
        // request fails.
        if(!loadMore) routes.clear();
        // The start offset is the page number times the page size: after page 2, a load-more asks
        // for start 36 with size 12.
        final int nextPageIndex = loadMore ? pageIndex + 1 : 0;
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        params.put("userId", String.valueOf(UserPrefs.getUin()));
        params.put("start", String.valueOf(nextPageIndex * PAGE_SIZE));
        params.put("size", String.valueOf(PAGE_SIZE));
        OkGo.<LzyResponse<ArrayList<Route>>>post("http://api.rental.example:8080/bike-api/userOrderList.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<ArrayList<Route>>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<Route>> lzyResponse, Call call, Response response) {
                        // pageIndex advances only on success, so a failed load-more asks for the
                        // same page again.
                        pageIndex = nextPageIndex;
                        // A full final page still sets hasMore; the next load returns fewer items,
                        // possibly none, and clears it.
                        hasMore = lzyResponse.data.size() >= PAGE_SIZE;
                        routes.addAll(lzyResponse.data);
                        callback.onRoutesLoaded(lzyResponse.data);
                    }
                });
    }

    /**
     * 行程详情
     */
    public void loadRouteDetail(String orderId, final RouteCallback callback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        params.put("orderId", orderId);
        OkGo.<LzyResponse<Route_Detail>>post("http://api.rental.example:8080/bike-api/userOrderDetail.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<Route_Detail>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<Route_Detail> lzyResponse, Call call, Response response) {
                        callback.onDetailLoaded(lzyResponse.data);
                    }
                });
    }
}
