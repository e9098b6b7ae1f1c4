package com.nd.hy.ele.channel.db;

import com.raizlabs.android.dbflow.annotation.Database;

/** The channel's cache: the channels of each role, the resources of a list. */
@Database(name = ChannelDatabase.NAME, version = ChannelDatabase.VERSION)
public class ChannelDatabase {
    public static final String NAME = "EleChannelDatabase";
    public static final int VERSION = 1;
}
