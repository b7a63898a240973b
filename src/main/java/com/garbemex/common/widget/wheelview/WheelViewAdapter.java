package com.garbemex.common.widget.wheelview;

import android.database.DataSetObserver;
import android.view.View;

/**
 * Supplies the items a WheelView draws.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * The view for the item at index, reusing convertView when it is not null; null for an index
     * outside 0..getItemsCount()-1.
     */
    View getItem(int index, View convertView);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
