/*
 * A singleton data-access layer over a DBFlow database that caches interaction items, per-target
 * interaction records, favourite flags, user assessments, collections, follows and studio details.
 * Reads build a ConditionGroup and return their rows directly. Most writes are queued with
 * getDatabase().beginTransactionAsync(...).build().execute(), so a read issued right after a write
 * may not see it yet. Writers that accept a DatabaseWrapper run inside the caller's transaction
 * instead, which lets updateUserFavList chain several steps atomically. Most filters route appId
 * through eqOrNull, so a null appId selects rows whose app_id is NULL rather than ignoring the
 * column.
 */
package com.nd.xst.interact.sdk.db

import android.content.Context
import com.nd.hy.ele.common.widget.util.MySQLite
import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel
import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel_Table
import com.nd.xst.interact.sdk.db.model.XstFollowItemModel
import com.nd.xst.interact.sdk.db.model.XstFollowItemModel_Table
import com.nd.xst.interact.sdk.db.model.XstInteractItemModel
import com.nd.xst.interact.sdk.db.model.XstInteractItemModel_Table
import com.nd.xst.interact.sdk.db.model.XstIsFavModel
import com.nd.xst.interact.sdk.db.model.XstIsFavModel_Table
import com.nd.xst.interact.sdk.db.model.XstStudioDetailItemModel
import com.nd.xst.interact.sdk.db.model.XstStudioDetailItemModel_Table
import com.nd.xst.interact.sdk.db.model.XstTargetInteractModel
import com.nd.xst.interact.sdk.db.model.XstTargetInteractModel_Table
import com.nd.xst.interact.sdk.db.model.XstUserAssessmentsModel
import com.nd.xst.interact.sdk.db.model.XstUserAssessmentsModel_Table
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.config.XstInteractGeneratedDatabaseHolder
import com.raizlabs.android.dbflow.sql.language.ConditionGroup
import com.raizlabs.android.dbflow.sql.language.SQLCondition
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import com.raizlabs.android.dbflow.sql.language.property.Property
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper

object XstInteractDbUtil : MySQLite() {
    /**
     * Supplies XstInteractDatabase as the database class to the MySQLite base.
     */
    override fun getDbClass(): Class<*> {
        return XstInteractDatabase::class.java
    }

    /**
     * Must run before any other method here. FlowManager is initialised with a default config
     * first, then the generated holder for this module's databases is registered, so the tables of
     * XstInteractDatabase become known to FlowManager.
     */
    fun initDbFlow(context: Context) {
        println("XstInteractDbUtil initDbFlow")
        FlowManager.init(FlowConfig.Builder(context).build())
        FlowManager.initModule(XstInteractGeneratedDatabaseHolder::class.java)
    }


    /**
     * With a wrapper, the save runs synchronously inside the caller's transaction. Without one, it
     * is queued as its own async transaction. DBFlow's save inserts the row or updates it when the
     * primary key already exists.
     */
    fun saveInteractItem(
        interactItemModel: XstInteractItemModel,
        databaseWrapper: DatabaseWrapper? = null
    ) {
        if (databaseWrapper != null) {
            interactItemModel.save(databaseWrapper)
        } else {
            getDatabase().beginTransactionAsync { interactItemModel.save(it) }.build().execute()
        }
    }

    /*
    * 保存互动列表
    * */
    fun saveInteractList(list: List<XstTargetInteractModel>) {
        // Every model in the list is saved inside one queued transaction, so the batch commits
        // together. An empty list still queues an empty transaction.
        getDatabase().beginTransactionAsync { dbWrapper ->
            list.forEach {
                it.save(dbWrapper)
            }
        }.build().execute()
    }


    /**
     * Matches on target, user, interaction type and appId, where a null appId means app_id IS
     * NULL. querySingle yields the first matching row, or null when none match.
     */
    fun queryInteractItem(
        targetId: String,
        uid: String,
        interactType: String,
        appId: String? = null
    ): XstInteractItemModel? {
        return select(XstInteractItemModel::class.java)
            .where(
                getInteractItemCondition(
                    targetId,
                    uid,
                    interactType,
                    appId = appId
                )
            )
            .querySingle()

    }

    fun deleteInteractItem(
        targetId: String, uid: String, interactType: String, appId: String? = null
    ) {
        // Uses the same condition as queryInteractItem, so it removes the row that query would
        // return, along with any other rows matching it.
        getDatabase().beginTransactionAsync {
            val group = getInteractItemCondition(
                targetId,
                uid,
                interactType,
                appId = appId
            )
            delete(XstInteractItemModel::class.java)
                .where(group)
                .execute(it)
        }.build().execute()
    }


