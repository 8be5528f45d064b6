/*
 * Binds CreditPointsListActivity's navigation bar, swipe layout, record list and error page from a
 * view tree onto its fields, without any click handlers. The one-argument constructor takes the
 * window's decor view, so the layout must already be set. Each lookup throws if its id is missing
 * or the view has the wrong type.
 */
package cn.talroro.jmbike.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;

public class CreditPointsListActivity_ViewBinding implements Unbinder {
    private CreditPointsListActivity target;

    @UiThread
    public CreditPointsListActivity_ViewBinding(CreditPointsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreditPointsListActivity_ViewBinding(CreditPointsListActivity target, View source) {
        this.target = target;

        target.navigationBar =
                Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'",
                SwipeRefreshLayout.class);
        target.recy_msg = Utils.findRequiredViewAsType(source, R.id.recy_msg, "field 'recy_msg'", RecyclerView.class);
        target.errorPagerView = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'errorPagerView'",
                ErrorPagerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditPointsListActivity target = this.target;
        // A second unbind throws, because the first one nulls target; since no listeners were set,
        // only the four fields need clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.swipeLayout = null;
        target.recy_msg = null;
        target.errorPagerView = null;
    }
}
