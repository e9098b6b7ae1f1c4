/*
 * Room data access for Conference rows, taking any number of entities per write call and looking
 * one up by its conference_id column.
 */
package com.nd.rtc.client.sdk.adapter.store.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.nd.rtc.client.sdk.adapter.model.Conference

@Dao
interface ConferenceDao {

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateConferences(vararg conferences: Conference): Int

    /**
     * Uses Room's default abort strategy, so an entity whose primary key is already stored makes
     * the insert throw.
     */
    @Insert
    fun insertConferences(vararg conferences: Conference)

    @Delete
    fun deleteConferences(vararg conferences: Conference)

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM Conference where conference_id = :conferenceId")
    fun queryConference(conferenceId: String): Conference?
}
