/*
 * Sends a manually entered bike code with the session key to the check endpoint. It passes the
 * Boolean from the reply to an UnlockCallback, and ListenerCallback receives that same callback
 * for failures.
 */
package cn.talroro.jmbike.http.request.unlock;

import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.callback.ListenerCallback;
import cn.talroro.jmbike.utils.UserPrefs;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 手动输入车辆编号:询问服务器该车能否开锁
 */
public class UnlockRequest {

    public void send(Long deviceCode, final UnlockCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("sessionKey", UserPrefs.getSessionKey());
        // String.valueOf on a null Long yields "null", so a missing code is still sent as text.
        params.put("deviceCode", String.valueOf(deviceCode));
        OkGo.<LzyResponse<Boolean>>post("http://api.rental.example:8080/bike-api/checkDeviceCode.json")
                .tag(this)
                .upJson(HttpUtils.buildJsonDESParams(params))
                .execute(new ListenerCallback<LzyResponse<Boolean>>(callback) {
                    @Override
                    public void onSuccess(LzyResponse<Boolean> lzyResponse, Call call, Response response) {
                        // data is unboxed to boolean here, so a null value throws
                        // NullPointerException.
                        callback.onUnlockResult(lzyResponse.data);
                    }
                });
    }
}
