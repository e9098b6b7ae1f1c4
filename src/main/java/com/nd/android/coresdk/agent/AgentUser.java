/*
 * Record for a customer-service agent user that serves both as the JSON model of the server's
 * agent-user response and as a row of the local AgentUser table. The uri field is the table's
 * primary key and may not be null, and an index on that column is built right after the table is
 * created. localUpdateTime and locale are left out of JSON, so only the package-private setters
 * fill them, recording when and under which language the row was stored.
 */
package com.nd.android.coresdk.agent;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

/**
 * Unknown JSON fields are skipped rather than failing the parse; the index statement reuses the
 * table and column constants so it always names the same column as the uri field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Table(name = AgentUser.TABLE_NAME, execAfterTableCreated = "CREATE INDEX index_agent_user ON " + AgentUser.TABLE_NAME + " (" + AgentUser.TABLE_COLUMN_MUCH_URI + ")")
public class AgentUser {
    /**
     * Public because AgentUserDbOperator and the ORM address the table by this name.
     */
    public static final String TABLE_NAME = "AgentUser";
    static final String TABLE_COLUMN_MUCH_URI = "uri";
    /**
     * Milliseconds, compared by AgentUserManager against System.currentTimeMillis to decide
     * whether the row is stale.
     */
    @JsonIgnore
    @Column(column = "localUpdateTime")
    private long localUpdateTime;
    @JsonProperty("agent")
    @Column(column = "agent")
    private String agent;

    @JsonProperty("agentuser")
    @Column(column = "agentuser")
    private String agentUser;

    @JsonProperty("cachename")
    @Column(column = "cachename")
    private String cacheName;

    /**
     * Language the row was stored under; a mismatch with the current locale makes AgentUserManager
     * refetch it.
     */
    @JsonIgnore
    @Column(column = "locale")
    private String locale;

    void setLocalUpdateTime(long localUpdateTime) {
        this.localUpdateTime = localUpdateTime;
    }

    public String getAgent() {
        return agent;
    }

    /**
     * Getter and setter spell the name in lower case, unlike the agentUser field; both map to the
     * agentuser JSON key.
     */
    public String getAgentuser() {

        return agentUser;
    }

    public String getCachename() {
        return cacheName;
    }

    public long getLocalUpdateTime() {
        return localUpdateTime;
    }

    /**
     * Primary key of the table and the key used for every lookup and delete.
     */
    @JsonProperty("uri")
    @Column(column = TABLE_COLUMN_MUCH_URI)
    @Id
    @NotNull
    private String uri;

    @JsonProperty("url")
    @Column(column = "url")
    private String url;

    public String getUri() {
        return uri;
    }


    public String getUrl() {
        return url;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAgentuser(String agentuser) {
        this.agentUser = agentuser;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "AgentUser:"
                + "uri" + ":" + this.uri + "," +
                "agent" + ":" + this.agent + "," +
                "agentUser" + ":" + this.agentUser + "," +
                "cacheName" + ":" + this.cacheName + "," +
                "url" + ":" + this.url + "," +
                "localUpdateTime" + ":" + this.localUpdateTime
                ;
    }

    String getLocale() {
        return locale;
    }

    void setLocale(String locale) {
        this.locale = locale;
    }

}
