/*
 * Keeps the local class database in step with class events from the app event system. init
 * registers seven event names under a component id and must run before any event can arrive.
 * receiveEvent reads the class id from an event's JSON extra fields and clears the matching cached
 * rows for the current user. It then notifies listeners, either app-wide when a class is gone or
 * on the in-process EventBus when class info or the user's class list changed. The database work
 * and the notifications that follow run on XSTDBHandlerThread, not on the caller's thread.
 */
package com.nd.xst.classsdk

import android.content.Context
import com.nd.android.commons.bus.EventBus
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable
import com.nd.smartcan.commons.util.logger.Logger
import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.db.XSTClassDatabaseFactory
import com.nd.xst.classsdk.utils.ConfigUtils
import com.nd.xst.classsdk.utils.XSTDBHandlerThread
import org.json.JSONException
import org.json.JSONObject

internal class XSTClassEventCenter {

    companion object {
        /**
         * These seven names are registered in init and matched in receiveEvent; each one is also
         * passed as its own handler name.
         */
        private const val EVENT_CLASS_CHANGE = "com.nd.xcloud/class_change"
        private const val EVENT_CLASS_STATISTICS = "com.nd.xcloud/class_statistics"
        private const val EVENT_CLASS_DISSOLVE = "com.nd.xcloud/class_dissolve"
        private const val EVENT_CLASS_TRANSFER = "com.nd.xcloud/class_transfer"
        private const val EVENT_CLASS_MEMBER_CHANGE = "com.nd.xcloud/class_member_change"
        private const val EVENT_CLASS_AUDIT_CHANGE = "com.nd.xcloud/class_audit_change"
        private const val EVENT_CLASS_MEMBER_DELETE = "com.nd.xcloud/class_member_delete"

        /**
         * These are posted on the in-process EventBus, not through the app event system.
         */
        private const val EVENT_XST_CLASS_MY_CLASS_LIST_CHANGED = "EVENT_XST_CLASS_MY_CLASS_LIST_CHANGED"
        private const val EVENT_XST_CLASS_CLASS_INFO_CHANGED = "EVENT_XST_CLASS_CLASS_INFO_CHANGED"

        /**
         * Passed to deleteMyClassUpdateTime when a member change shows the user no longer has the
         * class; its values are not interpreted here.
         */
        internal val identityList = listOf(1, 2, 3)

        /**
         * If a registration throws, the remaining registrations and initTimeGag are skipped.
         */
        @Throws(DaoException::class)
        fun init (context: Context, comId: String) {
            AppFactory.instance().iApfEvent.registerEvent(context, EVENT_CLASS_CHANGE, comId, EVENT_CLASS_CHANGE, true)
            AppFactory.instance().iApfEvent.registerEvent(context, EVENT_CLASS_STATISTICS, comId, EVENT_CLASS_STATISTICS, true)
            AppFactory.instance().iApfEvent.registerEvent(context, EVENT_CLASS_DISSOLVE, comId, EVENT_CLASS_DISSOLVE, true)
            AppFactory.instance().iApfEvent.registerEvent(context, EVENT_CLASS_TRANSFER, comId, EVENT_CLASS_TRANSFER, true)
            AppFactory.instance().iApfEvent.registerEvent(context, EVENT_CLASS_MEMBER_CHANGE, comId, EVENT_CLASS_MEMBER_CHANGE, true)
            AppFactory.instance().iApfEvent.registerEvent(context, EVENT_CLASS_AUDIT_CHANGE, comId, EVENT_CLASS_AUDIT_CHANGE, true)
            AppFactory.instance().iApfEvent.registerEvent(context, EVENT_CLASS_MEMBER_DELETE, comId, EVENT_CLASS_MEMBER_DELETE, true)
            ConfigUtils.initTimeGag()
        }

        /**
         * 班级不存在时发送事件
         */
        fun triggerClassNoExist(uid: Long, classId: Long) {
            // The class id and uid go out asynchronously to the app-wide event system with the
            // application context, so components outside this module also learn the class is gone.
            val param = MapScriptable<String, Any>().apply {
                put("classId", classId)
                put("uid", uid)
            }
            AppFactory.instance().iApfEvent.triggerEventAsync(AppFactory.instance().iApfApplication.applicationContext, "EVENT_XSTCLASS_CLASS_NOT_EXIST", param)
        }

        @Throws(JSONException::class)
        fun receiveEvent(context: Context, methodName: String, param: MapScriptable<*, *>?) {
            Logger.i("XSTClassEventCenter", "event name: $methodName")

            // A null param or a missing extra_fields ends the call with nothing deleted and
            // nothing posted.
            param ?: return
            if (param["extra_fields"] == null) {
                return
            }

            // The uid is read on the calling thread before posting, so the deletes use the user
            // who was current when the event arrived.
            val currentUserUid: Long = ConfigUtils.getCurrentUserUid()
            var classId: Long = 0
            val dataObj = param.get("extra_fields") as String

            val dataJson = JSONObject(dataObj)
            try {
                // optLong yields 0 when class_id is missing or not numeric, so the deletes then
                // run for class 0; for {"class_id":42} it yields 42.
                classId = dataJson.optLong("class_id")
            } catch (e: Exception) {
            }

            // The method returns before this work runs. An event name matching no branch does
            // nothing.
            XSTDBHandlerThread.postRunner {
                when (methodName) {
                    // Only the cached detail is dropped, and listeners get the class id with a
                    // null name so they reload it.
                    EVENT_CLASS_CHANGE -> {
                        XSTClassDatabaseFactory.dataBase.classDetailDao()
                                .deleteClass(currentUserUid, classId)

                        triggerClassInfoChange(classId, null)
                    }
                    // Audit changes are registered but cause no work.
                    EVENT_CLASS_AUDIT_CHANGE -> {

                    }
                    EVENT_CLASS_STATISTICS -> {
                        XSTClassDatabaseFactory.dataBase.classDetailDao()
                                .deleteClass(currentUserUid, classId)

                        triggerClassInfoChange(classId, null)
                    }
                    // The class is gone for this user, so each cached table is cleared by uid and
                    // class id before the not-exist and list-change notifications go out.
                    EVENT_CLASS_DISSOLVE,
                    EVENT_CLASS_MEMBER_DELETE -> {
                        XSTClassDatabaseFactory.dataBase.updateTimeDao()
                                .deleteClassMemberUpdateTime(currentUserUid, classId)
                        XSTClassDatabaseFactory.dataBase.myClassDao()
                                .deleteMyClass(currentUserUid, classId)
                        XSTClassDatabaseFactory.dataBase.classMemberDao()
                                .deleteClassMember(currentUserUid, classId)
                        XSTClassDatabaseFactory.dataBase.classDetailDao()
                                .deleteClass(currentUserUid, classId)
                        XSTClassDatabaseFactory.dataBase.classRoleDao()
                                .deleteRole(currentUserUid, classId)

                        triggerClassNoExist(currentUserUid, classId)
                        triggerMyClassListChange()
                    }
                    EVENT_CLASS_TRANSFER -> {
                        // The key is "1" followed by the class id: class 42 gives "142".
                        XSTClassDatabaseFactory.dataBase.updateTimeDao()
                                .deleteUpdateTime(currentUserUid, "1" + classId)
                        XSTClassDatabaseFactory.dataBase.classMemberDao()
                                .deleteClassMember(currentUserUid, classId, 1)

                        // The user's own entry is updated only when the new owner is the current
                        // user. A missing target_owner_id reads as 0.
                        if (dataJson.optLong("target_owner_id") == currentUserUid) {
                            XSTClassDatabaseFactory.dataBase.myClassDao()
                                    .updateMyHead(currentUserUid, 1, classId, true)
                        }
                    }
                    EVENT_CLASS_MEMBER_CHANGE -> {
                        // If the user has no cached entry for this class, the whole class list and
                        // its update times for identityList are cleared, and listeners are told.
                        // In either case the class's detail, member update time and members are
                        // dropped, and no class-info event is sent.
                        if (XSTClassDatabaseFactory.dataBase.myClassDao()
                                        .queryMyClass(currentUserUid, classId) == null) {
                            XSTClassDatabaseFactory.dataBase.updateTimeDao()
                                    .deleteMyClassUpdateTime(currentUserUid, identityList)
                            XSTClassDatabaseFactory.dataBase.myClassDao()
                                    .deleteMyClass(currentUserUid)

                            triggerMyClassListChange()
                        }
                        XSTClassDatabaseFactory.dataBase.classDetailDao()
                                .deleteClass(currentUserUid, classId)
                        XSTClassDatabaseFactory.dataBase.updateTimeDao()
                                .deleteClassMemberUpdateTime(currentUserUid, classId)
                        XSTClassDatabaseFactory.dataBase.classMemberDao()
                                .deleteClassMember(currentUserUid, classId)
                    }
                }

            }
        }

        fun triggerClassInfoChange(classId: Long, className: String?) {
            // className may be null, as receiveEvent always passes it.
            val param = mutableMapOf<String, Any?>().apply {
                put("classId", classId)
                put("className", className)
            }

            // Posted on whatever thread calls this, which is the DB handler thread when called
            // from receiveEvent.
            EventBus.postEvent(EVENT_XST_CLASS_CLASS_INFO_CHANGED, param)
        }

        fun triggerMyClassListChange() {
            // No payload is sent, so listeners must reload the list themselves.
            EventBus.postEvent(EVENT_XST_CLASS_MY_CLASS_LIST_CHANGED)
        }
    }
}
