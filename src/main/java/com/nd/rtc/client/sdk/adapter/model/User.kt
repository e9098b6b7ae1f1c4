package com.nd.rtc.client.sdk.adapter.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * A user of the RTC service, as its user service answers it and as the table `user` keeps it.
 */
@Entity(tableName = "user")
@JsonIgnoreProperties(ignoreUnknown = true)
class User() : Serializable {

    constructor(uid: String) : this() {
        this.uid = uid
    }

    @PrimaryKey
    @ColumnInfo(name = "uid")
    @JsonProperty("uid")
    var uid: String = ""

    @ColumnInfo(name = "user_id")
    @JsonProperty("user_id")
    var userId: String? = null

    @ColumnInfo(name = "nick_name")
    @JsonProperty("nick_name")
    var nickName: String? = null

    @ColumnInfo(name = "avatar_url")
    @JsonProperty("avatar_url")
    var avatarUrl: String? = null

    @ColumnInfo(name = "account_type")
    @JsonProperty("account_type")
    var accountType: String? = null

    @ColumnInfo(name = "account_id")
    @JsonProperty("account_id")
    var accountId: String? = null

    @ColumnInfo(name = "country_code")
    @JsonProperty("country_code")
    var countryCode: String? = null

    @ColumnInfo(name = "disk_id")
    @JsonProperty("disk_id")
    var diskId: String? = null

    @ColumnInfo(name = "gender")
    @JsonProperty("gender")
    var gender: Int = 0

    @ColumnInfo(name = "mobile")
    @JsonProperty("mobile")
    var mobile: String? = null

    @ColumnInfo(name = "number")
    @JsonProperty("number")
    var number: String? = null

    @ColumnInfo(name = "tenant_id")
    @JsonProperty("tenant_id")
    var tenantId: String? = null
}
