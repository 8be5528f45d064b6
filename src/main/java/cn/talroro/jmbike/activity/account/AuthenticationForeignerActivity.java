/*
 * Shows a static verification screen for foreign users whose only wired behaviour is the
 * navigation bar.
 */
package cn.talroro.jmbike.activity.account;

import android.os.Bundle;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;

public class AuthenticationForeignerActivity extends BaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handing the bar this activity lets BaseActivity's listener callbacks handle its buttons.
        navigationBar.setNavigationBarListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_foreigner;
    }
}
