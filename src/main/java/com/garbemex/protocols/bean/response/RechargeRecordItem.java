/*
 * Holds one recharge record: a check type with its display name, creation time and creator, device
 * name, an id and an amount. All accessors are plain reads and writes with no checks.
 */
package com.garbemex.protocols.bean.response;

public class RechargeRecordItem {
    /**
     * Boxed Integer, so it may be null. Assigning getCheckType() to an int unboxes it and throws
     * NullPointerException when it is null.
     */
    private Integer checkType;
    private String  checkTypeName;
    private String  createTime;
    private String  creater;
    private String  createrName;
    private String  devName;
    private String  pkID;
    /**
     * Any Number subtype, so the caller must handle a null value and the fraction that intValue()
     * drops, as when 9.9 becomes 9.
     */
    private Number  value;

    public Integer getCheckType() {
        return checkType;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreater() {
        return creater;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getDevName() {
        return devName;
    }

    public String getPkID() {
        return pkID;
    }

    public Number getValue() {
        return value;
    }

    public void setCheckType(Integer checkType) {
        this.checkType = checkType;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setPkID(String pkID) {
        this.pkID = pkID;
    }

    public void setValue(Number value) {
        this.value = value;
    }
}
