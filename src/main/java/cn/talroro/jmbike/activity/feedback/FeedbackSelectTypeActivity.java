/*
 * Shows the ride a feedback is about and lets the user pick its category. start packs the device
 * id, order id and start and end times into the intent, and initData reads them back to fill the
 * ride summary. A tap on either category row opens FeedbackInputActivity with the order, the
 * device and a type code. The screen closes itself when a result arrives for request code 111 with
 * RESULT_OK.
 */
package cn.talroro.jmbike.activity.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.utils.NetworkUtils;
import cn.talroro.jmbike.utils.TimeUtils;
import cn.talroro.jmbike.utils.ToastUtils;

/**
 * 投诉反馈 -- 选择您遇到的问题
 */
public class FeedbackSelectTypeActivity extends BaseActivity {
    private static final String TAG = FeedbackInputActivity.class.getSimpleName();

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    private int feedbackType;
    private String orderId;
    private String deviceId;
    private String startTime;
    private String endTime;

    @BindView(R.id.bike_num_content)
    TextView bikeNumContent;
    @BindView(R.id.bike_starttime_content) TextView bikeStarttimeContent;
    @BindView(R.id.bike_stoptime_content) TextView bikeStoptimeContent;
    @BindView(R.id.rl_type_bike) RelativeLayout rlTypeBike;
    @BindView(R.id.rl_type_other) RelativeLayout rlTypeOther;

    /**
     * The extra keys here must match the ones initData reads. The times travel as strings and are
     * later parsed with Long.valueOf.
     */
    public static void start(Context context,String deviceId, String orderId, String startTime, String endTime) {
        Intent intent = new Intent(context, FeedbackSelectTypeActivity.class);
        intent.putExtra("FEEDBACK_FROM_STARTTIME",startTime);
        intent.putExtra("FEEDBACK_FROM_ENDTIME",endTime);
        intent.putExtra("FEEDBACK_FROM_ORDERID",orderId);
        intent.putExtra("FEEDBACK_FROM_DEVICEID",deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes to the bound views straight away, so it has to come after
        // super.onCreate.
        initData();

        checkNetwork();
    }

    /**
     * Only shows a warning when offline. It makes no request and does not block the category rows.
     */
    private void checkNetwork(){
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(R.string.error_no_network);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_selecttype;
    }

    private void initData(){
        navigationBar.setNavigationBarListener(this);

        if(getIntent()!=null){
            // start never puts FEEDBACK_TYPE, so on that path this stays -1.
            feedbackType = getIntent().getIntExtra("FEEDBACK_TYPE",-1);
            orderId = getIntent().getStringExtra("FEEDBACK_FROM_ORDERID");
            deviceId = getIntent().getStringExtra("FEEDBACK_FROM_DEVICEID");
            startTime = getIntent().getStringExtra("FEEDBACK_FROM_STARTTIME");
            endTime = getIntent().getStringExtra("FEEDBACK_FROM_ENDTIME");
            // Order and device must both be non-null and non-empty. Start and end time are not
            // checked here and must parse as decimal longs, or Long.valueOf throws
            // NumberFormatException.
            boolean checkOrder = orderId != null && deviceId != null && !orderId.equals("") && !deviceId.equals("");
            if (checkOrder) {
                bikeNumContent.setText(deviceId);
                bikeStarttimeContent.setText(TimeUtils.formatDateTime(Long.valueOf(startTime)));
                bikeStoptimeContent.setText(TimeUtils.formatDateTime(Long.valueOf(endTime)));
            } else {
                // When the order or device is missing, the summary stays blank. The category rows
                // still work and pass the null or empty ids on.
                ToastUtils.show("信息出错了");
            }
        }

    }

    @OnClick({R.id.rl_type_bike,R.id.rl_type_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_type_bike://自行车问题
                FeedbackInputActivity.startFeedbackFromOrder(this,orderId,deviceId,1);
                break;
            case R.id.rl_type_other://其它问题
                FeedbackInputActivity.startFeedbackFromOrder(this,orderId,deviceId,6);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves this screen open.
        if(requestCode==111&&resultCode==RESULT_OK){
            finish();
        }
    }
}
