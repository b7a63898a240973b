/*
 * Binds recharge record rows into a RecyclerView. Each row shows the device name, a green amount,
 * a text label for the check type code, the creation time and the creator name. Data arrives
 * through setItems, or appendItems to extend it, and each call redraws the whole list.
 */
package com.garbemex.prepayment.main.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.util.DensityUtils;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.binding.FiveTextBinding;
import com.garbemex.prepayment.util.DateUtils;
import com.garbemex.prepayment.util.StringUtils;
import com.garbemex.protocols.bean.response.RechargeRecordItem;

import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RechargeRecordAdapter.RechargeRecordViewHolder> {

    /**
     * Null until setItems is called; getItemCount treats null as an empty list.
     */
    private List<RechargeRecordItem> items;

    /**
     * Keeps the view binding for the row so each bind writes straight to its text views.
     */
    static class RechargeRecordViewHolder extends RecyclerView.ViewHolder{

        FiveTextBinding binding;
        RechargeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = FiveTextBinding.bind(itemView);
        }
    }


    @Override
    public RechargeRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        return new RechargeRecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeRecordViewHolder holder, int position) {
        RechargeRecordItem item = items.get(position);
        holder.binding.textRechargeMethod.setText(StringUtils.dashIfInvalid(item.getDevName()));

        Context context = holder.itemView.getContext();
        int green = ContextCompat.getColor(context, R.color.record_amount_green);
        // The prefix and the value use the same 24dp size and the same green colour.
        CharSequence money = StringUtils.buildSpannedText(context.getString(R.string.record_amount_prefix),
                DensityUtils.dpToPx(context, 24.0F), green,
                StringUtils.formatTwoDecimals(item.getValue()),
                DensityUtils.dpToPx(context, 24.0F), green);
        holder.binding.textMeterName.setText(money);
        // getCheckTypeText returns null for a missing or unmapped code, and that null then goes
        // through dashIfInvalid.
        holder.binding.textRechargeTime.setText(StringUtils.dashIfInvalid(getCheckTypeText(item.getCheckType(), context)));
        // The time goes through dashIfInvalid first, and trimTrailingZero is applied to that
        // result.
        holder.binding.textOperator.setText(DateUtils.trimTrailingZero(StringUtils.dashIfInvalid(item.getCreateTime())));
        holder.binding.textRechargeValue.setText(StringUtils.dashIfInvalid(item.getCreaterName()));
    }

    /**
     * Maps five check type codes to string resources. A null code, or any other code such as 1605,
     * leaves the result null.
     */
    private String getCheckTypeText(Number checkTypeNum, Context context){
        String checkTypeText = null;
        if(checkTypeNum!=null){
            switch (checkTypeNum.intValue()){
                case 1600:
                    checkTypeText = context.getString(R.string.pay_by_admin);
                    break;
                case 1601:
                    checkTypeText = context.getString(R.string.pay_by_wx);
                    break;
                case 1602:
                    checkTypeText = context.getString(R.string.pay_by_alipay);
                    break;

                case 1609:
                    checkTypeText = context.getString(R.string.ccb_pay);
                    break;
                case 1611:
                    checkTypeText = context.getString(R.string.ccb_h5_pay);
                    break;

            }
        }
        return checkTypeText;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Stores the given list reference as is and redraws every row.
     */
    public void setItems(List<RechargeRecordItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds the new records to the current list in place, so setItems must already have supplied a
     * list that accepts addAll. A null argument is ignored.
     */
    public void appendItems(List<RechargeRecordItem> items){
        if(items!=null){
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}
