package com.garbemex.protocols.bean.request;

/**
 * 描述: 分页请求参数
 * Paging shared by the list requests; both are primitives, so they are always sent (0 when unset).
 */
public class BasePageParam {

    /** 1-based page number. */
    private int page;
    /** Rows per page. */
    private int pageSize;

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
