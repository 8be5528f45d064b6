/*
 * Connects the user guide layout to UserGuideActivity. It finds the navigation bar and ten help
 * buttons in the given root and stores the bar on the activity. Every button gets a debouncing
 * listener that calls UserGuideActivity.onClick with the tapped view. The button views are kept
 * here only for unbind, which clears the bar field, detaches all ten listeners and may run once
 * per binding.
 */
package cn.talroro.jmbike.activity.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;

public class UserGuideActivity_ViewBinding implements Unbinder {

    private UserGuideActivity target;

    /**
     * None of the ten buttons has a field on the activity; these references exist so unbind can
     * remove their listeners.
     */
    private View bt_user_protocolView;
    private View bt_depositView;
    private View bt_rechargeView;
    private View bt_login_registerView;
    private View bt_fee_depositView;
    private View bt_unlock_temp_haltView;
    private View bt_return_bikeView;
    private View bt_about_bikeView;
    private View bt_about_jeremyView;
    private View bt_my_pointsView;

    @UiThread
    public UserGuideActivity_ViewBinding(UserGuideActivity target) {
        // Searches the activity window's decor view, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public UserGuideActivity_ViewBinding(final UserGuideActivity target, View source) {
        this.target = target;
        // The bar is required; a missing id makes findRequiredViewAsType fail with the "field
        // 'navigationBar'" text.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        View view;
        // Each block has the same shape: find, remember, attach. The message names only the method
        // because no field is bound.
        view = Utils.findRequiredView(source, R.id.bt_user_protocol, "method 'onClick'");
        bt_user_protocolView = view;
        // ButterKnife's debouncing listener ignores clicks arriving right after one it has passed
        // on, so a fast double tap starts one DescribeActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_deposit, "method 'onClick'");
        bt_depositView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_recharge, "method 'onClick'");
        bt_rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_login_register, "method 'onClick'");
        bt_login_registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_fee_deposit, "method 'onClick'");
        bt_fee_depositView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_unlock_temp_halt, "method 'onClick'");
        bt_unlock_temp_haltView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_return_bike, "method 'onClick'");
        bt_return_bikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_about_bike, "method 'onClick'");
        bt_about_bikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_about_jeremy, "method 'onClick'");
        bt_about_jeremyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A button added to the activity's @OnClick list needs its own block like this and a clear
        // in unbind, or its clicks are never delivered.
        view = Utils.findRequiredView(source, R.id.bt_my_points, "method 'onClick'");
        bt_my_pointsView = view;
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
        UserGuideActivity target = this.target;
        // A second call throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.navigationBar = null;
        // Listeners are removed before each reference is dropped; the anonymous listeners hold the
        // activity, so leaving them would keep it reachable from the views.
        bt_user_protocolView.setOnClickListener(null);
        bt_user_protocolView = null;
        bt_depositView.setOnClickListener(null);
        bt_depositView = null;
        bt_rechargeView.setOnClickListener(null);
        bt_rechargeView = null;
        bt_login_registerView.setOnClickListener(null);
        bt_login_registerView = null;
        bt_fee_depositView.setOnClickListener(null);
        bt_fee_depositView = null;
        bt_unlock_temp_haltView.setOnClickListener(null);
        bt_unlock_temp_haltView = null;
        bt_return_bikeView.setOnClickListener(null);
        bt_return_bikeView = null;
        bt_about_bikeView.setOnClickListener(null);
        bt_about_bikeView = null;
        bt_about_jeremyView.setOnClickListener(null);
        bt_about_jeremyView = null;
        // After this last removal, no view routes clicks to the activity.
        bt_my_pointsView.setOnClickListener(null);
        bt_my_pointsView = null;
    }
}
