/*
 * Binds RouteEvaluateInputActivity's views by id and routes clicks on the upload button to its
 * onClick, undoing both on unbind. findRequiredViewAsType and castView fail at once if an id is
 * missing or its view has another type. The button gets a DebouncingOnClickListener, which drops a
 * click that comes too soon after another, so a rapid double tap reaches onClick only once.
 */
package cn.talroro.jmbike.activity.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.ScrollGridView;

public class RouteEvaluateInputActivity_ViewBinding implements Unbinder {
    private RouteEvaluateInputActivity target;

    /**
     * Kept so unbind can remove the click listener set in the constructor.
     */
    private View clickView;

    @UiThread
    public RouteEvaluateInputActivity_ViewBinding(RouteEvaluateInputActivity target) {
        // Searches the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RouteEvaluateInputActivity_ViewBinding(RouteEvaluateInputActivity target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
        target.ratebar = Utils.findRequiredViewAsType(source, R.id.ratebar, "field 'ratebar'", RatingBar.class);
        target.ratebarText = Utils.findRequiredViewAsType(source, R.id.ratebar_text, "field 'ratebarText'", TextView.class);
        target.feedbackSupple = Utils.findRequiredViewAsType(source, R.id.feedback_supple, "field 'feedbackSupple'", EditText.class);
        target.feedbackSuppleSize = Utils.findRequiredViewAsType(source, R.id.feedback_supple_size, "field 'feedbackSuppleSize'", TextView.class);
        target.feedbackPhotoTitle = Utils.findRequiredViewAsType(source, R.id.feedback_photo_title, "field 'feedbackPhotoTitle'", TextView.class);
        target.feedbackPhotoNums = Utils.findRequiredViewAsType(source, R.id.feedback_photo_nums, "field 'feedbackPhotoNums'", TextView.class);
        target.imgGridView = Utils.findRequiredViewAsType(source, R.id.feedback_img_grid, "field 'imgGridView'", ScrollGridView.class);
        // The button is fetched once as a plain View for the listener, then cast to Button for the
        // field.
        View view = Utils.findRequiredView(source, R.id.bt_upload, "field 'btUpload' and method 'onClick'");
        target.btUpload = Utils.castView(view, R.id.bt_upload, "field 'btUpload'", Button.class);
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view on; onClick decides what to do from its id.
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RouteEvaluateInputActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.ratebar = null;
        target.ratebarText = null;
        target.feedbackSupple = null;
        target.feedbackSuppleSize = null;
        target.feedbackPhotoTitle = null;
        target.feedbackPhotoNums = null;
        target.imgGridView = null;
        target.btUpload = null;

        // Removing the listener stops a late click from calling onClick on a released activity.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
