/*
 * Settings screen that opens the about page, clears the app cache, asks AdvertApi for the app
 * version and logs out through AccountApi. Both APIs report back to this activity through the
 * callback interfaces it implements, with onLogOut and onAppVersion as the result handlers. The
 * clear-cache row shows the current cache size, read on create and again after each clear. Logout
 * opens the login screen, closes this one and stops the Netty client one second later.
 */
package cn.talroro.jmbike.activity.about;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.about.guide.GuideIds;
import cn.talroro.jmbike.activity.account.LoginActivity;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.Custom_UserinfoClickBtn;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.http.account.AccountApi;
import cn.talroro.jmbike.http.account.AccountCallback;
import cn.talroro.jmbike.http.advert.AdvertApi;
import cn.talroro.jmbike.http.advert.UpdateCallback;
import cn.talroro.jmbike.http.bean.LoginInfo;
import cn.talroro.jmbike.http.bean.UpdateRecord;
import cn.talroro.jmbike.popup.SureOrCancelDialog;
import cn.talroro.jmbike.service.DownloadService;
import cn.talroro.jmbike.utils.AppUtils;
import cn.talroro.jmbike.utils.ToastUtils;
import cn.talroro.netty.NettyClient;

public class SettingActivity extends BaseActivity implements SureOrCancelDialog.SureOrCancelDialogListener, UpdateCallback, AccountCallback {


    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.bt_clear)
    Custom_UserinfoClickBtn bt_clear;
    /**
     * Both APIs are built once in onCreate and reused for every click.
     */
    private AccountApi logoutPresenter;
    private AdvertApi updatePresenter;
    private String downloadUrl;
    private SureOrCancelDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setNavigationBarListener(this);
        logoutPresenter = new AccountApi();
        updatePresenter = new AdvertApi();
        refreshCacheSize();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_settings;
    }

    @OnClick({R.id.bt_about, R.id.bt_user_protocol, R.id.bt_clear, R.id.bt_user_checkupdate, R.id.bt_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.bt_user_protocol: // 用户协议
                startActivity(new Intent(this, DescribeActivity.class).putExtra(GuideIds.TYPE_KEY, GuideIds.ITEM_USER));
                break;
            case R.id.bt_clear: // 清除缓存
                // The toast appears before clearing; refreshCacheSize then measures again so the
                // row shows what is left.
                ToastUtils.show(R.string.setting_already_clear_cache);
                AppUtils.clearAllCache(this);
                refreshCacheSize();
                break;
            case R.id.bt_user_checkupdate: // 检查更新
                updatePresenter.getAppVersion(this);
                break;
            case R.id.bt_logout: // 退出
                logoutPresenter.logOut(this);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新缓存大小
     */
    private void refreshCacheSize() {
        // Any failure while measuring is only logged, and the row keeps its previous value.
        try {
            bt_clear.setValue(AppUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSmsCodeSent() {

    }

    @Override
    public void onLogin(LoginInfo info) {

    }

    @Override
    public void onLogOut() {
        ToastUtils.show("退出成功");
        LoginActivity.start(this, 161);
        finish();
        // NETTY 停止
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NettyClient.getInstance().stop();
            }
        }, 1000);
    }

    /**
     * A newer version on the server is offered in the update dialog and its address kept for
     * onSure; otherwise the app is up to date.
     */
    @Override
    public void onAppVersion(UpdateRecord record) {
        updateDialog = SureOrCancelDialog.showUpdate(this, record, this);
        if (updateDialog == null) {
            ToastUtils.show("已是最新版本");
            return;
        }
        downloadUrl = record.loadAddress;
    }

    @Override
    public void onSure() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", downloadUrl);
        startService(intent);
    }

    @Override
    public void onCancel() {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }
}
