/*
 * Holds the database name and schema version, plus the DBFlow migrations that bring an older
 * on-device database up to version 15. Each nested class is registered through @Migration with its
 * own version, and DBFlow runs the ones above the installed version, in ascending order. Most are
 * AlterTableMigration subclasses that queue one ADD COLUMN change (two in Migration9) in
 * onPreMigrate. Migration3 instead rewrites existing XstInteractItemModel rows, remapping old
 * target_type/res_type pairs through the private updateType helper. No migrations are declared for
 * versions 5 to 7, so those upgrades change no schema here.
 */
package com.nd.xst.interact.sdk.db

import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel
import com.nd.xst.interact.sdk.db.model.XstFollowItemModel
import com.nd.xst.interact.sdk.db.model.XstInteractItemModel
import com.nd.xst.interact.sdk.db.model.XstInteractItemModel_Table
import com.nd.xst.interact.sdk.db.model.XstIsFavModel
import com.nd.xst.interact.sdk.db.model.XstStudioDetailItemModel
import com.nd.xst.interact.sdk.db.model.XstTargetInteractModel
import com.nd.xst.interact.sdk.db.model.XstUserAssessmentsModel
import com.raizlabs.android.dbflow.annotation.Migration
import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.language.ConditionGroup
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration
import com.raizlabs.android.dbflow.sql.migration.BaseMigration
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper

/**
 * 交互库
 */
object XstInteractDatabase {

    const val NAME = "XstInteractDatabase"
    const val VERSION = 15

    /**
     * Sets target_type and res_type together on every XstInteractItemModel row matching
     * conditionGroup. It executes on the wrapper handed to the migration, so the change runs
     * against the database being upgraded.
     */
    private fun updateType(
        newTargetType: String,
        newResType: String,
        conditionGroup: ConditionGroup,
        wrapper: DatabaseWrapper
    ) {
        // Any exception is swallowed, so a failed update leaves those rows unchanged and the
        // calling migration still goes on to its next update.
        try {
            SQLite.update<XstInteractItemModel>(XstInteractItemModel::class.java)
                .set(
                    XstInteractItemModel_Table.target_type.eq(newTargetType),
                    XstInteractItemModel_Table.res_type.eq(newResType)
                )
                .where(conditionGroup)
                .execute(wrapper)
        } catch (e: Exception) {
        }
    }

    /**
     * 增加XstInteractItemModel的updateMilliTime字段
     */
    @Migration(version = 2, database = XstInteractDatabase::class)
    class Migration2(table: Class<XstInteractItemModel>) :
        AlterTableMigration<XstInteractItemModel>(table) {

        override fun onPreMigrate() {
            super.onPreMigrate()
            // addColumn only queues the ALTER TABLE; the base class executes it during migrate,
            // which is why it is called from onPreMigrate.
            addColumn(SQLiteType.TEXT, "update_time_millis")
        }
    }

    @Migration(version = 3, database = XstInteractDatabase::class)
    class Migration3 : BaseMigration() {
        /**
         * Rows are matched on their old values and every step changes target_type, so a row
         * rewritten by one step no longer passes the target_type test of a later step and is never
         * remapped twice.
         */
        override fun migrate(wrapper: DatabaseWrapper) {
            // 资源课程
            // "x_course" -> "syncClassroom" "x_course"
            val whereBookCategory = ConditionGroup.clause()
            // Example: a row with target_type x_course and a null subType ends as syncClassroom /
            // x_course. An x_course row whose subType is neither null nor x_class_hour_activity
            // matches neither clause and is left as is.
            whereBookCategory.and(XstInteractItemModel_Table.target_type.`is`("x_course"))
            whereBookCategory.and(XstInteractItemModel_Table.subType.isNull())
            updateType("syncClassroom", "x_course", whereBookCategory, wrapper)

            // 班级活动
            // "x_course" + "x_class_hour_activity" -> "syncClassroom" "x_class_hour_activity"
            val whereHourActivity = ConditionGroup.clause()
            whereHourActivity.and(XstInteractItemModel_Table.target_type.eq("x_course"))
            whereHourActivity.and(XstInteractItemModel_Table.subType.eq("x_class_hour_activity"))
            updateType("syncClassroom", "x_class_hour_activity", whereHourActivity, wrapper)

            // 培训课程
            // "t_course" -> "tchTrainingNav" "t_course"
            val whereCourse = ConditionGroup.clause()
            // Only a null res_type matches here and only doc matches the next step, so a t_course
            // row with any other res_type keeps its old values.
            whereCourse.and(XstInteractItemModel_Table.target_type.eq("t_course"))
            whereCourse.and(XstInteractItemModel_Table.res_type.isNull())
            updateType("tchTrainingNav", "t_course", whereCourse, wrapper)

            // PDF
            // "t_course" + "doc" -> "tchTrainingNav" "t_course_pdf"
            val whereCoursePdf = ConditionGroup.clause()
            whereCoursePdf.and(XstInteractItemModel_Table.target_type.eq("t_course"))
            whereCoursePdf.and(XstInteractItemModel_Table.res_type.eq("doc"))
            updateType("tchTrainingNav", "t_course_pdf", whereCoursePdf, wrapper)
        }
    }

