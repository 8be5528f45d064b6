package cn.talroro.jmbike.http.model.route;

import cn.talroro.jmbike.http.api.route.RouteApi;
import cn.talroro.jmbike.http.bean.Route;

import java.util.ArrayList;

/**
 * RouteApi under other names: routeList is the very list object routes refers to, and fetchRoutes
 * forwards to loadRoutes.
 */
public class RouteHistoryFetcher extends RouteApi {

    public ArrayList<Route> routeList = routes;

    public void fetchRoutes(boolean loadMore, RouteHistoryView view) {
        loadRoutes(loadMore, view);
    }
}
