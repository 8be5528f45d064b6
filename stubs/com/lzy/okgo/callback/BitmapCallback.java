// Stand-in for OkGo's com.lzy.okgo.callback.BitmapCallback: the answer decoded as a Bitmap.
package com.lzy.okgo.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override public Bitmap convertSuccess(Response response) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        response.close();
        return bitmap;
    }
}
