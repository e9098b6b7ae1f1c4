/*
 * Maps one row of the entity_group table, keyed by conversation id, to a plain bean that Jackson
 * can also fill from JSON using the short keys convid, gid and grouptype. Unknown JSON keys are
 * skipped instead of failing the parse.
 */
package com.nd.android.coresdk.entityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

/**
 * After the table is created, an index on conversationId is added.
 */
@Table(name="entity_group",execAfterTableCreated = "CREATE INDEX index_entity_group ON entity_group (conversationId)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntityGroup {
    /**
     * Primary key of the row. It must be present both in the database and in incoming JSON as
     * convid.
     */
    @Id
    @NotNull
    @Column(column="conversationId")
    @JsonProperty("convid")
    private String conversationId;
    @Column(column="groupId")
    @JsonProperty("gid")
    private String groupId;
    /**
     * Stored as a plain int column, so a JSON object without grouptype leaves it at 0.
     */
    @Column(column="entityGroupType")
    @JsonProperty("grouptype")
    private int entityGroupType;

    public String getConversationId()
    {
        return conversationId;
    }

    public int getEntityGroupType()
    {
        return entityGroupType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setEntityGroupType(int entityGroupType) {
        this.entityGroupType = entityGroupType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        // Prints all three fields as bracketed segments after the fully qualified class name.
        return EntityGroup.class.getName()+"[ conversationId = "+conversationId+"]"+
                "[groupId="+groupId+"]"+
                "[entityGroupType="+entityGroupType+"]";
    }
}
