// Stand-in for OkGo's com.lzy.okgo.convert.Converter: turns an okhttp3 answer into the callback's type.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertSuccess(Response response) throws Exception;
}
