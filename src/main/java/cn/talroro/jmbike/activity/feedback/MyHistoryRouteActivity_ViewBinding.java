/*
 * Looks up the five views MyHistoryRouteActivity uses by id, stores them in its fields, and clears
 * them again on unbind. findRequiredViewAsType fails at once if an id is missing or its view has
 * another type.
 */
package cn.talroro.jmbike.activity.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.ErrorPagerView;
import cn.talroro.jmbike.component.NavigationBar;

public class MyHistoryRouteActivity_ViewBinding implements Unbinder {
    private MyHistoryRouteActivity target;

    @UiThread
    public MyHistoryRouteActivity_ViewBinding(MyHistoryRouteActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyHistoryRouteActivity_ViewBinding(MyHistoryRouteActivity target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recy_route = Utils.findRequiredViewAsType(source, R.id.recy_route, "field 'recy_route'", RecyclerView.class);
        target.errorPagerView = Utils.findRequiredViewAsType(source, R.id.errorPagerView, "field 'errorPagerView'", ErrorPagerView.class);
        target.edit_history_txt = Utils.findRequiredViewAsType(source, R.id.edit_history_txt, "field 'edit_history_txt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyHistoryRouteActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.swipeLayout = null;
        target.recy_route = null;
        target.errorPagerView = null;
        target.edit_history_txt = null;
    }
}
