/*
 * Fills a grid of feedback type labels and keeps the selection as a set of positions in mSelectid.
 * Callers change the selection with setSelectPosition or removeSelectPosition, and each redraws
 * the grid. isSelectPosition reads the selection back, and getSelectPosition maps it to
 * FeedbackType entries. getView draws selected cells with the highlight background and white text
 * only while isEnabed is true; when it is false every cell gets the plain style, but the set still
 * keeps its positions.
 */
package cn.talroro.jmbike.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.http.bean.FeedbackType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * description:反馈时主要类型的adapter
 */
public class FeedbackGridviewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Holds positions into types, not FeedbackType objects, so it depends on types keeping its
     * order.
     */
    private Set<Integer>mSelectid=new HashSet<Integer>();
    boolean isEnabed = true;
    private Activity mContext;
    private ArrayList<FeedbackType> types;
    /**
     * Only mode 2 keeps several positions; every other value acts as single selection.
     */
    int mMode;//默认单选，1为单选，2为多选
    public FeedbackGridviewAdapter(Activity context, ArrayList<FeedbackType> types, boolean isEnabed, int mode){
        this.mContext = context;
        this.types = types;
        this.isEnabed = isEnabed;
        this.mMode = mode;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the FeedbackType at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder = null;
        // A new cell stores its holder as the view tag, so a reused convertView skips
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.jm_feedback_typeitem, parent,
                    false);
            holder = new TypeViewHolder();
            holder.typeText = (TextView) convertView.findViewById(R.id.typeitem);
            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }

        // Every reused cell has its background and color reset, so old selection styling does not
        // carry over.
        if(isEnabed){
            holder.typeText.setBackgroundDrawable(mSelectid.contains(position) ? mContext.getResources()
                    .getDrawable(R.mipmap.feedback_type_select) : mContext.getResources().getDrawable(
                    R.drawable.feedback_round_white_rect));

            holder.typeText.setTextColor(mSelectid.contains(position) ? mContext.getResources()
                    .getColor(R.color.white_color) : mContext.getResources().getColor(
                    R.color.feedback_tipend_6F7F8D));
        }else{
            holder.typeText.setBackgroundDrawable(mContext.getResources().getDrawable(
                    R.drawable.feedback_round_norect));

            holder.typeText.setTextColor(mContext.getResources().getColor(R.color.feedback_bikeinfo_font_292C3B));
        }
        holder.typeText.setText(types.get(position).content);
        return convertView;
    }
    //设置选中位置
    public void setSelectPosition(int position) {
        if(mMode == 2){
            // In mode 2, selecting an already selected position changes nothing, because mSelectid
            // is a set.
            mSelectid.add(position);
        }else{
            // Clearing first means selecting 3 after 1 leaves only 3.
            mSelectid.clear();
            mSelectid.add(position);
        }
        notifyDataSetChanged();
    }
    //查看此位置是否被选中
    public boolean isSelectPosition(int position){
        return mSelectid.contains(position);
    }
    //移除此位置的选中状态
    public void removeSelectPosition(int position){
        // On a Set<Integer>, remove(int) autoboxes to remove(Object), so this removes the position
        // value itself.
        mSelectid.remove(position);
        notifyDataSetChanged();
    }

    //返回集合
    public ArrayList<FeedbackType>  getSelectPosition(){
        ArrayList<FeedbackType> list = new ArrayList<>();
        // HashSet iteration order is unspecified, so the list may not follow grid order.
        for(int pos: mSelectid){
            list.add(types.get(pos));
        }
        return list;
    }

    /**
     * Stored as each cell's tag so getView can reach the label again.
     */
    public static class TypeViewHolder {
        public TextView typeText;
    }
}
