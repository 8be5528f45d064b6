/*
 * Converter that reads the response body as JSON into an LzyResponse, using the generic type a
 * subclass fixes to choose how to parse. A Void payload is read as a flat SimpleResponse and
 * wrapped. Any other LzyResponse type is parsed in full, and every nonzero head code becomes an
 * IllegalStateException.
 */
package cn.talroro.jmbike.http.callback;

import cn.talroro.jmbike.http.bean.LzyResponse;
import cn.talroro.jmbike.http.bean.SimpleResponse;
import cn.talroro.jmbike.http.convert.JsonConvert;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class GsonConverter<T> implements Converter<T> {

    /**
     * T is read from the generic superclass, so this works only on a subclass that fixes T, such
     * as new GsonConverter<LzyResponse<Bill>>(){}; on a plain instance the cast to
     * ParameterizedType throws.
     */
    public T convertSuccess(Response response) throws Exception {

        //1.泛型的实际类型
        Type genType = getClass().getGenericSuperclass();
        //noinspection ConstantConditions
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        //2.泛型的类型参数
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");

        Type rawType = ((ParameterizedType) type).getRawType();
        // For LzyResponse<Route>, rawType is LzyResponse and typeArgument is Route.
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];

        JsonReader jsonReader = new JsonReader(response.body().charStream());
        LzyResponse lzyResponse;
        if (typeArgument == Void.class) {
            // With Void the body is read as a flat code-and-message object, and no head code check
            // is done.
            SimpleResponse simpleResponse = JsonConvert.fromJson(jsonReader, SimpleResponse.class);
            lzyResponse = simpleResponse.toLzyResponse();
            response.close();
        } else if (rawType == LzyResponse.class) {
            lzyResponse = JsonConvert.fromJson(jsonReader, type);
            response.close();
            int code = lzyResponse.head.code;
            // Code 0 passes; 104, 105, 106 and 300 each get a fixed message, and any other code
            // builds one from the code and the server message.
            if (code == 0) {

            } else if (code == 104) {
                throw new IllegalStateException("用户授权信息无效");
            } else if (code == 105) {
                throw new IllegalStateException("用户收取信息已过期");
            } else if (code == 106) {
                throw new IllegalStateException("用户账户被禁用");
            }
            else if (code == 300) {
                throw new IllegalStateException("其他乱七八糟的等");
            } else {
                throw new IllegalStateException("错误代码：" + code + "，错误信息：" + lzyResponse.head.message);
            }
        } else {
            // Reached when T is parameterized but its raw type isn't LzyResponse, for example
            // List<Bill>.
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }
        //noinspection unchecked
        return (T) lzyResponse;
    }
}
