/*
 * Loads the user's messages: a paged list and a separate home-screen list. loadMessages keeps
 * state across calls. That state is the accumulated myMessages list, the last loaded pageIndex,
 * and hasMore, which tells the caller whether another page is worth requesting. loadHomeMessages
 * keeps no state and only forwards its result.
 */
package cn.talroro.jmbike.http.message;

import cn.talroro.jmbike.http.bean.HomeMsg;
import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.bean.MyMsg;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class MessageApi {

    /**
     * Every page loaded since the last refresh, appended in the order responses arrive.
     */
    public ArrayList<MyMsg> myMessages = new ArrayList<>();

    /**
     * Zero-based index of the last page that loaded successfully.
     */
    private int pageIndex = 0;
    /**
     * Static, so it is shared by all instances and drives both size and start offset.
     */
    public static int PAGE_SIZE = 12;
    /**
     * True when the last page came back full, so a further page may exist.
     */
    public boolean hasMore;

    public void loadMessages(boolean isLoad, int messageType, final MessageCallback callback) {
        // isLoad requests the next page; otherwise the list restarts from the first page
        if (!isLoad) {
            // The list is emptied before the request, so it stays empty if the refresh fails.
            myMessages.clear();
        }
        // Computed now but stored into pageIndex only on success, so a failed load leaves the
        // position unchanged.
        final int nextPageIndex = isLoad ? pageIndex + 1 : 0;

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", "" + UserPrefs.getUin());
        params.put("sessionKey", UserPrefs.getSessionKey());
        params.put("size", "" + PAGE_SIZE);
        // Offset is page times size: with pageIndex 2 and isLoad true, the next page is 3 and
        // start is 36.
        params.put("start", "" + nextPageIndex * PAGE_SIZE);
        params.put("type", "" + messageType);

        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/apiMessageList.json").tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params));

        postRequest.execute(new ListenerCallback<LzyResponse<ArrayList<MyMsg>>>(callback) {

            @Override
            public void onSuccess(LzyResponse<ArrayList<MyMsg>> objectLzyResponse, Call call, Response response) {
                handleResponse(objectLzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<ArrayList<MyMsg>> objectLzyResponse, Call call, Response response) {
                pageIndex = nextPageIndex;
                // A full page of 12 sets hasMore; a short page of 5 clears it.
                hasMore = objectLzyResponse.data.size() >= PAGE_SIZE;
                myMessages.addAll(objectLzyResponse.data);
                callback.onMyMessages(objectLzyResponse.data);
            }
        });
    }

    public void loadHomeMessages(final MessageCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", "" + UserPrefs.getUin());
        params.put("sessionKey", UserPrefs.getSessionKey());

        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/apiMessageHome.json").tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params));

        postRequest.execute(new ListenerCallback<LzyResponse<ArrayList<HomeMsg>>>(callback) {

            @Override
            public void onSuccess(LzyResponse<ArrayList<HomeMsg>> objectLzyResponse, Call call, Response response) {
                handleResponse(objectLzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<ArrayList<HomeMsg>> objectLzyResponse, Call call, Response response) {
                callback.onHomeMessages(objectLzyResponse.data);
            }
        });
    }
}
