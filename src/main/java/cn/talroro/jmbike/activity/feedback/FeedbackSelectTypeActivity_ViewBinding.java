/*
 * Binds FeedbackSelectTypeActivity's navigation bar, its three ride-summary text views and its two
 * category rows. Clicks on both rows go to the activity's single onClick. unbind clears every
 * field and listener, and it can run only once.
 */
package cn.talroro.jmbike.activity.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;

public class FeedbackSelectTypeActivity_ViewBinding implements Unbinder {
  private FeedbackSelectTypeActivity target;

  /**
   * Held so unbind can detach the bike row's listener after target.rlTypeBike has been cleared.
   */
  private View viewRlTypeBike;

  private View viewRlTypeOther;

  @UiThread
  public FeedbackSelectTypeActivity_ViewBinding(FeedbackSelectTypeActivity target) {
    // Searches from the window's decor view, so ids are looked up across the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackSelectTypeActivity_ViewBinding(final FeedbackSelectTypeActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws here instead of leaving the field null.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.bikeNumContent = Utils.findRequiredViewAsType(source, R.id.bike_num_content, "field 'bikeNumContent'", TextView.class);
    target.bikeStarttimeContent = Utils.findRequiredViewAsType(source, R.id.bike_starttime_content, "field 'bikeStarttimeContent'", TextView.class);
    target.bikeStoptimeContent = Utils.findRequiredViewAsType(source, R.id.bike_stoptime_content, "field 'bikeStoptimeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_type_bike, "field 'rlTypeBike' and method 'onClick'");
    target.rlTypeBike = Utils.castView(view, R.id.rl_type_bike, "field 'rlTypeBike'", RelativeLayout.class);
    viewRlTypeBike = view;
    // Both rows share one onClick. The debounce drops further clicks until the main thread has
    // handled the first one, so a quick double tap on a row starts FeedbackInputActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type_other, "field 'rlTypeOther' and method 'onClick'");
    target.rlTypeOther = Utils.castView(view, R.id.rl_type_other, "field 'rlTypeOther'", RelativeLayout.class);
    viewRlTypeOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackSelectTypeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.bikeNumContent = null;
    target.bikeStarttimeContent = null;
    target.bikeStoptimeContent = null;
    target.rlTypeBike = null;
    target.rlTypeOther = null;

    // The anonymous listeners capture the activity, so removing them ends the last link from these
    // views back to it.
    viewRlTypeBike.setOnClickListener(null);
    viewRlTypeBike = null;
    viewRlTypeOther.setOnClickListener(null);
    viewRlTypeOther = null;
  }
}
