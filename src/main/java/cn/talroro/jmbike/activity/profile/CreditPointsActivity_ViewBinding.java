/*
 * Binds CreditPointsActivity's navigation bar, score text, rule text, bad-report text and record
 * container from a view tree onto its fields. Clicks on the two texts go to the activity's single
 * onClick, which tells them apart by view id. The one-argument constructor takes the window's
 * decor view as the tree, so the activity's layout must be in place first. unbind clears every
 * field and both listeners, and may run only once.
 */
package cn.talroro.jmbike.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;

public class CreditPointsActivity_ViewBinding implements Unbinder {
    private CreditPointsActivity target;

    /**
     * The two clickable views are kept apart from the target's fields so unbind can still remove
     * their listeners after nulling those fields.
     */
    private View ruleView;
    private View badReportView;

    @UiThread
    public CreditPointsActivity_ViewBinding(CreditPointsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreditPointsActivity_ViewBinding(final CreditPointsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found, cast to the field's type, stored,
        // then given a listener.
        View view;
        target.navigationBar =
                Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.credit_tv_integral = Utils.findRequiredViewAsType(source, R.id.credit_tv_integral, "field " +
                "'credit_tv_integral'", TextView.class);
        // Throws when the id is missing; the text naming both the field and onClick goes into that
        // error.
        view = Utils.findRequiredView(source, R.id.credit_points_rule, "field 'credit_points_rule' and method " +
                "'onClick'");
        // Throws when the found view is not a TextView.
        target.credit_points_rule = Utils.castView(view, R.id.credit_points_rule, "field 'credit_points_rule'",
                TextView.class);
        ruleView = view;
        // The debouncing listener suppresses clicks that follow too quickly on one it has passed
        // on, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.credit_points_bad_report, "field 'credit_points_bad_report' and " +
                "method 'onClick'");
        target.credit_points_bad_report = Utils.castView(view, R.id.credit_points_bad_report, "field " +
                "'credit_points_bad_report'", TextView.class);
        badReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.credit_ride_container = Utils.findRequiredViewAsType(source, R.id.credit_ride_container, "field " +
                "'credit_ride_container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditPointsActivity target = this.target;
        // A second call throws rather than doing nothing, because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.credit_tv_integral = null;
        target.credit_points_rule = null;
        target.credit_points_bad_report = null;
        target.credit_ride_container = null;

        ruleView.setOnClickListener(null);
        ruleView = null;
        badReportView.setOnClickListener(null);
        badReportView = null;
    }
}
