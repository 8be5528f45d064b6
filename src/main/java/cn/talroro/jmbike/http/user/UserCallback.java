/*
 * Receives UserApi's cash and profile results as User objects, and the identity check result as an
 * IdentityBean.
 */
package cn.talroro.jmbike.http.user;

import cn.talroro.jmbike.http.bean.IdentityBean;
import cn.talroro.jmbike.http.bean.User;
import cn.talroro.jmbike.http.listener.CallbackListener;

public interface UserCallback extends CallbackListener {

    void onUserCash(User user);

    void onUserInfo(User user);

    void onIdentityVerified(IdentityBean identityBean);
}
