// Stand-in for the app's body builder in OkGo (com.lzy.okgo.utils.HttpUtils): the params as JSON,
// encrypted with ThreeDES.
package com.lzy.okgo.utils;

import com.google.gson.Gson;
import com.lzy.okgo.https.ThreeDES;

import java.util.Map;

public class HttpUtils {

    public static String buildJsonDESParams(Map params) {
        try {
            return ThreeDES.encryptDESCBC(new Gson().toJson(params));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
