/*
 * Static helpers over the "conversation" table: they open the default IM database, build ORM
 * selectors or raw SQL, and turn ConversationBean rows into conversation objects through
 * IMConversationImpl.createInstance. When the database handle is null or a query fails, every
 * method except saveOrUpdateWithoutTransaction logs the error and returns an empty list, null, 0
 * or false instead of throwing. The recent-conversation lists share findRecentConversations, which
 * sorts on time and caps the row count.
 */
package com.nd.android.coresdk.conversation.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ChatLog;
import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class ConversationDbOperator {

	private ConversationDbOperator(){

	}

	/**
	 * A maxSize below 1 returns an empty list without opening the database. Beans that
	 * createInstance turns into null are dropped, so the result can be shorter than the rows read.
	 * Results are copied in only after the loop, so a DbException returns an empty list.
	 */
	private static List<IIMConversation> findRecentConversations(Selector selector, int maxSize) {
		List<IIMConversation> allConversation = new ArrayList<IIMConversation>();
		if(maxSize<1){
			return allConversation;
		}
		
		DbUtils db = IMDbUtils.createDefaultIM();
		if (db != null) {
			try {
				List<ConversationBean> beanList =  db.findAll(selector.orderBy("time", true).limit(maxSize), "conversation");
				if (beanList != null) {
					List<IIMConversation> list = new ArrayList<>();
					for (ConversationBean bean : beanList) {
						IIMConversation conversation = IMConversationImpl.createInstance(bean);
						if (conversation != null) {
							list.add(conversation);
						}
					}
					allConversation.addAll(list);
				}
			} catch (DbException e) {
				e.printStackTrace();
				ErrorUtils.logger("getAllConversationBySelector", e);
			}
		}

		return allConversation;
	}


	/**
	 * Returns true only if the delete statement ran without error, and false when the database
	 * handle is missing.
	 */
	public static boolean clearAllConversation() {
		DbUtils db = IMDbUtils.createDefaultIM();
		if (db != null) {
			try {
				db.execNonQuery("delete from conversation");
			} catch (DbException e) {
				e.printStackTrace();
				ErrorUtils.logger("clearAllConversation", e);
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Matches either the server id column or the local id column, so one call removes the row
	 * whichever id is passed. An empty id returns false without querying.
	 */
	public static boolean deleteConversation(String conversationId) {
		if(TextUtils.isEmpty(conversationId)){
			return false;
		}

		DbUtils db = IMDbUtils.createDefaultIM();
		if (db != null) {
			try {
				WhereBuilder builder = WhereBuilder.b("conversationId", "=", conversationId)
						.or("local_conversationId", "=", conversationId);
				db.delete(ConversationBean.class, builder, "conversation");
			} catch (DbException e) {
				e.printStackTrace();
				ErrorUtils.logger("deleteConversation", e);
				return false;
			}
			return true;
		}
		return false;
	}


	/**
	 * Limited to single chats (entityGroupType 0) with a nonzero time whose contactId lies between
	 * 1L << 48 and 15L << 48, both bounds inclusive.
	 */
	public static List<IIMConversation> getAllAgentConversation(int maxCount) {
		Selector selector = Selector.from(ConversationBean.class)
				.where("time", "<>", 0)
				.and("entityGroupType", "=", 0)
				.and("contactId", ">=", 1L << 48)
				.and("contactId", "<=", 15L << 48);

		return findRecentConversations(selector, maxCount);
	}


	/**
	 * Rows whose time is 0 are left out, so stored conversations with no time never reach the
	 * manager's cache at start-up.
	 */
	public static List<IIMConversation> getAllConversation(int maxCount) {
		Selector selector = Selector.from(ConversationBean.class)
				.where("time", "<>", 0);
		return findRecentConversations(selector, maxCount);
	}

	public static List<String> getAllConversationId() {
		return queryStringColumn("select conversationId from conversation");
	}

	/**
	 * Has no time filter, unlike getAllUnreadMessageCount, so rows with time 0 that still have
	 * unread messages are included.
	 */
	public static List<String> getAllConversationWithUnreadMessage() {
		return queryStringColumn("select conversationId from conversation where unReadCount>0");
	}

	public static List<IIMConversation> getAllGroupConversation(int maxCount) {
		Selector selector = Selector.from(ConversationBean.class)
				.where("time", "<>", 0)
				.and("entityGroupType", "=", 1);

		return findRecentConversations(selector, maxCount);
	}

	/**
	 * Sums unread counts only over rows with time > 0 and reads the single result row by its
	 * "count" alias. Any exception, including a failing cursor read, gives 0.
	 */
	public static int getAllUnreadMessageCount() {
		DbUtils db = IMDbUtils.createDefaultIM();
		try {
			if (db != null) {
				Cursor cursor = db.execQuery("select sum(unReadCount) as count from conversation where time>0");
				if (cursor != null) {
					cursor.moveToFirst();
					String key = "count";
					int count = cursor.getInt(cursor.getColumnIndex(key));
					PlutoSqliteInstrumentation.cursorClose(cursor);
					return count;
				}
			}
		} catch (Exception e) {
		    e.printStackTrace();
			ErrorUtils.logger("getAllUnreadMessageCount", e);
		}
		return 0;
	}

	/**
	 * A null id returns null, while an empty string still runs the query. Either id column may
	 * match, and only the first row is used.
	 */
	public static IIMConversation getConversation(String conversationId) {
		if (conversationId != null) {
			WhereBuilder builder = WhereBuilder.b("conversationId", "=", conversationId)
					.or("local_conversationId", "=", conversationId);
			Selector selector = Selector.from(ConversationBean.class, "conversation")
					.where(builder);
			return findFirstConversation(selector);
		}
		return null;
	}

	/**
	 * Needs an exact contactId match together with the same entityGroupType; a null uri returns
	 * null.
	 */
	public static IIMConversation getConversationByUri(String uri, int entityType) {
		if (uri != null) {
			WhereBuilder builder = WhereBuilder.b("contactId", "=", uri)
					.and("entityGroupType", "=", entityType);
			Selector selector = Selector.from(ConversationBean.class, "conversation")
					.where(builder);

			return findFirstConversation(selector);
		}
		return null;
	}

	/**
	 * Uses the caller's selector as given, adding no ordering or limit. A null selector or a
	 * missing database handle gives an empty list.
	 */
	public static List<IIMConversation> getConversationsBySelector(Selector selector) {
		DbUtils db = IMDbUtils.createDefaultIM();
		List<IIMConversation> result = new ArrayList<IIMConversation>();
		if (db != null && selector != null) {
			try {
				List<ConversationBean> list = db.findAll(selector,"conversation");
				if (list != null) {
					for (ConversationBean bean : list) {
						IIMConversation conversation = IMConversationImpl.createInstance(bean);
						if (conversation != null) {
							result.add(conversation);
						}
					}
				}

			} catch (DbException e) {
				e.printStackTrace();
				ErrorUtils.logger("getConversationsBySelector", e);
			}
		}

		return result;
	}

	//如果在一个事务中，需要使用［saveOrUpdateWithoutTransaction］
	public static boolean saveOrUpdateConversation(IMConversationImpl conversation) {
		// Writes only when the bean reports isNeedSave. It returns false when the save is skipped,
		// when the database handle is missing, or on error, and an error is also uploaded through
		// ErrorUtils.
		if (conversation != null && conversation.getBean() != null && conversation.getBean().isNeedSave()) {
			ChatLog.d("ConversationDbOperator", "updateConversation:" + conversation.toString());

			DbUtils db = IMDbUtils.createDefaultIM();
			if (db != null) {
				try {
					db.saveOrUpdate(conversation.getBean(), "conversation");
					return true;
				} catch (DbException e) {
					e.printStackTrace();
					ErrorUtils.logger("saveOrUpdateConversation", e);
					ErrorUtils.uploadError("save conversation", 4, "save conversation error", e);
					return false;
				}
			}
		}

		return false;
	}

	/**
	 * Uses the caller's database handle and writes with no transaction of its own. A DbException
	 * propagates to the caller instead of being logged.
	 */
	public static boolean saveOrUpdateWithoutTransaction(DbUtils db, IMConversationImpl conversation) throws DbException {
		if (db != null && conversation != null && conversation.getBean() != null && conversation.getBean().isNeedSave()) {
			db.saveOrUpdateWithNoTransaction(conversation.getBean(), "conversation");
			return  true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null when no row matches, when the handle is missing, or on DbException.
	 */
	private static IIMConversation findFirstConversation(Selector selector) {
		DbUtils db = IMDbUtils.createDefaultIM();
		if (db != null) {
			try {
				ConversationBean bean = (ConversationBean) db.findFirst(selector, "conversation");

				if (bean != null) {
					return IMConversationImpl.createInstance(bean);
				}
			} catch (DbException e) {
				e.printStackTrace();
				ErrorUtils.logger("getConversationBySelector", e);
			}
		}
		return null;
	}

	/**
	 * Reads the first column of each row as a string. If an exception occurs partway, the ids
	 * already read are still returned, because each is added inside the loop.
	 */
	private static List<String> queryStringColumn(String sql) {
		List<String> result = new ArrayList<String>();
		DbUtils db = IMDbUtils.createDefaultIM();
		if (db != null) {
			try {
				Cursor cursor = db.execQuery(sql);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String conversationId = cursor.getString(0);
						result.add(conversationId);
					}
					PlutoSqliteInstrumentation.cursorClose(cursor);
				}
			} catch (Exception e) {
                e.printStackTrace();
				ErrorUtils.logger("getAllConversationWithUnreadMessage", e);
			}
		}

		return result;
	}
}
