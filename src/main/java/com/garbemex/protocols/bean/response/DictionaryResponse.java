/*
 * Represents one dictionary entry, a named value identified by a mainType group and a subType
 * code, with a flag and a remark, stored as plain properties.
 */
package com.garbemex.protocols.bean.response;

public class DictionaryResponse {


    /**
     * flag : 1
     * mainType : DEV_TYPE
     * name : 智能电
     * pkId : 1
     * remark :
     * subType : 1
     */

    private String flag;
    private String mainType;
    private String name;
    /**
     * pkId is a primitive int, so an absent value reads as 0 rather than null, and unlike the
     * Number ids elsewhere it cannot hold values beyond the int range.
     */
    private int pkId;
    private String remark;
    private String subType;

    public String getFlag() {
        return flag;
    }

    public String getMainType() {
        return mainType;
    }

    public String getName() {
        return name;
    }

    public int getPkId() {
        return pkId;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubType() {
        return subType;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
