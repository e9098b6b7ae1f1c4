/*
 * Counts, in a background task, how many microblogs in a list have a mid greater than a given
 * maximum, skipping those flagged isUsePartition. When the count is positive, it passes a Message
 * with what = 1 and arg1 = count to the WeiboHandler.
 */
package com.nd.android.weiboui.utils

import android.content.Context
import android.os.Message
import com.nd.android.weiboui.bean.MicroblogInfoExt
import com.nd.android.weiboui.task.WbAsyncTask
import com.nd.android.weiboui.utils.weibo.WeiboHandler

/**
 * 用于检测最新微博。
 *
 */
class ShowNewTweetCountHelper {
    companion object {

        fun createShowNewTweetCountTask(mNewList: List<MicroblogInfoExt>, mMaxMid: Long, context: Context, mWeiboHandler: WeiboHandler): ShowNewTweetCountTask {
            return ShowNewTweetCountTask(mNewList, mMaxMid, context, mWeiboHandler)
        }
    }


    /**
     * Holds the list and threshold for one run; the companion factory simply constructs it.
     */
    class ShowNewTweetCountTask(val mNewList: List<MicroblogInfoExt>, private val mMaxMid: Long, val context: Context, val mWeiboHandler: WeiboHandler) : WbAsyncTask<Void, Void, Int>(context) {

        override protected fun doInBackground(vararg params: Void): Int? {
            return countNewTweet(mNewList, mMaxMid)
        }

        override protected fun onPostExecute(result: Int) {
            if (result > 0 && mWeiboHandler != null) {
                val m = Message.obtain()
                m.what = 1
                m.arg1 = result
                // handleMessage is called directly rather than posting the message, so it runs
                // synchronously on the thread executing onPostExecute.
                mWeiboHandler.handleMessage(m)
            }

        }

        /**
         * 检测最新微博数目。
         */
        private fun countNewTweet(newList: List<MicroblogInfoExt>, maxMid: Long): Int {
            var ret = 0
            val length = newList.size
            for (i in 0..length - 1) {
                val msg = newList.get(i)
                // Example: with maxMid 100 and mids 99, 101 and 102, where the last has
                // isUsePartition set, the count is 1.
                if (maxMid < msg.mid && !msg.isUsePartition) {
                    ret++
                }
            }
            return ret
        }
    }

}
