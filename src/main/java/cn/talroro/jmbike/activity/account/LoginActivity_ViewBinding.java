/*
 * Connects LoginActivity's two inputs, two buttons and two styled texts to their views. It wires
 * the get-code button, the login button and the back view to the one onClick(View), which branches
 * on the view id. unbind() clears fields and listeners once.
 */
package cn.talroro.jmbike.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBtGetCode;

  private View viewBtnLogin;

  private View viewLoginBack;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the search root when the activity is bound without one.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class throws during binding, so onCreate can rely on these fields
    // being set.
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", ClearEditText.class);
    target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", ClearEditText.class);
    // The id is both a field and a click target, so the view is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.bt_get_code, "field 'bt_get_code' and method 'onClick'");
    target.bt_get_code = Utils.castView(view, R.id.bt_get_code, "field 'bt_get_code'", TextView.class);
    viewBtGetCode = view;
    // All three listeners pass the clicked view, since onClick tells them apart by getId().
    // Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.login_voice_code = Utils.findRequiredViewAsType(source, R.id.login_voice_code, "field 'login_voice_code'", TextView.class);
    target.login_protocal_agree = Utils.findRequiredViewAsType(source, R.id.login_protocal_agree, "field 'login_protocal_agree'", TextView.class);
    // login_back is only a click target with no field, so the view is kept just for unbinding its
    // listener.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onClick'");
    viewLoginBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target serves as the bound flag, so a second unbind() throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_mobile = null;
    target.edit_code = null;
    target.bt_get_code = null;
    target.btn_login = null;
    target.login_voice_code = null;
    target.login_protocal_agree = null;

    // Each stored click view has its listener removed, so none of the anonymous listeners keeps
    // the activity reachable.
    viewBtGetCode.setOnClickListener(null);
    viewBtGetCode = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewLoginBack.setOnClickListener(null);
    viewLoginBack = null;
  }
}
