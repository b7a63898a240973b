/*
 * Shows meter search results, one row per meter with name, serial number, bind state and a bind
 * button, and passes a tapped meter to the registered OnMeterClickListener. The list is replaced
 * as a whole through setMeters, and a null list shows as empty.
 */
package com.garbemex.prepayment.main.choosemeter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.util.StringUtils;
import com.garbemex.protocols.bean.response.MeterItem;

import java.util.List;

public class MeterAdapter extends RecyclerView.Adapter<MeterAdapter.MeterViewHolder> {

    /**
     * May be null; getItemCount treats null as zero rows, so onBindViewHolder is never reached
     * without a list.
     */
    private List<MeterItem> meters;
    private OnMeterClickListener listener;

    @Override
    public MeterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meter, parent, false));
    }

    @Override
    public void onBindViewHolder(final MeterViewHolder holder, int position) {
        MeterItem meterItem = meters.get(position);
        holder.nameText.setText(StringUtils.dashIfInvalid(meterItem.getMeterName()));
        holder.snText.setText(StringUtils.dashIfInvalid(meterItem.getSn()));
        // Bound meters show the bound label and hide the button entirely, while unbound ones show
        // it.
        holder.statusText.setText(meterItem.isBind() ? R.string.has_bound : R.string.unbound);
        holder.bindButton.setVisibility(meterItem.isBind() ? View.GONE : View.VISIBLE);
        holder.bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A list replaced since the last layout leaves the holder with no position.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The meter is looked up at click time, so a recycled holder reports the row
                    // it shows now, not the one it was first bound to.
                    listener.onMeterClick(meters.get(holder.getAdapterPosition()));
                }
            }
        });
        // A meter with an empty serial number cannot be bound, since binding is keyed by serial,
        // so its button is disabled and given the lighter color. Both branches set the enabled
        // state and color because holders are reused and would otherwise keep the previous row's
        // state.
        if (TextUtils.isEmpty(meterItem.getSn())) {
            holder.bindButton.setEnabled(false);
            holder.bindButton.setBackgroundColor(ContextCompat.getColor(holder.bindButton.getContext(), R.color.secondary_light));
        } else {
            holder.bindButton.setEnabled(true);
            holder.bindButton.setBackgroundColor(ContextCompat.getColor(holder.bindButton.getContext(), R.color.primary_dark));
        }
    }

    public void setOnMeterClickListener(OnMeterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return meters == null ? 0 : meters.size();
    }

    public void setMeters(List<MeterItem> meterItems) {
        // The list is stored by reference and every row is rebound; passing null empties the view.
        this.meters = meterItems;
        notifyDataSetChanged();
    }

    static class MeterViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, snText, statusText, bindButton;

        MeterViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_name);
            snText = itemView.findViewById(R.id.txt_number);
            statusText = itemView.findViewById(R.id.txt_bind_state);
            bindButton = itemView.findViewById(R.id.btn_bind);
        }
    }

    public interface OnMeterClickListener {
        void onMeterClick(MeterItem meterItem);
    }
}
