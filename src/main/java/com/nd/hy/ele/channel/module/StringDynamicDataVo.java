package com.nd.hy.ele.channel.module;

/**
 * The raw answer of a section's dynamic data request, with the section's data mapping and view type, for the
 * mapping onto window or section items that follows.
 */
public class StringDynamicDataVo implements IDynamicData {
    public String idKey;
    private String value;
    private DataMapping dataMapping;
    private long type;

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public DataMapping getDataMapping() {
        return dataMapping;
    }

    public void setDataMapping(DataMapping dataMapping) {
        this.dataMapping = dataMapping;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }
}
