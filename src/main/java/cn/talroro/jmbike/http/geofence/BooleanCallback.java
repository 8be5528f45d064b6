/*
 * Listener that reports a single boolean result.
 */
package cn.talroro.jmbike.http.geofence;

import cn.talroro.jmbike.http.listener.CallbackListener;

public interface BooleanCallback extends CallbackListener {

    void onResult(boolean isResult);

}
