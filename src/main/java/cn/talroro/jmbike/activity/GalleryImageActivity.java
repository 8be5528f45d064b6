/*
 * Builds one centred text page per entry of PAGE_TEXTS, hands the pages to GalleryImageAdapter and
 * sets that adapter on the ViewPager. A page listener shows the start button only on the last
 * page. That button clears the first-run flag before it opens the home screen and closes the
 * guide.
 */
package cn.talroro.jmbike.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.GalleryImageAdapter;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.utils.UserPrefs;

/**
 * 首次启动引导页: StartActivity opens it while UserPrefs.isFirstRun(). The pages go through
 * GalleryImageAdapter; the button on the last page ends the guide for good and opens the home
 * screen.
 */
public class GalleryImageActivity extends BaseActivity {

    /**
     * One page each, in this order.
     */
    private static final int[] PAGE_TEXTS = {
            R.string.guide_login_register,
            R.string.guide_unlock_temp_hat,
            R.string.guide_return_bike
    };

    /**
     * Kept as a field because the page listener, created after it, changes its visibility.
     */
    private Button btn_start;

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_gallery_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<View> pages = new ArrayList<View>();
        // Pages are added in PAGE_TEXTS order, so a page's position equals its index in the array,
        // which the last-page test below relies on.
        for (int text : PAGE_TEXTS) {
            TextView page = new TextView(this);
            page.setGravity(Gravity.CENTER);
            page.setTextSize(24);
            page.setText(text);
            pages.add(page);
        }
        GalleryImageAdapter adapter = new GalleryImageAdapter(this);
        adapter.addViews(pages);
        ViewPager viewPager = (ViewPager) findViewById(R.id.gallery);
        viewPager.setAdapter(adapter);

        btn_start = (Button) findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 引导只显示一次
                UserPrefs.setFirstRun(false);
                HomeActivity.startHome(GalleryImageActivity.this);
                // Finishing removes the guide from the back stack, so Back on the home screen does
                // not return to it.
                finish();
            }
        });
        // The button shows on the last page only.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three texts, position 2 shows the button and positions 0 and 1 hide it.
                // ViewPager does not call this for the page shown first, so the button's starting
                // visibility comes from the layout.
                btn_start.setVisibility(position == PAGE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
