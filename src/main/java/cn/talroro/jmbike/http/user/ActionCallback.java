/*
 * Told by UserApi.uploadFaultImage when a fault report succeeds.
 */
package cn.talroro.jmbike.http.user;

import cn.talroro.jmbike.http.listener.CallbackListener;

public interface ActionCallback extends CallbackListener {

    void onFaultReported();
}
