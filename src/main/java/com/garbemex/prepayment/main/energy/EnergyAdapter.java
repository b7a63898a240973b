/*
 * Turns a list of EnergyGroup objects into rows for a pinned-header RecyclerView. Each group gives
 * a header row, then a spacer and one row per detail when it is expanded with a non-empty detail
 * list, then a summary row. getItemCount both counts these rows and rebuilds positionMap, which
 * onBindViewHolder and toggleGroup read to find each row's group and child index; getItemViewType
 * walks the same layout on its own. A header tap collapses or expands a group locally, or asks the
 * listener for details never loaded, and updateGroupDetails later stores them and opens the group.
 */
package com.garbemex.prepayment.main.energy;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.util.ColorUtils;
import com.garbemex.common.util.DensityUtils;
import com.garbemex.prepayment.R;
import com.garbemex.prepayment.model.AmountFormatter;
import com.garbemex.prepayment.util.CardIconBinder;
import com.garbemex.prepayment.util.StringUtils;
import com.garbemex.prepayment.widge.pinnedheader.PinnedHeaderAdapter;
import com.garbemex.protocols.bean.response.EnergyItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EnergyAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * May be null after the no-argument constructor. getItemCount then reports zero rows, and
     * setGroups supplies the data later.
     */
    private List<EnergyGroup> groups;
    // 将位置映射到组和组内项
    private SparseArray<ItemPosition> positionMap;
    /**
     * Optional. Header and detail clicks both check it for null, so without it, tapping a header
     * whose details are unloaded does nothing.
     */
    private ItemClickListener itemClickListener;

    public EnergyAdapter() {
        this(null);
    }

    public EnergyAdapter(List<EnergyGroup> groups) {
        this.groups = groups;
        // 将位置映射到组和组项
        this.positionMap = new SparseArray<>();
    }

    // 将 EnergyItem 列表转换为 EnergyGroup.EnergyDetail
    private List<EnergyGroup.EnergyDetail> convertEnergyItems(List<EnergyItem> energys) {
        List<EnergyGroup.EnergyDetail> details = new ArrayList<>();
        // A null input gives an empty list, never null. That group then counts as loaded, so later
        // taps expand it locally but show no spacer or detail rows.
        if (energys != null) {
            for (int i = 0; i < energys.size(); i++) {
                EnergyItem energyItem = energys.get(i);
                EnergyGroup.EnergyDetail energyDetail = new EnergyGroup.EnergyDetail();
                energyDetail.setStartValue(energyItem.getStartValue());
                energyDetail.setStartTime(energyItem.getStartTime());
                energyDetail.setEndValue(energyItem.getEndValue());
                energyDetail.setEndTime(energyItem.getEndTime());
                energyDetail.setEnergyValue(energyItem.getEnergyValue());
                energyDetail.setChargeValue(energyItem.getChargeValue());
                energyDetail.setChargeUnit(energyItem.getChargeUnit());
                energyDetail.setEnergyUnit(energyItem.getEnergyUnit());
                details.add(energyDetail);
            }
        }
        return details;
    }

    /**
     * Needs a position that getItemCount has mapped. Collapsing is always local, and so is
     * expanding when getDetails() is non-null, even if empty. Otherwise the group stays collapsed
     * and its key goes to onHeaderClick.
     */
    public void toggleGroup(int position) {
        ItemPosition pair = positionMap.get(position);
        int groupIndex = pair.getGroupPosition();

        EnergyGroup group = groups.get(groupIndex);

        if (group.isExpanded()) {
            group.setExpanded(!group.isExpanded());
            notifyDataSetChanged();
        } else {
            if (group.getDetails() != null) { // 明细已加载，直接展开
                group.setExpanded(!group.isExpanded());
                notifyDataSetChanged();
            } else {  // 如果 items 为空，触发点击事件
                if (itemClickListener != null) {
                    itemClickListener.onHeaderClick(group.getKey());
                }
            }
        }
    }

    /**
     * Example: group A is expanded with two details and group B is collapsed. A's header is at 0,
     * spacer at 1, details at 2 and 3 with child indexes 0 and 1, and footer at 4. B's header is
     * at 5 and its footer at 6, for a count of 7. Header, spacer and footer entries carry child
     * index 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        if (groups == null || groups.isEmpty()) {
            return count;
        }
        for (int i = 0; i < groups.size(); i++) {
            EnergyGroup group = groups.get(i);
            count++;
            positionMap.put(count - 1, new ItemPosition(i, 0)); // 头部的占位符
            if (group.isExpanded() && group.getDetails() != null && !group.getDetails().isEmpty()) { // 列表打开时仅添加计数
                count++;
                positionMap.put(count - 1, new ItemPosition(i, 0)); // 分隔符的占位符
                for (int j = 0; j < group.getDetails().size(); j++) {
                    count++;
                    positionMap.put(count - 1, new ItemPosition(i, j)); // 详情的占位符
                }
            }

            count++;
            positionMap.put(count - 1, new ItemPosition(i, 0)); // 页脚的占位符
        }
        return count;
    }

    /**
     * Returns 0 for a header, 2 for a spacer, 3 for a detail and 1 for a summary. In the
     * getItemCount example, position 3 passes A's header (offset 1) and spacer (offset 2). The
     * details then raise the offset to 4, and 3 < 4 gives a detail; < is enough because smaller
     * positions already returned. A position past the last row throws.
     */
    @Override
    public int getItemViewType(int position) {
        int offset = 0;

        for (EnergyGroup group : groups) {
            offset += 1;
            // header
            if (position == offset - 1) {
                return 0;
            }

            if (group.isExpanded() && group.getDetails() != null && !group.getDetails().isEmpty()) {
                offset += 1;
                // spacer
                if (position == offset - 1) {
                    return 2;
                }

                offset += group.getDetails().size();

                // detail
                if (position < offset) {
                    return 3;
                }
            }

            offset += 1;
            // summary
            if (position == offset - 1) {
                return 1;
            }
        }

        throw new IllegalArgumentException("getItemViewType exception");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every row type looks up its group through positionMap. Spacer holders match no branch
        // below and bind nothing.
        EnergyGroup group = groups.get(positionMap.get(i).getGroupPosition());
        Context context = viewHolder.itemView.getContext();

        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;

            CardIconBinder.setCardIconSmall(holder.iconView, group.getAmount());

            ItemPosition pair = positionMap.get(i);
            // The key goes into the ItemPosition held in positionMap, and that object becomes the
            // row tag. The click handler below reads the group index and key from the view, not
            // from the adapter position.
            pair.setKey(group.getKey());

            // 设置项目标签
            holder.itemView.setTag(pair);

            // 设置文本
            holder.titleText.setText(group.getTitle());
            holder.subtitleText.setText(group.getSubtitle());

            // 设置箭头方向
            holder.arrowView.setRotation(group.isExpanded() ? 180f : 0f);

            // 点击头部展开/收起，或请求明细
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取头部对的对象
                    ItemPosition pair = (ItemPosition) v.getTag();
                    // Same rules as toggleGroup, but the group index comes from the tag set at
                    // bind time.
                    int groupPosition = pair.getGroupPosition();

                    EnergyGroup group = groups.get(groupPosition);

                    if (group.isExpanded()) {
                        group.setExpanded(!group.isExpanded());
                        notifyDataSetChanged();
                    } else {
                        if (group.getDetails() != null) { // 明细已加载，直接展开
                            group.setExpanded(!group.isExpanded());
                            notifyDataSetChanged();
                        } else {  // 如果 items 为空，触发点击事件
                            if (itemClickListener != null) {
                                itemClickListener.onHeaderClick(pair.getKey());
                            }
                        }
                    }
                }
            });
        } else if (viewHolder instanceof DetailViewHolder) {
            DetailViewHolder holder = (DetailViewHolder) viewHolder;

            int groupPosition = positionMap.get(i).getGroupPosition();
            int itemPosition = positionMap.get(i).getChildPosition();

            EnergyGroup item = groups.get(groupPosition);
            // getDetails() is non-null here, because detail rows exist only for expanded groups
            // with a non-empty list.
            EnergyGroup.EnergyDetail detail = item.getDetails().get(itemPosition);

            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onDetailClick(detail.getDetailId());
                }
            });

            // 为最后一项设置底部边距并重置背景
            if (groups.get(groupPosition).getDetails().size() - 1 == itemPosition) {
                // If dp_16 is 48 px, the last detail gets padding 48, 0, 48, 96 on the corner
                // background. Other details get 48, 24, 48, 24 on white, because dp8 is half of
                // dp_16.
                holder.itemView.setBackgroundResource(R.drawable.bg_card_corner);
                int dp16 = holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16);
                holder.itemView.setPadding(dp16, 0, dp16, dp16 * 2);
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE);
                // A recycled last row gets the layout's padding back.
                int dp8 = holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16) / 2;
                holder.itemView.setPadding(dp8 * 2, dp8, dp8 * 2, dp8);
            }

            // 起始读数
            AmountFormatter startFormatter = new AmountFormatter(context, detail.getStartValue(), detail.getEnergyUnit(), 1);
            // Two spans per value: the number, passed through StringUtils.dashIfInvalid, at 14 dp
            // in text_d, and formatWithUnit at 10 dp in text_a. Readings and energy pass 1 as the
            // formatter's last argument, and the charge passes 2.
            holder.startValueText.setText(StringUtils.buildSpannedText(StringUtils.dashIfInvalid(startFormatter.formatScaled()), DensityUtils.dpToPx(context, 14), ColorUtils.getColor(context, R.color.text_d), startFormatter.formatWithUnit(), DensityUtils.dpToPx(context, 10), ColorUtils.getColor(context, R.color.text_a)));

            // Keeps the first ten characters, so start and end times must be at least ten
            // characters long or substring throws StringIndexOutOfBoundsException.
            holder.startTimeText.setText(detail.getStartTime().substring(0, 10));

            // 结束读数
            AmountFormatter endFormatter = new AmountFormatter(context, detail.getEndValue(), detail.getEnergyUnit(), 1);
            holder.endValueText.setText(StringUtils.buildSpannedText(StringUtils.dashIfInvalid(endFormatter.formatScaled()), DensityUtils.dpToPx(context, 14), ColorUtils.getColor(context, R.color.text_d), endFormatter.formatWithUnit(), DensityUtils.dpToPx(context, 10), ColorUtils.getColor(context, R.color.text_a)));

            holder.endTimeText.setText(detail.getEndTime().substring(0, 10));

            AmountFormatter energyFormatter = new AmountFormatter(context, detail.getEnergyValue(), detail.getEnergyUnit(), 1);
            holder.energyText.setText(StringUtils.buildSpannedText(StringUtils.dashIfInvalid(energyFormatter.formatScaled()), DensityUtils.dpToPx(context, 14), ColorUtils.getColor(context, R.color.text_d), energyFormatter.formatWithUnit(), DensityUtils.dpToPx(context, 10), ColorUtils.getColor(context, R.color.text_a)));

            // 费用
            AmountFormatter chargeFormatter = new AmountFormatter(context, detail.getChargeValue(), detail.getChargeUnit(), 2);
            holder.chargeText.setText(StringUtils.buildSpannedText(StringUtils.dashIfInvalid(chargeFormatter.formatScaled()), DensityUtils.dpToPx(context, 14), ColorUtils.getColor(context, R.color.text_d), chargeFormatter.formatWithUnit(), DensityUtils.dpToPx(context, 10), ColorUtils.getColor(context, R.color.text_a)));
        } else if (viewHolder instanceof SummaryViewHolder) {
            SummaryViewHolder holder = (SummaryViewHolder) viewHolder;

            // 电量
            AmountFormatter energyFormatter = new AmountFormatter(context, group.getEnergyValue(), group.getEnergyUnit(), 0);
            // Summary totals format getValue with formatTwoDecimals and use getUnitOrDash for the
            // unit, at 18 dp and 12 dp.
            holder.energyText.setText(StringUtils.buildSpannedText(StringUtils.formatTwoDecimals(energyFormatter.getValue()), DensityUtils.dpToPx(context, 18), ColorUtils.getColor(context, R.color.line_e), energyFormatter.getUnitOrDash(), DensityUtils.dpToPx(context, 12), ColorUtils.getColor(context, R.color.text_a)));

            // 费用
            AmountFormatter costFormatter = new AmountFormatter(context, group.getCostValue(), group.getCostUnit(), 2);
            holder.costText.setText(StringUtils.buildSpannedText(StringUtils.formatTwoDecimals(costFormatter.getValue()), DensityUtils.dpToPx(context, 18), ColorUtils.getColor(context, R.color.line_e), costFormatter.getUnitOrDash(), DensityUtils.dpToPx(context, 12), ColorUtils.getColor(context, R.color.text_a)));

            // Uses the same test that adds spacer and detail rows in getItemCount, so the divider
            // drawable appears only while the group shows detail rows.
            holder.divider.setBackgroundResource(group.isExpanded() && group.getDetails() != null && group.getDetails().size() != 0 ? R.drawable.divider_fixed_header : android.R.color.white);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Cases match the codes from getItemViewType, and any other viewType throws
        // IllegalArgumentException.
        switch (viewType) {
            case 0:
                holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_energy_header, parent, false));
                break;
            case 1:
                holder = new SummaryViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_energy_summary, parent, false));
                break;
            case 2:
                holder = new SpacerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_spacer, parent, false));
                break;
            case 3:
                holder = new DetailViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_energy_detail, parent, false));
                break;
            default:
                throw new IllegalArgumentException("EnergyAdapter viewType error");
        }

        return holder;
    }

    @Override
    public boolean isPinnedHeader(int position) {
        // Only group headers pin. This goes through getItemViewType, so it also throws for
        // positions out of range.
        return getItemViewType(position) == 0;
    }

    public void setGroups(List<EnergyGroup> groups) {
        // Expanded flags and details live in the EnergyGroup objects, so the new list brings its
        // own state. positionMap is rebuilt on the next getItemCount.
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Matches the first group whose key is TextUtils.equals to groupKey, which also matches null
     * to null. A null list or an unmatched key changes nothing and skips the refresh. It flips
     * expanded rather than setting it, so it opens a group collapsed after onHeaderClick but
     * closes one that is already open.
     */
    public void updateGroupDetails(String groupKey, List<EnergyItem> details) {
        if (groups != null) {
            for (EnergyGroup group : groups) {
                if (TextUtils.equals(group.getKey(), groupKey)) {
                    group.setDetails(convertEnergyItems(details));
                    group.setExpanded(!group.isExpanded());
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * onHeaderClick gets the key of a group whose details are still null, and this adapter takes
     * the answer through updateGroupDetails. onDetailClick gets the tapped detail's ID.
     */
    public interface ItemClickListener {
        void onHeaderClick(String groupKey);

        void onDetailClick(String detailId);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleText;
        TextView subtitleText;
        ImageView arrowView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // 查找视图
            itemView.findViewById(R.id.bill_container);
            iconView = itemView.findViewById(R.id.status_icon);
            titleText = itemView.findViewById(R.id.title_text);
            subtitleText = itemView.findViewById(R.id.subtitle_text);
            arrowView = itemView.findViewById(R.id.header_arrow);
        }
    }

    /**
     * Spacer rows only fill space from item_spacer, and nothing is bound to them.
     */
    static class SpacerViewHolder extends RecyclerView.ViewHolder {

        SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView startValueText;
        TextView startTimeText;
        TextView endValueText;
        TextView endTimeText;
        TextView energyText;
        TextView chargeText;

        DetailViewHolder(View itemView) {
            super(itemView);

            startValueText = itemView.findViewById(R.id.detail_start_energy);
            startTimeText = itemView.findViewById(R.id.detail_start_time);
            endValueText = itemView.findViewById(R.id.detail_end_energy);
            endTimeText = itemView.findViewById(R.id.detail_end_time);
            energyText = itemView.findViewById(R.id.detail_energy);
            chargeText = itemView.findViewById(R.id.detail_cost);
        }
    }

    static class SummaryViewHolder extends RecyclerView.ViewHolder {
        View divider;
        TextView energyText;
        TextView costText;

        SummaryViewHolder(View itemView) {
            super(itemView);

            divider = itemView.findViewById(R.id.solid_divider);
            energyText = itemView.findViewById(R.id.energy_text);
            costText = itemView.findViewById(R.id.cost_text);
        }
    }
}
