/*
 * Holds one report record that fastjson converts to and from JSON: five String values, int counts,
 * float totals, and four lists of nested entry records. Every property has a getter and a setter
 * annotated with the same @JSONField name, so a value serialised under a key is read back from
 * that same key. The nested entry classes all extend Item, which passes 2 to the TreeItem
 * constructor. YcItem, YItem and UItem each build a one-line display text in toString from their
 * own fields. No method computes, sums or validates anything; each field keeps whatever JSON or a
 * caller last set.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.erp.attendance.adapter.TreeItem;

import java.util.List;

/**
 * Each float and int field starts at 0 and each String and list at null until something sets it,
 * so a 0 left by an absent key cannot be told apart from a 0 that was actually sent.
 */
public class EnAppReport {

    /**
     * YCTimes, EarlyTimes, LateTimes, AbsTimes, lflag and yccode are the only int scalars; every
     * other number in this class is a float.
     */
    private int YCTimes;
    /**
     * The explicit 0 equals the default Java gives every other float field here, so l30 starts out
     * like the rest.
     */
    private float l30 = 0;
    /**
     * The four lists have no initial value; a record whose JSON lacks a list key keeps null there,
     * not an empty list, so code iterating them has to check for null first.
     */
    private List<YcItem> YcItems;
    private List<WItem> WItems;
    private List<YItem> YItems;
    private List<UItem> UItems;
    private float l15;
    private float l16;
    private float l17;
    private float l18;
    private float lHolidayOW;
    private float lEarly;
    private float lLate;
    private float lZbDay;
    private float lLateMinute;
    private float l21;
    private float lQqHour;
    private float lOWRSOverMinute;
    private float lTotalday;
    private float lHolidayOWM;
    private float lWeekOWM;
    private float lqjDay;
    private float lMonthDays;
    /**
     * sPersonCode, spersonname, syear, smonth and s021 are stored exactly as given; nothing here
     * parses, trims or range-checks them.
     */
    private String sPersonCode;
    private float lNormal;
    private float lEarlyMinute;
    private float lEarlyMinute2;
    private float lEarlyMinute3;
    private float lThing;
    private float lSick;
    private float lerrand;
    private float lNormalOW;
    private float lWeekOW;
    private float l29;
    private float l20;
    private float l19;
    private float l23;
    private float lAllHour;
    private String spersonname;
    private String syear;
    private String smonth;
    private float lNormalOWM;
    private String s021;
    /**
     * No constants or checks are tied to lflag or yccode in this class, so any int value passes
     * through unchanged.
     */
    private int lflag;
    private int yccode;
    private float StandardHours;
    private float TotalHours;
    private float OverHours;
    private float LeaveHours;
    private float RestHours;
    private float YLeaveHours;
    private float OffHours;
    private int EarlyTimes;
    private int LateTimes;

    /**
     * The key carries a trailing colon, and the getter and setter use the same spelling, so
     * fastjson writes this list under "YcItems:" and reads it back only from a key spelled that
     * way; WItems:, YItems: and UItems: work the same. The element type comes from the
     * List<YcItem> generic, so each entry is built as a YcItem.
     */
    @JSONField(name = "YcItems:")
    public List<YcItem> getYcItems() {
        return YcItems;
    }

    @JSONField(name = "YcItems:")
    public void setYcItems(List<YcItem> YcItems) {
        this.YcItems = YcItems;
    }

    @JSONField(name = "WItems:")
    public List<WItem> getWItems() {
        return WItems;
    }

    @JSONField(name = "WItems:")
    public void setWItems(List<WItem> WItems) {
        this.WItems = WItems;
    }

    @JSONField(name = "YItems:")
    public List<YItem> getYItems() {
        return YItems;
    }

    @JSONField(name = "YItems:")
    public void setYItems(List<YItem> YItems) {
        this.YItems = YItems;
    }

    @JSONField(name = "UItems:")
    public List<UItem> getUItems() {
        return UItems;
    }

    @JSONField(name = "UItems:")
    public void setUItems(List<UItem> UItems) {
        this.UItems = UItems;
    }

    /**
     * Each scalar pair names its key explicitly, pinning the JSON spelling to the field's own case
     * (s021, lAllHour, StandardHours) instead of a name fastjson would derive from the accessor,
     * such as getLAllHour.
     */
    @JSONField(name = "s021")
    public String getS021() {
        return s021;
    }

