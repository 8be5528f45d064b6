/*
 * Displays one zoomable picture full screen under a navigation bar with a title. Callers launch it
 * through start, which puts the picture URL and title into the Intent. onCreate reads them back
 * and gives the URL to a PhotoPagerAdapter that holds a one-item list. The adapter builds a
 * PhotoView for each page. It loads the URL through the shared ImageLoader, or shows a built-in
 * image when the URL is empty. It removes the view when the pager destroys the page.
 */
package cn.talroro.jmbike.activity.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.HackyViewPager;
import cn.talroro.jmbike.component.NavigationBar;
import cn.talroro.jmbike.utils.ImageUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PanorPictureActivity extends BaseActivity {
    String picUrl;
    String title;
    NavigationBar navigationBar;
    private DisplayImageOptions displayOptions = ImageUtils.getDisplayImageOptions();

    /**
     * The extra keys pic and title must match the keys that onCreate reads back.
     */
    public static void start(Context context,String pic,String title) {
        Intent intent = new Intent(context, PanorPictureActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("pic", pic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        picUrl = mIntent.getStringExtra("pic");
        title=mIntent.getStringExtra("title");
        // The views are found by id here, so the layout from getLayoutId must contain gallery and
        // navigationBar or the calls below throw.
        final HackyViewPager viewPager=(HackyViewPager) findViewById(R.id.gallery);
        navigationBar=(NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setNavigationBarListener(this);
        navigationBar.setNaviTitle(title);
        viewPager.setAdapter(new PhotoPagerAdapter(picUrl));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jm_activity_bigparkingpicture;
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        private List<String> urls;

        /**
         * Always holds one entry, even when picurl is null, so getCount returns 1 and the pager
         * shows exactly one page.
         */
        public PhotoPagerAdapter(String picurl) {
            urls = new ArrayList<>();
            urls.add(picurl);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by the view itself, since instantiateItem returns the PhotoView it
            // added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        public View createPageView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            String url;
            // TextUtils.isEmpty treats null and "" alike, so a launch without a pic extra shows
            // the placeholder image and never calls the loader.
            if (!TextUtils.isEmpty((url = urls.get(position)))) {
                ImageLoader.getInstance().displayImage(url, photoView);
            } else {
                photoView.setImageResource(R.mipmap.ic_picbig);
            }
            // PagerAdapter expects instantiateItem to add the page view to the container itself
            // before returning it.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView in createPageView, using the object that instantiateItem
            // returned.
            container.removeView((View) object);
        }

    }
}
