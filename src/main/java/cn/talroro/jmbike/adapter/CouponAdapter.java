/*
 * Lists the user's coupon records, with BaseLoadAdapter adding the footer row. bindItem picks the
 * text by coupon type: type 1 shows a number of rides, type 2 shows an amount in yuan, and any
 * other type blanks the row.
 */
package cn.talroro.jmbike.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.http.bean.CouponRecord;
import cn.talroro.jmbike.utils.TimeUtils;

import java.util.ArrayList;

public class CouponAdapter extends BaseLoadAdapter {
    /**
     * The Activity is also passed to the base class as its context, for the footer height.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<CouponRecord> coupons;

    public CouponAdapter(Activity activity,ArrayList<CouponRecord> coupons) {
        super(activity);
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.coupons = coupons;
    }

    @Override
    public LoadViewHolder createItemViewHolder(ViewGroup parent) {
        return new CouponViewHolder(inflater.inflate(R.layout.jm_coupon_item,parent,false));
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer row.
        return coupons.size()+1;
    }

    class CouponViewHolder extends LoadViewHolder {
        @BindView(R.id.txt_title) TextView txt_title;
        @BindView(R.id.txt_content) TextView txt_content;
        @BindView(R.id.txt_price) TextView txt_price;
        @BindView(R.id.txt_price_unit) TextView txt_price_unit;
        @BindView(R.id.txt_situation) TextView txt_situation;

        public CouponViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        @Override
        void bindItem(int position) {
            CouponRecord couponInfo = coupons.get(position);
            if(couponInfo.type == 1){//次数卡
                txt_title.setText("优惠骑行次数券");
                // For type 1, num is shown as is, so 3 reads as 3 rides.
                txt_price.setText(""+couponInfo.num);
                txt_price_unit.setText("次");
                // Expiry text comes from endTime formatted by TimeUtils.formatDate.
                txt_content.setText("有效期到 "+TimeUtils.formatDate(couponInfo.endTime));
            }else if(couponInfo.type == 2){//抵用券
                txt_title.setText("优惠骑行金额券");
                // num is in fen for amount coupons, so 250 shows as 2.5.
                txt_price.setText(""+couponInfo.num/100f);
                txt_content.setText("有效期到 "+TimeUtils.formatDate(couponInfo.endTime));
                txt_price_unit.setText("元");
            }else{
                // Only this branch sets txt_situation; types 1 and 2 leave whatever text the
                // reused view already had.
                txt_title.setText("");
                txt_price.setText("");
                txt_price_unit.setText("");
                txt_content.setText("");
                txt_situation.setText("");
            }
        }
    }
}
