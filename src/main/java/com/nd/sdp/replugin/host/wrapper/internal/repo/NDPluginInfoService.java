/*
 * Serves plugin information by merging two sources on every read: plugins known to the NDRePlugin
 * info provider and records stored in the local DBFlow database. The constructor sets up DBFlow
 * and exposes a PluginInfoRegister under a global binder name so others can push plugin lists.
 * Those lists go through storeNDPluginList into a DBUpdataObservable. Each read builds a fresh
 * map, so a lookup by name costs a full provider read plus a full table query.
 */
package com.nd.sdp.replugin.host.wrapper.internal.repo;

import android.content.Context;

import com.nd.sdp.android.plugin.NDRePlugin;
import com.nd.sdp.android.plugin.pinfo.IPluginInfoProvider;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.common.DoNothingSubscriber;
import com.nd.sdp.replugin.host.wrapper.internal.repo.bean.PluginExtendInfo;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.nd.sdp.replugin.host.wrapper.utils.PluginVersionUtil;
import com.nd.sdp.replugin.host.wrapper.utils.RxUtils;
import com.qihoo360.replugin.RePlugin;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.RepluginWrapperGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import rx.Observable;

public class NDPluginInfoService implements IPluginInfoService
{
    private final DatabaseDefinition mDatabaseDefinition;


    @Inject
    public NDPluginInfoService(Context context)
    {
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "init repoService");
        // FlowManager is initialised and the generated holder registered before getDatabase below,
        // so that it can resolve NDRepluginDatabase.
        FlowConfig config = new FlowConfig.Builder(context).build();
        FlowManager.init(config);
        FlowManager.initModule(RepluginWrapperGeneratedDatabaseHolder.class);

        mDatabaseDefinition = FlowManager.getDatabase(NDRepluginDatabase.class);
        boolean registerResult = RePlugin.registerGlobalBinder("GLOBAL_BINDER_PLUGIN_INFO_REGISTER", new PluginInfoRegister(this));

        // A failed binder registration is only logged; the service still serves in-process
        // callers.
        if (!registerResult)
        {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "GLOBAL_BINDER_PLUGIN_INFO_REGISTER init register failed");
        }
    }

    @Override
    public List<NDPluginInfo> getAllList()
    {
        List<NDPluginInfo> resultList = new ArrayList<NDPluginInfo>(getAllPluginInfo().values());
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "getAllList size is " + resultList.size());
        return resultList;
    }

    /**
     * 获取所有插件信息，合并插件配置中注册的信息与数据库中保存的信息
     *
     * @return 合并完成的插件信息映射
     */
    private  ConcurrentHashMap<String, NDPluginInfo> getAllPluginInfo() {
        // Provider entries go in first, so for a name present in both sources the provider's
        // object is kept and the database can only advance its updateTime.
        ConcurrentHashMap<String, NDPluginInfo> map = new ConcurrentHashMap<String, NDPluginInfo>();
        addToMemoryMap(map, getPluginSettingRegisterPluginList());

        addToMemoryMap(map, getAllNDPluginInfoFromDB());
        return map;
    }

    @Override
    public void registerPluginListInfo(List<NDPluginInfo> list)
    {
        storeNDPluginList(list);
    }

    @Override
    public NDPluginInfo getNDPluinInfoByName(String name)
    {
        ConcurrentHashMap<String, NDPluginInfo> list = getAllPluginInfo();

        // Returns null when neither source knows the name.
        if (list.containsKey(name))
        {
            return list.get(name);
        }
        return null;
    }


    /**
     * Merges the collection into mapResult by name and returns that same map, whose return value
     * callers ignore. A null or empty collection, or a null map, changes nothing. For a name
     * already held, the held entry keeps every field except updateTime, which it takes from the
     * new item when the held time compares lower: held t1 and new t2 with t1.compareTo(t2) < 0
     * leaves the held entry with t2. ConcurrentHashMap rejects null keys, so every item needs a
     * non-null name.
     */
    private ConcurrentHashMap addToMemoryMap(ConcurrentHashMap<String, NDPluginInfo> mapResult, Collection<NDPluginInfo> collection)
    {
        if (collection == null || collection.size() == 0 || mapResult == null)
        {
            return mapResult;
        }

        for (NDPluginInfo item : collection)
        {
            String name = item.getName();
            if (mapResult.containsKey(name))
            {
                NDPluginInfo old = mapResult.get(name);
                if (item.getUpdateTime() != null && old.getUpdateTime().compareTo(item.getUpdateTime()) < 0)
                {
                    old.setUpdateTime(item.getUpdateTime());
                }
            }
            else
            {
                mapResult.put(name, item);
            }
        }

        return mapResult;
    }

    private Set<NDPluginInfo> getPluginSettingRegisterPluginList()
    {
        IPluginInfoProvider infoProvider = NDRePlugin.getPluginInfoProvider();
        if (infoProvider == null)
        {
            // Returning null here is accepted by addToMemoryMap, which then adds nothing.
            return null;
        }
        return infoProvider.getAllNdPluginInfos();
    }

    private void storeNDPluginList(List<NDPluginInfo> list)
    {
        if (list == null || list.size() == 0)
        {
            return;
        }
        DBUpdataObservable updataObservable = new DBUpdataObservable(list, mDatabaseDefinition);
        // The caller receives nothing back about whether the rows were saved.
        Observable.create(updataObservable).compose(RxUtils.<Void>io_main()).subscribe(new DoNothingSubscriber<Void>());
    }

    private Collection<NDPluginInfo> getAllNDPluginInfoFromDB()
    {
        List<PluginExtendInfo> dbList = SQLite.select().from(PluginExtendInfo.class).queryList();

        ArrayList list = new ArrayList<>();
        for (PluginExtendInfo pi : dbList)
        {
            // Each row becomes an NDPluginInfo through PluginVersionUtil so both sources merge as
            // one type.
            list.add(PluginVersionUtil.generateNDPluginInfoFromDB(pi));
        }
        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "getAllNDPluginInfoFromDB db size is " + list.size());

        return list;
    }
}
