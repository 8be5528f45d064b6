/*
 * Feeds a grid of up to three report photos plus, while fewer than three are held, one trailing
 * cell for adding another. The caller owns the list of local file paths, and getCount and getView
 * read it on every call, so the adapter must be refreshed after the caller changes it. Taps never
 * change the list here. The add cell calls onAddPhoto, and an image's delete button calls
 * onPhotoRemove with that image's path, leaving the caller to update the list.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.utils.ImagePicker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 用于报告故障的 图片不模块适配器
 *
 */
public class FeedbackImgGridviewAdapter extends BaseAdapter {
    private Context mContext;//Context
    /**
     * Held by reference from the caller; only its first three entries are ever displayed.
     */
    private ArrayList<String> imgPaths;//提交上来　所要显示的图片url

    PhotoActionListener photoDefaultOnClick;
    ImagePicker photoUtils;//图片处理的所工具实例

    private LayoutInflater mInflater;

    public FeedbackImgGridviewAdapter(Context context, ArrayList<String> imgPaths, ImagePicker photoUtils, PhotoActionListener photoClick) {
        this.mContext = context;
        this.imgPaths = imgPaths;//提交上来的图片url
        this.photoUtils = photoUtils;//处理图片的所工具实例
        this.photoDefaultOnClick = photoClick;//点击图片　所代表的操作
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jm_feedback_report_img, parent, false);
            holder = new PhotoViewHolder();
            holder.addButton = (RelativeLayout) convertView
                    .findViewById(R.id.view_add);
            holder.cameraIcon = (ImageView) convertView
                    .findViewById(R.id.img_camera);
            holder.deleteButton = (RelativeLayout) convertView
                    .findViewById(R.id.img_delete);
            holder.reportImage = (ImageView) convertView.findViewById(R.id.img_report);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // Cells are recycled, so without this reset a cell that was once the add cell would keep
        // its add handler while showing an image; only the add branch below sets one again.
        holder.addButton.setOnClickListener(null);
        // With 2 paths getCount is 3: positions 0 and 1 show images and position 2 is the add
        // cell. With 3 or more paths every cell shows an image.
        if (this.imgPaths.size() < 3) {
            if (position < this.imgPaths.size()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.cameraIcon.setVisibility(View.GONE);
                holder.reportImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("file:///" + imgPaths.get(position),
                        holder.reportImage,
                        new DisplayImageOptions.Builder().build(),
                        null);//需要用file:/// 表示本地绝对路径
            } else {
                holder.deleteButton.setVisibility(View.GONE);
                holder.cameraIcon.setVisibility(View.VISIBLE);
                holder.reportImage.setVisibility(View.GONE);
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoDefaultOnClick.onAddPhoto();
                    }
                });
            }
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.cameraIcon.setVisibility(View.GONE);
            holder.reportImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file:///" + imgPaths.get(position),
                    holder.reportImage,
                    new DisplayImageOptions.Builder().build(),
                    null);//需要用file:/// 表示本地绝对路径
        }
        // Attached on the add cell as well, where the delete button has just been hidden; position
        // is captured at bind time, so the path sent is the one that was bound into this cell.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDefaultOnClick.onPhotoRemove(imgPaths.get(position));
            }
        });
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Example: 0 paths give 1 cell, the add cell alone; 2 paths give 3 cells; 5 paths are
        // capped at 3 cells.
        return this.imgPaths.size() < 3 ? this.imgPaths.size() + 1 : 3;
    }


    /**
     * Caches the four child views on the cell's tag so that a recycled cell skips the findViewById
     * lookups.
     */
    public static class PhotoViewHolder {
        public RelativeLayout addButton;
        public ImageView cameraIcon;
        public RelativeLayout deleteButton;
        public ImageView reportImage;
    }

    /**
     * Implemented by the screen that owns the path list; both callbacks are invoked with no null
     * check on the listener.
     */
    public interface PhotoActionListener {
        void onPhotoRemove(String photoPath);

        void onAddPhoto();
    }
}
