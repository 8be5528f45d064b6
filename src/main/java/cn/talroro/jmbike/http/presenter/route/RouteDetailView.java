package cn.talroro.jmbike.http.presenter.route;

import cn.talroro.jmbike.http.api.route.RouteCallback;
import cn.talroro.jmbike.http.bean.Route_Detail;

/**
 * A route callback whose default onDetailLoaded forwards the loaded trip detail to
 * showRouteDetail.
 */
public interface RouteDetailView extends RouteCallback {

    void showRouteDetail(Route_Detail route);

    default void onDetailLoaded(Route_Detail route) {
        showRouteDetail(route);
    }
}
