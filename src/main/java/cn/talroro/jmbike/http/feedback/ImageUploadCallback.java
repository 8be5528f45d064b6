/*
 * Callback that receives the server's reply string for an uploaded image, as imgPath.
 */
package cn.talroro.jmbike.http.feedback;

import cn.talroro.jmbike.http.listener.CallbackListener;

public interface ImageUploadCallback extends CallbackListener {

	void onImageUploaded(String imgPath);
}
