/*
 * Shows one category of the user's messages in a pull-to-refresh list that loads more pages as the
 * user scrolls to the end. The caller picks the category through start(), and that integer sets
 * the title and is sent with every load. MessageApi holds the message list and the hasMore flag.
 * The activity asks for data on create, on pull and on reaching the bottom. MessageApi answers
 * through the MessageCallback methods, which switch between the list and the error page.
 */
package cn.talroro.jmbike.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.MyMsgAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.HomeMsg;
import cn.talroro.jmbike.http.bean.MyMsg;
import cn.talroro.jmbike.http.message.MessageApi;
import cn.talroro.jmbike.http.message.MessageCallback;
import cn.talroro.jmbike.utils.NetworkUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的消息列表
 */
public class MyMsgActivity extends BaseActivity implements NavigationBar.NavigationBarListener, MessageCallback {
    private static final String TAG = MyMsgActivity.class.getSimpleName();
    /**
     * Intent extra key written by start() and read by loadData(); both must use it for the type to
     * arrive.
     */
    private static final String MSG_TYPE_KEY = "MSG_TYPE";
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recy_msg)
    RecyclerView recy_msg;
    @BindView(R.id.error_page)
    ErrorPagerView errorPagerView;
    private LinearLayoutManager layoutManager;
    private int lastVisiblePosition;
    private MyMsgAdapter adapter;
    private MessageApi loader;
    /**
     * Category passed to every loadMessages call; -1 when the intent carried none.
     */
    int msgType;

    public static void start(Context context, int msgType) {
        Intent intent = new Intent(context, MyMsgActivity.class);
        intent.putExtra(MSG_TYPE_KEY, msgType);
        context.startActivity(intent);
    }

    /**
     * Views are wired before the first load, so the refresh and paging listeners are already in
     * place when data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    private void loadData() {
        loader = new MessageApi();
        msgType = getIntent().getIntExtra(MSG_TYPE_KEY, -1);
        // Values 1 to 4 pick a title; any other value keeps the layout's title. A type of 0 or
        // below, including the -1 default, takes the same branch as a missing network, so no
        // request is sent.
        switch (msgType) {
            case 1:
                navigationBar.setNaviTitle(getString(R.string.msg_coupon_title));
                break;
            case 2:
                navigationBar.setNaviTitle(getString(R.string.msg_ride_evaluation_title));
                break;
            case 3:
                navigationBar.setNaviTitle(getString(R.string.msg_issues_title));
                break;
            case 4:
                navigationBar.setNaviTitle(getString(R.string.msg_events_title));
                break;
            default:
                break;
        }
        if (msgType > 0 && NetworkUtils.isNetworkAvailable()) {
            // false requests the first page; the scroll listener passes true for the pages that
            // follow.
            loader.loadMessages(false, msgType, this);
        } else {
            swipeLayout.setVisibility(View.GONE);
            errorPagerView.showNotNetWorkError();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_my_msg;
    }

    private void initView() {
        navigationBar.setNavigationBarListener(this);
        navigationBar.setRightVisible(true);
        swipeLayout.setColorSchemeResources(R.color.refresh_progress_1);
        // Lowers the spinner's resting point by 24dp, converted to pixels for the screen density,
        // e.g. 72px at density 3.
        swipeLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                showRefresh(true);
                // Reloads the first page for the same type; onMyMessages stops the spinner.
                loader.loadMessages(false, msgType, MyMsgActivity.this);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recy_msg.setLayoutManager(layoutManager);
        recy_msg.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks run only when scrolling stops, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // With one item the adapter gets state 3 and nothing is requested. Otherwise
                    // the end is reached when the last visible position plus one equals the item
                    // count, e.g. position 11 of 12 items, and a page is requested only while
                    // loader.hasMore is true.
                    if (layoutManager.getItemCount() == 1) {
                        adapter.setLoadState(3);
                    } else if (lastVisiblePosition + 1 == layoutManager.getItemCount()) {
                        // 滑到最后一项时加载下一页
                        if (loader.hasMore) {
                            adapter.setLoadState(1);
                            adapter.setLoadState(0);
                            loader.loadMessages(true, msgType, MyMsgActivity.this);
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

    private void showRefresh(boolean isShow) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(isShow);
        }
    }

    /**
     * Builds the adapter on first use, or if the list has none; after that it only notifies it, so
     * the adapter must be reading the list that loader.myMessages refers to.
     */
    private void updateAdapter() {
        if (adapter == null || recy_msg.getAdapter() == null) {
            adapter = new MyMsgAdapter(this, loader.myMessages);
            recy_msg.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMyMessages(ArrayList<MyMsg> messages) {
        // The messages argument is not read; the check uses loader.myMessages, and an empty or
        // missing list shows the no-news page.
        if (loader != null && loader.myMessages != null && loader.myMessages.size() > 0) {
            errorPagerView.hideErrorPage();
            swipeLayout.setVisibility(View.VISIBLE);
            updateAdapter();
            swipeLayout.setRefreshing(false);
            // A list shorter than MessageApi.PAGE_SIZE gets state 3; otherwise it gets state 1
            // while hasMore is set and state 2 once it is not.
            if (MessageApi.PAGE_SIZE > loader.myMessages.size()) {
                adapter.setLoadState(3);
            } else {
                adapter.setLoadState(loader.hasMore ? 1 : 2);
            }
        } else {
            swipeLayout.setVisibility(View.GONE);
            errorPagerView.showNoNews();
        }
    }

    @Override
    public void onHomeMessages(ArrayList<HomeMsg> messages) {
    }

    @Override
    public void onFailure(Call call, Response response, Exception e) {
        // Any failed request, first page or later, hides the list and shows the no-network page.
        super.onFailure(call, response, e);
        swipeLayout.setVisibility(View.GONE);
        errorPagerView.showNotNetWorkError();
    }
}
