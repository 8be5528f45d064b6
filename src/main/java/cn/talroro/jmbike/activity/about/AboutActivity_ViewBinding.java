/*
 * Binds AboutActivity's eight view fields to views found by id under a root view, and clears them
 * again in unbind. Every lookup is required, so a missing id or a view of the wrong class makes
 * construction throw, with the field named in the message. No listeners are attached, so unbind
 * only nulls the fields. It may run once; a second call throws IllegalStateException.
 */
package cn.talroro.jmbike.activity.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.Custom_UserinfoClickBtn;
import cn.talroro.jmbike.component.NavigationBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The single-argument form searches from the window's decor view, so it must run after the
    // activity's layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    // Kept so unbind knows which activity to clear and can detect a repeated call.
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.navigationBar, "field \'navigationBar\'", NavigationBar.class);
    target.bt_email = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.bt_email, "field \'bt_email\'", Custom_UserinfoClickBtn.class);
    target.bt_mobile = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.bt_mobile, "field \'bt_mobile\'", Custom_UserinfoClickBtn.class);
    target.aboutVersion = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.about_version, "field \'aboutVersion\'", TextView.class);
    target.aboutSlogon = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.about_slogon, "field \'aboutSlogon\'", TextView.class);
    target.btWeixinopen = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.bt_weixinopen, "field \'btWeixinopen\'", Custom_UserinfoClickBtn.class);
    target.btWebsite = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.bt_website, "field \'btWebsite\'", Custom_UserinfoClickBtn.class);
    target.btGovment = Utils.findRequiredViewAsType(source, cn.talroro.jmbike.R.id.bt_govment, "field \'btGovment\'", Custom_UserinfoClickBtn.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so any later unbind hits the check above.
    this.target = null;

    target.navigationBar = null;
    target.bt_email = null;
    target.bt_mobile = null;
    target.aboutVersion = null;
    target.aboutSlogon = null;
    target.btWeixinopen = null;
    target.btWebsite = null;
    target.btGovment = null;
  }
}