    @JSONField(name = "s021")
    public void setS021(String s021) {
        this.s021 = s021;
    }

    @JSONField(name = "l23")
    public float getL23() {
        return l23;
    }

    @JSONField(name = "l23")
    public void setL23(float l23) {
        this.l23 = l23;
    }

    @JSONField(name = "lAllHour")
    public float getLAllHour() {
        return lAllHour;
    }

    @JSONField(name = "lAllHour")
    public void setLAllHour(float lAllHour) {
        this.lAllHour = lAllHour;
    }

    @JSONField(name = "StandardHours")
    public float getStandardHours() {
        return StandardHours;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment targets the field. The setters for TotalHours, OverHours, LeaveHours, RestHours,
     * OffHours, EarlyTimes, LateTimes and AbsTimes follow the same pattern.
     */
    @JSONField(name = "StandardHours")
    public void setStandardHours(float standardHours) {
        StandardHours = standardHours;
    }

    @JSONField(name = "TotalHours")
    public float getTotalHours() {
        return TotalHours;
    }

    @JSONField(name = "TotalHours")
    public void setTotalHours(float totalHours) {
        TotalHours = totalHours;
    }

    @JSONField(name = "l21")
    public float getL21() {
        return l21;
    }

    @JSONField(name = "l21")
    public void setL21(float l21) {
        this.l21 = l21;
    }

    @JSONField(name = "lMonthDays")
    public float getLMonthDays() {
        return lMonthDays;
    }

    @JSONField(name = "lMonthDays")
    public void setLMonthDays(float lMonthDays) {
        this.lMonthDays = lMonthDays;
    }

    @JSONField(name = "lQqHour")
    public float getLQqHour() {
        return lQqHour;
    }

    @JSONField(name = "lQqHour")
    public void setLQqHour(float lQqHour) {
        this.lQqHour = lQqHour;
    }

    @JSONField(name = "lqjDay")
    public float getLqjDay() {
        return lqjDay;
    }

    @JSONField(name = "lqjDay")
    public void setLqjDay(float lqjDay) {
        this.lqjDay = lqjDay;
    }

    @JSONField(name = "lEarlyMinute2")
    public float getLEarlyMinute2() {
        return lEarlyMinute2;
    }

    @JSONField(name = "lEarlyMinute2")
    public void setLEarlyMinute2(float lEarlyMinute2) {
        this.lEarlyMinute2 = lEarlyMinute2;
    }

    @JSONField(name = "lEarlyMinute3")
    public float getLEarlyMinute3() {
        return lEarlyMinute3;
    }

    @JSONField(name = "lEarlyMinute3")
    public void setLEarlyMinute3(float lEarlyMinute3) {
        this.lEarlyMinute3 = lEarlyMinute3;
    }

    @JSONField(name = "lLateMinute")
    public float getLLateMinute() {
        return lLateMinute;
    }

    @JSONField(name = "lLateMinute")
    public void setLLateMinute(float lLateMinute) {
        this.lLateMinute = lLateMinute;
    }

    @JSONField(name = "lZbDay")
    public float getLZbDay() {
        return lZbDay;
    }

    @JSONField(name = "lZbDay")
    public void setLZbDay(float lZbDay) {
        this.lZbDay = lZbDay;
    }

    @JSONField(name = "lLate")
    public float getLLate() {
        return lLate;
    }

    @JSONField(name = "lLate")
    public void setLLate(float lLate) {
        this.lLate = lLate;
    }

    @JSONField(name = "lEarly")
    public float getLEarly() {
        return lEarly;
    }

    @JSONField(name = "lEarly")
    public void setLEarly(float lEarly) {
        this.lEarly = lEarly;
    }

    @JSONField(name = "lHolidayOW")
    public float getLHolidayOW() {
        return lHolidayOW;
    }

    @JSONField(name = "lHolidayOW")
    public void setLHolidayOW(float lHolidayOW) {
        this.lHolidayOW = lHolidayOW;
    }

    @JSONField(name = "l15")
    public float getL15() {
        return l15;
    }

    @JSONField(name = "l15")
    public void setL15(float l15) {
        this.l15 = l15;
    }

    @JSONField(name = "l16")
    public float getL16() {
        return l16;
    }

    @JSONField(name = "l16")
    public void setL16(float l16) {
        this.l16 = l16;
    }

    @JSONField(name = "l17")
    public float getL17() {
        return l17;
    }

    @JSONField(name = "l17")
    public void setL17(float l17) {
        this.l17 = l17;
    }

    @JSONField(name = "l18")
    public float getL18() {
        return l18;
    }

    @JSONField(name = "l18")
    public void setL18(float l18) {
        this.l18 = l18;
    }

    @JSONField(name = "l20")
    public float getL20() {
        return l20;
    }

    @JSONField(name = "l20")
    public void setL20(float l20) {
        this.l20 = l20;
    }

    @JSONField(name = "lNormalOWM")
    public float getLNormalOWM() {
        return lNormalOWM;
    }

    @JSONField(name = "lNormalOWM")
    public void setLNormalOWM(float lNormalOWM) {
        this.lNormalOWM = lNormalOWM;
    }

    @JSONField(name = "lTotalday")
    public float getLTotalday() {
        return lTotalday;
    }

    @JSONField(name = "lTotalday")
    public void setLTotalday(float lTotalday) {
        this.lTotalday = lTotalday;
    }

    @JSONField(name = "l29")
    public float getL29() {
        return l29;
    }

    @JSONField(name = "l29")
    public void setL29(float l29) {
        this.l29 = l29;
    }

    @JSONField(name = "l30")
    public float getL30() {
        return l30;
    }

    @JSONField(name = "l30")
    public void setL30(float l30) {
        this.l30 = l30;
    }

    @JSONField(name = "lWeekOWM")
    public float getLWeekOWM() {
        return lWeekOWM;
    }

    @JSONField(name = "lWeekOWM")
    public void setLWeekOWM(float lWeekOWM) {
        this.lWeekOWM = lWeekOWM;
    }

    @JSONField(name = "lHolidayOWM")
    public float getLHolidayOWM() {
        return lHolidayOWM;
    }

    @JSONField(name = "lHolidayOWM")
    public void setLHolidayOWM(float lHolidayOWM) {
        this.lHolidayOWM = lHolidayOWM;
    }

    @JSONField(name = "sPersonCode")
    public String getSPersonCode() {
        return sPersonCode;
    }

    @JSONField(name = "sPersonCode")
    public void setSPersonCode(String sPersonCode) {
        this.sPersonCode = sPersonCode;
    }

    @JSONField(name = "lNormal")
    public float getLNormal() {
        return lNormal;
    }

    @JSONField(name = "lNormal")
    public void setLNormal(float lNormal) {
        this.lNormal = lNormal;
    }

    @JSONField(name = "lEarlyMinute")
    public float getLEarlyMinute() {
        return lEarlyMinute;
    }

    @JSONField(name = "lEarlyMinute")
    public void setLEarlyMinute(float lEarlyMinute) {
        this.lEarlyMinute = lEarlyMinute;
    }

    @JSONField(name = "lOWRSOverMinute")
    public float getLOWRSOverMinute() {
        return lOWRSOverMinute;
    }

    @JSONField(name = "lOWRSOverMinute")
    public void setLOWRSOverMinute(float lOWRSOverMinute) {
        this.lOWRSOverMinute = lOWRSOverMinute;
    }

    @JSONField(name = "lThing")
    public float getLThing() {
        return lThing;
    }

    @JSONField(name = "lThing")
    public void setLThing(float lThing) {
        this.lThing = lThing;
    }

    @JSONField(name = "lSick")
    public float getLSick() {
        return lSick;
    }

    @JSONField(name = "lSick")
    public void setLSick(float lSick) {
        this.lSick = lSick;
    }

    @JSONField(name = "lerrand")
    public float getLerrand() {
        return lerrand;
    }

    @JSONField(name = "lerrand")
    public void setLerrand(float lerrand) {
        this.lerrand = lerrand;
    }

    @JSONField(name = "lNormalOW")
    public float getLNormalOW() {
        return lNormalOW;
    }

    @JSONField(name = "lNormalOW")
    public void setLNormalOW(float lNormalOW) {
        this.lNormalOW = lNormalOW;
    }

    @JSONField(name = "lWeekOW")
    public float getLWeekOW() {
        return lWeekOW;
    }

    @JSONField(name = "lWeekOW")
    public void setLWeekOW(float lWeekOW) {
        this.lWeekOW = lWeekOW;
    }

    @JSONField(name = "l19")
    public float getL19() {
        return l19;
    }

    @JSONField(name = "l19")
    public void setL19(float l19) {
        this.l19 = l19;
    }

    @JSONField(name = "spersonname")
    public String getSpersonname() {
        return spersonname;
    }

    @JSONField(name = "spersonname")
    public void setSpersonname(String spersonname) {
        this.spersonname = spersonname;
    }

    @JSONField(name = "syear")
    public String getSyear() {
        return syear;
    }

    @JSONField(name = "syear")
    public void setSyear(String syear) {
        this.syear = syear;
    }

    @JSONField(name = "smonth")
    public String getSmonth() {
        return smonth;
    }

    @JSONField(name = "smonth")
    public void setSmonth(String smonth) {
        this.smonth = smonth;
    }

    @JSONField(name = "lflag")
    public int getLflag() {
        return lflag;
    }

    @JSONField(name = "lflag")
    public void setLflag(int lflag) {
        this.lflag = lflag;
    }

    @JSONField(name = "yccode")
    public int getYccode() {
        return yccode;
    }

    @JSONField(name = "yccode")
    public void setYccode(int yccode) {
        this.yccode = yccode;
    }

    @JSONField(name = "OverHours")
    public float getOverHours() {
        return OverHours;
    }

    @JSONField(name = "OverHours")
    public void setOverHours(float overHours) {
        OverHours = overHours;
    }

    @JSONField(name = "LeaveHours")
    public float getLeaveHours() {
        return LeaveHours;
    }

    @JSONField(name = "LeaveHours")
    public void setLeaveHours(float leaveHours) {
        LeaveHours = leaveHours;
    }

    @JSONField(name = "RestHours")
    public float getRestHours() {
        return RestHours;
    }

    @JSONField(name = "RestHours")
    public void setRestHours(float restHours) {
        RestHours = restHours;
    }

    @JSONField(name = "YLeaveHours")
    public float getYLeaveHours() {
        return YLeaveHours;
    }

    /**
     * Here the parameter has the field's exact name, so this. is required; without it the
     * parameter would be assigned to itself and the field would stay unchanged.
     */
    @JSONField(name = "YLeaveHours")
    public void setYLeaveHours(float YLeaveHours) {
        this.YLeaveHours = YLeaveHours;
    }

    @JSONField(name = "OffHours")
    public float getOffHours() {
        return OffHours;
    }

    @JSONField(name = "OffHours")
    public void setOffHours(float offHours) {
        OffHours = offHours;
    }

    @JSONField(name = "EarlyTimes")
    public int getEarlyTimes() {
        return EarlyTimes;
    }

    @JSONField(name = "EarlyTimes")
    public void setEarlyTimes(int earlyTimes) {
        EarlyTimes = earlyTimes;
    }

    @JSONField(name = "LateTimes")
    public int getLateTimes() {
        return LateTimes;
    }

    @JSONField(name = "LateTimes")
    public void setLateTimes(int lateTimes) {
        LateTimes = lateTimes;
    }

    @JSONField(name = "YCTimes")
    public int getYCTimes() {
        return YCTimes;
    }

    @JSONField(name = "YCTimes")
    public void setYCTimes(int YCTimes) {
        this.YCTimes = YCTimes;
    }

    @JSONField(name = "AbsTimes")
    public int getAbsTimes() {
        return AbsTimes;
    }

    @JSONField(name = "AbsTimes")
    public void setAbsTimes(int absTimes) {
        AbsTimes = absTimes;
    }

    /**
     * AbsTimes is declared below its accessors, and Java does not depend on declaration order for
     * fields, so it still defaults to 0 and maps to "AbsTimes" like the others.
     */
    private int AbsTimes;

    /**
     * Item gives every nested entry type the same TreeItem base, constructed with 2. None of the
     * subclasses declares a constructor, so YcItem, YItem, WItem and UItem all pass 2 as well.
     */
    public static class Item extends TreeItem {
        public Item() {
            super(2);
        }
    }

    /**
     * YcItem holds three strings; only KQDate and KQStatus are used by its toString.
     */
    public static class YcItem extends Item {

        private String KQDate;
        private String KQStatus;
        private String Bill;

        @JSONField(name = "KQDate")
        public String getKQDate() {
            return KQDate;
        }

        @JSONField(name = "KQDate")
        public void setKQDate(String KQDate) {
            this.KQDate = KQDate;
        }

        @JSONField(name = "KQStatus")
        public String getKQStatus() {
            return KQStatus;
        }

        @JSONField(name = "KQStatus")
        public void setKQStatus(String KQStatus) {
            this.KQStatus = KQStatus;
        }

        @JSONField(name = "Bill")
        public String getBill() {
            return Bill;
        }

        @JSONField(name = "Bill")
        public void setBill(String bill) {
            Bill = bill;
        }

        @Override
        public String toString() {
            // Produces the date, a space and the status; for example, KQDate "A" with KQStatus "B"
            // gives "A B", and an unset field appears as the text null.
            return getKQDate() + " " + getKQStatus();

        }
    }

    /**
     * WItem adds no members, so entries in WItems have the same keys and toString as YItem; only
     * their runtime type differs.
     */
    public static class WItem extends YItem {

    }

    /**
     * lState, lTime and AutoCode are ints here, whereas EnAppXJItem stores its lTime and AutoCode
     * as strings, so values moving between the two types have to be converted. The accessors keep
     * the lower-case prefix (getsKQName, getlTime), and the annotations pin the keys to the field
     * spellings.
     */
    public static class YItem extends Item {

        private int lState;
        private int lTime;
        private String sKQName;
        private String sKCode;
        private String BeginDate;
        private String EndDate;
        private int AutoCode;

        @JSONField(name = "AutoCode")
        public int getAutoCode() {
            return AutoCode;
        }

        @JSONField(name = "AutoCode")
        public void setAutoCode(int AutoCode) {
            this.AutoCode = AutoCode;
        }

        @JSONField(name = "sKQName")
        public String getsKQName() {
            return sKQName;
        }

        @JSONField(name = "sKQName")
        public void setsKQName(String sKQName) {
            this.sKQName = sKQName;
        }

        @JSONField(name = "sKCode")
        public String getsKCode() {
            return sKCode;
        }

        @JSONField(name = "sKCode")
        public void setsKCode(String sKCode) {
            this.sKCode = sKCode;
        }

        @JSONField(name = "BeginDate")
        public String getBeginDate() {
            return BeginDate;
        }

        @JSONField(name = "BeginDate")
        public void setBeginDate(String BeginDate) {
            this.BeginDate = BeginDate;
        }

        @JSONField(name = "EndDate")
        public String getEndDate() {
            return EndDate;
        }

        @JSONField(name = "EndDate")
        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        @JSONField(name = "lTime")
        public int getlTime() {
            return lTime;
        }

        @JSONField(name = "lTime")
        public void setlTime(int lTime) {
            this.lTime = lTime;
        }

        @JSONField(name = "lState")
        public int getlState() {
            return lState;
        }

        @JSONField(name = "lState")
        public void setlState(int lState) {
            this.lState = lState;
        }

        @Override
        public String toString() {
            // Joins sKQName, three spaces, BeginDate, " - " and EndDate; for example, "N", "B" and
            // "E" give "N   B - E", and any unset part prints as null.
            String s = getsKQName() + "   " + getBeginDate() + " - " + getEndDate();
            return s;

        }
    }

    /**
     * UItem keeps lState, dDate and AutoCode; its toString appends a label chosen from lState.
     */
    public static class UItem extends Item {

        private int lState;
        private String dDate;
        private int AutoCode;

        @JSONField(name = "AutoCode")
        public int getAutoCode() {
            return AutoCode;
        }

        @JSONField(name = "AutoCode")
        public void setAutoCode(int AutoCode) {
            this.AutoCode = AutoCode;
        }

        @JSONField(name = "dDate")
        public String getdDate() {
            return dDate;
        }

        @JSONField(name = "dDate")
        public void setdDate(String dDate) {
            this.dDate = dDate;
        }

        @JSONField(name = "lState")
        public int getlState() {
            return lState;
        }

        @JSONField(name = "lState")
        public void setlState(int lState) {
            this.lState = lState;
        }


        @Override
        public String toString() {
            // The first label is the default, so any lState other than 4, 3 or 2, including an
            // unset 0 and 1, keeps it; only those three values replace it.
            String dJhStr = "(已提交)";
            if (getlState() == 4) dJhStr = "(已作废)";
            else if (getlState() == 3) dJhStr = "(已驳回)";
            else if (getlState() == 2) dJhStr = "(已归档)";

            // The date is read straight from the field rather than through getdDate(), and the
            // label is appended with no separator: dDate "D" with lState 3 gives "D(已驳回)", and an
            // unset date gives "null" before the label.
            String s = dDate + dJhStr;
            return s;

        }
    }
}
