/*
 * Generic response envelope carrying a status code, a message and a payload list. Callers read
 * either the whole list or, for single-object replies, only its first entry.
 */
package com.garbemex.protocols.bean.response;

import java.util.List;

public class BaseResponse<T> {

    private List<T> data;

    private String msg;

    /**
     * Stays 0 after the no-argument constructor; the Integer constructor replaces it.
     */
    private Integer status = 0;

    public BaseResponse() {

    }

    public BaseResponse(Integer status) {
        this.status = status;
    }

    public T getData() {
        // Returns null for a missing or empty list, otherwise element 0; with data [a, b] the
        // result is a and b is ignored.
        if (data == null || data.isEmpty()) return null;

        return data.get(0);
    }

    public List<T> getListData() {
        return data;
    }

    public String getMessage() {
        return msg;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
