package cn.talroro.jmbike.http.api.route;

import cn.talroro.jmbike.http.bean.Route;
import cn.talroro.jmbike.http.bean.Route_Detail;
import cn.talroro.jmbike.http.listener.CallbackListener;

import java.util.ArrayList;

/**
 * Receives the results of RouteApi's two requests; it extends CallbackListener so the same object
 * can be handed to ListenerCallback.
 */
public interface RouteCallback extends CallbackListener {

    void onRoutesLoaded(ArrayList<Route> routes);

    void onDetailLoaded(Route_Detail route);
}
