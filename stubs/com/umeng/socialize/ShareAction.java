/*
 * Stand-in for Umeng's share action: share() puts the text and the image (saved to the device's
 * pictures through MediaStore) into an ACTION_SEND Intent and opens Android's share chooser, titled
 * with the platform; the listener hears onStart, then onResult, or onError when nothing can take it.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private UMImage image;
    private String text;
    private SHARE_MEDIA platform = SHARE_MEDIA.MORE;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (text != null) send.putExtra(Intent.EXTRA_TEXT, text);
            Bitmap bitmap = image == null ? null : image.getBitmap();
            if (bitmap != null) {
                String saved = null;
                try {
                    saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", text);
                } catch (Exception e) {
                    // no picture storage: the text goes alone
                }
                if (saved != null) {
                    send.setType("image/*");
                    send.putExtra(Intent.EXTRA_STREAM, Uri.parse(saved));
                    send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            activity.startActivity(Intent.createChooser(send, platform.name()));
        } catch (Exception e) {
            if (listener != null) listener.onError(platform, e);
            return;
        }
        if (listener != null) listener.onResult(platform);
    }
}
