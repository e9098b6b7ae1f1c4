/*
 * Shows a circle's posts in a MicroblogCircleUserWeiboListFragment, with a toolbar whose title
 * comes from the Intent. The scope_type extra is passed both to the fragment and to the button
 * that opens the circle detail screen. When a reward screen returns a successful result, the
 * activity sends broadcasts so that the affected post and the reward values are refreshed.
 */
package com.nd.android.weiboui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.Toolbar

import com.nd.android.weiboui.R
import com.nd.android.weiboui.business.RewardManager
import com.nd.android.weiboui.fragment.microblogList.MicroblogCircleUserWeiboListFragment
import com.nd.android.weiboui.utils.weibo.BroadcastHelper
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils

class MicroblogCircleUserWeiboListActivity : WeiboBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.weibo_activity_layout_circle_user_weibo)

        // Both extras may be null. The title then appears empty, and a null scope type is passed
        // on as it is.
        val title = intent.getStringExtra("param_title")
        val scopeType = intent.getStringExtra("scope_type")

        // Toolbar
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar!!.title = title
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // replace installs the list fragment again on each onCreate.
        supportFragmentManager.beginTransaction()
                .replace(R.id.content_container, MicroblogCircleUserWeiboListFragment.getInstance(scopeType))
                .commit()

        // open circle detail
        (findViewById<View>(R.id.btn_circle_post) as Button).setOnClickListener {
            WeiboActivityUtils.toMicroblogCircleDetailActivity(this@MicroblogCircleUserWeiboListActivity, scopeType)
        }
    }

    /**
     * The up arrow just finishes this activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * [微博打赏]判断是否是成功打赏，如果成功打赏，那么需要对应的mid的微博数据刷新以刷新出相应的打赏内容；
     * 同时应该更新微博打赏的值
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are dropped here, before the request code is checked.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        // Request code 257 with an OK result and non-null data is treated as a completed reward.
        // The activity then broadcasts the mid read from the result, followed by the reward change
        // itself.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK && data != null) {
            BroadcastHelper.sendRefreshMicroblogRewardBraodcast(this, RewardManager.getMicIdFromRewardResult(data))
            BroadcastHelper.sendRewardChangedBroadcast(this, data)
        }
    }
}
