/*
 * Shows ad activities as round images in a RecyclerView, with BaseLoadAdapter adding one footer
 * row after them. The base class asks createItemViewHolder for item rows and calls bindItem with
 * each item position. bindItem loads the image URL from the shared activities list and sends taps
 * to the registered ItemClickListener. setOnItemClickListener has to be called before any image is
 * tapped, since the click handler calls the listener directly.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.component.image.RoundImageView;
import cn.talroro.jmbike.http.bean.AdActivity;

import java.util.ArrayList;

/**
 * Description：活动的适配器
 */
public class ActivityAdapter extends BaseLoadAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ItemClickListener itemClickListener;
    /**
     * Kept by reference, so items the caller adds to this list appear once the adapter is
     * notified.
     */
    private ArrayList<AdActivity> activities;

    public ActivityAdapter(Context context,ArrayList<AdActivity> activities) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.activities = activities;
    }

    // 暴露接口
    public interface ItemClickListener{
        public void onItemClick(int position);
    }
    public void setOnItemClickListener(ItemClickListener itemClickListener ) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LoadViewHolder createItemViewHolder(ViewGroup parent){
        return new ActivityHolder(inflater.inflate(R.layout.pro_recy_activity,parent,false));
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: with 3 activities the count is 4, and position 3 is the
        // footer.
        return  activities.size()+1;
    }

    class ActivityHolder extends LoadViewHolder {
        @BindView(R.id.img_activity) RoundImageView img_activity;


        public ActivityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // FIT_XY stretches the image to fill the view in both directions, ignoring its aspect
            // ratio.
            img_activity.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void bindItem(final int position) {
            // Passes the activity's image URL together with a default image resource to the round
            // image view.
            img_activity.setImageWithURL(context, activities.get(position).getActiveImg(), R.mipmap.pro_img_activity_default);
            img_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, not a position looked
                    // up at tap time.
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }
}
