/*
 * Holds the data of one recharge entry: meter and user identity, an amount with its unit, a state
 * as both a number and a text, and several payment-related strings plus a string map. Each field
 * has one plain getter and one setter, nothing is derived or checked, and every field starts null.
 * The map is stored and returned by reference, so a caller that changes it changes what this
 * object holds.
 */
package com.garbemex.protocols.bean.response;

import java.util.Map;

public class RechargeItem {

    private String alipayResponse;
    private String appid;
    /**
     * Null until set. Keys and values are whatever the caller supplies, and this class never reads
     * them.
     */
    private Map<String, String> ccbPayMap;
    /**
     * Long and Number behave differently. getChargeState() can be compared with a long after a
     * null check, while getType() and getValue() need an explicit conversion such as
     * doubleValue().
     */
    private Long chargeState;
    private String chargeStateStr;
    private String devID;
    private String meterName;
    private String noncestr;
    private String operator;
    private Long opererId;
    private String orderID;
    /**
     * package is a reserved word in Java and cannot be a field name, so this field carries the Str
     * suffix.
     */
    private String packageStr;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String sn;
    /**
     * time and timestamp are both plain Strings, and nothing here parses or compares them.
     */
    private String time;
    private String timestamp;
    private Number type;
    private String userInfId;
    private String userName;
    /**
     * The amount as any Number. A value stored as Double 50.5 gives intValue() 50, so pick a
     * conversion that keeps the needed precision.
     */
    private Number value;
    private String valueUnit;

    public String getAlipayResponse() {
        return alipayResponse;
    }

    public String getAppid() {
        return appid;
    }

    public Map<String, String> getCcbPayMap() {
        return ccbPayMap;
    }

    public Long getChargeState() {
        return chargeState;
    }

    public String getChargeStateStr() {
        return chargeStateStr;
    }

    public String getDevID() {
        return devID;
    }

    public String getMeterName() {
        return meterName;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOperator() {
        return operator;
    }

    public Long getOpererId() {
        return opererId;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getSn() {
        return sn;
    }

    public String getTime() {
        return time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public Number getType() {
        return type;
    }

    public String getUserInfId() {
        return userInfId;
    }

    public String getUserName() {
        return userName;
    }

    public Number getValue() {
        return value;
    }

    public String getValueUnit() {
        return valueUnit;
    }

    public void setAlipayResponse(String alipayResponse) {
        this.alipayResponse = alipayResponse;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCcbPayMap(Map<String, String> ccbPayMap) {
        this.ccbPayMap = ccbPayMap;
    }

    public void setChargeState(Long chargeState) {
        this.chargeState = chargeState;
    }

    public void setChargeStateStr(String chargeStateStr) {
        this.chargeStateStr = chargeStateStr;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public void setMeterName(String meterName) {
        this.meterName = meterName;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOpererId(Long opererId) {
        this.opererId = opererId;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(Number type) {
        this.type = type;
    }

    public void setUserInfId(String userInfId) {
        this.userInfId = userInfId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValue(Number value) {
        this.value = value;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
    }
}
