/*
 * Shows a titled block of text chosen by the integer type extra, which is used as an index into
 * GuideIds' arrays. onCreate first wires the navigation bar listener, then fills in the title and
 * the body.
 */
package cn.talroro.jmbike.activity.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.activity.about.guide.GuideIds;
import cn.talroro.jmbike.base.BaseActivity;
import cn.talroro.jmbike.component.NavigationBar;

/**
 * activity 信息描述
 */

public class DescribeActivity   extends BaseActivity{
    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.txt_content)
    TextView txt_content;
    @BindView(R.id.txt_title)
    TextView txt_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigationBar();
        showContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pro_activity_describe;
    }

    private void  showContent(){
        // A missing extra gives 0, and the value must be a valid index into TITLE_ARRAY or the
        // next line throws.
        int position=getIntent().getIntExtra(GuideIds.TYPE_KEY,0);
        navigationBar.setNaviTitle(GuideIds.TITLE_ARRAY[position]);
        // Only index 0 shows the heading and loads text from DESC_ARRAY; any other index, such as
        // 2, gets its title but an empty body.
        if(position==GuideIds.ITEM_USER){
            txt_title.setVisibility(View.VISIBLE);
        }
        if(position==GuideIds.ITEM_USER) txt_content.setText(getResources().getString(GuideIds.DESC_ARRAY[position]));
        else txt_content.setText("");


        // Lets long content scroll inside the TextView itself.
        txt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    private  void initNavigationBar() {
        navigationBar.setNavigationBarListener(this);
    }

}
