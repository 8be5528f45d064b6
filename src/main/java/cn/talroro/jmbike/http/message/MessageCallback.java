/*
 * Receives MessageApi results: the home message list, or one page of the user's message list.
 */
package cn.talroro.jmbike.http.message;

import cn.talroro.jmbike.http.bean.HomeMsg;
import cn.talroro.jmbike.http.bean.MyMsg;
import cn.talroro.jmbike.http.listener.CallbackListener;

import java.util.ArrayList;

public interface MessageCallback extends CallbackListener {

    void onHomeMessages(ArrayList<HomeMsg> messages);

    void onMyMessages(ArrayList<MyMsg> messages);

}
