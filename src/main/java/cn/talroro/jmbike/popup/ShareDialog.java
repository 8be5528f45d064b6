/*
 * Bottom share dialog. It spans the full display width and shows the share targets from
 * ShareAdapter in a five-column grid. A tapped target is passed to the ShareDialogListener, and
 * the dialog closes. Unlike the base dialog, a touch outside also closes it.
 */
package cn.talroro.jmbike.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.adapter.ShareAdapter;
import cn.talroro.jmbike.adapter.ShareAdapter.OnShareItemListener;

public class ShareDialog extends BaseBottomDialog implements OnShareItemListener {

    ShareAdapter adapter;

    RecyclerView recyclerView;

    private ShareDialogListener listener;

    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    /**
     * After the base constructor has installed the content, the dialog is widened to the display
     * width in pixels and pinned to the bottom. This also overrides the base class's
     * no-cancel-on-outside-touch setting.
     */
    public ShareDialog(Context context) {
        super(context);
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth();
        window.setAttributes(p);
        setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pro_dialog_share, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recy_share);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        if (adapter != null && recyclerView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ShareAdapter(context);
            adapter.setOnShareItemListener(this);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onShare(String shareType) {
        listener.onShare(shareType);
        dismiss();
    }

    public interface ShareDialogListener {
        void onShare(String type);
    }
}
