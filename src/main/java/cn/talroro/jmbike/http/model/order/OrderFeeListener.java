package cn.talroro.jmbike.http.model.order;

import cn.talroro.jmbike.http.bean.OrderFeeDetail;
import cn.talroro.jmbike.http.listener.CallbackListener;

/**
 * Receives the fee detail on success; as a CallbackListener it is also handed to ListenerCallback.
 */
public interface OrderFeeListener extends CallbackListener {

    void onOrderFeeLoaded(OrderFeeDetail feeDetail);
}
