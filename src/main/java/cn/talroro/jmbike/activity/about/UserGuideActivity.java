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
import cn.talroro.jmbike.activity.about.guide.GuideIds;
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
                intent.putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_USER);
                break;
            case R.id.bt_deposit: // 关于押金
                intent.putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_DEPOSIT);
                break;
            case R.id.bt_recharge: // 关于余额充值
                intent.putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_RECHARGE);
                break;
            case R.id.bt_login_register: // 登录注册
                intent.putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_LOGIN_REGISTER);
                break;
            case R.id.bt_fee_deposit: // 免押金
                intent.putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_FEE_DEPOSIT);
                break;
            case R.id.bt_unlock_temp_halt: // 开锁和临时停车
                intent.putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_UNLOCK_TEMP_HALT);
                break;
            case R.id.bt_return_bike: // 还车
                intent.putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_RETURN_BIKE);
                break;
            case R.id.bt_about_bike: // 关于单车
                intent.putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_ABOUT_BIKE);
                break;
            case R.id.bt_about_jeremy:
                intent.putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_ABOUT_JEREMY);
                break;
            case R.id.bt_my_points: // 积分系统
                intent.putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_MY_POINTS);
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
