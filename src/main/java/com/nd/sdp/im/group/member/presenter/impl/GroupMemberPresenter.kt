/*
 * Loads a group's members once on the network scheduler into a shared cached list and delivers
 * them to the view on the main thread. Searches and nickname updates then work against that cache.
 * While the cache is empty, search returns an empty list and updateNicks does nothing, so load has
 * to succeed first. Each new search cancels the previous one, cancelSearch stops only the search,
 * and quit cancels both the search and the load.
 */
package com.nd.sdp.im.group.member.presenter.impl

import android.text.TextUtils

import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper
import com.nd.android.im.orgtree_adapter.IUser
import com.nd.im.contactscache.ContactCacheManager
import com.nd.im.contactscache.ContactCacheType
import com.nd.module_im.search_v2.utils.MatchTypes
import com.nd.module_im.search_v2.utils.SearchUtils
import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy
import com.nd.sdp.im.common.executor.ImComExecutor
import com.nd.sdp.im.group.member.presenter.IGroupMemberPresenter

import java.util.concurrent.CopyOnWriteArrayList

import nd.sdp.android.im.core.utils.NetWorkUtils
import nd.sdp.android.im.core.utils.StringUtils
import nd.sdp.android.im.sdk.group.GroupMember
import nd.sdp.android.im.sdk.group.MyGroups

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class GroupMemberPresenter(private val mView: IGroupMemberPresenter.IView) : IGroupMemberPresenter {

    /**
     * Written by the background load and read by background searches and by updateNicks.
     * Copy-on-write iteration lets those reads run while another thread adds.
     */
    private val mGroupMembers = CopyOnWriteArrayList<GroupMember>()

    private var mLoadSub: Subscription? = null
    private var mSearchSub: Subscription? = null

    override fun quit() {
        mSearchSub?.unsubscribe()
        mLoadSub?.unsubscribe()
    }

    override fun load(gid: String) {
        // Load runs at most once per presenter. mLoadSub is never cleared, even after a failure or
        // quit, so calling load again does not retry.
        if (mLoadSub != null) {
            return
        }

        val subNet = Observable.create<List<GroupMember>> {
            try {
                val lGid = StringUtils.getLong(gid)

                // The local group is tried first, then a network fetch that also saves it. If both
                // return null, the view gets onLoadFaild with a plain Exception.
                val group = MyGroups.getInstance().getLocalGroupByGid(lGid) ?:
                        MyGroups.getInstance().getMyGroupFromNetAndSaveLocal(lGid) ?: return@create it.onError(Exception())

                // The member list is refreshed only when online. Either way the members are then
                // read from the database.
                if (NetWorkUtils.isNetworkAvaiable(EnvironmentProxy.getContext())) {
                    MyGroups.getInstance().updateGroupMember(lGid)
                }

                val ret = group.membersAllFromDb
                // An empty member list counts as a failure, so the view never receives an empty
                // success.
                if (ret.isEmpty()) {
                    return@create it.onError(Exception())
                }

                mGroupMembers.addAll(ret)

                // Emits the live shared list, not a snapshot, so later changes from updateNicks
                // show through it.
                it.onNext(mGroupMembers)
                it.onCompleted()
            } catch (e: Throwable) {
                throw e
            }
        }

        val sub = object : Subscriber<List<GroupMember>>() {
            override fun onNext(t: List<GroupMember>) {
                mView.onLoadSucs(t)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                mView.onLoadFaild(e)
            }

            override fun onCompleted() {
            }
        }

        mLoadSub = subNet.subscribeOn(ImComExecutor.getInstance().netScheduler)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * 判断成员是否匹配搜索关键字
     */
    private fun searchMember(member: GroupMember, searchKey: String): Boolean {
        // 先匹配本地备注
        if (!TextUtils.isEmpty(member.note)) {
            val note = member.note
            if (note.contains(searchKey)) {   // contains()区分大小写
                return true
            }
        }

        // 匹配备注的拼音
        val noteSpell = PinyinHelper.convertToPinyinString(member.note, "", PinyinFormat.WITHOUT_TONE)
        // The note's pinyin is built without tones or separators and compared against the key as
        // typed, which is case-sensitive.
        if (noteSpell.contains(searchKey)) {
            return true
        }

        var user: IUser? = null
        val contactId = member.uri

        try {
            // A lookup failure is printed and treated as no user, which makes the member a
            // non-match.
            user = ContactCacheManager.getInstance().getContact(ContactCacheType.USER, contactId) as IUser?
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (user == null) {
            // Without a cached user, the server remark and user info are never checked, even if a
            // remark exists.
            return false
        }

        // Only these two checks get the lowercased key. The note checks above use the key as
        // typed.
        val searchKeyDown = searchKey.lowercase()
        //搜索服务器给的备注
        var match = SearchUtils.matchRemark(searchKeyDown, contactId)
        if (match == MatchTypes.NO_MATCH) {
            //不匹配则继续匹配用户信息
            match = SearchUtils.matchUser(searchKeyDown, user)
        }

        return match != MatchTypes.NO_MATCH
    }

    /**
     * 搜索成员
     */
    private fun searchMembers(searchKey: String): List<GroupMember> {
        if (mGroupMembers.size == 0) {
            return mutableListOf()
        }

        val localMembers = mutableListOf<GroupMember>()
        // Copies the members so the loop works on a fixed set while load may still be adding.
        localMembers.addAll(mGroupMembers)

        val list = mutableListOf<GroupMember>()
        for (member in localMembers) {
            if (searchMember(member, searchKey)) {
                list.add(member)
            }
        }
        return list
    }

    override fun search(text: String) {
        // Cancels the previous search so only the latest query's result reaches the view.
        mSearchSub?.unsubscribe()

        val subNet = Observable.create<List<GroupMember>> {
            // Runs on the network scheduler. An exception thrown here reaches onSearchFaild.
            it.onNext(searchMembers(text))
            it.onCompleted()
        }

        val sub = object : Subscriber<List<GroupMember>>() {
            override fun onNext(t: List<GroupMember>) {
                mView.onSearchSucs(t)
            }

            override fun onError(e: Throwable) {
                mView.onSearchFaild(e)
            }

            override fun onCompleted() {
            }
        }

        mSearchSub = subNet.subscribeOn(ImComExecutor.getInstance().netScheduler)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
    }

    /**
     * Only the first member whose uri matches is changed. An unknown uri is ignored.
     */
    private fun updateNick(uri: String, nick: String) {
        var member: GroupMember? = null
        for (m in mGroupMembers) {
            if (m.uri == uri) {
                member = m
                break
            }
        }

        if (member == null) {
            return
        }

        // Changes the cached member in memory only, so later searches match against the new
        // nickname.
        member.note = nick
    }

    override fun updateNicks(param: Map<String, String>) {
        if (mGroupMembers.isEmpty()) {
            return
        }

        param.keys.forEach {
            // A missing value becomes an empty string, which clears that member's note.
            updateNick(it, param[it] ?: "")
        }
    }

    override fun cancelSearch() {
        mSearchSub?.unsubscribe()
    }
}
