/*
 * Models a user's meter overview: summary counters (alarmLowNum, arrearageNum, deviceNum) held as
 * strings, plus one UserDeviceVoListBean per meter with its balance, reading, communication state,
 * billing plan and payment type. Only the nested bean is Parcelable, so a single meter entry can
 * travel through an Android Bundle or Intent while the outer summary cannot. The bean's Parcel
 * constructor and writeToParcel must handle the fields in exactly the same order. CREATOR is the
 * hook the platform uses to rebuild an instance from a Parcel.
 */
package com.garbemex.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MeterInfoResponse {

    /**
     * alarmLowNum : 2
     * arrearageNum : 1
     */

    private String alarmLowNum;
    /**
     * The counters are Strings even though the sample values are numbers, so parse them before any
     * arithmetic; Integer.parseInt throws on null or empty text.
     */
    private String arrearageNum;
    private String deviceNum;
    /**
     * Null until setUserDeviceVoList runs; the getter returns this same reference.
     */
    private List<UserDeviceVoListBean> userDeviceVoList;

    public String getAlarmLowNum() {
        return alarmLowNum;
    }

    public String getArrearageNum() {
        return arrearageNum;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public List<UserDeviceVoListBean> getUserDeviceVoList() {
        return userDeviceVoList;
    }

    public void setAlarmLowNum(String alarmLowNum) {
        this.alarmLowNum = alarmLowNum;
    }

    public void setArrearageNum(String arrearageNum) {
        this.arrearageNum = arrearageNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setUserDeviceVoList(List<UserDeviceVoListBean> userDeviceVoList) {
        this.userDeviceVoList = userDeviceVoList;
    }

    /**
     * One meter bound to the user. It implements Parcelable by hand: every field is written by
     * writeToParcel and read back by the Parcel constructor in the same sequence.
     */
    public static class UserDeviceVoListBean implements Parcelable {
        /**
         * address :
         * alarmLow :
         * balance : 70
         * balanceUnit : kw
         * calculateType :
         * calculateTypeName :
         * canCharge :
         * commState : 2
         * commStateName : 离线
         * degree : 텬텨¹
         * degreeUnit : ¹
         * field : 12
         * fieldName : 水表48
         * name : 水表数据
         * payTimeType : 0
         * pkId : 1453740634492956673
         * planId :
         * planName :
         * roomId :
         * sn : MT-98daa1165f
         * updateTime : 2021-11-01 12:04
         */

        private String address;
        /**
         * Number fields are written with writeSerializable, which keeps their concrete subclass,
         * such as Integer versus Double, across the Parcel round trip.
         */
        private Number alarmLow;
        private Number balance;
        private String balanceUnit;
        //计费方式：0->冷热水  1->公用区域照明  2->分时计费
        private Number calculateType;
        /**
         * Text counterpart of calculateType, stored as set and not derived from the code.
         */
        private String calculateTypeName;
        //能否充值
        private Boolean canCharge;
        private Number commState;
        /**
         * Text for commState, set alongside it rather than derived here.
         */
        private String commStateName;
        private Number degree;
        private String degreeUnit;
        //表计id subType
        private Number field;
        private String fieldName;
        private String name;
        //付费类型(0:后付费，1:预付费)
        private Number payTimeType;
        //绑定关系id
        private Number pkId;
        //计费方式id
        private Number planId;
        //计费方式名称
        private String planName;
        private Number roomId;
        private String sn;
        private String updateTime;

        /**
         * Leaves every field null, for callers that fill the bean through setters.
         */
        public UserDeviceVoListBean() {
        }

        /**
         * Rebuilds a bean from a Parcel produced by writeToParcel. Reads must mirror the write
         * order exactly: Strings with readString, Numbers with readSerializable cast back to
         * Number, then the canCharge byte last. Adding, removing or reordering a field on one side
         * without the other shifts every later read and yields wrong values or a
         * ClassCastException.
         */
        protected UserDeviceVoListBean(Parcel in) {
            address = in.readString();
            // The cast succeeds because writeToParcel only stores Number values in these slots.
            alarmLow = (Number) in.readSerializable();
            balance = (Number) in.readSerializable();
            balanceUnit = in.readString();
            calculateType = (Number) in.readSerializable();
            calculateTypeName = in.readString();
            commState = (Number) in.readSerializable();
            commStateName = in.readString();
            degree = (Number) in.readSerializable();
            degreeUnit = in.readString();
            field = (Number) in.readSerializable();
            fieldName = in.readString();
            name = in.readString();
            payTimeType = (Number) in.readSerializable();
            pkId = (Number) in.readSerializable();
            planId = (Number) in.readSerializable();
            planName = in.readString();
            roomId = (Number) in.readSerializable();
            sn = in.readString();
            updateTime = in.readString();
            // 0 -> null, 1 -> true, 2 -> false
            byte calculateTypeTmp = in.readByte();
            // A byte of 0 restores null, so a missing canCharge does not turn into false.
            canCharge = (calculateTypeTmp == 0 ? null : calculateTypeTmp == 1);
        }

        /**
         * Must be public static final and named exactly CREATOR, because the platform looks it up
         * by that name when unparcelling.
         */
        public static final Creator<UserDeviceVoListBean> CREATOR = new Creator<UserDeviceVoListBean>() {
            @Override
            public UserDeviceVoListBean createFromParcel(Parcel in) {
                return new UserDeviceVoListBean(in);
            }

            @Override
            public UserDeviceVoListBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, as Parcelable.Creator expects
                // for typed arrays.
                return new UserDeviceVoListBean[size];
            }
        };

        public String getAddress() {
            return address;
        }

        public Number getAlarmLow() {
            return alarmLow;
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

        public String getCalculateTypeName() {
            return calculateTypeName;
        }

        /**
         * Returns null when the value was never set, so unbox only after a null check.
         */
        public Boolean getCanCharge() {
            return canCharge;
        }

        public Number getCommState() {
            return commState;
        }

        public String getCommStateName() {
            return commStateName;
        }

        public Number getDegree() {
            return degree;
        }

        public String getDegreeUnit() {
            return degreeUnit;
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

        public Number getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public Number getRoomId() {
            return roomId;
        }

        public String getSn() {
            return sn;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAlarmLow(Number alarmLow) {
            this.alarmLow = alarmLow;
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

        public void setCalculateTypeName(String calculateTypeName) {
            this.calculateTypeName = calculateTypeName;
        }

        public void setCanCharge(Boolean canCharge) {
            this.canCharge = canCharge;
        }

        public void setCommState(Number commState) {
            this.commState = commState;
        }

        public void setCommStateName(String commStateName) {
            this.commStateName = commStateName;
        }

        public void setDegree(Number degree) {
            this.degree = degree;
        }

        public void setDegreeUnit(String degreeUnit) {
            this.degreeUnit = degreeUnit;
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

        public void setPlanId(Number planId) {
            this.planId = planId;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public void setRoomId(Number roomId) {
            this.roomId = roomId;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeSerializable(alarmLow);
            dest.writeSerializable(balance);
            dest.writeString(balanceUnit);
            dest.writeSerializable(calculateType);
            dest.writeString(calculateTypeName);
            dest.writeSerializable(commState);
            dest.writeString(commStateName);
            dest.writeSerializable(degree);
            dest.writeString(degreeUnit);
            dest.writeSerializable(field);
            dest.writeString(fieldName);
            dest.writeString(name);
            dest.writeSerializable(payTimeType);
            dest.writeSerializable(pkId);
            dest.writeSerializable(planId);
            dest.writeString(planName);
            dest.writeSerializable(roomId);
            dest.writeString(sn);
            dest.writeString(updateTime);
            // Encodes the three-state Boolean as one byte so null stays distinct from false; the
            // constructor decodes it with the same mapping.
            dest.writeByte((byte) (canCharge == null ? 0 : canCharge ? 1 : 2));
        }
    }
}
