/*
 * Fills UnlockingActivity's progress bar and progress text by id from a source view, by default
 * the window's decor view. Lookups go through Butter Knife's required-view helpers. unbind nulls
 * both fields and may be called once.
 */
package cn.talroro.jmbike.activity.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;

public class UnlockingActivity_ViewBinding implements Unbinder {
  private UnlockingActivity target;

  @UiThread
  public UnlockingActivity_ViewBinding(UnlockingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlockingActivity_ViewBinding(UnlockingActivity target, View source) {
    this.target = target;

    target.unlocking_progress_bar = Utils.findRequiredViewAsType(source, R.id.unlocking_progress_bar, "field 'unlocking_progress_bar'", ProgressBar.class);
    target.unlocking_progress_text = Utils.findRequiredViewAsType(source, R.id.unlocking_progress_text, "field 'unlocking_progress_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockingActivity target = this.target;
    // target is cleared on the first call, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unlocking_progress_bar = null;
    target.unlocking_progress_text = null;
  }
}
