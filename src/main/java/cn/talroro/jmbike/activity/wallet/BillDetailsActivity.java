/*
 * Shows the rider's bills in a pull-to-refresh list that pages in more on scroll. onCreate sets up
 * the views and then starts the first load, or shows the no-network page when offline. UserApi
 * does the loading, keeps the accumulated bills, page size and hasMore flag, and calls back
 * onBills, onRequestStart, onFinish and onFailure. onBills builds the adapter once and later only
 * refreshes it, then sets the list footer state from the paging fields.
 */
package cn.talroro.jmbike.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.BillDetailsAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.Bill;
import cn.talroro.jmbike.http.user.BillsCallback;
import cn.talroro.jmbike.http.user.UserApi;
import cn.talroro.jmbike.utils.NetworkUtils;

import com.lzy.okgo.request.BaseRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class BillDetailsActivity extends BaseActivity implements BillsCallback {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recy_bill)
    RecyclerView recy_bill;
    @BindView(R.id.error_page)
    ErrorPagerView errorPagerView;
    private UserApi presenter;
    private BillDetailsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Refreshed on every scroll and when scrolling stops; compared with the item count to detect
     * that the end of the list is showing.
     */
    private int lastVisiblePosition;

    public static void start(Context context) {
        Intent intent = new Intent(context, BillDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadData();
    }

    private void loadData() {
        // The presenter is created even when offline, because the scroll and refresh listeners
        // read it later.
        presenter = new UserApi();
        if (NetworkUtils.isNetworkAvailable()) {
            requestBills(false);
        } else {
            swipeLayout.setVisibility(View.GONE);
            errorPagerView.showNotNetWorkError();
        }
    }

    private void requestBills(boolean loadMore) {
        // Only a fresh load shows the pull-to-refresh spinner; a load-more request relies on the
        // list footer instead.
        setRefreshing(!loadMore);
        presenter.loadBills(loadMore, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_bill_details;
    }

    private void initViews() {
        navigationBar.setNavigationBarListener(this);
        if (swipeLayout != null) {
            swipeLayout.setColorSchemeColors(getResources().getColor(R.color.color_app_theme),
                    getResources().getColor(R.color.color_app_theme));
            // Offsets the spinner 24dp, converted to pixels for the current screen density.
            swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                            .getDisplayMetrics()));
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestBills(false);
                }
            });
        }
        layoutManager = new LinearLayoutManager(this);
        recy_bill.setLayoutManager(layoutManager);
        recy_bill.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when scrolling stops. A single item gets footer state 3. When the last
                // item is visible and the presenter reports more, the footer goes through 1 then 0
                // and the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (layoutManager.getItemCount() == 1) {
                        adapter.setLoadState(3);
                    } else if (lastVisiblePosition + 1 == layoutManager.getItemCount()) {
                        if (presenter.hasMore) {
                            adapter.setLoadState(1);
                            adapter.setLoadState(0);
                            requestBills(true);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void setRefreshing(boolean start) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(start);
        }
    }


    private void showBills() {
        // The adapter is built over presenter.bills on the first result, or when the list has
        // none, which also swaps the error page for the list. Later results only call
        // notifyDataSetChanged.
        if (adapter == null || recy_bill.getAdapter() == null) {
            swipeLayout.setVisibility(View.VISIBLE);
            errorPagerView.hideErrorPage();
            adapter = new BillDetailsAdapter(this, presenter.bills);
            recy_bill.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBills(ArrayList<Bill> bills) {
        // The bills argument is ignored; the presenter's list decides. An empty or null list shows
        // the no-records page instead.
        if (presenter == null || presenter.bills == null || presenter.bills.size() <= 0) {
            swipeLayout.setVisibility(View.GONE);
            errorPagerView.showNoRecords();
            return;
        }
        showBills();
        setRefreshing(false);
        // A result shorter than one page, for example 7 bills against a page size of 10, gets
        // footer 3. Otherwise the footer is 1 while more pages exist and 2 when they don't.
        if (presenter.pageSize > presenter.bills.size()) {
            adapter.setLoadState(3);
        } else {
            adapter.setLoadState(presenter.hasMore ? 1 : 2);
        }
    }

    @Override
    public void onRequestStart(BaseRequest baseRequest) {
        showLoading("正在加载中");
    }

    @Override
    public <T> void onFinish(T responseRuslut, Exception error) {
        dismissLoading();
    }

    @Override
    public void onFailure(Call call, Response response, Exception e) {
        // After the base handling, a failed request with no bills loaded hides the list and shows
        // the no-records page; bills already shown stay.
        super.onFailure(call, response, e);
        if (presenter.bills.size() <= 0) {
            swipeLayout.setVisibility(View.GONE);
            errorPagerView.showNoRecords();
        }
    }
}
