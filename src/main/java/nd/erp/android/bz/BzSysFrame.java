/*
 * Reads the current user's config from the local store and maps work ids to account ids through a
 * private SharedPreferences file, "WordIdAndId", that caches work id to uid. Lookups read that
 * cache first, call BzPeople.getUcIdByWorkId only on a miss, and write each returned pair back, so
 * later lookups stay local. A missing entry reads as -1.
 */
package nd.erp.android.bz;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.erp.android.da.DaUserConfig;
import nd.erp.android.entity.EnUserConfig;
import nd.erp.android.entity.EnWorkIdAndIdsGet;
import nd.erp.sdk.ErpUserConfig;

/**
 * 系统框架相关业务操作服务 业务层
 */

public class BzSysFrame {
	/***
	 * 获取当前登录用户设置信息
	 *
	 * @return 当前登录用户设置信息
	 */
	public static EnUserConfig getUserConfig() {
		DaUserConfig da = new DaUserConfig();
		return da.getUserConfig(ErpUserConfig.getInstance().getUserCode());
	}

	/**
	 * 根据WordId查询到用户Id，优先读取本地缓存
	 */
	public static long getUcIdByWorkId(String srcWordId) {
		// A cached id above 0 is returned at once. On a miss only the first pair in the reply is
		// used and stored, and -1 comes back if the server returns none.
		long ucid = getUcId(srcWordId);
		if (ucid>0){
			return ucid;
		}
		EnWorkIdAndIdsGet enWorkIdAndIdsGet = BzPeople.getUcIdByWorkId(Collections.singletonList(srcWordId));
		if (enWorkIdAndIdsGet != null && enWorkIdAndIdsGet.getWorkIdAndUid() != null && enWorkIdAndIdsGet.getWorkIdAndUid().size() > 0) {
			EnWorkIdAndIdsGet.WordIdAndId wordIdAndId = enWorkIdAndIdsGet.getWorkIdAndUid().get(0);
			ucid = wordIdAndId.getUid();
			setUcId(wordIdAndId);
			return ucid;
		}
		return ucid;
	}

	/***
	 * 根据WordId查询到用户Id
	 */
	public static List<Long> getUcIdByWorkId(List<String> srcWordId) {
		List<Long> ucids = new ArrayList<>();
		// If any id is uncached, the whole list is requested, then every id is read back from the
		// cache so output order matches input. E.g. "a" cached as 5 and "b" missing, with the
		// server returning b=7, gives [5,7]; if the server omits b, the result is [5,-1].
		boolean dbCached = true;
		for (String s : srcWordId) {
			long id = getUcId(s);
			if (id <= 0){
				dbCached = false;
				break;
			}
		}
		if (!dbCached){
			EnWorkIdAndIdsGet enWorkIdAndIdsGet = BzPeople.getUcIdByWorkId(srcWordId);
			if(enWorkIdAndIdsGet != null && enWorkIdAndIdsGet.getWorkIdAndUid() != null && enWorkIdAndIdsGet.getWorkIdAndUid().size() > 0) {
				for(EnWorkIdAndIdsGet.WordIdAndId wordIds: enWorkIdAndIdsGet.getWorkIdAndUid()) {
					setUcId(wordIds);
				}
			}
		}
		for (String s : srcWordId) {
			long id = getUcId(s);
			ucids.add(id);
		}
		return ucids;
	}

	public static void asyncImportBaseDataIfNeed() {
	}

	private static void setUcId(EnWorkIdAndIdsGet.WordIdAndId wordIds) {
		SharedPreferences.Editor editor = AppFactory.instance().getApplicationContext().getSharedPreferences("WordIdAndId",Context.MODE_PRIVATE).edit();
		// Keyed by the person code in the reply, not by the string that was requested.
		editor.putLong(wordIds.getsPersonCode(),wordIds.getUid());
		// apply writes to disk in the background but updates the in-memory map at once, so the
		// read-back loop in the batch lookup sees the new value.
		editor.apply();
	}

	private static long getUcId(String workId) {
		SharedPreferences sharedPreferences = AppFactory.instance().getApplicationContext().getSharedPreferences("WordIdAndId",Context.MODE_PRIVATE);
		return sharedPreferences.getLong(workId, -1);
	}
}
