/*
 * Connects FeedbackInputActivity to its layout. The constructor looks up each view by resource id,
 * stores it in the matching activity field, and wires the scan area and the upload button to the
 * activity's single onClick. unbind later reverses all of it, and it can run only once. The two
 * View fields keep the click targets so their listeners can still be detached after the activity
 * fields are nulled.
 */
package cn.talroro.jmbike.activity.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.ScrollGridView;

public class FeedbackInputActivity_ViewBinding implements Unbinder {
  private FeedbackInputActivity target;

  /**
   * Kept so unbind can remove the scan area's click listener after target.feedbackScan has been
   * cleared.
   */
  private View viewFeedbackScan;

  /**
   * Kept for the same reason for the upload button.
   */
  private View viewBtUpload;

  @UiThread
  public FeedbackInputActivity_ViewBinding(FeedbackInputActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackInputActivity_ViewBinding(final FeedbackInputActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class throws here, with the
    // quoted field description in the message, instead of leaving the field null.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.feedbackTypeTitle = Utils.findRequiredViewAsType(source, R.id.feedback_type_title, "field 'feedbackTypeTitle'", TextView.class);
    target.feedbackBikeno = Utils.findRequiredViewAsType(source, R.id.feedback_bikeno, "field 'feedbackBikeno'", EditText.class);
    // Clickable views are first found as plain Views, so the same object can be cast into the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.feedback_scan, "field 'feedbackScan' and method 'onClick'");
    target.feedbackScan = Utils.castView(view, R.id.feedback_scan, "field 'feedbackScan'", LinearLayout.class);
    viewFeedbackScan = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap reaches onClick once. Scan and upload share one onClick, which
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.feedbackTypeSelectTitle = Utils.findRequiredViewAsType(source, R.id.feedback_type_select_title, "field 'feedbackTypeSelectTitle'", TextView.class);
    target.feedbackTypeGrid = Utils.findRequiredViewAsType(source, R.id.feedback_type_grid, "field 'feedbackTypeGrid'", GridView.class);
    target.feedbackTypeSelect = Utils.findRequiredViewAsType(source, R.id.feedback_type_select, "field 'feedbackTypeSelect'", RelativeLayout.class);
    target.feedbackDescripTitle = Utils.findRequiredViewAsType(source, R.id.feedback_descrip_title, "field 'feedbackDescripTitle'", TextView.class);
    target.feedbackDescripTip1 = Utils.findRequiredViewAsType(source, R.id.feedback_descrip_tip1, "field 'feedbackDescripTip1'", TextView.class);
    target.feedbackDescripTip2 = Utils.findRequiredViewAsType(source, R.id.feedback_descrip_tip2, "field 'feedbackDescripTip2'", TextView.class);
    target.feedbackDescripTip3 = Utils.findRequiredViewAsType(source, R.id.feedback_descrip_tip3, "field 'feedbackDescripTip3'", TextView.class);
    target.feedbackDescripEndtip = Utils.findRequiredViewAsType(source, R.id.feedback_descrip_endtip, "field 'feedbackDescripEndtip'", TextView.class);
    target.feedbackDescrip = Utils.findRequiredViewAsType(source, R.id.feedback_descrip, "field 'feedbackDescrip'", RelativeLayout.class);
    target.feedbackCenterContent = Utils.findRequiredViewAsType(source, R.id.feedback_center_content, "field 'feedbackCenterContent'", RelativeLayout.class);
    target.feedbackSupple = Utils.findRequiredViewAsType(source, R.id.feedback_supple, "field 'feedbackSupple'", EditText.class);
    target.feedbackSuppleSize = Utils.findRequiredViewAsType(source, R.id.feedback_supple_size, "field 'feedbackSuppleSize'", TextView.class);
    target.feedbackPhotoTitle = Utils.findRequiredViewAsType(source, R.id.feedback_photo_title, "field 'feedbackPhotoTitle'", TextView.class);
    target.feedbackPhotoNums = Utils.findRequiredViewAsType(source, R.id.feedback_photo_nums, "field 'feedbackPhotoNums'", TextView.class);
    // This is the one field whose name differs from its id, feedback_img_grid.
    target.imgGridView = Utils.findRequiredViewAsType(source, R.id.feedback_img_grid, "field 'imgGridView'", ScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.bt_upload, "field 'btUpload' and method 'onClick'");
    target.btUpload = Utils.castView(view, R.id.bt_upload, "field 'btUpload'", Button.class);
    viewBtUpload = view;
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
    // Copies target to a local before nulling the field, so a second call finds null and throws
    // IllegalStateException.
    FeedbackInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the views, so the activity reaches none
    // of them after unbind.
    target.navigationBar = null;
    target.feedbackTypeTitle = null;
    target.feedbackBikeno = null;
    target.feedbackScan = null;
    target.feedbackTypeSelectTitle = null;
    target.feedbackTypeGrid = null;
    target.feedbackTypeSelect = null;
    target.feedbackDescripTitle = null;
    target.feedbackDescripTip1 = null;
    target.feedbackDescripTip2 = null;
    target.feedbackDescripTip3 = null;
    target.feedbackDescripEndtip = null;
    target.feedbackDescrip = null;
    target.feedbackCenterContent = null;
    target.feedbackSupple = null;
    target.feedbackSuppleSize = null;
    target.feedbackPhotoTitle = null;
    target.feedbackPhotoNums = null;
    target.imgGridView = null;
    target.btUpload = null;

    // The listeners are removed through the references held here, which stay set until this point
    // even though the activity fields are already null.
    viewFeedbackScan.setOnClickListener(null);
    viewFeedbackScan = null;
    viewBtUpload.setOnClickListener(null);
    viewBtUpload = null;
  }
}
