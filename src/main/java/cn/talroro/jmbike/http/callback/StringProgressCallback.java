/*
 * String request callback that shows a spinner from onBefore and dismisses it in onResult, which
 * onAfter calls.
 */
package cn.talroro.jmbike.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.Nullable;
import android.view.Window;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

public abstract class StringProgressCallback extends StringCallback {

    private ProgressDialog progressDialog;

    @Override public void onAfter(@Nullable String t, @Nullable Exception e) {
        // Unlike the bitmap variant, StringCallback's onAfter runs from inside onResult, so it is
        // reached only while onResult keeps calling super.
        onResult(t, e);
    }

    public StringProgressCallback(Activity a) {
        progressDialog = new ProgressDialog(a);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请求网络中...");
    }

    @Override public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void onResult(@Nullable String t, @Nullable Exception e) {
        // This calls StringCallback's onAfter before dismissing, so an override that skips super
        // loses both steps.
        super.onAfter(t, e);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
