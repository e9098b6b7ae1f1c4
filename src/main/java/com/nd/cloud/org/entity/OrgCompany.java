/*
 * Holds one row of the company table as a plain bean. ORMLite fills it field by field from the
 * columns named in its @DatabaseField annotations, and fastjson reads and writes it through the
 * getter and setter pairs. Every accessor pair carries a @JSONField name equal to its column name,
 * so a JSON key, a column and a field share one spelling. That lets the same object go from parsed
 * JSON straight into the local table. No field is marked as the id column, and the class keeps no
 * state beyond these values.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable (tableName = "company")
public class OrgCompany implements Serializable {
    // Each @DatabaseField here leaves useGetSet at its default, so ORMLite reads and writes the
    // private field itself. Renaming a getter changes nothing in the table, but renaming a column
    // string breaks the mapping to rows already stored.
    @DatabaseField (columnName = "ComId")
    private int ComId;
    @DatabaseField (columnName = "SComName")
    private String SComName;
    @DatabaseField (columnName = "SComAbbName")
    private String SComAbbName;
    @DatabaseField (columnName = "SProvince")
    private String SProvince;
    @DatabaseField (columnName = "SCity")
    private String SCity;
    @DatabaseField (columnName = "SAddress")
    private String SAddress;
    @DatabaseField (columnName = "SComHead")
    private String SComHead;
    @DatabaseField (columnName = "STel")
    private String STel;
    @DatabaseField (columnName = "SEmail")
    private String SEmail;
    @DatabaseField (columnName = "SMobile")
    private String SMobile;
    @DatabaseField (columnName = "SLogoImg")
    private String SLogoImg;
    @DatabaseField (columnName = "SSpell1")
    private String SSpell1;
    @DatabaseField (columnName = "SSpell2")
    private String SSpell2;
    @DatabaseField (columnName = "SUnitCode")
    private String SUnitCode;
    // LUnitId is a long, unlike the int ids around it, so it can hold values past 2147483647.
    @DatabaseField (columnName = "LUnitId")
    private long LUnitId;
    @DatabaseField (columnName = "IndId")
    private int IndId;
    // The column and JSON key keep the lowercase spelling indFId even though the accessors are
    // named getFIndId and setFIndId.
    @DatabaseField (columnName = "indFId")
    private int indFId;
    @DatabaseField (columnName = "SIndName")
    private String SIndName;
    // The add time is kept as the raw text from the column or JSON rather than parsed into a Date,
    // so any formatting or comparison is left to the caller.
    @DatabaseField (columnName = "DAddTime")
    private String DAddTime;
    @DatabaseField (columnName = "SComLoginName")
    private String SComLoginName;
    @DatabaseField (columnName = "LComGm")
    private int LComGm;
    @DatabaseField (columnName = "SComGmName")
    private String SComGmName;
    @DatabaseField (columnName = "SQrCode")
    private String SQrCode;
    @DatabaseField (columnName = "SWebUrl")
    private String SWebUrl;
    @DatabaseField (columnName = "SComInfo")
    private String SComInfo;
    // Integer rather than int, so a missing JSON key or a NULL column leaves null here instead of
    // 0. Callers that unbox it must check for null first.
    @DatabaseField (columnName = "lJoinedYellow")
    private Integer lJoinedYellow;

    // The explicit name keeps the JSON key as ComId. From the getter name alone a bean-style
    // property would start with a lowercase letter, and the key would no longer match the column
    // name.
    @JSONField (name = "ComId")
    public int getComId() {
        return ComId;
    }

    // Getter and setter carry the same JSON name, so a parsed object is written back out under the
    // key it was read with.
    @JSONField (name = "ComId")
    public void setComId(int comId) {
        ComId = comId;
    }

    @JSONField (name = "SComName")
    public String getSComName() {
        return SComName;
    }

    @JSONField (name = "SComName")
    public void setSComName(String SComName) {
        this.SComName = SComName;
    }

    @JSONField (name = "SComAbbName")
    public String getSComAbbName() {
        return SComAbbName;
    }

    @JSONField (name = "SComAbbName")
    public void setSComAbbName(String SComAbbName) {
        this.SComAbbName = SComAbbName;
    }

    @JSONField (name = "SProvince")
    public String getSProvince() {
        return SProvince;
    }

    @JSONField (name = "SProvince")
    public void setSProvince(String SProvince) {
        this.SProvince = SProvince;
    }

    @JSONField (name = "SCity")
    public String getSCity() {
        return SCity;
    }

    @JSONField (name = "SCity")
    public void setSCity(String SCity) {
        this.SCity = SCity;
    }

    @JSONField (name = "SAddress")
    public String getSAddress() {
        return SAddress;
    }

    @JSONField (name = "SAddress")
    public void setSAddress(String SAddress) {
        this.SAddress = SAddress;
    }

    @JSONField (name = "SComHead")
    public String getSComHead() {
        return SComHead;
    }

    @JSONField (name = "SComHead")
    public void setSComHead(String SComHead) {
        this.SComHead = SComHead;
    }

    @JSONField (name = "STel")
    public String getSTel() {
        return STel;
    }

    @JSONField (name = "STel")
    public void setSTel(String STel) {
        this.STel = STel;
    }

    @JSONField (name = "SEmail")
    public String getSEmail() {
        return SEmail;
    }

    @JSONField (name = "SEmail")
    public void setSEmail(String SEmail) {
        this.SEmail = SEmail;
    }

    @JSONField (name = "SMobile")
    public String getSMobile() {
        return SMobile;
    }

    @JSONField (name = "SMobile")
    public void setSMobile(String SMobile) {
        this.SMobile = SMobile;
    }

    @JSONField (name = "SLogoImg")
    public String getSLogoImg() {
        return SLogoImg;
    }

    @JSONField (name = "SLogoImg")
    public void setSLogoImg(String SLogoImg) {
        this.SLogoImg = SLogoImg;
    }

    @JSONField (name = "SSpell1")
    public String getSSpell1() {
        return SSpell1;
    }

    @JSONField (name = "SSpell1")
    public void setSSpell1(String SSpell1) {
        this.SSpell1 = SSpell1;
    }

    @JSONField (name = "SSpell2")
    public String getSSpell2() {
        return SSpell2;
    }

    @JSONField (name = "SSpell2")
    public void setSSpell2(String SSpell2) {
        this.SSpell2 = SSpell2;
    }

    @JSONField (name = "SUnitCode")
    public String getSUnitCode() {
        return SUnitCode;
    }

    @JSONField (name = "SUnitCode")
    public void setSUnitCode(String SUnitCode) {
        this.SUnitCode = SUnitCode;
    }

    // The long return type here must stay in step with the long field and setter, or values past
    // the int range would be cut when serialized.
    @JSONField (name = "LUnitId")
    public long getLUnitId() {
        return LUnitId;
    }

    @JSONField (name = "LUnitId")
    public void setLUnitId(long LUnitId) {
        this.LUnitId = LUnitId;
    }

    @JSONField (name = "IndId")
    public int getIndId() {
        return IndId;
    }

    @JSONField (name = "IndId")
    public void setIndId(int indId) {
        IndId = indId;
    }

    // The annotation, not the method name, fixes the JSON key. Without it the property would be
    // derived from getFIndId and would not be indFId.
    @JSONField (name = "indFId")
    public int getFIndId() {
        return indFId;
    }

    @JSONField (name = "indFId")
    public void setFIndId(int indId) {
        indFId = indId;
    }

    @JSONField (name = "SIndName")
    public String getSIndName() {
        return SIndName;
    }

    @JSONField (name = "SIndName")
    public void setSIndName(String SIndName) {
        this.SIndName = SIndName;
    }

    @JSONField (name = "DAddTime")
    public String getDAddTime() {
        return DAddTime;
    }

    @JSONField (name = "DAddTime")
    public void setDAddTime(String DAddTime) {
        this.DAddTime = DAddTime;
    }

    @JSONField (name = "SComLoginName")
    public String getSComLoginName() {
        return SComLoginName;
    }

    @JSONField (name = "SComLoginName")
    public void setSComLoginName(String SComLoginName) {
        this.SComLoginName = SComLoginName;
    }

    @JSONField (name = "LComGm")
    public int getLComGm() {
        return LComGm;
    }

    @JSONField (name = "LComGm")
    public void setLComGm(int LComGm) {
        this.LComGm = LComGm;
    }

    @JSONField (name = "SComGmName")
    public String getSComGmName() {
        return SComGmName;
    }

    @JSONField (name = "SComGmName")
    public void setSComGmName(String SComGmName) {
        this.SComGmName = SComGmName;
    }

    @JSONField (name = "SQrCode")
    public String getSQrCode() {
        return SQrCode;
    }

    @JSONField (name = "SQrCode")
    public void setSQrCode(String SQrCode) {
        this.SQrCode = SQrCode;
    }

    @JSONField (name = "SWebUrl")
    public String getSWebUrl() {
        return SWebUrl;
    }

    @JSONField (name = "SWebUrl")
    public void setSWebUrl(String SWebUrl) {
        this.SWebUrl = SWebUrl;
    }

    @JSONField (name = "SComInfo")
    public String getSComInfo() {
        return SComInfo;
    }

    @JSONField (name = "SComInfo")
    public void setSComInfo(String SComInfo) {
        this.SComInfo = SComInfo;
    }

    // The getter is spelled getlJoinedYellow, with a lowercase l after get. The annotation pins
    // the key to lJoinedYellow whatever name a bean tool would derive from that spelling.
    @JSONField (name = "lJoinedYellow")
    public Integer getlJoinedYellow() {
        return lJoinedYellow;
    }

    // Accepts null, which is stored as is and later written to the column and JSON as an absent
    // value.
    @JSONField (name = "lJoinedYellow")
    public void setlJoinedYellow(Integer lJoinedYellow) {
        this.lJoinedYellow = lJoinedYellow;
    }
}
