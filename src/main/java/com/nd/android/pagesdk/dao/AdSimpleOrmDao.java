package com.nd.android.pagesdk.dao;

import com.nd.android.pagesdk.bean.AdSimple;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * 广告位的本地缓存
 */
public class AdSimpleOrmDao extends OrmDao<AdSimple, Long> {
}
