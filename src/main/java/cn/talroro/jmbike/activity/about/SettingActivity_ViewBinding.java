/*
 * Binds the settings layout to SettingActivity. It looks up required views in the given root and
 * fills the navigationBar and bt_clear fields. Clicks on five rows are routed to
 * SettingActivity.onClick, which tells them apart by view id, through debouncing listeners. unbind
 * undoes this exactly once, clearing the fields and detaching every listener.
 */
package cn.talroro.jmbike.activity.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.Custom_UserinfoClickBtn;
import cn.talroro.jmbike.component.NavigationBar;

public class SettingActivity_ViewBinding implements Unbinder {

    private SettingActivity target;

    /**
     * Each row view is kept only so unbind can detach its listener; of these, only bt_clear is
     * also stored on the activity.
     */
    private View bt_clearView;
    private View bt_logoutView;
    private View bt_aboutView;
    private View bt_user_protocolView;
    private View bt_user_checkupdateView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        View view;
        // A missing id makes the lookup fail, and the text names the field and method affected.
        view = Utils.findRequiredView(source, R.id.bt_clear, "field 'bt_clear' and method 'onClick'");
        target.bt_clear = Utils.castView(view, R.id.bt_clear, "field 'bt_clear'", Custom_UserinfoClickBtn.class);
        bt_clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The logout, about, protocol and update rows get no activity field, only a listener
        // forwarding to the shared onClick.
        view = Utils.findRequiredView(source, R.id.bt_logout, "method 'onClick'");
        bt_logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_about, "method 'onClick'");
        bt_aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_user_protocol, "method 'onClick'");
        bt_user_protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_user_checkupdate, "method 'onClick'");
        bt_user_checkupdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.navigationBar = null;
        target.bt_clear = null;
        // Each anonymous listener holds the activity, so detaching them stops the views from
        // keeping it reachable.
        bt_clearView.setOnClickListener(null);
        bt_clearView = null;
        bt_logoutView.setOnClickListener(null);
        bt_logoutView = null;
        bt_aboutView.setOnClickListener(null);
        bt_aboutView = null;
        bt_user_protocolView.setOnClickListener(null);
        bt_user_protocolView = null;
        bt_user_checkupdateView.setOnClickListener(null);
        bt_user_checkupdateView = null;
    }
}
