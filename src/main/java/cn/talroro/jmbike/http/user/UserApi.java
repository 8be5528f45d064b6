/*
 * Client for user endpoints: cash balance, profile, paged bills, identity check, fault reports
 * with photos, avatar upload and profile update. Most calls put the UserPrefs session key and
 * their arguments in a map, pass it through HttpUtils.buildJsonDESParams, and post it as JSON. The
 * two upload methods instead send plain form parameters with files attached. On success each call
 * hands the response data to its callback, and only loadBills keeps state across calls, in
 * pageIndex, hasMore and bills.
 */
package cn.talroro.jmbike.http.user;

import cn.talroro.jmbike.http.bean.Bill;
import cn.talroro.jmbike.http.bean.IdentityBean;
import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.bean.User;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserApi {

    /**
     * Index of the last page loaded successfully; 0 before any load.
     */
    private int pageIndex = 0;
    /**
     * Bills per page, read on every call; start is the page index times this value, so changing it
     * between pages changes where the next page begins.
     */
    public int pageSize = 12;
    /**
     * True after a page returns at least pageSize bills.
     */
    public boolean hasMore;
    /**
     * Bills from every page since the last refresh.
     */
    public ArrayList<Bill> bills = new ArrayList<Bill>();

    /**
     * 获取用户资金信息
     */
    public void getUserCash(UserCallback callback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        params.put("userId", String.valueOf(UserPrefs.getUin()));
        OkGo.<LzyResponse<User>>post("http://api.rental.example:8080/bike-api/getUserCash.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<User>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<User> lzyResponse, Call call, Response response) {
                        // Cash and profile both arrive as User objects; the callback method tells
                        // them apart.
                        callback.onUserCash(lzyResponse.data);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(UserCallback callback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        params.put("userId", String.valueOf(UserPrefs.getUin()));
        OkGo.<LzyResponse<User>>post("http://api.rental.example:8080/bike-api/userInfo.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<User>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<User> lzyResponse, Call call, Response response) {
                        callback.onUserInfo(lzyResponse.data);
                    }
                });
    }

    /**
     * 加载账单
     */
    public void loadBills(boolean loadMore, BillsCallback callback){
        // A refresh empties bills before sending, so the list is empty while the first page is
        // pending.
        if(!loadMore) bills.clear();
        // For example, loadMore with pageIndex 1 gives page 2, start 24 and size 12; a refresh
        // requests start 0.
        final int nextPageIndex =  loadMore ? pageIndex + 1 : 0;
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        params.put("accountId", UserPrefs.getAccountId() + "");
        params.put("start", nextPageIndex * pageSize + "");
        params.put("size", pageSize + "");
        OkGo.<LzyResponse<ArrayList<Bill>>>post("http://api.rental.example:8080/bike-api/accountJoureal.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<ArrayList<Bill>>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<ArrayList<Bill>> lzyResponse, Call call, Response response) {
                        // pageIndex moves only on success, so a failed request leaves it where it
                        // was and the next loadMore asks for the same page.
                        pageIndex = nextPageIndex;
                        // A full page of 12 sets hasMore; a page of 5 bills clears it.
                        hasMore = (lzyResponse.data.size() >= pageSize);
                        bills.addAll(lzyResponse.data);
                        // The callback gets only this page; the whole list stays in bills.
                        callback.onBills(lzyResponse.data);
                    }
                });
    }

    /**
     * 身份认证
     */
    public void verifyIdentity(String identity, String userName, UserCallback callback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        params.put("identity", identity);
        params.put("userName", userName);
        OkGo.<LzyResponse<IdentityBean>>post("http://api.rental.example:8080/bike-api/userIdentity.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<IdentityBean>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<IdentityBean> lzyResponse, Call call, Response response) {
                        // A head code of 0 marks the result with setIsok(true); any other code
                        // passes the data on unchanged.
                        if(lzyResponse.head.code == 0) lzyResponse.data.setIsok(true);
                        callback.onIdentityVerified(lzyResponse.data);
                    }
                });
    }

    /**
     * 故障上报
     */
    public void uploadFaultImage(String faultExplain, List<File> files, String deviceId, int faultReason, ActionCallback callback){
        // Sent as form fields rather than through buildJsonDESParams, with every file in files
        // added under the key "files".
        OkGo.<LzyResponse<String>>post("http://api.rental.example:8080/bike-api/upFaultImage.json")
                .tag(this)
                .params("sessionKey", UserPrefs.getSessionKey())
                .params("faultExplain", faultExplain)
                .params("deviceId", deviceId)
                .params("faultReason", faultReason)
                .addFileParams("files", files)
                .execute(new ListenerCallback<LzyResponse<String>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<String> lzyResponse, Call call, Response response) {
                        callback.onFaultReported();
                    }
                });
    }

    /**
     * 头像上传
     */
    public void uploadAvatar(String path, UploadCallback callback){
        // A form upload like uploadFaultImage, not a JSON body.
        OkGo.<LzyResponse<String>>post("http://api.rental.example:8080/bike-api/apiImgageUpload")
                .tag(this)
                .params("sessionKey", UserPrefs.getSessionKey())
                .params("upFile", new File(path))
                .params("dirName", "head")
                .execute(new ListenerCallback<LzyResponse<String>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<String> lzyResponse, Call call, Response response) {
                        // The callback runs before the returned path is saved with
                        // UserPrefs.setAvatar.
                        callback.onImageUploaded(lzyResponse.data);
                        UserPrefs.setAvatar(lzyResponse.data);
                    }
                });
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(int gender, String userName, UploadCallback callback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        // gender is sent as its decimal string, for example 1 becomes "1".
        params.put("gender", gender + "");
        params.put("userName", userName);
        OkGo.<LzyResponse<String>>post("http://api.rental.example:8080/bike-api/updateUserInfo.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<String>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<String> lzyResponse, Call call, Response response) {
                        // The response data is not used; success alone triggers the callback.
                        callback.onUserInfoUpdated();
                    }
                });
    }
}
