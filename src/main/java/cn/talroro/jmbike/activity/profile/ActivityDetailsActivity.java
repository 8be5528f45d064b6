/*
 * Shows one image, loaded from the URL passed in the imgUrl extra and stretched with FIT_XY to
 * fill its view, under the shared navigation bar.
 */
package cn.talroro.jmbike.activity.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.component.image.WebImageView;

/**
 * 活动详情页
 */

public class ActivityDetailsActivity extends BaseActivity {
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.img_content)
    WebImageView img_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadImage();
        // The activity itself receives the navigation bar's clicks.
        navigationBar.setNavigationBarListener(this);
        img_content.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_activity_details;
    }

    private void loadImage() {
        String detailImgUrl = getIntent().getStringExtra("imgUrl");
        // With a null or empty extra nothing is loaded.
        if (!TextUtils.isEmpty(detailImgUrl)) {
            img_content.setImageWithURL(this, detailImgUrl);
        }
    }
}
