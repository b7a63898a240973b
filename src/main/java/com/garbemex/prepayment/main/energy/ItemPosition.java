package com.garbemex.prepayment.main.energy;

/**
 * Where an adapter row sits: the index of its group, and the index of its detail inside that group
 * (0 for the header, spacer and summary rows). The key is the group key, set on header rows only.
 */
class ItemPosition {
    private final int groupPosition;
    private final int childPosition;
    private String key;

    ItemPosition(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
