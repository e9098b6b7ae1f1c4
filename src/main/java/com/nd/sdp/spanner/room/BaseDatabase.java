/*
 * Empty abstract RoomDatabase for concrete databases to extend.
 */
package com.nd.sdp.spanner.room;

import androidx.room.RoomDatabase;

public abstract class BaseDatabase extends RoomDatabase {
}
