/*
 * Room data access for User rows keyed by the userid column, with batch writes and lookups of one
 * or several users.
 */
package com.nd.rtc.client.sdk.adapter.store.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.nd.rtc.client.sdk.adapter.model.User

@Dao
interface UserDao {

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUsers(vararg users: User): Int

    @Insert
    fun insertUsers(vararg users: User)

    @Delete
    fun deleteUsers(vararg users: User)

    /**
     * queryUser returns null for an unknown id; queryUsers below expands its ids into the IN list
     * and leaves out ids with no row, so its list can be shorter than its input.
     */
    @Query("SELECT * FROM User where userid = :uid")
    fun queryUser(uid: String): User?

    @Query("SELECT * FROM User where userid in (:uid)")
    fun queryUsers(vararg uid: String): List<User>

}
