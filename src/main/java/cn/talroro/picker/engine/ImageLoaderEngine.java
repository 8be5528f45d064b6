package cn.talroro.picker.engine;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.Serializable;

/**
 * Loads the picker's thumbnails from the device's files through universal-image-loader. It travels
 * to ImageSelectActivity inside the Intent, so it holds no state.
 */
public class ImageLoaderEngine implements Serializable {
    private static DisplayImageOptions options;

    public void loadThumbnail(Context context, ImageView imageView, String path) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .considerExifParams(true)
                    .build();
        }
        loader.displayImage("file://" + path, imageView, options);
    }
}
