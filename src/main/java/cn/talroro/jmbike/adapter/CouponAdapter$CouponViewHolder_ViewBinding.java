/*
 * Finds the five text views of a CouponAdapter.CouponViewHolder in the item view when constructed,
 * and sets them back to null in unbind, as ButterKnife's Unbinder contract expects.
 */
package cn.talroro.jmbike.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;

public class CouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.CouponViewHolder target;

  @UiThread
  public CouponAdapter$CouponViewHolder_ViewBinding(CouponAdapter.CouponViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view is not a
    // TextView.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_price_unit = Utils.findRequiredViewAsType(source, R.id.txt_price_unit, "field 'txt_price_unit'", TextView.class);
    target.txt_situation = Utils.findRequiredViewAsType(source, R.id.txt_situation, "field 'txt_situation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter.CouponViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.txt_title = null;
    target.txt_content = null;
    target.txt_price = null;
    target.txt_price_unit = null;
    target.txt_situation = null;
  }
}
