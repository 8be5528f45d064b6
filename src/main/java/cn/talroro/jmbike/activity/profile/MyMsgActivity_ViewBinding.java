/*
 * Looks up the four views that MyMsgActivity marks with @BindView, assigns them to its fields, and
 * sets those fields back to null on unbind.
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

public class MyMsgActivity_ViewBinding implements Unbinder {
  private MyMsgActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public MyMsgActivity_ViewBinding(MyMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMsgActivity_ViewBinding(MyMsgActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recy_msg = Utils.findRequiredViewAsType(source, R.id.recy_msg, "field 'recy_msg'", RecyclerView.class);
    target.errorPagerView = Utils.findRequiredViewAsType(source, R.id.error_page, "field 'errorPagerView'", ErrorPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.swipeLayout = null;
    target.recy_msg = null;
    target.errorPagerView = null;
  }
}
