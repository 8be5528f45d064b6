/*
 * Lists the user's past rides in a pull-to-refresh list that loads more at the end, and opens a
 * ride's details on tap. RouteApi holds the route list and the hasMore flag. The activity requests
 * pages on create, on pull and on reaching the bottom. RouteApi reports back through
 * onRoutesLoaded or onFailure, which switch between the list and the error page. The right button
 * is shown only while routes are listed, and the error page's button ends this screen with
 * RESULT_OK.
 */
package cn.talroro.jmbike.activity.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.feedback.MyHistoryRouteActivity;
import cn.talroro.jmbike.adapter.RouteAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.Route;
import cn.talroro.jmbike.http.bean.Route_Detail;
import cn.talroro.jmbike.http.api.route.RouteCallback;
import cn.talroro.jmbike.http.api.route.RouteApi;
import cn.talroro.jmbike.utils.NetworkUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class MyRouteActivity extends BaseActivity implements RouteAdapter.OnRouteClickListener, ErrorPagerView.OnButtonClickListener, NavigationBar.NavigationBarListener, RouteCallback {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recy_route)
    RecyclerView recy_route;
    @BindView(R.id.errorPagerView)
    ErrorPagerView errorPagerView;
    @BindView(R.id.edit_history_txt)
    TextView edit_history_txt;
    private LinearLayoutManager layoutManager;
    private int lastVisiblePosition;
    private RouteAdapter adapter;
    private RouteApi loader;

    /**
     * Started for a result; the caller gets requestCode back with RESULT_OK when the error page's
     * button is pressed.
     */
    public static void start(Activity from, int requestCode) {
        Intent intent = new Intent(from, MyRouteActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    private void loadData() {
        loader = new RouteApi();
        // Without a network no request is sent; the list is hidden and the no-network page shown.
        if (NetworkUtils.isNetworkAvailable()) {
            loader.loadRoutes(false, this);
        } else {
            swipeLayout.setVisibility(View.GONE);
            errorPagerView.showNotNetWorkError();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_my_route;
    }

    private void initView() {
        navigationBar.setNavigationBarListener(this);
        if (swipeLayout != null) {
            swipeLayout.setColorSchemeResources(R.color.refresh_progress_1);
            swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    showRefresh(true);
                    // Reloads the first page; onRoutesLoaded or onFailure stops the spinner.
                    loader.loadRoutes(false, MyRouteActivity.this);
                }
            });
        }
        layoutManager = new LinearLayoutManager(this);
        recy_route.setLayoutManager(layoutManager);
        recy_route.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // With one item the adapter gets state 3. Otherwise the last visible position
                    // plus one must equal the item count, e.g. position 11 of 12, and a page is
                    // requested only while loader.hasMore is true.
                    if (layoutManager.getItemCount() == 1) {
                        adapter.setLoadState(3);
                    } else if (lastVisiblePosition + 1 == layoutManager.getItemCount()) {// 滑到最后一项时加载下一页
                        if (loader.hasMore) {
                            adapter.setLoadState(1);
                            adapter.setLoadState(0);
                            loader.loadRoutes(true, MyRouteActivity.this);
                        }
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The error page's button calls onButtonClick below.
        errorPagerView.setOnButtonClickListener(this);
    }

    private void updateAdapter() {
        if (adapter == null || recy_route.getAdapter() == null) {
            // Created once with loader.routes and this activity as tap listener; later loads only
            // notify it, so the adapter must read the list loader.routes refers to.
            adapter = new RouteAdapter(this, false, loader.routes);
            adapter.setOnRouteClickListener(this);
            recy_route.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRouteClick(int position) {
        Intent intent = new Intent(this, RideDetailActivity.class);
        // position indexes loader.routes, the same list the adapter was built from, so the tapped
        // row maps to its order id.
        intent.putExtra("orderId", loader.routes.get(position).getOrderId());
        startActivity(intent);
    }

    private void showRefresh(boolean isShow) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(isShow);
        }
    }

    @Override
    public void onRoutesLoaded(ArrayList<Route> routes) {
        // The routes argument is not read; the check uses loader.routes, and an empty list hides
        // the right button and shows the no-trip page.
        if (loader != null && loader.routes != null && loader.routes.size() > 0) {
            navigationBar.setRightText(getResources().getString(R.string.msg_issues_title));
            navigationBar.setRightVisible(true);
            swipeLayout.setVisibility(View.VISIBLE);
            errorPagerView.setVisibility(View.GONE);
            updateAdapter();
            swipeLayout.setRefreshing(false);
            // Fewer than 12 routes, e.g. 8, give state 3; 12 or more give state 1 while hasMore is
            // set, else state 2.
            if (12 > loader.routes.size()) {
                adapter.setLoadState(3);
            } else {
                adapter.setLoadState(loader.hasMore ? 1 : 2);
            }
        } else {
            swipeLayout.setVisibility(View.GONE);
            errorPagerView.showNoTrip();
            navigationBar.setRightVisible(false);
        }
    }

    @Override
    public void onDetailLoaded(Route_Detail route) {
    }

    @Override
    public void onFailure(Call call, Response response, Exception e) {
        super.onFailure(call, response, e);
        // Stops any pull spinner before the list is hidden, and the right button goes too because
        // no routes are listed.
        swipeLayout.setRefreshing(false);
        swipeLayout.setVisibility(View.GONE);
        errorPagerView.showNotNetWorkError();
        navigationBar.setRightVisible(false);
    }

    @Override
    public void onButtonClick() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRightClick() {
        // The base handler runs first, then the history screen opens.
        super.onRightClick();
        MyHistoryRouteActivity.start(this);
    }
}
