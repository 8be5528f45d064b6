// Stand-in for OkGo's com.lzy.okgo.request.BaseRequest: the url and tag of a request, and its
// execution on okhttp3 with the callbacks brought to the main thread in OkGo's order
// (onBefore, convertSuccess on the worker, then onSuccess or onError, then onAfter).
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseRequest {

    protected final String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public String getBaseUrl() {
        return url;
    }

    protected abstract RequestBody generateRequestBody();

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        // Every request goes out as a POST carrying the subclass's body, while OkGo's BaseRequest
        // leaves the method to each request type, so a GetRequest there sends a GET.
        Request request = new Request.Builder().url(url).tag(tag).post(generateRequestBody()).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                sendFailure(callback, call, null, e);
            }

            @Override public void onResponse(final Call call, final Response response) {
                final T t;
                try {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException(response.code() + "&" + response.message());
                    }
                    t = callback.convertSuccess(response);
                } catch (Exception e) {
                    response.close();
                    sendFailure(callback, call, response, e);
                    return;
                }
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override public void run() {
                        callback.onSuccess(t, call, response);
                        callback.onAfter(t, null);
                    }
                });
            }
        });
    }

    private <T> void sendFailure(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
