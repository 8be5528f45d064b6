/*
 * OkGo callback that forwards request lifecycle events to a CallbackListener and turns a
 * 3DES-encrypted body into an LzyResponse. onBefore reports the start, convertSuccess decrypts and
 * parses, onError reports failures, and onAfter passes the result or exception to onFinish.
 * Success needs head code 0; any other code becomes an IllegalStateException whose message is the
 * code and the server message joined by '&'.
 */
package cn.talroro.jmbike.http.callback;

import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.bean.SimpleResponse;
import cn.talroro.jmbike.http.convert.JsonConvert;
import cn.talroro.jmbike.http.listener.CallbackListener;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.https.ThreeDES;
import com.lzy.okgo.request.BaseRequest;

import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ListenerCallback<T> extends AbsCallback<T> {

    private CallbackListener listener;

    /**
     * Every lifecycle hook calls this listener, so it must not be null.
     */
    public ListenerCallback(CallbackListener listener) {
        this.listener = listener;
    }

    @Override public void onBefore(BaseRequest request) {
        super.onBefore(request);
        listener.onRequestStart(request);
    }

    /**
     * Like GsonConverter, T is read from the generic superclass, so only a subclass that fixes T
     * can convert.
     */
    @Override public T convertSuccess(Response response) throws Exception {

        //1.泛型的实际类型
        Type genType = getClass().getGenericSuperclass();
        //noinspection ConstantConditions
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        //2.泛型的类型参数
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");

        Type rawType = ((ParameterizedType) type).getRawType();
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];

        //专门为3des修改
        String body = response.body().string();
        // Every double quote is stripped before decrypting, so a body that arrives as a quoted
        // string such as "abc" is decrypted as abc. The whole body is read into memory first
        // because decryption needs the complete text.
        String responseStr = ThreeDES.decryptDESCBC(body.replace("\"", ""));
        StringReader jsonReader =new StringReader(responseStr);


        LzyResponse lzyResponse;
        // With Void the body is read as a flat code-and-message object, and no code check is done.
        if (typeArgument == Void.class) {
            SimpleResponse simpleResponse = JsonConvert.fromJson(jsonReader, SimpleResponse.class);
            response.close();
            lzyResponse = simpleResponse.toLzyResponse();
        } else if (rawType == LzyResponse.class) {
            lzyResponse = JsonConvert.fromJson(jsonReader, type);
            response.close();
            int code = lzyResponse.head.code;
            if (code == 0) {

            }
            else {
                // Code 104 with message X surfaces as "104&X", so a listener can split the code
                // from the message on '&'.
                throw new IllegalStateException(code + "&" + lzyResponse.head.message);
            }
        } else {
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }
        //noinspection unchecked
        return (T) lzyResponse;
    }

    @Override public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        listener.onFinish(t, e);
    }

    @Override public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // Failures go to onFailure here; onFinish is reached separately through onAfter.
        listener.onFailure(call, response, e);
    }

}
