package cn.talroro.jmbike.http.model.route;

import cn.talroro.jmbike.http.api.route.RouteCallback;
import cn.talroro.jmbike.http.bean.Route_Detail;

/**
 * A route callback that renames the detail result: the default onDetailLoaded forwards to
 * onRouteDetailLoaded.
 */
public interface RouteHistoryView extends RouteCallback {

    void onRouteDetailLoaded(Route_Detail route);

    default void onDetailLoaded(Route_Detail route) {
        onRouteDetailLoaded(route);
    }
}
