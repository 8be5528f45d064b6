/*
 * Shows the names from feedback_main_type as plain list rows and turns a tapped row's position
 * into a 1-based feedback type for FeedbackInputActivity. The fault report button opens
 * ReportFaultActivity. Neither action finishes this screen, so Back returns here.
 */
package cn.talroro.jmbike.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.about.ReportFaultActivity;
import cn.talroro.jmbike.activity.feedback.FeedbackInputActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;

/**
 * 客服中心: the "more" of CustomerServicePopup. Each feedback type of feedback_main_type opens
 * FeedbackInputActivity with that type (index + 1); the button below opens the fault report.
 */
public class CustomerServiceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_customer_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((NavigationBar) findViewById(R.id.navigationBar)).setNavigationBarListener(this);
        ListView listType = (ListView) findViewById(R.id.list_type);
        // simple_list_item_1 is a single text row, so each entry shows only its name.
        listType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.feedback_main_type)));
        listType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions start at 0 but types start at 1, so the first row sends type 1 and the
                // third sends type 3. The row order in feedback_main_type therefore fixes each
                // type number.
                FeedbackInputActivity.startFeedback(CustomerServiceActivity.this, position + 1);
            }
        });
        findViewById(R.id.bt_report_fault).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CustomerServiceActivity.this, ReportFaultActivity.class));
            }
        });
    }
}
