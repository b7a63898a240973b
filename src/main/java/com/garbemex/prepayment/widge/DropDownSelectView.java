/*
 * A text view that works as a dropdown. A click opens a PopupWindow under it holding a
 * RecyclerView of SelectItem rows, and the list slides down from above. Clicking the view again,
 * tapping the popup's content outside the list, or choosing a row slides the list back up and then
 * dismisses the popup. Choosing a row stores its index, shows its label and notifies the callback.
 * setLayoutHeight must set a nonzero height before the first click, and setList supplies the
 * items. The view's selected state follows the popup: it is set on open and cleared in the dismiss
 * listener.
 */
package com.garbemex.prepayment.widge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.prepayment.R;

import java.util.List;

public class DropDownSelectView extends AppCompatTextView implements View.OnClickListener {
    private List<SelectItem> items;
    /**
     * 0 at the start and after each setList, matching the first label shown, so the first row
     * begins disabled.
     */
    private int selectedIndex;
    private RecyclerView listView;
    private PopupWindow popupWindow;
    /**
     * In pixels; 0 until setLayoutHeight is called, and showPopup refuses to open while it is 0.
     */
    private int popupHeight;
    private OnItemSelectedListener callback;

    public DropDownSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Does nothing before the first showPopup. Otherwise the list slides up by its own height, and
     * the popup is dismissed only when that animation ends.
     */
    private void dismissPopup() {
        if (listView == null)
            return;

        listView.animate()
                .translationY(-listView.getHeight())
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        popupWindow.dismiss();
                    }
                });
    }

    private void showPopup() {
        if (popupHeight == 0)
            throw new NullPointerException("please call setPopupWindowHeight before");
        // The content view and adapter are rebuilt on every open, so rows reflect the current
        // items and selectedIndex.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_drop_down_select_options, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        listView = contentView.findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.Adapter adapter = new OptionAdapter();
        listView.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.line);
        if(drawable != null) {
            itemDecoration.setDrawable(drawable);
        }

        listView.addItemDecoration(itemDecoration);

        // Full width and popupHeight tall; showAsDropDown anchors it below this view.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,popupHeight);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        popupWindow.setContentView(contentView);
        popupWindow.showAsDropDown(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setSelected(false);
            }
        });
        // Posted rather than run inline, so getHeight is read on a later main-thread turn after
        // showAsDropDown. The list starts one full height above, then animates to 0.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setTranslationY(-listView.getHeight());
                listView.animate().translationY(0);
            }
        }, 0);
    }


    @Override
    public void onClick(View v) {
        // Each click on the view toggles the popup: it closes if showing and opens otherwise.
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopup();
        } else {
            showPopup();
            setSelected(true);
        }
    }

    public void setCallback(OnItemSelectedListener callback) {
        this.callback = callback;
    }

    public void setLayoutHeight(int height) {
        popupHeight = height;
    }

    /**
     * A null or empty list leaves the current text, but the index is still reset. The list is kept
     * by reference, and the adapter reads it when the popup opens.
     */
    public void setList(List<SelectItem> items) {
        if(items != null && !items.isEmpty()) {
            setText(items.get(0).label);
        }
        selectedIndex = 0;

        this.items = items;
    }

    /**
     * A value/label pair. The outer class reads label directly through nested-class access instead
     * of the getter.
     */
    public static class SelectItem {
        private String value;
        private String label;

        public SelectItem(String value, String label) {
            this.value = value;
            this.label = label;
        }

        public String getValue() {
            return this.value;
        }

        public  String getLabel() {
            return this.label;
        }
    }

    /**
     * Reads the outer view's items, selectedIndex and callback, so a selection changes the view's
     * state directly.
     */
    class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {
        class OptionHolder extends RecyclerView.ViewHolder {
            CheckedTextView textView;

            OptionHolder(View itemView) {
                super(itemView);
                textView = (CheckedTextView) itemView;
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(final OptionHolder holder, int position) {
            final SelectItem item = items.get(position);
            holder.textView.setText(item.label);
            // The current choice is shown disabled; with selectedIndex 2, only row 2 is disabled.
            holder.textView.setEnabled(selectedIndex != position);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read from holder.getAdapterPosition() when clicked, not from the position
                    // captured at bind time.
                    selectedIndex = holder.getAdapterPosition();
                    // The label and the callback use the same clicked position as the stored
                    // index.
                    setText(items.get(holder.getAdapterPosition()).label);
                    if(callback != null) {
                        callback.onItemSelected(items.get(holder.getAdapterPosition()));
                    }

                    if(popupWindow != null) {
                        dismissPopup();
                    }
                }
            });
        }

        @Override
        public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.drop_down_select_option_item, parent,false);
            return new OptionHolder(view);
        }
    }


    public interface OnItemSelectedListener {
       void onItemSelected(SelectItem selectItem);
    }
}
