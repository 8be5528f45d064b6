/*
 * Connects the view fields of FeedbackDetailActivity to the views in its layout and later releases
 * them. The constructor looks up each field by its resource id under a source view and checks its
 * type. unbind() clears the stored target first, then nulls every field, so a second call finds no
 * target and throws. Construction must happen after the activity's content view is set, or the
 * required lookups fail.
 */
package cn.talroro.jmbike.activity.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.ScrollGridView;
import cn.talroro.jmbike.component.image.WebImageView;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. It is non-null from construction until the first unbind.
   */
  private FeedbackDetailActivity target;

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    // Uses the window's decor view as the root for the search, so every id must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws. The quoted field
    // name is used in that error message.
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", NavigationBar.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.feedbackTypeTitle = Utils.findRequiredViewAsType(source, R.id.feedback_type_title, "field 'feedbackTypeTitle'", TextView.class);
    target.feedbackBikeno = Utils.findRequiredViewAsType(source, R.id.feedback_bikeno, "field 'feedbackBikeno'", TextView.class);
    target.feedbackSupple = Utils.findRequiredViewAsType(source, R.id.feedback_supple, "field 'feedbackSupple'", TextView.class);
    target.feedbackUpTime = Utils.findRequiredViewAsType(source, R.id.feedback_up_time, "field 'feedbackUpTime'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", WebImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", WebImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", WebImageView.class);
    target.feedbackPhotoLl = Utils.findRequiredViewAsType(source, R.id.feedback_photo_ll, "field 'feedbackPhotoLl'", LinearLayout.class);
    target.rlFeedbackTypeSelect = Utils.findRequiredViewAsType(source, R.id.feedback_type_select, "field 'rlFeedbackTypeSelect'", RelativeLayout.class);
    target.feedbackTypeGrid = Utils.findRequiredViewAsType(source, R.id.feedback_type_grid, "field 'feedbackTypeGrid'", ScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailActivity target = this.target;
    // A second unbind ends here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding no longer refers to the activity
    // once unbind has run.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.navigationBar = null;
    target.txtState = null;
    target.txtTime = null;
    target.feedbackTypeTitle = null;
    target.feedbackBikeno = null;
    target.feedbackSupple = null;
    target.feedbackUpTime = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.feedbackPhotoLl = null;
    target.rlFeedbackTypeSelect = null;
    target.feedbackTypeGrid = null;
  }
}
