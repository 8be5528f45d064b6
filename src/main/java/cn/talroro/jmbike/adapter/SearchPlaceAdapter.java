/*
 * Shows place suggestions from a Baidu map search, one row per SuggestionInfo, with the place
 * name, a city and district line and a fixed pin icon. The list belongs to the caller and is read
 * on every bind, so a new search result needs the caller to refresh the adapter. A tap reports the
 * row position, which indexes that same list.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talroro.jmbike.R;

import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;

import java.util.List;

public class SearchPlaceAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SuggestionInfo> suggestions;
    private OnPlaceSelectedListener listener;

    public void setOnPlaceSelectedListener(OnPlaceSelectedListener listener) {
        this.listener = listener;
    }

    public SearchPlaceAdapter(Context context, List<SuggestionInfo> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.suggestions = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaceViewHolder placeHolder = (PlaceViewHolder) holder;

        bindHolder(placeHolder, position);
    }

    public PlaceViewHolder createHolder(ViewGroup parent, int type) {
        // Uses the same row layout as the saved position list in PositionRecordAdapter.
        View convertView = inflater.inflate(R.layout.pro_recycle_search_place, parent, false);
        return new PlaceViewHolder(convertView);
    }

    public void bindHolder(PlaceViewHolder placeHolder, final int position) {
        SuggestionInfo info = suggestions.get(position);
        /*-----------地名----------*/
        placeHolder.nameView.setText(info.key);

        /*---------市或者区---------*/
        StringBuilder address = new StringBuilder();
        // With a district the line reads city-district, so city A and district B give "A-B". With
        // only a city it shows the city alone, and with neither it stays empty.
        if (!TextUtils.isEmpty(info.district)) {
            address.append(info.city).append("-").append(info.district);
        } else if (!TextUtils.isEmpty(info.city)) {
            address.append(info.city);
        }
        placeHolder.addressView.setText(address);

        /*---------图标--图钉---------*/
        placeHolder.iconView.setImageResource(R.mipmap.search_place);

        // The listener is called without a null check, so it must be set before a row is tapped.
        placeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlaceSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    class PlaceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public ImageView iconView;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_location);
            addressView = (TextView) itemView.findViewById(R.id.txt_cityarea);
            iconView = (ImageView) itemView.findViewById(R.id.search_place_icon);
        }

    }

    public interface OnPlaceSelectedListener {
        void onPlaceSelected(int position);
    }
}
