/*
 * Receives the results of AccountApi's SMS-code, login and logout requests.
 */
package cn.talroro.jmbike.http.account;

import cn.talroro.jmbike.http.bean.LoginInfo;
import cn.talroro.jmbike.http.listener.CallbackListener;

public interface AccountCallback extends CallbackListener {

    void onSmsCodeSent();

    void onLogin(LoginInfo info);

    void onLogOut();

}
