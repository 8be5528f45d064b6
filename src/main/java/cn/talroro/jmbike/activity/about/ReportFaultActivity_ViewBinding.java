/*
 * Binds the fault report layout to ReportFaultActivity. It looks up each required view in the
 * given root and assigns the activity's fields. The report button's clicks are routed to onClick
 * through a debouncing listener. unbind undoes all of this once, clearing the fields and the
 * listener so the views no longer reach the activity.
 */
package cn.talroro.jmbike.activity.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;

public class ReportFaultActivity_ViewBinding implements Unbinder {

    private ReportFaultActivity target;

    /**
     * Kept only so unbind can detach the button's listener.
     */
    private View btn_reportView;

    @UiThread
    public ReportFaultActivity_ViewBinding(ReportFaultActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public ReportFaultActivity_ViewBinding(final ReportFaultActivity target, View source) {
        this.target = target;
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.edit_bike_code = Utils.findRequiredViewAsType(source, R.id.edit_bike_code, "field 'edit_bike_code'", EditText.class);
        target.recy_reason = Utils.findRequiredViewAsType(source, R.id.recy_reason, "field 'recy_reason'", RecyclerView.class);
        target.recy_img = Utils.findRequiredViewAsType(source, R.id.recy_img, "field 'recy_img'", RecyclerView.class);
        target.edit_problem = Utils.findRequiredViewAsType(source, R.id.edit_problem, "field 'edit_problem'", EditText.class);
        target.txt_limit = Utils.findRequiredViewAsType(source, R.id.txt_limit, "field 'txt_limit'", TextView.class);
        View view;
        // A missing id makes the lookup fail; the text names both the field and the method so that
        // error points at both bindings.
        view = Utils.findRequiredView(source, R.id.btn_report, "field 'btn_report' and method 'onClick'");
        target.btn_report = Utils.castView(view, R.id.btn_report, "field 'btn_report'", Button.class);
        btn_reportView = view;
        // ButterKnife's debouncing listener ignores a click that arrives right after one it has
        // passed on, so a fast double tap submits once.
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
        ReportFaultActivity target = this.target;
        // A second unbind throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.navigationBar = null;
        target.edit_bike_code = null;
        target.recy_reason = null;
        target.recy_img = null;
        target.edit_problem = null;
        target.txt_limit = null;
        target.btn_report = null;
        // The anonymous listener holds the activity, so it is detached before the reference is
        // dropped.
        btn_reportView.setOnClickListener(null);
        btn_reportView = null;
    }
}
