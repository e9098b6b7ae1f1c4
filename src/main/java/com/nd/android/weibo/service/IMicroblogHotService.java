package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The operations of IMicroblogHotService, which MicroblogHotService implements.
 */
public interface IMicroblogHotService {
    HotMicroblogInfos getHotMicroblogInfos(int type, long old, int size, int isFirst) throws DaoException;

    HotMicroblogInfos getHotMicroblogInfos(int type, long old, int size, int isFirst, long fromId, long guid) throws DaoException;

    HotMicroblogInfos getHotMicroblogInfos(int type, long old, int size, int isFirst, String uaId, String ver) throws DaoException;

    HotMicroblogInfos getHotMicroblogInfos(int type, long old, int size, int isFirst, String uaId, String ver, long fromId, long guid) throws DaoException;

    HotMicroblogInfos getHotMicroblogInfos(int type, long old, int size, int isFirst, String uaId, String ver, long fromId, long guid, String param) throws DaoException;

    HotWbTopInfos getTopInfo() throws DaoException;

    HotWbTopInfos getTopInfo(long fromId, long guid) throws DaoException;

    HotWbTopInfos getTopInfo(long fromId, long guid, String param) throws DaoException;

    HotWbTopInfos getTopInfo(String uaId, String ver) throws DaoException;

    HotWbTopInfos getTopInfo(String uaId, String ver, long fromId, long guid) throws DaoException;

    HotWbTopInfos getTopInfo(String uaId, String ver, long fromId, long guid, String param) throws DaoException;

    HotWbTopInfo cancelTopInfo(String sId) throws DaoException;

    HotWbTopInfo cancelTopInfo(String sId, long calledIsApp, long fromId) throws DaoException;

    HotEarliestList getHotEarliest() throws DaoException;

    HotEarliestList getHotEarliest(String fromId, String guid) throws DaoException;

    HotEarliestList getHotEarliest(String fromId, String guid, String param) throws DaoException;

    HotEarliestList getUsrHotHistory(String fuid, String mid, long old, int index) throws DaoException;

    HotEarliestList getUsrHotHistory(String fuid, String mid, long old, int index, String fromId, String guid) throws DaoException;

    HotEarliestList getUsrHotHistory(String fuid, String mid, long old, int index, String fromId, String guid, String param) throws DaoException;

    HotHistoryCountList getHotHistoryCountList(String mid) throws DaoException;

    HotHistoryCountList getHotHistoryCountList(String fuid, String mid, String cids) throws DaoException;

    HotHistoryCountList getHotHistoryCountList(String fuid, String mid, String cids, String callTime) throws DaoException;
}
