/*
 * Help menu that turns each of ten buttons into a DescribeActivity launch, passing a number from 0
 * to 9 as the int extra "type". The navigation bar gets this activity as its listener on create.
 */
package cn.talroro.jmbike.activity.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;

public class UserGuideActivity extends BaseActivity {


    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigationBar();
    }

    private void initNavigationBar() {
        navigationBar.setNavigationBarListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_user_guide;
    }

    @OnClick({
            R.id.bt_user_protocol,
            R.id.bt_deposit,
            R.id.bt_recharge,
            R.id.bt_login_register,
            R.id.bt_fee_deposit,
            R.id.bt_unlock_temp_halt,
            R.id.bt_return_bike,
            R.id.bt_about_bike,
            R.id.bt_about_jeremy,
            R.id.bt_my_points})
    public void onClick(View view) {
        // One intent is built up front and only its type extra varies; for example bt_return_bike
        // sends type 6.
        Intent intent = new Intent(this, DescribeActivity.class);
        switch (view.getId()) {
            case R.id.bt_user_protocol: // 用户协议
                intent.putExtra("type", 0);
                break;
            case R.id.bt_deposit: // 关于押金
                intent.putExtra("type", 1);
                break;
            case R.id.bt_recharge: // 关于余额充值
                intent.putExtra("type", 2);
                break;
            case R.id.bt_login_register: // 登录注册
                intent.putExtra("type", 3);
                break;
            case R.id.bt_fee_deposit: // 免押金
                intent.putExtra("type", 4);
                break;
            case R.id.bt_unlock_temp_halt: // 开锁和临时停车
                intent.putExtra("type", 5);
                break;
            case R.id.bt_return_bike: // 还车
                intent.putExtra("type", 6);
                break;
            case R.id.bt_about_bike: // 关于单车
                intent.putExtra("type", 7);
                break;
            case R.id.bt_about_jeremy:
                intent.putExtra("type", 8);
                break;
            case R.id.bt_my_points: // 积分系统
                intent.putExtra("type", 9);
                break;
            // An id outside the list lands here and still starts DescribeActivity, but with no
            // type extra.
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


}
