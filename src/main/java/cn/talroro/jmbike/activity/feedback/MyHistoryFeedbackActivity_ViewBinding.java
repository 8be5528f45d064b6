/*
 * Binds MyHistoryFeedbackActivity's navigation bar, refresh layout, list and error page, and
 * unbind nulls them again. It wires no listeners, because the activity sets up refresh, scrolling
 * and item clicks itself.
 */
package cn.talroro.jmbike.activity.feedback;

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

public class MyHistoryFeedbackActivity_ViewBinding implements Unbinder {
  private MyHistoryFeedbackActivity target;

  @UiThread
  public MyHistoryFeedbackActivity_ViewBinding(MyHistoryFeedbackActivity target) {
    // The decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHistoryFeedbackActivity_ViewBinding(MyHistoryFeedbackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recy_route = Utils.findRequiredViewAsType(source, R.id.recy_route, "field 'recy_route'", RecyclerView.class);
    target.errorPagerView = Utils.findRequiredViewAsType(source, R.id.errorPagerView, "field 'errorPagerView'", ErrorPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHistoryFeedbackActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.swipeLayout = null;
    target.recy_route = null;
    target.errorPagerView = null;
  }
}
