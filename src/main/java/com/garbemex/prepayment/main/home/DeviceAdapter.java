/*
 * Renders the user's devices as a vertical timeline of detail cards. Each card shows the device
 * name, communication state, price plan, update time, reading with unit, balance, charge type and
 * card icon. Tapping the plan text hands the device to OnDeviceClickListener, and the recharge
 * button opens RechargeActivity for that device when charging is allowed. setDevices replaces the
 * whole list; the no-argument constructor leaves it null, which shows no rows.
 */
package com.garbemex.prepayment.main.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.util.ColorUtils;
import com.garbemex.common.util.DensityUtils;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.binding.DetailPanelBinding;
import com.garbemex.prepayment.main.recharge.RechargeActivity;
import com.garbemex.prepayment.util.CardIconBinder;
import com.garbemex.prepayment.util.StringUtils;
import com.garbemex.protocols.bean.response.MeterInfoResponse;

import java.util.List;
import java.util.Locale;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    private List<MeterInfoResponse.UserDeviceVoListBean> devices;
    private OnDeviceClickListener listener;

    public DeviceAdapter() {
        this(null);
    }

    public DeviceAdapter(List<MeterInfoResponse.UserDeviceVoListBean> deviceVoListBeans) {
        devices = deviceVoListBeans;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_panel, parent, false));
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        // The first row gets a filled point and no dashed connector above it. Every later row gets
        // a hollow point with the connector, and both branches set both views because holders are
        // recycled.
        if (position == 0) {
            holder.binding.imageMeterTop.setBackgroundResource(R.drawable.timeline_point);
            holder.binding.viewDashLine.setVisibility(View.GONE);
        } else {
            holder.binding.imageMeterTop.setBackgroundResource(R.drawable.timeline_point_hollow);
            holder.binding.viewDashLine.setVisibility(View.VISIBLE);
        }

        // Only the last row ends the line: with three devices, positions 0 and 1 get
        // line_center_top and position 2 gets line_space_bottom. A single device is both first and
        // last, so it gets a filled point and the bottom ending.
        holder.binding.imageMeterContent
                .setBackgroundResource(position != devices.size() - 1 ? R.drawable.line_center_top : R.drawable.line_space_bottom);

        MeterInfoResponse.UserDeviceVoListBean bean = devices.get(position);
        holder.binding.textMeterChargeValue.setText(StringUtils.dashIfInvalid(bean.getName()));
        holder.binding.textMeterName.setText(StringUtils.dashIfInvalid(bean.getCommStateName()));
        // Communication state 1301 is shown in red, and any other value or a null state in green.
        holder.binding.textMeterName.setTextColor(ColorUtils.getColor(context, bean.getCommState() != null && bean.getCommState().intValue() == 1301 ? R.color.red : R.color.green));

        // With no plan name the text is cleared; otherwise the name is followed by " >", so "Tier
        // 1" becomes "Tier 1 >".
        holder.binding.textMeterDataUpdateTime.setText(bean.getPlanName() == null ? null : String.format("%1s >", StringUtils.nullToEmpty(bean.getPlanName())));
        // The position is read at click time so a recycled holder reports its current device; a
        // list replaced since the last layout leaves none, and the tap does nothing.
        holder.binding.textMeterDataUpdateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onDeviceClick(devices.get(holder.getAdapterPosition()));
                }
            }
        });

        holder.binding.textCalculateType.setText(StringUtils.dashIfInvalid(bean.getUpdateTime()));
        // Balance and reading are both formatted to two decimals. The reading is joined to its
        // unit with a space, while the balance is drawn at 18dp with its unit at 12dp, both in
        // primary_dark.
        String balance = StringUtils.formatTwoDecimals(bean.getBalance());
        String degree = StringUtils.formatTwoDecimals(bean.getDegree());
        String degreeUnit = StringUtils.dashIfInvalid(bean.getDegreeUnit());
        holder.binding.textMeterState.setText(String.format(Locale.getDefault(), "%1$s %2$s", degree, degreeUnit));
        holder.binding.textMeterBottomValue.setText(StringUtils.buildSpannedText(balance, DensityUtils.dp2px(context, 18.0f), ColorUtils.getColor(context, R.color.primary_dark),
                bean.getBalanceUnit(), DensityUtils.dp2px(context, 12.0f), ColorUtils.getColor(context, R.color.primary_dark)));

        // An explicit canCharge value wins over the derived rule: true enables the button and
        // attaches the recharge handler, anything else disables it.
        if (bean.getCanCharge() != null) {
            if (Boolean.TRUE == bean.getCanCharge()) {
                holder.binding.buttonRecharge.setEnabled(true);

                holder.binding.buttonRecharge
                        .setOnClickListener(v -> {
                            // The device is looked up at click time, and a tap is ignored when the
                            // holder has no adapter position.
                            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                                RechargeActivity.start(v.getContext(), devices.get(holder.getAdapterPosition()));
                        });
            } else
                holder.binding.buttonRecharge.setEnabled(false);
        } else {
            // Without an explicit flag, charging depends on the communication state and pay-time type
            if (bean.getCommState() != null &&
                    bean.getCommState().intValue() != 1302 &&
                    bean.getCommState().intValue() != 1303 &&
                    bean.getPayTimeType() != null &&
                    bean.getPayTimeType().intValue() != 1909) {
                // For example, state 1301 with pay-time type 1908 enables recharge, while state
                // 1302 or 1303, pay-time type 1909, or a null for either code leaves it disabled.
                holder.binding.buttonRecharge.setEnabled(true);

                holder.binding.buttonRecharge
                        .setOnClickListener(v -> {
                            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                                RechargeActivity.start(v.getContext(), devices.get(holder.getAdapterPosition()));
                        });
            } else {
                holder.binding.buttonRecharge.setEnabled(false);
            }
        }

        // An empty or null calculation type name falls back to the localized unknown string.
        holder.binding.textMeterChargeType.setText(TextUtils.isEmpty(bean.getCalculateTypeName()) ? context.getString(R.string.unknown) : bean.getCalculateTypeName());
        CardIconBinder.setCardIcon(holder.binding.imageMeterIcon, bean.getField());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never indexes into it.
        return devices == null ? 0 : devices.size();
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    public void setDevices(List<MeterInfoResponse.UserDeviceVoListBean> devices) {
        // The list is stored by reference and the whole timeline is rebound, including first and
        // last row styling; null clears it.
        this.devices = devices;
        notifyDataSetChanged();
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {

        DetailPanelBinding binding;

        DeviceViewHolder(View itemView) {
            super(itemView);
            binding = DetailPanelBinding.bind(itemView);
        }
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(MeterInfoResponse.UserDeviceVoListBean device);
    }
}
