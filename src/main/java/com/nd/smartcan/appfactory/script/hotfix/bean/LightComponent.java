/*
 * Persists one light-app component as an ORMLite row in table "light_component", keyed by an id
 * built from componentId and type in the form "componentId+type". valueOf turns a
 * ComponentJsonBean into a component. It picks the bean's highest-priority recognized type string,
 * maps it to HTML or REACT, and reads build_time, host and preassign from that type's extend map.
 * Location is held twice: as the enum in memory and as a persisted ordinal. getLocation falls back
 * to the ordinal because the enum field is not stored. The componentId and type setters rebuild
 * the id so the key always matches them.
 */
package com.nd.smartcan.appfactory.script.hotfix.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.List;
import java.util.Map;

/**
 * 描述   : 轻应用组件bean
 */
@DatabaseTable(tableName = "light_component")
public class LightComponent {

    /**
     * Returned by getType(String) for any type string it does not recognize; HTML and REACT are
     * the only supported component kinds.
     */
    public static final int TYPE_NO_LIGHT_APP = -1;
    public static final int HTML = 0;
    public static final int REACT = 1;
    public static final String ONLINE_H5 = "online-h5";
    public static final String LOCAL_H5 = "local-h5";
    public static final String WIDGET = "widget";
    public static final String REACT_ANDROID = "react-android";

    /**
     * Stored by ordinal in the location column, so reordering these constants would change the
     * meaning of existing rows.
     */
    public enum Location {
        ASSET, DATA, ONLINE
    }

    /**
     * Primary key built as "componentId+type", so "abc" with type 1 gives "abc+1"; one row per
     * component and kind.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String componentId;
    @DatabaseField
    private int type;
    @DatabaseField
    private long createTime;

    //main本地路径创建时间
    @DatabaseField
    private long pathTime;
    @DatabaseField
    private String host;

    @DatabaseField
    private boolean dirty;

    @DatabaseField
    private String versionUrl;

    @DatabaseField
    private boolean needUpdate;

    /**
     * md5FileRSA and downloadUrl carry no DatabaseField, so they are lost when a row is reloaded.
     */
    private String md5FileRSA;

    private String downloadUrl;

    /**
     * Not persisted, so it is null on rows loaded from the database; getLocation then rebuilds it
     * from the ordinal.
     */
    private Location mLocationEnum;
    @DatabaseField
    private int location;

    /**
     * pathTime starts equal to createTime and only diverges through setPathTime.
     */
    public LightComponent(String componentId, int type, long createTime, Location location, String host) {
        this.componentId = componentId;
        this.type = type;
        this.createTime = createTime;
        this.pathTime = createTime;
        this.mLocationEnum = location;
        this.location = location.ordinal();
        this.host = host;
        this.id = String.format("%s+%d", componentId, type);
    }

    /**
     * ORMLite needs a no-argument constructor to instantiate rows; fields are filled from the
     * table afterwards.
     */
    public LightComponent() {
        //do nothing
    }

    public LightComponent(String componentId, int type, long createTime, Location location) {
        // Delegates with an empty host, which valueOf also uses for non-HTML components.
        this(componentId, type, createTime, location, "");
    }

    public String getId() {
        return id;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        // Rebuilding id here keeps the primary key consistent with the fields that define it.
        this.componentId = componentId;
        this.id = String.format("%s+%d", this.componentId, this.type);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        this.id = String.format("%s+%d", this.componentId, this.type);
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPathTime() {
        return pathTime;
    }

    public void setPathTime(long pathTime) {
        this.pathTime = pathTime;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public Location getLocation() {
        // After a database load only the ordinal is set, so values()[location] restores the enum,
        // e.g. 1 gives DATA.
        if (mLocationEnum == null) {
            return Location.values()[location];
        }
        return mLocationEnum;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getMd5FileRSA() {
        return md5FileRSA;
    }

    public void setMd5FileRSA(String md5FileRSA) {
        this.md5FileRSA = md5FileRSA;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLocation(Location location) {
        // Updates both representations together; a null argument throws NullPointerException at
        // ordinal().
        this.mLocationEnum = location;
        this.location = location.ordinal();
    }

    public boolean isOlder(LightComponent component) {
        // True only when the argument was built strictly later; equal create times give false.
        return component.getCreateTime() > getCreateTime();
    }

    public static int getType(String type) {

        // online-h5, local-h5 and widget all count as HTML, react-android as REACT.
        if (ONLINE_H5.equals(type) || LOCAL_H5.equals(type)
                || WIDGET.equals(type)) {
            return HTML;
        } else if (REACT_ANDROID.equals(type)) {
            return REACT;
        } else {
            return TYPE_NO_LIGHT_APP;
        }

    }

    public static LightComponent valueOf(ComponentJsonBean bean) {
        String resoultType = null;
        List<String> types = bean.getType();
        if (types != null) {
            // Priority is online-h5, then local-h5, then widget, then react-android; a list
            // holding both widget and react-android yields widget.
            resoultType = types.contains(ONLINE_H5) ? ONLINE_H5 : null;
            if (resoultType == null && types.contains(LOCAL_H5)) {
                resoultType = LOCAL_H5;
            } else if (resoultType == null && types.contains(WIDGET)) {
                resoultType = WIDGET;
            } else if (resoultType == null && types.contains(REACT_ANDROID)) {
                resoultType = REACT_ANDROID;
            }
        }
        // Returns null when the bean has no type list or no recognized type.
        if (resoultType == null) {
            return null;
        }
        int type = getType(resoultType);
        String comId = ProtocolUtils.getComId(bean.getNamespace(), bean.getName());
        Map<String, Map> maps = bean.getExtendMaps();
        long buildTime;
        // build_time may arrive as a Long or as a numeric string such as "1500"; a non-numeric
        // string makes valueOf return null.
        Object timebuild = maps.get(resoultType).get("build_time");
        if (timebuild instanceof Long) {
            buildTime = (Long) timebuild;
        } else {
            try {
                buildTime = Long.valueOf((String) maps.get(resoultType).get("build_time"));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        String host = "";
        // Only HTML components read a host; React components keep the empty string.
        if (type == HTML) {
            host = (String) maps.get(resoultType).get("host");
        }
        Object preassign = maps.get(resoultType).get("preassign");
        // React always resolves to ASSET; HTML resolves to ASSET only when preassign is true or a
        // string Boolean.valueOf reads as true, otherwise ONLINE.
        Location location = Location.ONLINE;
        if (type == REACT) {
            location = Location.ASSET;
        } else if (type == HTML && preassign instanceof Boolean) {
            location = (boolean) preassign ? Location.ASSET : Location.ONLINE;
        } else if (type == HTML && preassign instanceof String) {
            location = Boolean.valueOf((String) preassign) ? Location.ASSET : Location.ONLINE;
        }
        LightComponent result = new LightComponent(comId, getType(resoultType), buildTime, location, host);
        return result;
    }
}
