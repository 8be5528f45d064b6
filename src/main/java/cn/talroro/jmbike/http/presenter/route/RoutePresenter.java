/*
 * RouteApi with nothing added; its paging state and requests come unchanged.
 */
package cn.talroro.jmbike.http.presenter.route;

import cn.talroro.jmbike.http.api.route.RouteApi;

public class RoutePresenter extends RouteApi {
}
