/*
 * Callback that carries the server's reply string after a cycling appraisal is submitted.
 */
package cn.talroro.jmbike.http.feedback;

import cn.talroro.jmbike.http.listener.CallbackListener;

public interface AppraiseCallback extends CallbackListener {

	void onAppraiseSubmitted(String message);
}
