package com.nd.hy.ele.channel.module.db;

import com.raizlabs.android.dbflow.annotation.Database;

/** The channel's cache: the channels of each role, the resources of a list. */
@Database(name = EleChannelDatabase.NAME, version = EleChannelDatabase.VERSION)
public class EleChannelDatabase {
    public static final String NAME = "eleChannelDatabaseNew";
    public static final int VERSION = 3;
}
