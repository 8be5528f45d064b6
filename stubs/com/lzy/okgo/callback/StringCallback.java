// Stand-in for OkGo's com.lzy.okgo.callback.StringCallback: the answer as text.
package com.lzy.okgo.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override public String convertSuccess(Response response) throws Exception {
        String s = response.body().string();
        response.close();
        return s;
    }
}
