/*
 * Bitmap request callback that shows a modal spinner while a request runs. onBefore shows the
 * dialog, and onAfter passes the result to onResult, which dismisses it.
 */
package cn.talroro.jmbike.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.Window;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.request.BaseRequest;

public abstract class BitmapProgressCallback extends BitmapCallback {

    private ProgressDialog progressDialog;

    @Override public void onAfter(@Nullable Bitmap t, @Nullable Exception e) {
        onResult(t, e);
    }

    /**
     * The dialog is built from the given Activity with no title, and touching outside it doesn't
     * close it.
     */
    public BitmapProgressCallback(Activity a) {
        progressDialog = new ProgressDialog(a);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请求网络中...");
    }

    @Override public void onBefore(BaseRequest request) {
        // The isShowing check keeps a reused callback from showing the dialog a second time.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Subclasses that override onResult must call super.onResult, otherwise the dialog is never
     * dismissed.
     */
    public void onResult(@Nullable Bitmap t, @Nullable Exception e) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
