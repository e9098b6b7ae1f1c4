/*
 * On subscription, writes a batch of plugin records to the local database, keeping only those that
 * are new or newer than what is stored. For each incoming NDPluginInfo it looks up the stored
 * PluginExtendInfo with the same name. It queues a fresh PluginExtendInfo when none exists or the
 * stored one is older. All queued records are then saved together through one async transaction.
 * Each return path in call ends with onCompleted, whether or not anything was written.
 */
package com.nd.sdp.replugin.host.wrapper.internal.repo;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.repo.bean.PluginExtendInfo;
import com.nd.sdp.replugin.host.wrapper.internal.repo.bean.PluginExtendInfo_Table;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DBUpdataObservable implements Observable.OnSubscribe<Void> {
    List<NDPluginInfo> list;
    DatabaseDefinition database;

    public DBUpdataObservable(List<NDPluginInfo> list, DatabaseDefinition database) {
        this.list = list;
        this.database = database;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        // Null or empty input, or no database, ends the stream at once with nothing written.
        if (list == null || database == null || list.size() == 0) {
            subscriber.onCompleted();
            return;
        }

        List<PluginExtendInfo> databaseList = new ArrayList<>();
        for (NDPluginInfo item : list) {

            PluginExtendInfo original = SQLite.select().from(PluginExtendInfo.class).where(PluginExtendInfo_Table.name.eq(item.getName())).querySingle();
            LogX.logInfo("TAG_REPLUGIN_WRAPPER", item.toString());
            if (original == null) {
                databaseList.add(new PluginExtendInfo(item));
            } else {
                // A stored row with no updateTime is always replaced; otherwise the row is
                // replaced only when its updateTime compares lower, so equal times are skipped.
                // Example: stored t1 and incoming t2 with t1.compareTo(t2) < 0 queues a new
                // record, while stored t2 and incoming t2 do not.
                if (original.getUpdateTime() == null || original.getUpdateTime().compareTo(item.getUpdateTime()) < 0) {
                    databaseList.add(new PluginExtendInfo(item));
                }
            }
        }
        if (databaseList.size() == 0) {
            LogX.logDebug("TAG_REPLUGIN_WRAPPER", "wont update the repo, size is: " + databaseList.size());
            subscriber.onCompleted();
            return;
        }


        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "will update the repo, size is: " + databaseList.size());

        // Batches every queued record into a single save transaction so they are written together.
        final FastStoreModelTransaction action = FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(PluginExtendInfo.class)).addAll(databaseList).build();

        this.database.beginTransactionAsync(new ITransaction() {

            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                LogX.logDebug("TAG_REPLUGIN_WRAPPER", "beginTransactionAsync ");

                action.execute(databaseWrapper);
            }
        }).build().execute();
        subscriber.onCompleted();
    }
}
