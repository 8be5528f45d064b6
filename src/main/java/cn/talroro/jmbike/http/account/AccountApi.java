/*
 * Wraps the account endpoints: requesting an SMS code, logging in with that code, logging in again
 * with a stored session key, and logging out. Each method builds an ordered parameter map and
 * passes it through HttpUtils.buildJsonDESParams. The result is sent as the JSON body of an OkGo
 * POST. Success is handled in an anonymous ListenerCallback that is also given the caller's
 * callback. The success paths share state through UserPrefs: both login methods store the returned
 * LoginInfo, and logout clears the session after notifying the caller.
 */
package cn.talroro.jmbike.http.account;

import cn.talroro.jmbike.http.bean.LoginInfo;
import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.HttpUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class AccountApi {

    public void requestSmsCode(String phone, final AccountCallback callback) {

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", phone);

        // Requests are tagged with this AccountApi instance, so OkGo can cancel the pending
        // requests of one instance by that tag.
        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/getSMSCode.json").tag(this)
                        .upJson(HttpUtils.buildJsonDESParams(params));
        postRequest.execute(new ListenerCallback<LzyResponse<Object>>(callback) {
            @Override
            public void onSuccess(LzyResponse<Object> objectLzyResponse, Call call, Response response) {
                handleResponse(objectLzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<Object> objectLzyResponse, Call call, Response response) {
                // The response data is not read; a successful reply alone means the code was sent.
                callback.onSmsCodeSent();
            }
        });
    }

    public void login(String phone, String code, final AccountCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", phone);
        params.put("code", code);
        // agentId is read from UserPrefs when the call is made, so it reflects whatever platform
        // id is stored at that moment.
        params.put("agentId", UserPrefs.getPlatformId());

        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/login.json").tag(this)
                        .upJson(HttpUtils.buildJsonDESParams(params));
        postRequest.execute(new ListenerCallback<LzyResponse<LoginInfo>>(callback) {
            @Override
            public void onSuccess(LzyResponse<LoginInfo> objectLzyResponse, Call call, Response response) {
                handleResponse(objectLzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<LoginInfo> objectLzyResponse, Call call, Response response) {
                // Saving before notifying means the callback can already read the new login from
                // UserPrefs.
                UserPrefs.saveLoginInfo(objectLzyResponse.data);
                callback.onLogin(objectLzyResponse.data);
            }
        });
    }

    /**
     * Same flow and storage as login, but it authenticates with a session key instead of an SMS
     * code and reports through the narrower LoginCallback.
     */
    public void autoLogin(String phone, String key, final LoginCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", phone);
        params.put("sessionKey", key);
        params.put("agentId", UserPrefs.getPlatformId());

        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/autoLogin.json").tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params));

        postRequest.execute(new ListenerCallback<LzyResponse<LoginInfo>>(callback) {
            @Override
            public void onSuccess(LzyResponse<LoginInfo> objectLzyResponse, Call call, Response response) {
                handleResponse(objectLzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<LoginInfo> objectLzyResponse, Call call, Response response) {
                UserPrefs.saveLoginInfo(objectLzyResponse.data);
                callback.onLogin(objectLzyResponse.data);
            }
        });
    }

    public void logOut(final AccountCallback callback) {

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The session key being ended is taken from UserPrefs at call time rather than passed in.
        params.put("sessionKey", UserPrefs.getSessionKey());

        PostRequest postRequest = OkGo.post("http://www.rideshare.example:8080/bike-api/logOut.json").tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params));

        postRequest.execute(new ListenerCallback<LzyResponse<Object>>(callback) {
            @Override
            public void onSuccess(LzyResponse<Object> objectLzyResponse, Call call, Response response) {
                handleResponse(objectLzyResponse,  call,  response);
            }

            public void handleResponse(LzyResponse<Object> objectLzyResponse, Call call, Response response) {
                // The callback runs before clearSession, so inside onLogOut the old session is
                // still present in UserPrefs.
                callback.onLogOut();
                UserPrefs.clearSession();
            }
        });
    }

}
