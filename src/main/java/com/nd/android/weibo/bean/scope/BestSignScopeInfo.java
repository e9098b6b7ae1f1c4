/*
 * Describes one scope as Jackson reads it from JSON, in public fields for identity, text, flags,
 * display order, creator, tags and members; JSON keys with no matching field are ignored. Two
 * scopes count as the same when both scope type and scope id match. isSameScope checks this and
 * tolerates null on either side.
 */
package com.nd.android.weibo.bean.scope;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BestSignScopeInfo implements Serializable {
    private static final long serialVersionUID = -4479548588773811715L;
    
    /**
     * 唯一标识，与 scope_type 两个条件确定唯一性
     */
    @JsonProperty("scope_id")
    public String scopeId = "";
    
    /**
     * 作用域类型
     */
    @JsonProperty("scope_type")
    public String scopeType;
    
    /**
     * 作用域名称
     */
    @JsonProperty("name")
    public String name;
    
    /**
     * 作用域介绍
     */
    @JsonProperty("desc")
    public String desc;
    
    /**
     * 是否有热门列表
     */
    @JsonProperty("has_hot_list")
    public boolean hasHostList;
    
    @JsonProperty("is_default")
    public boolean isDefault;
    
    @JsonProperty("iss")
    public boolean isSelected = false;
    
    /**
     * 当前作用域下是否已经关注
     */
    @JsonProperty("is_member")
    public boolean isMember;
    
    /**
     * 是否为公共作用域
     */
    @JsonProperty("is_public")
    public boolean isPublic;
    
    /**
     * 显示顺序
     */
    @JsonProperty("order_no")
    public int orderNo;
    @JsonProperty("create_time")
    public String createTime;

    /**
     * 请调用该函数判断scope属性是否相同
     */
    @JsonIgnore
    public boolean isSameScope(BestSignScopeInfo other) {
        if (other == null) return false;
        
        // Example: types "a" and "a" with ids "1" and "1" give true; matching types with other's
        // id null give true only if this id is also null; different types give false at once.
        if (other.scopeType == null ? this.scopeType == null : other.scopeType.equals(this.scopeType)) {
            if (other.scopeId == null) return (this.scopeId == null);
        } else {
            return false;
        }
        
        // This line is reached only when the types match and other.scopeId is not null, so it
        // cannot throw. A null this.scopeId gives false.
        return other.scopeId.equals(this.scopeId);
    }

    @JsonProperty("create_uid")
    public String createUid;

    @JsonProperty("tags")
    public List<String> tags;
    
    @JsonProperty("member")
    public List<String> member;
    
}
