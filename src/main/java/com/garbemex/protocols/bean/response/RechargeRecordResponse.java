package com.garbemex.protocols.bean.response;

import java.util.List;

/**
 * 描述: 充值记录分页
 * current is the 1-based page returned; more pages exist while current < pages.
 */
public class RechargeRecordResponse {

    private int current;
    private int pages;
    private List<RechargeRecordItem> records;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public List<RechargeRecordItem> getRecords() {
        return records;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<RechargeRecordItem> records) {
        this.records = records;
    }
}
