/*
 * Butter Knife binder that fills MyWalletActivity's views and strings from a source view, by
 * default the window's decor view. The recharge and back-deposit views get debouncing click
 * listeners that forward to the activity's onClick. The six string fields are loaded from the
 * source view's context resources. unbind clears the view fields and detaches the two listeners.
 */
package cn.talroro.jmbike.activity.wallet;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was attached to.
   */
  private View viewBtnRecharge;

  private View viewBackDeposit;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    // This view serves both a field and the onClick method, so it is found first and then cast,
    // with the listener added to the uncast view.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onClick'");
    target.btn_recharge = Utils.castView(view, R.id.btn_recharge, "field 'btn_recharge'", Button.class);
    viewBtnRecharge = view;
    // DebouncingOnClickListener forwards a click to target.onClick(v), where the switch tells the
    // two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txt_deposit = Utils.findRequiredViewAsType(source, R.id.txt_deposit, "field 'txt_deposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_back_deposit, "field 'bt_back_deposit' and method 'onClick'");
    target.bt_back_deposit = Utils.castView(view, R.id.bt_back_deposit, "field 'bt_back_deposit'", TextView.class);
    viewBackDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // Strings come from the source view's context, so they follow that context's resource
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.already_pay = res.getString(R.string.wallet_already_pay);
    target.price_unit = res.getString(R.string.recharge_unit);
    target.deposit_remind = res.getString(R.string.wallet_back_deposit_remind);
    target.deposit_enter = res.getString(R.string.wallet_back_deposit_enter);
    target.deposit_cancel = res.getString(R.string.wallet_back_deposit_cancel);
    target.before_recharge = res.getString(R.string.wallet_before_recharge);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // target is nulled on the first call, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the string fields keep their values after unbinding.
    target.navigationBar = null;
    target.txt_money = null;
    target.btn_recharge = null;
    target.txt_deposit = null;
    target.bt_back_deposit = null;

    // Detaching the listeners drops their references to the activity before the saved views are
    // cleared.
    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewBackDeposit.setOnClickListener(null);
    viewBackDeposit = null;
  }
}
