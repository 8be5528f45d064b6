/*
 * Shows the screen that ends a successful verification. Its single button opens the home screen,
 * reports RESULT_OK to the caller and closes this screen.
 */
package cn.talroro.jmbike.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.HomeActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;

public class AuthFinishActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.btn_bike)
    Button btn_bike;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself handles the navigation bar's events, through the listener callbacks
        // BaseActivity provides.
        navigationBar.setNavigationBarListener(this);
    }

    @Override
    protected int getLayoutId() {
        // BaseActivity inflates this layout, and the view fields must exist in it.
        return R.layout.pro_activity_auth_finish;
    }

    // 认证成功
    @OnClick(R.id.btn_bike)
    public void onClick() {
        // Home is launched before finish(), so the user lands there instead of on the screen
        // below.
        HomeActivity.startWithNewIntent(this, 1);
        // The result has to be set before finish() to reach the activity that started this one.
        setResult(RESULT_OK);
        finish();
    }
}
