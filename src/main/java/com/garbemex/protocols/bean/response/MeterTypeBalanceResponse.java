/*
 * Holds balance and identity details for one item, with one getter and one setter per field and no
 * logic or validation. Every field is a reference type and stays null until set, so callers must
 * check before use.
 */
package com.garbemex.protocols.bean.response;

public class MeterTypeBalanceResponse {
    private String address;
    /**
     * Number fields take any boxed numeric subtype and are read with intValue(), longValue() or
     * doubleValue(). A null one throws NullPointerException when unboxed, and intValue() drops any
     * fraction, so 12.75 becomes 12.
     */
    private Number balance;
    private String balanceUnit;
    private Number calculateType;
    private Number field;
    private String fieldName;
    private String name;
    private Number payTimeType;
    /**
     * pkId and roomId are Numbers here, while PricePlanResponse keeps pkId as a String, so values
     * do not pass between them without conversion.
     */
    private Number pkId;
    private Number roomId;
    private String sn;

    public String getAddress() {
        return address;
    }

    public Number getBalance() {
        return balance;
    }

    public String getBalanceUnit() {
        return balanceUnit;
    }

    public Number getCalculateType() {
        return calculateType;
    }

    public Number getField() {
        return field;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getName() {
        return name;
    }

    public Number getPayTimeType() {
        return payTimeType;
    }

    public Number getPkId() {
        return pkId;
    }

    public Number getRoomId() {
        return roomId;
    }

    public String getSn() {
        return sn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBalance(Number balance) {
        this.balance = balance;
    }

    public void setBalanceUnit(String balanceUnit) {
        this.balanceUnit = balanceUnit;
    }

    public void setCalculateType(Number calculateType) {
        this.calculateType = calculateType;
    }

    public void setField(Number field) {
        this.field = field;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayTimeType(Number payTimeType) {
        this.payTimeType = payTimeType;
    }

    public void setPkId(Number pkId) {
        this.pkId = pkId;
    }

    public void setRoomId(Number roomId) {
        this.roomId = roomId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
