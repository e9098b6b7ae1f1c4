/*
 * Describes a project record with codes, a name, a grade and two int flags, each readable and
 * writable under a fixed fastjson key. It implements Serializable, so instances can go through
 * Java serialization as a whole. No serialVersionUID is declared, so the JVM derives one from the
 * class shape. Only AutoCode also carries a Jackson annotation, so it is the one field whose key
 * is pinned for both JSON libraries.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class EnProject implements Serializable {

    /**
     * Pins the Jackson key to AutoCode; the other fields have no Jackson annotation and follow
     * that library's default naming.
     */
    @JsonProperty("AutoCode")
    private int AutoCode;

    @JSONField(name = "AutoCode")
    public int getAutoCode() {
        return AutoCode;
    }

    @JSONField(name = "AutoCode")
    public void setAutoCode(int autoCode) {
        AutoCode = autoCode;
    }

    private String sXmCode;

    @JSONField(name = "sXmCode")
    public String getsXmCode() {
        return sXmCode;
    }

    @JSONField(name = "sXmCode")
    public void setsXmCode(String sXmCode) {
        this.sXmCode = sXmCode;
    }

    private String sXmName;

    @JSONField(name = "sXmName")
    public String getsXmName() {
        return sXmName;
    }

    @JSONField(name = "sXmName")
    public void setsXmName(String sXmName) {
        this.sXmName = sXmName;
    }

    private String sXmFCode;

    @JSONField(name = "sXmFCode")
    public String getsXmFCode() {
        return sXmFCode;
    }

    @JSONField(name = "sXmFCode")
    public void setsXmFCode(String sXmFCode) {
        this.sXmFCode = sXmFCode;
    }

    private String sXmPY;

    @JSONField(name = "sXmPY")
    public String getsXmPY() {
        return sXmPY;
    }

    @JSONField(name = "sXmPY")
    public void setsXmPY(String sXmPY) {
        this.sXmPY = sXmPY;
    }

    private int lXmGrade;

    @JSONField(name = "lXmGrade")
    public int getlXmGrade() {
        return lXmGrade;
    }

    @JSONField(name = "lXmGrade")
    public void setlXmGrade(int lXmGrade) {
        this.lXmGrade = lXmGrade;
    }

    /**
     * bIsFinish and bdel are held as int rather than boolean, and no range of values is checked
     * here.
     */
    private int bIsFinish;

    @JSONField(name = "bIsFinish")
    public int getbIsFinish() {
        return bIsFinish;
    }

    @JSONField(name = "bIsFinish")
    public void setbIsFinish(int bIsFinish) {
        this.bIsFinish = bIsFinish;
    }

    private int bdel;

    @JSONField(name = "bdel")
    public int getBdel() {
        return bdel;
    }

    @JSONField(name = "bdel")
    public void setBdel(int bdel) {
        this.bdel = bdel;
    }

}
