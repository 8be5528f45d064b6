/*
 * Lists the rider's past trips in a pull-to-refresh list and, when a trip is tapped, opens
 * FeedbackSelectTypeActivity with that trip's device, order and time data. A RouteHistoryFetcher does
 * the loading. fetchRoutes(false, ...) serves the first load and pull-to-refresh.
 * fetchRoutes(true, ...) runs when the list stops scrolling at its last item while hasMore is set.
 * Results come back through onRoutesLoaded or onFailure, which read the fetcher's routeList and
 * switch between the list and the ErrorPagerView. setupViews runs before loadRoutes, but its
 * listeners only touch the fetcher when they fire, after loadRoutes has created it.
 */
package cn.talroro.jmbike.activity.feedback;

import android.content.Context;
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
import cn.talroro.jmbike.adapter.RouteAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.Route;
import cn.talroro.jmbike.http.bean.Route_Detail;
import cn.talroro.jmbike.http.model.route.RouteHistoryFetcher;
import cn.talroro.jmbike.http.model.route.RouteHistoryView;
import cn.talroro.jmbike.utils.NetworkUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class MyHistoryRouteActivity extends BaseActivity implements
        RouteAdapter.OnRouteClickListener,
        ErrorPagerView.OnButtonClickListener,
        NavigationBar.NavigationBarListener,
        RouteHistoryView {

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
    private RouteHistoryFetcher presenter;
    private RouteAdapter adapter;
    private LinearLayoutManager layoutManager;//列表布局管理器
    /**
     * Updated on every scroll and again when scrolling stops; the idle check compares it with the
     * item count to detect the end of the list.
     */
    private int lastVisiblePosition;//列表最后一个可见的位置

    /**
     * Starts this screen with no extras; everything it shows is fetched after creation.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyHistoryRouteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        loadRoutes();
    }

    /**
     * Without a network the fetcher is still created, so a later pull-to-refresh has one to call.
     * In that case no request is sent; the list is hidden and the no-network page is shown.
     */
    private void loadRoutes() {
        presenter = new RouteHistoryFetcher();
        if (NetworkUtils.isNetworkAvailable()) {
            setRefreshing(true);
            presenter.fetchRoutes(false, this);
        } else {
            swipeLayout.setVisibility(View.GONE);
            errorPagerView.showNotNetWorkError();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_my_history_route;
    }

    private void setupViews() {
        navigationBar.setNavigationBarListener(this);

        if (swipeLayout != null) {
            swipeLayout.setColorSchemeResources(R.color.refresh_progress_1);
            // Offsets the refresh spinner by 24dp converted to pixels, e.g. 48px on a display with
            // density 2.0.
            swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                            .getDisplayMetrics()));
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    setRefreshing(true);
                    presenter.fetchRoutes(false, MyHistoryRouteActivity.this);
                }
            });
        }

        layoutManager = new LinearLayoutManager(this);
        recy_route.setLayoutManager(layoutManager);
        recy_route.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Work happens only when scrolling stops, so one fling asks for at most one page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // With a single item the load state is set to 3 and no further page is
                    // requested.
                    if (layoutManager.getItemCount() == 1) {
                        adapter.setLoadState(3);
                        return;
                    }
                    // Example: 13 items with last visible position 12 gives 12 + 1 == 13, so the
                    // next page is requested if hasMore is set.
                    if (lastVisiblePosition + 1 == layoutManager.getItemCount()) {
                        if (presenter.hasMore) {
                            adapter.setLoadState(1);
                            adapter.setLoadState(0);
                            presenter.fetchRoutes(true, MyHistoryRouteActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        errorPagerView.setOnButtonClickListener(this);
    }

    /**
     * The adapter is built once over presenter.routeList. Later loads only call
     * notifyDataSetChanged and hand it no new list.
     */
    private void refreshAdapter() {
        if (adapter == null || recy_route.getAdapter() == null) {
            adapter = new RouteAdapter(this, true, presenter.routeList);
            adapter.setOnRouteClickListener(this);
            recy_route.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRouteClick(int position) {
        // position indexes presenter.routeList directly, so it must follow the adapter's order.
        Route route = presenter.routeList.get(position);
        FeedbackSelectTypeActivity.start(this,
                route.getDeviceId(),
                route.getOrderId(),
                route.getOrderStartTime(),
                route.getOrderEndTime());
    }

    private void setRefreshing(boolean isRefreshing) {
        if (swipeLayout != null) swipeLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void onRoutesLoaded(ArrayList<Route> routes) {
        // The routes argument is not read; emptiness is judged from presenter.routeList, and a
        // missing or empty list shows the no-trip page.
        if (presenter == null || presenter.routeList == null || presenter.routeList.size() <= 0) {
            swipeLayout.setVisibility(View.GONE);
            errorPagerView.showNoTrip();
            return;
        }
        swipeLayout.setVisibility(View.VISIBLE);
        errorPagerView.setVisibility(View.GONE);
        refreshAdapter();
        swipeLayout.setRefreshing(false);
        // Fewer than 12 loaded routes gives state 3; otherwise the state is 1 if hasMore, else 2.
        // Example: 5 routes give 3, and 24 routes with hasMore false give 2.
        if (12 > presenter.routeList.size()) {
            adapter.setLoadState(3);
        } else {
            adapter.setLoadState(presenter.hasMore ? 1 : 2);
        }
    }

    @Override
    public void onRouteDetailLoaded(Route_Detail route) {

    }

    @Override
    public void onFailure(Call call, Response response, Exception error) {
        super.onFailure(call, response, error);
        swipeLayout.setRefreshing(false);
        swipeLayout.setVisibility(View.GONE);
        edit_history_txt.setVisibility(View.GONE);
        errorPagerView.showNotNetWorkError();
    }

    @Override
    public void onButtonClick() {
        setResult(RESULT_OK);
        finish();
    }
}
