/*
 * Lists overdrawn devices, one two-text row per device with its serial number and its balance. The
 * list is kept as passed in, and a null list shows no rows.
 */
package com.garbemex.prepayment.widge.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.binding.PairTextBinding;
import com.garbemex.prepayment.util.StringUtils;
import com.garbemex.protocols.bean.response.OverdraftDeviceBean;

import java.util.List;

public class OverdraftAdapter extends RecyclerView.Adapter<OverdraftAdapter.OverdraftViewHolder> {

	private List<OverdraftDeviceBean> devices;

	public OverdraftAdapter(List<OverdraftDeviceBean> devices) {
		this.devices = devices;
	}

	@Override
	public int getItemCount() {
		return devices == null ? 0 : devices.size();
	}

	@Override
	public void onBindViewHolder(@NonNull OverdraftViewHolder holder, int position) {
		// The overdraft sign is flipped for display, e.g. an overdraft of 12.5 is formatted as
		// -12.5. A null overdraft passes null to formatOneDecimal.
		holder.binding.textSn.setText(devices.get(position).getSn());
		holder.binding.textMeterBalance.setText(StringUtils.formatOneDecimal(devices.get(position).getOverdraft() != null
			? Double.valueOf(-devices.get(position).getOverdraft().doubleValue()) : null));
	}

	@NonNull
	@Override
	public OverdraftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds each row to the parent itself.
		return new OverdraftViewHolder(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_pair_text, parent, false));
	}

	static class OverdraftViewHolder extends RecyclerView.ViewHolder {

		PairTextBinding binding;

		OverdraftViewHolder(@NonNull View v) {
			super(v);
			binding = PairTextBinding.bind(v);
		}
	}
}