    // 批量删除
    fun deleteInteractList(
        targetList: Collection<String>,
        uid: String,
        interactType: String,
        appId: String? = null,
        databaseWrapper: DatabaseWrapper? = null
    ) {
        // Example: targetList ["a","b"], uid "u" and appId null delete rows where target_id IN
        // ('a','b') AND uid='u' AND interact_type matches AND app_id IS NULL.
        val group = ConditionGroup.clause()
        group.and(XstInteractItemModel_Table.target_id.`in`(targetList))
        group.and(XstInteractItemModel_Table.uid.eq(uid))
        group.and(XstInteractItemModel_Table.interact_type.eq(interactType))
        group.and(XstInteractItemModel_Table.app_id.eqOrNull(appId))
        // The statement is built once before the branch, so the identical delete runs either on
        // the caller's wrapper or in a fresh async transaction.
        val where = delete(XstInteractItemModel::class.java)
            .where(group)
        if (databaseWrapper != null) {
            where.execute(databaseWrapper)
        } else {
            getDatabase().beginTransactionAsync {
                where.execute(it)
            }.build().execute()
        }

    }

    /**
     * SQL "= NULL" never matches, so a null value is turned into IS NULL. Example: null gives
     * app_id IS NULL, while "x" gives app_id = 'x'.
     */
    private fun Property<String>.eqOrNull(value: String?): SQLCondition {
        return if (value == null) isNull else eq(value)
    }

    // 查询互动类
    private fun getInteractItemCondition(
        targetId: String? = null,
        uid: String? = null,
        interactType: String? = null,
        targetType: String? = null, //类型(扩展类型)
        collection_id: String? = null,//课程或课件id(扩展字段)
        appId: String? = null
    ): ConditionGroup {
        // Each non-null argument adds one equality and null arguments are skipped. appId always
        // contributes, so calling with all nulls still filters to rows whose app_id is NULL.
        val group = ConditionGroup.clause()
        targetId?.apply { group.and(XstInteractItemModel_Table.target_id.eq(targetId)) }
        uid?.apply { group.and(XstInteractItemModel_Table.uid.eq(uid)) }
        interactType?.apply { group.and(XstInteractItemModel_Table.interact_type.eq(interactType)) }
        targetType?.apply { group.and(XstInteractItemModel_Table.target_type.eq(targetType)) }
        collection_id?.apply { group.and(XstInteractItemModel_Table.collection_id.eq(collection_id)) }
        group.and(XstInteractItemModel_Table.app_id.eqOrNull(appId))
        return group
    }

    /**
     * Same scheme as getInteractItemCondition. A null collection_id therefore spans all of the
     * user's items for that appId.
     */
    private fun getInteractListCondition(
        uid: String? = null,
        collection_id: String? = null,
        appId: String? = null
    ): ConditionGroup {
        val group = ConditionGroup.clause()
        uid?.apply { group.and(XstInteractItemModel_Table.uid.eq(uid)) }
        collection_id?.apply { group.and(XstInteractItemModel_Table.collection_id.eq(collection_id)) }
        group.and(XstInteractItemModel_Table.app_id.eqOrNull(appId))
        return group
    }

    fun queryUserInteractList(
        uid: String,
        collection_id: String?,
        appId: String? = null
    ): List<XstInteractItemModel> {
        // Passing collection_id null lists the user's items across every collection.
        val group = getInteractListCondition(uid = uid, collection_id = collection_id, appId = appId)
        // Passing false to orderBy sorts descending, so the most recently updated items come
        // first.
        return select(XstInteractItemModel::class.java)
            .where(group)
            .orderBy(XstInteractItemModel_Table.update_time_millis as IProperty<*>, false)
            .queryList()
    }

    fun queryTargetInteract(
        targetId: String,
        interactType: String,
        appId: String? = null
    ): XstTargetInteractModel? {
        // All three columns are ANDed, so there is at most a single row per target, type and app
        // by this lookup's intent. querySingle returns null when nothing matches.
        val group = ConditionGroup.clause()
        group.and(XstTargetInteractModel_Table.target_id.eq(targetId))
        group.and(XstTargetInteractModel_Table.interact_type.eq(interactType))
        group.and(XstTargetInteractModel_Table.app_id.eqOrNull(appId))
        return select(XstTargetInteractModel::class.java)
            .where(group)
            .querySingle()
    }

