package com.garbemex.protocols.bean.response;

import java.util.List;

/**
 * 描述: 分页数据
 * One page of a list reply; the app reads only list.
 */
public class BasePageResponse<T> {

    /** Rows of this page; may be empty but not null when the server sends it. */
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
