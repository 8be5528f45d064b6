/*
 * Shows the about screen. It fills each contact row from string resources and sets the slogan and
 * the version text. All of this happens in onCreate after super.onCreate has run.
 */
package cn.talroro.jmbike.activity.about;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.Custom_UserinfoClickBtn;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.utils.AppUtils;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.bt_email)
    Custom_UserinfoClickBtn bt_email;
    @BindView(R.id.bt_mobile)
    Custom_UserinfoClickBtn bt_mobile;
    @BindView(R.id.about_version)
    TextView aboutVersion;
    @BindView(R.id.about_slogon)
    TextView aboutSlogon;
    @BindView(R.id.bt_weixinopen)
    Custom_UserinfoClickBtn btWeixinopen;
    @BindView(R.id.bt_website)
    Custom_UserinfoClickBtn btWebsite;
    @BindView(R.id.bt_govment)
    Custom_UserinfoClickBtn btGovment;



    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay after super.onCreate, because it writes to the bound view fields and the
        // navigation bar listener.
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_about;
    }
    private void initViews() {

        navigationBar.setNavigationBarListener(this);
        //邮箱
        bt_email.setValue(getResources().getString(R.string.about_email_data));
        //手机
        bt_mobile.setValue(getResources().getString(R.string.about_mobile_data));
        // This row shows the app name string, not a dedicated about string.
        btWeixinopen.setValue(getResources().getString(R.string.app_name));
        btGovment.setValue(getResources().getString(R.string.about_govment_data));
        btWebsite.setValue("www.company.example");
        aboutSlogon.setText("示例电单,体面出行");
        // Prefixes the version name with V; for example, a version name of 1.2.0 shows as V1.2.0.
        aboutVersion.setText("V"+ AppUtils.getVersionName(this));
    }



}
