/*
 * Backs the slot-price lists in the bill and price plan dialogs. Each PartPriceItem holds three
 * display-ready strings that are bound to one three-text row. Items come from the constructor or
 * later from setItems, and a null list means no rows.
 */
package com.garbemex.prepayment.widge.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.prepayment.R;
import com.garbemex.prepayment.binding.TripleTextBinding;

import java.util.List;

public class PartPriceAdapter extends RecyclerView.Adapter<PartPriceAdapter.PartPriceViewHolder> {

	private List<PartPriceItem> items;

	public PartPriceAdapter() {
		// Starts empty, with no rows until setItems supplies a list.
		this(null);
	}

	public PartPriceAdapter(List<PartPriceItem> items) {
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull PartPriceViewHolder holder, int position) {
		// Columns: textFarePrice holds the price, textFareType the time ranges and textFareTimeRange the slot name.
		holder.binding.textFareType.setText(items.get(position).time);
		holder.binding.textFareTimeRange.setText(items.get(position).slotFlagName);
		holder.binding.textFarePrice.setText(items.get(position).price);
	}

	@NonNull
	@Override
	public PartPriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new PartPriceViewHolder(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_triple_text, parent, false));
	}

	/**
	 * notifyDataSetChanged redraws every row because old and new lists are not compared. The list
	 * is kept by reference, so later changes made by the caller only show after another notify.
	 */
	public void setItems(List<PartPriceItem> list) {
		items = list;
		notifyDataSetChanged();
	}

	static class PartPriceViewHolder extends RecyclerView.ViewHolder {

		TripleTextBinding binding;

		PartPriceViewHolder(@NonNull View v) {
			super(v);
			binding = TripleTextBinding.bind(v);
		}
	}

	/**
	 * Holds text already formatted by the dialogs, so binding does no conversion. Null fields are
	 * set as is.
	 */
	public static class PartPriceItem {

		String time;
		String slotFlagName;
		String price;

		public PartPriceItem(String time, String slotFlagName, String price) {
			this.time = time;
			this.slotFlagName = slotFlagName;
			this.price = price;
		}
	}
}
