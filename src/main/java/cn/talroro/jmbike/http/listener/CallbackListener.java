/*
 * Listener interface that ListenerCallback drives: one call before sending, one when the request
 * finishes with a result or exception, and one on failure with the call details.
 */
package cn.talroro.jmbike.http.listener;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public interface CallbackListener{

    // 发送之前的调用
    void onRequestStart(BaseRequest request);

    // 发送结束的调用
    <T> void onFinish(T t, Exception e);

    void onFailure(Call call, Response response, Exception e);
}
