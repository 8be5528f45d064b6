/*
 * Receives results of UserApi's avatar upload and profile update.
 */
package cn.talroro.jmbike.http.user;

import cn.talroro.jmbike.http.listener.CallbackListener;

public interface UploadCallback extends CallbackListener {

    void onImageUploaded(String avatar);

    void onUserInfoUpdated();
}