    // 查询互动列表
    fun queryListTargetInteract(
        targetIdList: List<String>,
        interactType: String,
        appId: String? = null
    ): List<XstTargetInteractModel> {
        // Row order follows the database, not targetIdList. Ids without a stored row are simply
        // absent from the result.
        val group = ConditionGroup.clause()
        group.and(XstTargetInteractModel_Table.target_id.`in`(targetIdList))
        group.and(XstTargetInteractModel_Table.interact_type.eq(interactType))
        group.and(XstTargetInteractModel_Table.app_id.eqOrNull(appId))
        return select(XstTargetInteractModel::class.java)
            .where(group)
            .queryList()
    }


    fun saveTargetInteract(targetInteractModel: XstTargetInteractModel) {
        // Queued async, so queryTargetInteract may still return the old row immediately
        // afterwards.
        getDatabase().beginTransactionAsync { targetInteractModel.save(it) }.build().execute()
    }


    /**
     * Looks up the favourite flag row for one user, target and app. It returns null when the
     * target was never stored.
     */
    fun queryIsFav(uid: String, targetId: String, appId: String? = null): XstIsFavModel? {
        val group = ConditionGroup.clause()
        group.and(XstIsFavModel_Table.uid.eq(uid))
        group.and(XstIsFavModel_Table.target_id.eq(targetId))
        group.and(XstIsFavModel_Table.app_id.eqOrNull(appId))
        return select(XstIsFavModel::class.java).where(group).querySingle()
    }

    //收藏字段
    fun saveIsFavModel(isFavModel: XstIsFavModel, databaseWrapper: DatabaseWrapper? = null) {
        // Same wrapper-or-async choice as saveInteractItem, so a caller holding a transaction
        // keeps this write inside it.
        if (databaseWrapper != null) {
            isFavModel.save(databaseWrapper)
        } else {
            getDatabase().beginTransactionAsync { isFavModel.save(it) }.build().execute()
        }
    }

    // 允许在逻辑流程中使用同一个databaseWrapper
    fun updateFavModels(
        idList: List<String>,
        isFav: Boolean,
        uid: String,
        appId: String? = null,
        databaseWrapper: DatabaseWrapper
    ) {
        // One timestamp is taken for the whole batch, so every row written here carries the same
        // updateTimeMillis.
        val updateTimeMillis = System.currentTimeMillis()
        idList.forEach { targetId ->
            val action =
                queryIsFav(uid, targetId, appId) ?: XstIsFavModel(
                    uid,
                    targetId,
                    isFav,
                    updateTimeMillis,
                    appId
                )
            // For an existing row, this overwrites its flag and time. For a newly constructed row,
            // the constructor already set the same values.
            action.isFav = isFav
            action.updateTimeMillis = updateTimeMillis
            action.save(databaseWrapper)
        }

    }
    //更新互动列表
    fun updateUserFavList(
        uid: String,
        collection_id: String?,
        appId: String? = null,
        list: List<XstInteractItemModel>,
        idList: List<String>
    ) {
        // One async transaction does three things in order. It deletes the user's cached items for
        // the collection and app, saves the new list, then marks every id in idList as favourite.
        // Deleting first matters: saving first would let the delete wipe the fresh rows.
        getDatabase().beginTransactionAsync { dbWrapper ->
            val group = getInteractListCondition(uid = uid, collection_id = collection_id, appId = appId)
            delete(XstInteractItemModel::class.java)
                .where(group)
                .execute(dbWrapper)
            list.forEach {
                // Forcing appId onto each item makes the saved rows match the same
                // getInteractListCondition filter on the next refresh or query.
                it.appId = appId
                it.save(dbWrapper)
            }
            updateFavModels(idList, true, uid, appId, dbWrapper)

        }.build().execute()
    }

    // 用户测评历史会话
    private fun getUserAssessmentsCondition(
        uid: Long,
        assessmentId: String?,
        assessmentType: String?,
        appId: String? = null, ): ConditionGroup {
        // Only appId gets IS NULL handling. The assessment id and type use plain equality, and the
        // public callers always pass non-null values for them.
        val group = ConditionGroup.clause()
        group.and(XstUserAssessmentsModel_Table.user_id.eq(uid))
        group.and(XstUserAssessmentsModel_Table.assessment_id.eq(assessmentId))
        group.and(XstUserAssessmentsModel_Table.assessment_type.eq(assessmentType))
        group.and(XstUserAssessmentsModel_Table.app_id.eqOrNull(appId))
        return group
    }

