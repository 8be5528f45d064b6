/*
 * Builds the message center screen. onCreate registers the navigation bar listener and, when the
 * network is available, asks MessageApi for the latest home messages, with this activity as the
 * callback. onHomeMessages fills one of four rows according to each message's type number. onClick
 * opens either MyMsgActivity with the number of the tapped category or the feedback history. The
 * numbers 1 to 4 mean the same categories in both methods.
 */
package cn.talroro.jmbike.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.feedback.MyHistoryFeedbackActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.bean.HomeMsg;
import cn.talroro.jmbike.http.bean.MyMsg;
import cn.talroro.jmbike.http.message.MessageApi;
import cn.talroro.jmbike.http.message.MessageCallback;
import cn.talroro.jmbike.utils.NetworkUtils;
import cn.talroro.jmbike.utils.TimeUtils;
import cn.talroro.jmbike.utils.ToastUtils;

import java.util.ArrayList;

public class MsgCenterActivity extends BaseActivity implements MessageCallback {
    private static final String TAG = MsgCenterActivity.class.getSimpleName();

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @BindView(R.id.msg_coupon_content)
    TextView msgCouponContent;
    @BindView(R.id.msg_coupon_time)
    TextView msgCouponTime;
    @BindView(R.id.msg_ride_content)
    TextView msgRideContent;
    @BindView(R.id.msg_ride_time)
    TextView msgRideTime;
    @BindView(R.id.msg_issues_content)
    TextView msgIssuesContent;
    @BindView(R.id.msg_issues_time)
    TextView msgIssuesTime;
    @BindView(R.id.msg_events_content)
    TextView msgEventsContent;
    @BindView(R.id.msg_events_time)
    TextView msgEventsTime;

    @BindView(R.id.feedback_schedule_query)
    TextView feedbackScheduleQuery;
    @BindView(R.id.msg_coupon_container)
    RelativeLayout msgCouponContainer;
    @BindView(R.id.msg_ride_container)
    RelativeLayout msgRideContainer;
    @BindView(R.id.msg_issues_container)
    RelativeLayout msgIssuesContainer;
    @BindView(R.id.msg_events_container)
    RelativeLayout msgEventsContainer;
    /**
     * Set during onCreate and used for the one initial home-message request.
     */
    private MessageApi presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupNavigationBar();
        loadData();
    }

    /**
     * Runs once from onCreate and performs the only load on this screen. Without a network it
     * shows a toast and sends no request, so the rows keep the content defined in the layout.
     */
    private void loadData() {
        presenter = new MessageApi();
        if (NetworkUtils.isNetworkAvailable()){
            presenter.loadHomeMessages(this);
        }else {
            ToastUtils.show(R.string.error_no_network);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_center;
    }


    private void setupNavigationBar() {
        // Registers this activity as the bar's listener, so bar events are handled by
        // BaseActivity's overrides.
        navigationBar.setNavigationBarListener(this);
    }

    @Override
    public void onMyMessages(ArrayList<MyMsg> myMsgs) {

    }

    @Override
    public void onHomeMessages(ArrayList<HomeMsg> msgs) {
//        1 代金券 2 骑行 3 还车问题 4 活动消息
        if (msgs != null && msgs.size() > 0) {

            // Each message overwrites its category's row, so if two messages share a type, the
            // later one in the list is shown. Types outside 1 to 4 are ignored. A time view
            // becomes visible only when a message of its type arrives.
            for (HomeMsg homeMsg : msgs) {
                if (homeMsg.type == 1) {
                    msgCouponContent.setText(homeMsg.content);
                    msgCouponTime.setVisibility(View.VISIBLE);
                    msgCouponTime.setText(TimeUtils.formatTime(homeMsg.createTime));
                } else if (homeMsg.type == 2) {
                    msgRideContent.setText(homeMsg.content);
                    msgRideTime.setVisibility(View.VISIBLE);
                    msgRideTime.setText(TimeUtils.formatTime(homeMsg.createTime));
                } else if (homeMsg.type == 3) {
                    msgIssuesContent.setText(homeMsg.content);
                    msgIssuesTime.setVisibility(View.VISIBLE);
                    msgIssuesTime.setText(TimeUtils.formatTime(homeMsg.createTime));
                } else if (homeMsg.type == 4) {
                    msgEventsContent.setText(homeMsg.content);
                    msgEventsTime.setVisibility(View.VISIBLE);
                    msgEventsTime.setText(TimeUtils.formatTime(homeMsg.createTime));
                }
            }
        }

    }

    @OnClick({R.id.msg_coupon_container, R.id.msg_ride_container, R.id.msg_issues_container, R.id.msg_events_container, R.id.feedback_schedule_query})
    public void onClick(View view) {
        // The value stays 0 only for an id the switch does not list, and MyMsgActivity would then
        // start with 0. For example, tapping msg_ride_container sets 2 and opens
        // MyMsgActivity.start(this, 2).
        int caseType = 0;
//        1 代金券 2 骑行 3 还车问题 4 活动消息
        switch (view.getId()) {
            case R.id.msg_coupon_container:
                caseType = 1;
                break;
            case R.id.msg_ride_container:
                caseType = 2;
                break;
            case R.id.msg_issues_container:
                caseType = 3;
                break;
            case R.id.msg_events_container:
                caseType = 4;
                break;
            // Returns early so that tapping the feedback link does not also start MyMsgActivity.
            case R.id.feedback_schedule_query:
                MyHistoryFeedbackActivity.start(this);
                return;
        }
        MyMsgActivity.start(this, caseType);
    }
}
