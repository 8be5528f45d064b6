/*
 * Fills a CreditsViewHolder's three text fields from its row view and sets them back to null on
 * unbind. Binding and unbinding each happen once per holder.
 */
package cn.talroro.jmbike.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;

public class CreditsListAdapter$CreditsViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private CreditsListAdapter.CreditsViewHolder target;

  @UiThread
  public CreditsListAdapter$CreditsViewHolder_ViewBinding(CreditsListAdapter.CreditsViewHolder target,
      View source) {
    this.target = target;

    // Every field is required; a missing view id throws during binding.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_credits = Utils.findRequiredViewAsType(source, R.id.txt_credits, "field 'txt_credits'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsListAdapter.CreditsViewHolder target = this.target;
    // The target is cleared first so a repeat unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the row views.
    target.txt_title = null;
    target.txt_credits = null;
    target.txt_time = null;
  }
}
