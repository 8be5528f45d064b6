/*
 * Copies the three views that ActivityCenterActivity declares with @BindView from a root view into
 * its fields, and clears them again on unbind.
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
import cn.talroro.jmbike.component.NavigationBar;

public class ActivityCenterActivity_ViewBinding implements Unbinder {
    private ActivityCenterActivity target;

    @UiThread
    public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityCenterActivity_ViewBinding(ActivityCenterActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent or the view
        // has another type.
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recy_activity = Utils.findRequiredViewAsType(source, R.id.recy_activity, "field 'recy_activity'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityCenterActivity target = this.target;
        // A second unbind throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.swipeLayout = null;
        target.recy_activity = null;
    }
}
