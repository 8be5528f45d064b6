/*
 * Binds CouponInputActivity's navigation bar, input field and submit button from a view tree onto
 * the activity's fields, and sends the button's clicks to the activity's onClick. The one-argument
 * constructor uses the window's decor view as that tree, so the layout must already be set before
 * it runs. unbind must be called once: afterwards the activity's fields are null and the button
 * has no listener.
 */
package cn.talroro.jmbike.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.ClearEditText;
import cn.talroro.jmbike.component.NavigationBar;

public class CouponInputActivity_ViewBinding implements Unbinder {
    private CouponInputActivity target;

    /**
     * Kept only so unbind can remove the listener set on the button after the field itself is
     * nulled.
     */
    private View couponEditView;

    @UiThread
    public CouponInputActivity_ViewBinding(CouponInputActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponInputActivity_ViewBinding(final CouponInputActivity target, View source) {
        this.target = target;

        View view;
        target.navigationBar =
                Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'",
                ClearEditText.class);
        // Throws if the id is absent, and the description string that names the field and the
        // method goes into that error.
        view = Utils.findRequiredView(source, R.id.bt_coupon_edit, "field 'bt_coupon_edit' and method 'onClick'");
        // Throws if the found view is not a Button.
        target.bt_coupon_edit = Utils.castView(view, R.id.bt_coupon_edit, "field 'bt_coupon_edit'", Button.class);
        couponEditView = view;
        // The debouncing listener suppresses clicks that follow too quickly on one it has already
        // passed on, so a fast double tap reaches onClick once.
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
        CouponInputActivity target = this.target;
        // A second unbind throws here instead of doing nothing, because the first call nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.edit_content = null;
        target.bt_coupon_edit = null;

        couponEditView.setOnClickListener(null);
        couponEditView = null;
    }
}