    fun getUserAssessments(
        uid: Long,
        assessmentId: String,
        assessmentType: String,
        appId: String? = null
    ): XstUserAssessmentsModel? {
        // Returns the stored assessment session for this user, id, type and app, or null if none
        // is cached.
        return select(XstUserAssessmentsModel::class.java)
            .where(getUserAssessmentsCondition(uid, assessmentId, assessmentType, appId))
            .querySingle()
    }

    fun saveUserAssessments(model: XstUserAssessmentsModel) {
        // DBFlow save inserts a new assessment row or replaces the one with the same primary key.
        getDatabase().beginTransactionAsync { model.save(it) }.build().execute()
    }

    fun deleteUserAssessments(
        uid: Long,
        assessmentId: String,
        assessmentType: String,
        appId: String? = null
    ) {
        // The filter is identical to getUserAssessments, so it removes exactly what that query can
        // return.
        getDatabase().beginTransactionAsync {
            delete(XstUserAssessmentsModel::class.java)
                .where(getUserAssessmentsCondition(uid, assessmentId, assessmentType, appId))
                .execute(it)
        }.build().execute()
    }


    fun updateCollection(models: XstCollectionItemModel) {
        // DBFlow update only changes an existing row by primary key. A collection not yet stored
        // is not inserted here.
        getDatabase().beginTransactionAsync { models.update(it) }.build().execute()
    }

    fun reSaveCollection(models: List<XstCollectionItemModel>) {
        // For each model, rows with the same uid and collection_id are deleted before the model is
        // saved, so it replaces rather than merges. This delete ignores appId, so a matching row
        // under another app is removed too. All models share one transaction.
        getDatabase().beginTransactionAsync { dbWrapper ->
            models.forEach {
                delete(XstCollectionItemModel::class.java)
                    .where(
                        ConditionGroup.clause()
                            .and(XstCollectionItemModel_Table.uid.eq(it.uid))
                            .and(XstCollectionItemModel_Table.collection_id.eq(it.collection_id))
                    ).execute(dbWrapper)
                it.save(dbWrapper)
            }
        }.build().execute()
    }

    /**
     * Returns all collections of the user for the given app, where a null appId selects rows with
     * NULL app_id.
     */
    fun getCollections(uid: String, appId: String? = null): List<XstCollectionItemModel> {
        return select(XstCollectionItemModel::class.java).where(
            ConditionGroup.clause().and(XstCollectionItemModel_Table.uid.eq(uid))
                .and(XstCollectionItemModel_Table.app_id.eqOrNull(appId))
        ).queryList()
    }

    //删除此用户的专辑收藏记录
    fun delAllCollections(uid: String, appId: String?) {
        // Queued async, so a getCollections call made right after may still list the deleted rows.
        getDatabase().beginTransactionAsync {
            // Removes this user's collections under appId, the rows that getCollections lists.
            delete(XstCollectionItemModel::class.java)
                .where(
                    ConditionGroup.clause().and(XstCollectionItemModel_Table.uid.eq(uid))
                        .and(XstCollectionItemModel_Table.app_id.eqOrNull(appId))
                )
                .execute(it)
        }.build().execute()
    }

    //删除指定课程或课件的专辑收藏
    fun delCollection(model: XstCollectionItemModel) {
        // Unlike reSaveCollection, this delete also matches appId, so rows stored under another
        // app survive.
        getDatabase().beginTransactionAsync {
            delete(XstCollectionItemModel::class.java)
                .where(
                    ConditionGroup.clause()
                        .and(XstCollectionItemModel_Table.uid.eq(model.uid))
                        .and(XstCollectionItemModel_Table.collection_id.eq(model.collection_id))
                        .and(XstCollectionItemModel_Table.app_id.eqOrNull(model.appId))
                )
                .execute(it)
        }.build().execute()
    }

    //单个收藏模型入库
    fun saveCollection(model: XstCollectionItemModel) {
        // Saves one collection in its own queued transaction, inserting it or updating the row
        // with the same key.
        getDatabase().beginTransactionAsync {
            model.save(it)
        }.build().execute()
    }