    /**
     * 增加XstIsFavModel的updateMilliTime字段
     */
    @Migration(version = 4, database = XstInteractDatabase::class)
    class Migration4(table: Class<XstIsFavModel>) :
        AlterTableMigration<XstIsFavModel>(table) {

        override fun onPreMigrate() {
            super.onPreMigrate()
            addColumn(SQLiteType.TEXT, "update_time_millis")
        }
    }

    /**
     * 增加XstTargetInteractModel的totalUv字段
     */
    @Migration(version = 8, database = XstInteractDatabase::class)
    class Migration8(
        table: Class<XstTargetInteractModel>
    ) : AlterTableMigration<XstTargetInteractModel>(table) {

        override fun onPreMigrate() {
            super.onPreMigrate()
            addColumn(SQLiteType.INTEGER, "total_uv")
        }
    }

    /**
     * 增加XstTargetInteractModel的totalPv、appId字段
     */
    @Migration(version = 9, database = XstInteractDatabase::class)
    class Migration9(
        table: Class<XstTargetInteractModel>
    ) : AlterTableMigration<XstTargetInteractModel>(table) {

        override fun onPreMigrate() {
            super.onPreMigrate()
            addColumn(SQLiteType.INTEGER, "total_pv")
            addColumn(SQLiteType.TEXT, "app_id")
        }
    }

    /**
     *  XstInteractItemModel appId新增
     */
    @Migration(version = 10, database = XstInteractDatabase::class)
    class Migration10(
        table: Class<XstInteractItemModel>
    ) : AlterTableMigration<XstInteractItemModel>(table) {

        override fun onPreMigrate() {
            super.onPreMigrate()
            addColumn(SQLiteType.TEXT, "app_id")
        }
    }

    /**
     *  XstCollectionItemModel appId新增
     */
    @Migration(version = 11, database = XstInteractDatabase::class)
    class Migration11(
        table: Class<XstCollectionItemModel>
    ) : AlterTableMigration<XstCollectionItemModel>(table) {

        override fun onPreMigrate() {
            super.onPreMigrate()
            addColumn(SQLiteType.TEXT, "app_id")
        }
    }

    /**
     *  XstIsFavModel appId新增
     */
    @Migration(version = 12, database = XstInteractDatabase::class)
    class Migration12(
        table: Class<XstIsFavModel>
    ) : AlterTableMigration<XstIsFavModel>(table) {

        override fun onPreMigrate() {
            super.onPreMigrate()
            addColumn(SQLiteType.TEXT, "app_id")
        }
    }

    /**
     *  XstUserAssessmentsModel appId新增
     */
    @Migration(version = 13, database = XstInteractDatabase::class)
    class Migration13(
        table: Class<XstUserAssessmentsModel>
    ) : AlterTableMigration<XstUserAssessmentsModel>(table) {

        override fun onPreMigrate() {
            super.onPreMigrate()
            addColumn(SQLiteType.TEXT, "app_id")
        }
    }

    /**
     *  XstFollowItemModel appId新增
     */
    @Migration(version = 14, database = XstInteractDatabase::class)
    class Migration14(table: Class<XstFollowItemModel>) :
        AlterTableMigration<XstFollowItemModel>(table) {

        override fun onPreMigrate() {
            super.onPreMigrate()
            // Exceptions from addColumn are caught and ignored, so onPreMigrate finishes and the
            // migration goes on either way.
            try {
                addColumn(SQLiteType.TEXT, "app_id")
            } catch (e: Exception) {
            }
        }
    }

    /**
     *  XstStudioDetailItemModel appId新增
     */
    @Migration(version = 15, database = XstInteractDatabase::class)
    class Migration15(table: Class<XstStudioDetailItemModel>) :
        AlterTableMigration<XstStudioDetailItemModel>(table) {

        override fun onPreMigrate() {
            super.onPreMigrate()
            // As in Migration14, an exception from addColumn is ignored and the step continues.
            try {
                addColumn(SQLiteType.TEXT, "app_id")
            } catch (e: Exception) {
            }
        }
    }
}
