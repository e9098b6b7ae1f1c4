package com.nd.hy.android.commons.time;

/** Asks the server for its time (milliseconds since the epoch); ServerTimeUtils keeps the offset to the local clock. */
public interface QueryTimeable {
    Long queryTime();
}
