/*
 * Connects the five @BindView fields of CouponActivity (navigation bar, refresh layout, list,
 * error page and redeem row) to views found in a root view, and nulls the same five on unbind.
 */
package cn.talroro.jmbike.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;

public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    @UiThread
    public CouponActivity_ViewBinding(CouponActivity target) {
        // Uses the activity window's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponActivity_ViewBinding(CouponActivity target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recy_msg = Utils.findRequiredViewAsType(source, R.id.recy_msg, "field 'recy_msg'", RecyclerView.class);
        // The field errorPagerView is found under the id error_page, so ids and field names need
        // not match.
        target.errorPagerView = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'errorPagerView'", ErrorPagerView.class);
        target.coupon_edit_rl = Utils.findRequiredViewAsType(source, R.id.coupon_edit_rl, "field 'coupon_edit_rl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponActivity target = this.target;
        // Only the first unbind works; a second one throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, CouponActivity code that touches these views must handle null, as
        // setRefreshing does.
        target.navigationBar = null;
        target.swipeLayout = null;
        target.recy_msg = null;
        target.errorPagerView = null;
        target.coupon_edit_rl = null;
    }
}
