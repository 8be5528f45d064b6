/*
 * Pages through a fixed set of views that the caller builds, one page per view in the order added.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GalleryImageAdapter extends PagerAdapter {  
  
    private ArrayList<View> pageViews = new ArrayList<View>();  
    private ArrayList<Integer> pageNumbers = new ArrayList<Integer>();  
    Context context;  
    LayoutInflater inflater;  
  
    public GalleryImageAdapter(Context context) {  
        super();  
        this.context = context;  
        inflater = LayoutInflater.from(context);  
    }  
  
    /**
     * Appends to the existing pages; as with any PagerAdapter, notifyDataSetChanged must follow so
     * an attached pager picks up the new count.
     */
    public void addViews(ArrayList<View> views) {  
        pageViews.addAll(views);  
    }  
  
  
    @Override  
    public int getCount() {  
        return pageViews.size();  
    }  
  
    /**
     * The page view itself is the key object, which is why isViewFromObject only compares
     * identity; destroyItem must detach it because a view can have only one parent and will be
     * added again later.
     */
    @Override  
    public Object instantiateItem(ViewGroup container, int position) {  
        View imageView=pageViews.get(position);  
        container.addView(imageView);
        return imageView;
    }  
  
  
    @Override  
    public boolean isViewFromObject(View view, Object object) {  
        return view==object;
    }  
  
    @Override  
    public void destroyItem(ViewGroup container, int position, Object object) {  
        	View view=pageViews.get(position);  
            container.removeView(view);
    }  
      
}
