/*
 * Lists bill records with amount, time, type and payment method, with BaseLoadAdapter's footer as
 * the last row. bindItem turns the bill's 1-based type and chargeWay codes into indexes for the
 * label arrays below.
 */
package cn.talroro.jmbike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talroro.jmbike.R;
import cn.talroro.jmbike.http.bean.Bill;
import cn.talroro.jmbike.utils.TimeUtils;

import java.util.ArrayList;

/**
 * @description: 账单详细信息
 * <p/>
 */
public class BillDetailsAdapter extends BaseLoadAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Bill> bills;

    /**
     * Indexed by bill type minus one: type 1 gives R.string.recharge, 2 consume, 3 cash_pledge.
     */
    public int[] consumeTypeLabels = new int[]{R.string.recharge , R.string.consume,R.string.cash_pledge};
    public String[] signs = new String[]{"+","-",""};
    public int[] typeColors = new int[]{R.color.green,R.color.red,R.color.yellow};
    /**
     * Indexed by chargeWay minus one, so chargeWay 2 gives pay_alipay; a code outside 1 to 3
     * throws ArrayIndexOutOfBoundsException.
     */
    public int[] payWayLabels = new int[]{R.string.pay_wx,R.string.pay_alipay,R.string.pay_balance};

    public BillDetailsAdapter(Context context, ArrayList<Bill> bills) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.bills = bills;
    }


    @Override
    public int getItemCount() {
        // The extra row is the footer from BaseLoadAdapter.
        return bills.size()+1;
    }

    @Override
    public LoadViewHolder createItemViewHolder(ViewGroup parent) {
        return new BillViewHolder(inflater.inflate(R.layout.pro_recycle_bill,parent,false));
    }


  class BillViewHolder extends LoadViewHolder {
        public TextView consumeTypeText,payTypeText,timeText,moneyText;

      public BillViewHolder(View itemView) {
          super(itemView);
          findViews(itemView);
      }

      @Override
      void bindItem(int position) {
          Bill bill = bills.get(position);
          // A null entry leaves the row showing whatever the reused views last displayed.
          if (bill!=null){
              // Appends the yuan suffix string to the amount exactly as the bill gives it.
              moneyText.setText(bill.getJournalMoney()+context.getResources().getString(R.string.finish_trip_yuan_str));
              timeText.setText(TimeUtils.formatDate(bill.getCreateTime()));
              // type is 1-based, so type 3 reads index 2.
              consumeTypeText.setText(consumeTypeLabels[bill.getType()-1]);
              payTypeText.setText(payWayLabels[bill.getChargeWay()-1]);
          }
      }

      private void findViews(View v) {
          consumeTypeText = (TextView)v.findViewById(R.id.txt_consume_type);
          payTypeText = (TextView)v.findViewById(R.id.txt_pay_type);
          timeText = (TextView)v.findViewById(R.id.txt_time);
          moneyText = (TextView)v.findViewById(R.id.txt_money);
      }
  }
}
