/*
 * A share popup that lists share targets from ShareAdapter in a four-column grid and passes the
 * chosen share type to an OnShareListener. Tapping the popup's root view dismisses it.
 */
package cn.talroro.jmbike.popup;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.ShareAdapter;

public class SharePopup extends BasePopup implements ShareAdapter.OnShareItemListener {
    /**
     * Must be called before any item is tapped, since onShare calls the listener without a null
     * check.
     */
    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    RecyclerView shareList;


    private OnShareListener listener;
    ShareAdapter shareAdapter;

    public SharePopup(Activity activity) {
        super(activity);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pop_share,null);
        shareList = (RecyclerView) view.findViewById(R.id.recy_share);
        // Four share items per row.
        shareList.setLayoutManager(new GridLayoutManager(activity, 4));
        // The list was just inflated and has no adapter yet, so this branch creates and attaches a
        // fresh adapter each time.
        if (shareAdapter == null || null == shareList.getAdapter()) {
            shareAdapter = new ShareAdapter(activity);
            shareAdapter.setOnShareItemListener(this);
            shareList.setAdapter(shareAdapter);
        } else {
            shareAdapter.notifyDataSetChanged();
        }
        // A tap on the root view, outside the list items, closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onShare(String shareType) {
        // Throws NullPointerException if setListener was never called.
        listener.onShareSelected(shareType);
    }

    public interface OnShareListener {
        void onShareSelected(String shareType);
    }
}
