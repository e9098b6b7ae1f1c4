// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.logger.asynLog): which of the cycling log files is written.
package com.nd.smartcan.commons.util.logger.asynLog;

public interface ICycleIndexRecord {
    void addCycleIndex(int number);

    int getCycleIndex();

    void setExistFileLength(long existFileLength);

    String getName();
}
