package cn.talroro.jmbike.component.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.talroro.jmbike.utils.ImageUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An ImageView that shows the image at a URL through universal-image-loader (set up by the
 * application). RoundImageView and CircleImageView load the same way and only clip the drawing.
 */
public class WebImageView extends ImageView {

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWithURL(Context context, String url) {
        setImageWithURL(context, url, 0);
    }

    /**
     * Shows the placeholder resource (0 for none) while loading, for an empty URL and when the
     * load fails.
     */
    public void setImageWithURL(Context context, String url, int placeholderRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(ImageUtils.getDisplayImageOptions())
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .build();
        ImageLoader.getInstance().displayImage(url, this, options);
    }
}
