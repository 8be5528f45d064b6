/*
 * A bottom dialog showing a trip's cost breakdown. createContentView inflates the layout and keeps
 * its four text views, and showDetail fills them from an OrderFeeDetail. Money amounts are divided
 * by 100 before display, and each is followed by the yuan suffix string.
 */
package cn.talroro.jmbike.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.http.bean.OrderFeeDetail;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.SpanUtils;

/**
 * Desc 行程明细对话框
 */
public class TripDetailDialog extends BaseBottomDialog {


    TextView feeText, timeText, totalText, deductibleText;

    public TripDetailDialog(Context context) {
        super(context);
        // Touching outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    View createContentView(Context context) {
        LogUtil.error("TripDetailDialog","initDialogView");
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_trip_detail, null);
        feeText = (TextView) view.findViewById(R.id.trip_detail_fee);
        timeText = (TextView) view.findViewById(R.id.trip_detail_time);
        totalText = (TextView) view.findViewById(R.id.trip_detail_total);
        deductibleText = (TextView) view.findViewById(R.id.trip_detail_deductible);
        return view;
    }

    /**
     * 填充行程费用明细
     */
    public void showDetail(OrderFeeDetail orderFeeDetail) {
        // The order fee divided by 100f; for example, 250 shows as 2.5 and 300 as 3.0. The number
        // goes to SpanUtils with the theme colour and size 20, and the suffix with deep black and
        // size 16.
        SpanUtils.setSpanText(context, feeText, context.getResources().getColor(R.color.color_app_theme), 20, String.valueOf(orderFeeDetail.getUserOrder().getOrderFee() / 100f),
                context.getResources().getColor(R.color.font_color_black_deep), 16, context.getResources().getString(R.string.finish_trip_yuan_str));

        // The travel time is placed between the fixed prefix and the minutes suffix exactly as it
        // is returned.
        timeText.setText("共骑行" + orderFeeDetail.getUserOrder().getTravelTime() + "分钟");

        // The total amount, converted and styled the same way as the fee.
        SpanUtils.setSpanText(context, totalText, context.getResources().getColor(R.color.color_app_theme), 20,String.valueOf(orderFeeDetail.getUserOrder().getTotalMoney() / 100f),
                context.getResources().getColor(R.color.font_color_black_deep), 16, context.getResources().getString(R.string.finish_trip_yuan_str));

        // The deductible is the total minus the order fee, taken before dividing; for example, a
        // total of 500 and a fee of 250 show 2.5. A fee larger than the total shows a negative
        // number.
        SpanUtils.setSpanText(context, deductibleText,context.getResources().getColor(R.color.color_app_theme), 20, String.valueOf((orderFeeDetail.getUserOrder().getTotalMoney() - orderFeeDetail.getUserOrder().getOrderFee()) / 100f),
                context.getResources().getColor(R.color.font_color_black_deep), 16, context.getResources().getString(R.string.finish_trip_yuan_str));
    }
}