    private fun getFollowCondition(
        user_id: String,
        resource_type: String,
        resource_id: String? = null,
    ): ConditionGroup {
        // user_id and resource_type are always required. resource_id is added only when non-blank,
        // so null or "" widens the match to every resource of that type.
        val group = ConditionGroup.clause()
        group.and(XstFollowItemModel_Table.user_id.eq(user_id))
        group.and(XstFollowItemModel_Table.resource_type.eq(resource_type))
        if (!resource_id.isNullOrBlank()) {
            group.and(XstFollowItemModel_Table.resource_id.eq(resource_id))
        }
        return group
    }

    /**
     * No resource id is passed here, so the list holds all of the user's follows of that resource
     * type.
     */
    fun getFollowList(user_id: String, resource_type: String): List<XstFollowItemModel> {
        val group = getFollowCondition(user_id, resource_type)
        return select(XstFollowItemModel::class.java)
            .where(group)
            .queryList()
    }

    fun saveFollowList(models: List<XstFollowItemModel>) {
        // Saves all follow models in one queued transaction. Existing keys are updated instead of
        // duplicated.
        getDatabase().beginTransactionAsync { dbWrapper ->
            models.forEach {
                it.save(dbWrapper)
            }
        }.build().execute()
    }

    fun clearFollowList(user_id: String, resource_type: String) {
        // Without a resource id, the condition covers every follow of this user and type, so the
        // whole list is cleared.
        getDatabase().beginTransactionAsync { dbWrapper ->
            val group = getFollowCondition(user_id, resource_type)
            delete(XstFollowItemModel::class.java)
                .where(group)
                .execute(dbWrapper)
        }.build().execute()
    }

    fun updateFollow(followItemModel: XstFollowItemModel) {
        getDatabase().beginTransactionAsync { dbWrapper ->
            val group = getFollowCondition(
                followItemModel.user_id,
                followItemModel.resource_type,
                followItemModel.resource_id
            )
            // The count decides between update and insert. Example: one stored follow for user u,
            // type t and id 5 gives count 1, so the model is updated. A count of 0 inserts it
            // instead.
            val count = select(XstFollowItemModel::class.java)
                .where(group)
                .count()
            if (count > 0) {
                followItemModel.update(dbWrapper)
            } else {
                followItemModel.save(dbWrapper)
            }

        }.build().execute()
    }

    //删除关注
    fun deleteFollow(followItemModel: XstFollowItemModel) {
        // DBFlow's model delete removes the row identified by the model's primary key.
        getDatabase().beginTransactionAsync { dbWrapper ->
            followItemModel.delete(dbWrapper)
        }.build().execute()
    }

    //删除关注
    fun deleteFollow(user_id: String, resource_id: String, resource_type: String) {
        // A blank resource_id drops the id filter, so this then deletes every follow of the user
        // for that type.
        getDatabase().beginTransactionAsync { dbWrapper ->
            val group = getFollowCondition(user_id, resource_type, resource_id)
            delete(XstFollowItemModel::class.java)
                .where(group)
                .execute(dbWrapper)
        }.build().execute()
    }

    // 工作室详情
    private fun getStudioDetailCondition(
        resource_id: String,
        resource_type: String
    ): ConditionGroup {
        // Studio details are keyed by resource id and type only, with no user or app filter.
        val group = ConditionGroup.clause()
        group.and(XstStudioDetailItemModel_Table.resource_id.eq(resource_id))
        group.and(XstStudioDetailItemModel_Table.resource_type.eq(resource_type))
        return group
    }

    fun getStudioDetail(
        resource_id: String,
        resourceType: String
    ): XstStudioDetailItemModel? {
        // Returns the cached detail for one resource, or null when it is absent.
        val group = getStudioDetailCondition(resource_id, resourceType)
        return select(XstStudioDetailItemModel::class.java).where(group)
            .querySingle()
    }

    fun saveStudioDetails(models: List<XstStudioDetailItemModel>, resourceType: String) {
        // All rows of resourceType are deleted before the new models are saved, in one
        // transaction, so the stored set becomes exactly this list. An empty list clears the type.
        getDatabase().beginTransactionAsync { dbWrapper ->
            val group = ConditionGroup.clause()
            group.and(XstStudioDetailItemModel_Table.resource_type.eq(resourceType))
            delete(XstStudioDetailItemModel::class.java)
                .where(group)
                .execute(dbWrapper)
            models.forEach { it.save(dbWrapper) }
        }.build().execute()
    }
}
