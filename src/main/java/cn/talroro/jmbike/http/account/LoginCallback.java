/*
 * Receives only the LoginInfo from AccountApi.autoLogin, after it is saved.
 */
package cn.talroro.jmbike.http.account;

import cn.talroro.jmbike.http.bean.LoginInfo;
import cn.talroro.jmbike.http.listener.CallbackListener;

public interface LoginCallback extends CallbackListener {

    void onLogin(LoginInfo info);

}
