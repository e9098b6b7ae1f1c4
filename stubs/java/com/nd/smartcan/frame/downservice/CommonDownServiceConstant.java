// Stand-in for the maker's download service (com.nd.smartcan.frame.downservice): the states that it broadcasts.
package com.nd.smartcan.frame.downservice;

public class CommonDownServiceConstant {
    public enum DOWNLOAD_STATUS {
        BEGIN, BEGIN_FAIL, DOWNLOADING, FINISH, FAIL, AUTO_PAUSE, MANUAL_PAUSE, STOP
    }
}
