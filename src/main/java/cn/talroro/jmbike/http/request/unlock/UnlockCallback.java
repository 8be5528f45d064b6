/*
 * Receives the server's yes or no on whether a typed bike code may be unlocked.
 */
package cn.talroro.jmbike.http.request.unlock;

import cn.talroro.jmbike.http.listener.CallbackListener;

public interface UnlockCallback extends CallbackListener {

    void onUnlockResult(boolean unlocked);
}
