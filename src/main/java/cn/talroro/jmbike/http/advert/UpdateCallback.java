/*
 * Receives the UpdateRecord that AdvertApi.getAppVersion gets from the server.
 */
package cn.talroro.jmbike.http.advert;

import cn.talroro.jmbike.http.bean.UpdateRecord;
import cn.talroro.jmbike.http.listener.CallbackListener;

public interface UpdateCallback extends CallbackListener {
    void onAppVersion(UpdateRecord updateRecord);
}
