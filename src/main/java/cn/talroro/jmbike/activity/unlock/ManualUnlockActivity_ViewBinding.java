/*
 * Connects ManualUnlockActivity's annotated view fields and its onClick handler to the views of
 * its layout. The constructor looks up each view by id, casts it to the field's type and stores it
 * straight into the activity's package-visible fields. It then attaches click listeners for the
 * light icon and the enter button. unbind reverses all of this and may be called only once.
 */
package cn.talroro.jmbike.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.gridpasswordview.GridPasswordView;

public class ManualUnlockActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses null here as the marker that the bindings are already gone.
   */
  private ManualUnlockActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View imgLightView;

  private View enterView;

  @UiThread
  public ManualUnlockActivity_ViewBinding(ManualUnlockActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualUnlockActivity_ViewBinding(final ManualUnlockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // layout or has the wrong type, rather than leaving the field null.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    view = Utils.findRequiredView(source, R.id.img_light, "field 'img_light' and method 'onClick'");
    target.img_light = Utils.castView(view, R.id.img_light, "field 'img_light'", ImageView.class);
    imgLightView = view;
    // The debouncing listener drops extra clicks that arrive before the main thread has finished
    // the current one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwdView, "field 'pwdView'", GridPasswordView.class);
    target.code_hint = Utils.findRequiredViewAsType(source, R.id.code_hint, "field 'code_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.manual_unlock_enter, "field 'manual_unlock_enter' and method 'onClick'");
    target.manual_unlock_enter = Utils.castView(view, R.id.manual_unlock_enter, "field 'manual_unlock_enter'", Button.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualUnlockActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.img_light = null;
    target.pwdView = null;
    target.code_hint = null;
    target.manual_unlock_enter = null;

    // Listeners are detached so the views no longer hold a reference to the activity after
    // unbinding.
    imgLightView.setOnClickListener(null);
    imgLightView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
