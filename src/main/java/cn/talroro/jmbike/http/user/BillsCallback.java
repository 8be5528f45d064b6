/*
 * Receives each page of bills that UserApi.loadBills fetches, one page per call.
 */
package cn.talroro.jmbike.http.user;

import cn.talroro.jmbike.http.bean.Bill;
import cn.talroro.jmbike.http.listener.CallbackListener;

import java.util.ArrayList;

public interface BillsCallback extends CallbackListener {

    void onBills(ArrayList<Bill> bills);
}
