/*
 * Paged payment request that holds a bill id, a boxed total fee and pay type, a list of bill ids,
 * a device id, and three further strings. Every field is nullable and has a plain getter and
 * setter, with no cross-field checks.
 */
package com.garbemex.protocols.bean.request;

import java.util.List;

public class PayParamsRequestBean extends BasePageParam {

    private String id;// 账单id
    /**
     * Boxed, so it stays null until set, where a primitive double would read 0.0.
     */
    private Double totalFee;
    private Integer type;//	integer($int32)支付类型
    private List<String> billIdList;//array[]批量缴费时的账单id列表
    private Number devId;//设备id

    public String getId() {
        return id;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public Integer getType() {
        return type;
    }

    public List<String> getBillIdList() {
        return billIdList;
    }

    public Number getDevId() {
        return devId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setBillIdList(List<String> billIdList) {
        this.billIdList = billIdList;
    }

    public void setDevId(Number devId) {
        this.devId = devId;
    }

    /**
     * The getter and setter keep the underscore, so JavaBeans-style introspection sees this
     * property as prepay_id.
     */
    private String prepay_id;
    private String sn;
    private String ip;

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getSn() {
        return sn;
    }

    public String getIp() {
        return ip;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
