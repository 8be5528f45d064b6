package cn.talroro.jmbike;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: keeps itself for {@link #getInstance()}, which UserPrefs reads when it is first loaded,
 * and sets up the image loader that the screens and image views share.
 */
public class JMBikeApp extends Application {
    private static JMBikeApp instance;

    public static JMBikeApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
