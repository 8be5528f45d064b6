/*
 * Finds the title and time text views of a MyMsgAdapter.MyMsgViewHolder in its item view when
 * constructed, and clears them in unbind so the holder drops its view references. Each lookup
 * throws, naming the field, if its id is missing from source.
 */
package cn.talroro.jmbike.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talroro.jmbike.R;

public class MyMsgAdapter$MyMsgViewHolder_ViewBinding implements Unbinder {
  private MyMsgAdapter.MyMsgViewHolder target;

  @UiThread
  public MyMsgAdapter$MyMsgViewHolder_ViewBinding(MyMsgAdapter.MyMsgViewHolder target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMsgAdapter.MyMsgViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_time = null;
  }
}
