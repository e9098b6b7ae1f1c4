/*
 * Holds one leave-time record as a plain bean for fastjson: start and end date strings, whole day,
 * hour and minute counts, an hour string and a code string, each tied to a JSON key spelled
 * exactly like its field.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnQjTime
{
    private String sDate;
    private String eDate;
    private int Day;
    private int Hour;
    private int Minute;
    private String THour;
    private String sKCode;
    /**
     * Each getter and setter pair names the same JSON key, so writing and reading an object use
     * one spelling; Day, Hour, Minute and THour keep a capital first letter in JSON.
     */
    @JSONField(name = "sDate")
    public String getsDate()
    {
        return sDate;
    }
    @JSONField(name = "sDate")
    public void setsDate( String sDate )
    {
        this.sDate = sDate;
    }
    @JSONField(name = "eDate")
    public String geteDate()
    {
        return eDate;
    }
    @JSONField(name = "eDate")
    public void seteDate( String eDate )
    {
        this.eDate = eDate;
    }
    @JSONField(name = "Day")
    public int getDay()
    {
        return Day;
    }
    @JSONField(name = "Day")
    public void setDay( int day )
    {
        Day = day;
    }
    @JSONField(name = "Hour")
    public int getHour()
    {
        return Hour;
    }
    @JSONField(name = "Hour")
    public void setHour( int hour )
    {
        Hour = hour;
    }
    @JSONField(name = "Minute")
    public int getMinute()
    {
        return Minute;
    }
    @JSONField(name = "Minute")
    public void setMinute( int minute )
    {
        Minute = minute;
    }
    @JSONField(name = "THour")
    public String getTHour()
    {
        return THour;
    }
    @JSONField(name = "THour")
    public void setTHour( String THour )
    {
        this.THour = THour;
    }
    @JSONField(name = "sKCode")
    public String getsKCode()
    {
        return sKCode;
    }
    @JSONField(name = "sKCode")
    public void setsKCode( String sKCode )
    {
        this.sKCode = sKCode;
    }

}
