/*
 * Holds one meter's details as plain fields and lets the object be passed between Android
 * components through a Parcel. writeToParcel and the Parcel constructor form a pair: each handles
 * the same fields in the same fixed order, with numbers as serializable objects, text as strings
 * and bind as a single byte. The platform calls CREATOR to rebuild instances, so both sequences
 * must change together, or every later field is read from the wrong slot. The getters and setters
 * only read and replace fields, with no checks.
 */
package com.garbemex.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class MeterItem implements Parcelable {

    /**
     * Number fields accept any boxed numeric type and may be null. Callers choose the conversion,
     * such as intValue() or doubleValue(), and unboxing a null one throws NullPointerException.
     */
    private Number   id;
    private String   sn;
    private Number   meterType;
    private String   meterName;
    private Number   meterState;
    private Number   chargeType;
    private String   dateUpdateTime;
    private Number   bottomValue;
    private String   bottomValueUnit;
    /**
     * Primitive, so it defaults to false and can never be null. In a parcel it becomes one byte: 1
     * for true and 0 for false.
     */
    private boolean  bind;
    /**
     * Neither written to nor read from the parcel, so an unparcelled copy has it null.
     */
    private String   meterStatus;
    private String   meterTypeName;
    private Number   chargeValue;
    private String   chargeName;
    private Number   chargePrice;
    private String   meterStateStr;
    private String   chargePriceUnit;
    private Number   meterFareState;
    private String   meterFareStateStr;
    private String   chargeWay;
    /**
     * Boxed Boolean, so it stays null until set and has three states, unlike bind. It is not among
     * the fields the parcel carries.
     */
    private Boolean  lowBalance;

    /**
     * No-argument constructor leaves every reference field null and bind false.
     */
    public MeterItem() {}

    /**
     * Rebuilds an instance in exactly the order writeToParcel wrote it. Parcel reads are
     * positional, so swapping two lines here without swapping them there shifts every later value.
     * The casts work because writeSerializable stored a boxed Number, and a null written there
     * reads back as null. meterStatus and lowBalance are left null.
     */
    protected MeterItem(Parcel in) {
        id = (Number) in.readSerializable();
        sn = in.readString();
        meterType = (Number) in.readSerializable();
        meterName = in.readString();
        meterState = (Number) in.readSerializable();
        chargeType = (Number) in.readSerializable();
        dateUpdateTime = in.readString();
        bottomValue = (Number) in.readSerializable();
        bottomValueUnit = in.readString();
        chargeValue = (Number) in.readSerializable();
        chargeName = in.readString();
        chargePrice = (Number) in.readSerializable();
        chargePriceUnit = in.readString();
        meterTypeName = in.readString();
        meterStateStr = in.readString();
        // Any nonzero byte means true, matching the 1 or 0 written for bind.
        bind = in.readByte() != 0;
        meterFareState = (Number) in.readSerializable();
        meterFareStateStr = in.readString();
        chargeWay = in.readString();
    }

    /**
     * Fills the parcelled fields with fixed sample values. Numeric literals are autoboxed to
     * Integer, so for example getId().intValue() returns 123. meterStatus and lowBalance keep
     * whatever they held before.
     */
    public void setTestData() {
        id = 123;
        sn = "sn123";
        meterType = 1;
        meterName = "meterName";
        meterState = 1;
        chargeType = 2;
        dateUpdateTime = "dateUpdateTime";
        bottomValue = 123123;
        bottomValueUnit = "123123";
        chargeValue = 123;
        chargeName = "123213";
        chargePrice = 123123;
        chargePriceUnit = "123123";
        meterTypeName = "123123";
        meterStateStr = "123123";
        bind = true;
        meterFareState = 123123;
        meterFareStateStr = "123123";
        chargeWay = "123123";
    }

    public Number getBottomValue() {
        return bottomValue;
    }

    public String getBottomValueUnit() {
        return bottomValueUnit;
    }

    public String getChargeName() {
        return chargeName;
    }

    public Number getChargePrice() {
        return chargePrice;
    }

    public String getChargePriceUnit() {
        return chargePriceUnit;
    }

    public Number getChargeType() {
        return chargeType;
    }

    public Number getChargeValue() {
        return chargeValue;
    }

    public String getChargeWay() {
        return chargeWay;
    }

    public String getDateUpdateTime() {
        return dateUpdateTime;
    }

    public Number getId() {
        return id;
    }

    /**
     * Returns null when the value was never set.
     */
    public Boolean getLowBalance() {
        return lowBalance;
    }

    public Number getMeterFareState() {
        return meterFareState;
    }

    public String getMeterFareStateStr() {
        return meterFareStateStr;
    }

    public String getMeterName() {
        return meterName;
    }

    public Number getMeterState() {
        return meterState;
    }

    public String getMeterStateStr() {
        return meterStateStr;
    }

    public String getMeterStatus() {
        return meterStatus;
    }

    public Number getMeterType() {
        return meterType;
    }

    public String getMeterTypeName() {
        return meterTypeName;
    }

    public String getSn() {
        return sn;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setBottomValue(Number bottomValue) {
        this.bottomValue = bottomValue;
    }

    public void setBottomValueUnit(String bottomValueUnit) {
        this.bottomValueUnit = bottomValueUnit;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public void setChargePrice(Number chargePrice) {
        this.chargePrice = chargePrice;
    }

    public void setChargePriceUnit(String chargePriceUnit) {
        this.chargePriceUnit = chargePriceUnit;
    }

    public void setChargeType(Number chargeType) {
        this.chargeType = chargeType;
    }

    public void setChargeValue(Number chargeValue) {
        this.chargeValue = chargeValue;
    }

    public void setChargeWay(String chargeWay) {
        this.chargeWay = chargeWay;
    }

    public void setDateUpdateTime(String dateUpdateTime) {
        this.dateUpdateTime = dateUpdateTime;
    }

    public void setId(Number id) {
        this.id = id;
    }

    public void setLowBalance(Boolean lowBalance) {
        this.lowBalance = lowBalance;
    }

    public void setMeterFareState(Number meterFareState) {
        this.meterFareState = meterFareState;
    }

    public void setMeterFareStateStr(String meterFareStateStr) {
        this.meterFareStateStr = meterFareStateStr;
    }

    public void setMeterName(String meterName) {
        this.meterName = meterName;
    }

    public void setMeterState(Number meterState) {
        this.meterState = meterState;
    }

    public void setMeterStateStr(String meterStateStr) {
        this.meterStateStr = meterStateStr;
    }

    public void setMeterStatus(String meterStatus) {
        this.meterStatus = meterStatus;
    }

    public void setMeterType(Number meterType) {
        this.meterType = meterType;
    }

    public void setMeterTypeName(String meterTypeName) {
        this.meterTypeName = meterTypeName;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(id);
        dest.writeString(sn);
        dest.writeSerializable(meterType);
        dest.writeString(meterName);
        dest.writeSerializable(meterState);
        dest.writeSerializable(chargeType);
        dest.writeString(dateUpdateTime);
        dest.writeSerializable(bottomValue);
        dest.writeString(bottomValueUnit);
        dest.writeSerializable(chargeValue);
        dest.writeString(chargeName);
        dest.writeSerializable(chargePrice);
        dest.writeString(chargePriceUnit);
        dest.writeString(meterTypeName);
        dest.writeString(meterStateStr);
        // Stores the primitive as one byte, since bind has no null state to keep.
        dest.writeByte(bind ? (byte) 1 : 0);
        dest.writeSerializable(meterFareState);
        dest.writeString(meterFareStateStr);
        dest.writeString(chargeWay);
    }

    /**
     * The platform looks up this public static field by name to unparcel MeterItem objects.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<MeterItem> CREATOR = new Creator<MeterItem>() {
        @Override
        public MeterItem createFromParcel(Parcel in) {
            return new MeterItem(in);
        }

        @Override
        public MeterItem[] newArray(int size) {
            // Returns an array of the given size with every slot null, used when unparcelling
            // arrays of items.
            return new MeterItem[size];
        }
    };
}
