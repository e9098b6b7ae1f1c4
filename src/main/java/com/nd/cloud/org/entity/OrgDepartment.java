/*
 * Represents one row of the department table, persisted by ORMLite with DepId as the primary key,
 * and also serves as a node in an in-memory department tree built on TreeItem. A node created with
 * a parent takes its level from the parent's level plus one and keeps a back reference. Child and
 * member lists live only in memory and reach JSON through their getters. The fastjson annotations
 * split the fields three ways: some are read and written, some such as the timestamps, order and
 * spelling fields are only read from JSON, and the selection flag and parent link never appear in
 * JSON. Identity rests on DepId alone, and getType returns 1 here while the subclasses in this
 * package return other values.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.cloud.base.adapter.tree.TreeItem;

import java.util.Date;
import java.util.List;

@DatabaseTable (tableName = "department")
public class OrgDepartment extends TreeItem implements AbstractOrg {
    // id = true makes DepId the key ORMLite uses for lookups, updates and deletes by id. useGetSet
    // = false on every column makes ORMLite touch the fields directly, so differently named
    // accessors such as getDepCode do not affect the table.
    @DatabaseField (columnName = "DepId", id = true, useGetSet = false)
    private long DepId;
    @DatabaseField (columnName = "ComId", useGetSet = false)
    private long ComId;
    @DatabaseField (columnName = "LDepCode", useGetSet = false)
    private long LDepCode;
    @DatabaseField (columnName = "SDepName", useGetSet = false)
    private String SDepName;
    @DatabaseField (columnName = "LFDepCode", useGetSet = false)
    private long LFDepCode;
    @DatabaseField (columnName = "SFDepName", useGetSet = false)
    private String SFDepName;
    // The transient fields below carry @DatabaseField like the others. The transient keyword
    // concerns Java serialization, and their JSON getters are marked serialize = false, so they
    // are taken in from JSON but never written back out.
    @DatabaseField (columnName = "DAddTime", useGetSet = false)
    private transient Date DAddTime;
    @DatabaseField (columnName = "LDepLeader", useGetSet = false)
    private long LDepLeader;
    @DatabaseField (columnName = "LDepLeaderName", useGetSet = false)
    private String LDepLeaderName;
    @DatabaseField (columnName = "SDepLeaderPic", useGetSet = false)
    private String SDepLeaderPic;
    @DatabaseField (columnName = "SDepPhone", useGetSet = false)
    private String SDepPhone;
    @DatabaseField (columnName = "SPath", useGetSet = false)
    private String SPath;
    @DatabaseField (columnName = "LUcDepCode", useGetSet = false)
    private long LUcDepCode;
    @DatabaseField (columnName = "LCompanyOrgId", useGetSet = false)
    private long LCompanyOrgId;
    @DatabaseField (columnName = "LOrder", useGetSet = false)
    private transient int LOrder;
    @DatabaseField (columnName = "SSpell1", useGetSet = false)
    private transient String SSpell1;
    @DatabaseField (columnName = "SSpell2", useGetSet = false)
    private transient String SSpell2;
    @DatabaseField (columnName = "HasChildItem", useGetSet = false)
    private transient int HasChildItem;
    @DatabaseField (columnName = "BDel", useGetSet = false)
    private transient int BDel;
    @DatabaseField (columnName = "PCount", useGetSet = false)
    private transient int PCount;
    @DatabaseField (columnName = "dLastDate", useGetSet = false)
    private transient Date dLastDate;

    // Child and member lists have no @DatabaseField, so they are never loaded from or stored in
    // the department table. They are filled from JSON or by the code that builds the tree, and
    // stay null until then.
    private transient List<OrgDepartment> ChildItems;
    private List<OrgPeople> DepartmentMembers;

    // In-memory selection flag, kept out of the table by the missing @DatabaseField and out of
    // JSON by its accessor annotations.
    private transient boolean select;

    // Back link to the parent node, excluded from JSON both ways. Writing it would lead from a
    // child back up to a parent whose ChildItems can list that same child.
    private OrgDepartment parent;

    // Leaves the level to TreeItem's no-argument constructor and parent null. ORMLite and fastjson
    // need a no-argument constructor to create instances.
    public OrgDepartment() {
    }

    // Places the new node one level below its parent, so a parent at level 2 yields a child at
    // level 3. parent must be non-null, since parent.level() is called in the super call. The node
    // is not added to the parent's ChildItems here.
    public OrgDepartment(OrgDepartment parent) {
        super(parent.level() + 1);
        this.parent = parent;
    }

    @JSONField (serialize = false, deserialize = false)
    public boolean isSelect() {
        return select;
    }

    @JSONField (serialize = false, deserialize = false)
    public void setSelect(boolean select) {
        this.select = select;
    }

    @JSONField (serialize = false, deserialize = false)
    public OrgDepartment getParent() {
        return parent;
    }

    @JSONField (serialize = false, deserialize = false)
    public void setParent(OrgDepartment parent) {
        this.parent = parent;
    }

    @JSONField (name = "DepId")
    public long getDepId() {
        return DepId;
    }

    @JSONField (name = "DepId")
    public void setDepId(long depId) {
        DepId = depId;
    }

    @JSONField (name = "ComId")
    public long getComId() {
        return ComId;
    }

    @JSONField (name = "ComId")
    public void setComId(long comId) {
        ComId = comId;
    }

    // The JSON key comes from the annotation, LDepCode, not from the accessor name getDepCode.
    @JSONField (name = "LDepCode")
    public long getDepCode() {
        return LDepCode;
    }

    @JSONField (name = "LDepCode")
    public void setDepCode(long depCode) {
        LDepCode = depCode;
    }

    @JSONField (name = "SDepName")
    public String getDepName() {
        return SDepName;
    }

    @JSONField (name = "SDepName")
    public void setDepName(String depName) {
        SDepName = depName;
    }

    @JSONField (name = "LFDepCode")
    public long getFDepCode() {
        return LFDepCode;
    }

    @JSONField (name = "LFDepCode")
    public void setFDepCode(long FDepCode) {
        LFDepCode = FDepCode;
    }

    @JSONField (name = "SFDepName")
    public String getFDepName() {
        return SFDepName;
    }

    @JSONField (name = "SFDepName")
    public void setFDepName(String FDepName) {
        SFDepName = FDepName;
    }

    // Taken in from JSON but left out when serializing, so a round trip through fastjson drops the
    // add time.
    @JSONField (name = "DAddTime", serialize = false, deserialize = true)
    public Date getDAddTime() {
        return DAddTime;
    }

    @JSONField (name = "DAddTime", serialize = false, deserialize = true)
    public void setDAddTime(Date createTime) {
        DAddTime = createTime;
    }

    @JSONField (name = "LDepLeader")
    public long getLDepLeader() {
        return LDepLeader;
    }

    @JSONField (name = "LDepLeader")
    public void setLDepLeader(long LDepLeader) {
        this.LDepLeader = LDepLeader;
    }

    @JSONField (name = "LDepLeaderName")
    public String getLDepLeaderName() {
        return LDepLeaderName;
    }

    @JSONField (name = "LDepLeaderName")
    public void setLDepLeaderName(String LDepLeaderName) {
        this.LDepLeaderName = LDepLeaderName;
    }

    @JSONField (name = "SDepLeaderPic")
    public String getSDepLeaderPic() {
        return SDepLeaderPic;
    }

    @JSONField (name = "SDepLeaderPic")
    public void setSDepLeaderPic(String SDepLeaderPic) {
        this.SDepLeaderPic = SDepLeaderPic;
    }

    @JSONField (name = "SDepPhone")
    public String getSDepPhone() {
        return SDepPhone;
    }

    @JSONField (name = "SDepPhone")
    public void setSDepPhone(String SDepPhone) {
        this.SDepPhone = SDepPhone;
    }

    @JSONField (name = "SPath")
    public String getSPath() {
        return SPath;
    }

    @JSONField (name = "SPath")
    public void setSPath(String SPath) {
        this.SPath = SPath;
    }

    @JSONField (name = "LUcDepCode")
    public long getLUcDepCode() {
        return LUcDepCode;
    }

    @JSONField (name = "LUcDepCode")
    public void setLUcDepCode(long LUcDepCode) {
        this.LUcDepCode = LUcDepCode;
    }

    @JSONField (name = "LCompanyOrgId")
    public long getLCompanyOrgId() {
        return LCompanyOrgId;
    }

    @JSONField (name = "LCompanyOrgId")
    public void setLCompanyOrgId(long LCompanyOrgId) {
        this.LCompanyOrgId = LCompanyOrgId;
    }

    @JSONField (name = "LOrder", serialize = false, deserialize = true)
    public int getLOrder() {
        return LOrder;
    }

    @JSONField (name = "LOrder", serialize = false, deserialize = true)
    public void setLOrder(int LOrder) {
        this.LOrder = LOrder;
    }

    @JSONField (name = "SSpell1", serialize = false, deserialize = true)
    public String getSSpell1() {
        return SSpell1;
    }

    @JSONField (name = "SSpell1", serialize = false, deserialize = true)
    public void setSSpell1(String SSpell1) {
        this.SSpell1 = SSpell1;
    }

    @JSONField (name = "SSpell2", serialize = false, deserialize = true)
    public String getSSpell2() {
        return SSpell2;
    }

    @JSONField (name = "SSpell2", serialize = false, deserialize = true)
    public void setSSpell2(String SSpell2) {
        this.SSpell2 = SSpell2;
    }

    @JSONField (name = "HasChildItem", serialize = false, deserialize = true)
    public int getHasChildItem() {
        return HasChildItem;
    }

    @JSONField (name = "HasChildItem", serialize = false, deserialize = true)
    public void setHasChildItem(int hasChildItem) {
        HasChildItem = hasChildItem;
    }

    @JSONField (name = "BDel", serialize = false, deserialize = true)
    public int getBDel() {
        return BDel;
    }

    @JSONField (name = "BDel", serialize = false, deserialize = true)
    public void setBDel(int BDel) {
        this.BDel = BDel;
    }

    // ChildItems is both serialized and deserialized, so a nested department tree in JSON is
    // rebuilt as nested OrgDepartment lists. Parent links are not restored by this, since
    // setParent is excluded from JSON.
    @JSONField (name = "ChildItems")
    public List<OrgDepartment> getChildItems() {
        return ChildItems;
    }

    @JSONField (name = "ChildItems")
    public void setChildItems(List<OrgDepartment> childItems) {
        ChildItems = childItems;
    }

    @JSONField (name = "DepartmentMembers")
    public List<OrgPeople> getDepartmentMembers() {
        return DepartmentMembers;
    }

    // Stores the caller's list as is, so later changes to that list show through
    // getDepartmentMembers.
    @JSONField (name = "DepartmentMembers")
    public void setDepartmentMembers(List<OrgPeople> teams) {
        DepartmentMembers = teams;
    }

    @JSONField (name = "PCount", serialize = false, deserialize = true)
    public int getPCount() {
        return PCount;
    }

    @JSONField (name = "PCount", serialize = false, deserialize = true)
    public void setPCount(int PCount) {
        this.PCount = PCount;
    }

    @JSONField (name = "dLastDate", serialize = false, deserialize = true)
    public Date getDLastDate() {
        return dLastDate;
    }

    @JSONField (name = "dLastDate", serialize = false, deserialize = true)
    public void setDLastDate(Date lastDate) {
        dLastDate = lastDate;
    }

    // Two departments are equal when their DepId values match, whatever their other fields or tree
    // level. For an object that is not an OrgDepartment the check falls to the superclass equals.
    @Override
    public boolean equals(Object o) {
        if (o instanceof OrgDepartment) {
            return ((OrgDepartment) o).getDepId() == getDepId();
        }
        return super.equals(o);
    }

    // Folds the 64-bit DepId into an int by XOR of its high and low halves, the same result as
    // Long.hashCode. DepId 5 gives 5, and DepId 4294967297 (high half 1, low half 1) gives 0.
    // Equal DepId values always give equal hashes, matching equals.
    @Override
    public int hashCode() {
        return (int) (DepId ^ (DepId >>> 32));
    }

    // Returns 1 for a plain department. OrgNotAssign returns 2 and OrgEmpty returns 3, so code
    // switching on this value can tell them apart.
    @Override
    public int getType() {
        return 1;
    }
}
