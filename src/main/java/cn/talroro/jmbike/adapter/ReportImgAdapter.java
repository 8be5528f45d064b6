/*
 * Drives a list of report photos where position 0 is always the add cell and the photo at list
 * index i sits at position i+1. Each bind resets the visibility of every child view, because
 * holders are recycled between the add cell and photo cells. Clicks are passed up as adapter
 * positions, not list indices, so onDelete(p) refers to imagePaths index p-1. The listener has to
 * change the list and refresh the adapter itself.
 */
package cn.talroro.jmbike.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.utils.ImagePicker;

import java.util.ArrayList;

public class ReportImgAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageActionListener listener;
    private ArrayList<String> imagePaths;
    private ImagePicker photoUtils;

    public ReportImgAdapter(Activity activity, ArrayList<String> paths) {
        // Inflation uses the application context, while ImagePicker is given the activity itself.
        this.context = activity.getApplicationContext();
        this.inflater = LayoutInflater.from(this.context);
        this.imagePaths = paths;
        this.photoUtils = new ImagePicker(activity);
    }


    public void setOnImageActionListener(ImageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ReportViewHolder reportHolder = (ReportViewHolder) holder;

        bindHolder(reportHolder, position);
    }

    public ReportViewHolder createHolder(ViewGroup parent, int type) {
        View convertView = inflater.inflate(R.layout.pro_recycle_report_img, parent, false);
        return new ReportViewHolder(convertView);
    }

    public void bindHolder(ReportViewHolder holder, final int position) {

        holder.addView.setBackgroundResource(position == 0 ?
                R.drawable.pro_shape_dash_stroke : R.drawable.pro_shape_stroke_gray_line);

        holder.cameraView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // INVISIBLE on photo cells keeps the description's space in the layout, unlike GONE.
        holder.descView.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

        holder.deleteView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.imageView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        if (position != 0) {
            // Shifted by one for the add cell: with 2 paths, position 2 shows imagePaths.get(1).
            holder.imageView.setImageBitmap(
                    photoUtils.getScaledBitmap(imagePaths.get(position - 1), R.dimen.report_img_h));
        }


        // Fires for the add cell too, which the listener can tell apart by position 0; there is no
        // null check, so the listener must be set before the first tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            listener.onItemClick(position);
            }
        });

        // Reachable only on photo cells, because the delete view is GONE at position 0.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Example: no paths give 1 row, the add cell alone.
        return imagePaths.size() + 1;
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        private View addView;
        private ImageView cameraView;
        private TextView descView;
        private ImageView imageView;
        private ImageView deleteView;

        public ReportViewHolder(View itemView) {
            super(itemView);
            addView = itemView.findViewById(R.id.view_add);
            descView = (TextView) itemView.findViewById(R.id.txt_desc);

            cameraView = (ImageView) itemView.findViewById(R.id.img_camera);

            imageView = (ImageView) itemView.findViewById(R.id.img_report);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            deleteView = (ImageView) itemView.findViewById(R.id.img_delete);
        }
    }

    public interface ImageActionListener {
        void onDelete(int position);

        void onItemClick(int position);
    }

}
