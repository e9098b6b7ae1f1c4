package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfoList;
import com.nd.android.storesdk.bean.selftakes.SelfTakesLastInfo;
import com.nd.android.storesdk.bean.selftakes.SelfTakesNotice;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * 商城服务：SelfTakesService
 */
public interface ISelfTakesService {
    SelfTakesInfo getSelfTakeInfo(String stid) throws DaoException;

    SelfTakesInfoList getSelfTakeInfoList(String pids, int index, int size, boolean isApprove, String orderBy) throws DaoException;

    SelfTakesInfoList getSelfTakeInfoList(String pids, int index, int size) throws DaoException;

    SelfTakesLastInfo getSelfTakeLastInfo() throws DaoException;

    SelfTakesNotice getSelfTakeNotice() throws DaoException;

    SelfTakesInfoList getSelfTakeListByIds(List<String> stidList) throws DaoException;
}
