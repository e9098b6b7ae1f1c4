package com.nd.sdp.im.group.member.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.nd.im.contactscache.ContactCacheType
import com.nd.module_im.contactCache.ContactCacheManagerProxy
import com.nd.module_im.group.exception.GroupExceptionUtil
import com.nd.sdp.im.group.member.presenter.IGroupMemberPresenter
import com.nd.sdp.im.group.member.presenter.IModifyOtherGroupNickPresenter
import com.nd.sdp.im.group.member.presenter.impl.GroupMemberPresenter
import com.nd.sdp.im.group.member.presenter.impl.ModifyOtherGroupNickPresenter
import com.nd.sdp.im.common.executor.ImComExecutor
import com.nd.sdp.im.group_member_nick_manager.R
import nd.sdp.android.im.sdk.group.GroupMember
import rx.android.schedulers.AndroidSchedulers

/**
 * The page of the group settings' row that edits other members' nicknames:
 * the group's members with their nicknames in the group, searched by the text in the bar; a tap
 * on a member asks for the member's new nickname, which is saved on the group server.
 */
class ModifyGroupMemberNickActivity : AppCompatActivity(), IGroupMemberPresenter.IView,
        IModifyOtherGroupNickPresenter.IView {

    companion object {
        private const val KEY_GID = "gid"

        @JvmStatic
        fun start(activity: Activity, gid: String) {
            activity.startActivity(Intent(activity, ModifyGroupMemberNickActivity::class.java).putExtra(KEY_GID, gid))
        }
    }

    private lateinit var mGid: String
    private lateinit var mMemberPresenter: IGroupMemberPresenter
    private lateinit var mModifyPresenter: IModifyOtherGroupNickPresenter
    private lateinit var mAdapter: MemberAdapter
    private lateinit var mSearch: EditText
    private var mMembers: List<GroupMember> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_group_activity_modify_member_nick)
        setTitle(R.string.im_group_edit_other_nick)
        mGid = intent.getStringExtra(KEY_GID) ?: ""
        mMemberPresenter = GroupMemberPresenter(this)
        mModifyPresenter = ModifyOtherGroupNickPresenter(this)
        mAdapter = MemberAdapter(this)
        val list = findViewById<ListView>(R.id.lv_group_members)
        list.adapter = mAdapter
        list.emptyView = findViewById(R.id.tv_group_members_empty)
        list.setOnItemClickListener { _, _, position, _ -> askNick(mAdapter.getItem(position)!!) }
        mSearch = findViewById(R.id.et_group_member_search)
        mSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                search()
            }
        })
        mMemberPresenter.load(mGid)
    }

    /** The members that the text in the bar finds, or all of them. */
    private fun search() {
        mMemberPresenter.cancelSearch()
        val key = mSearch.text.toString().trim()
        if (key.isEmpty()) {
            onSearchSucs(mMembers)
        } else {
            mMemberPresenter.search(key)
        }
    }

    private fun askNick(member: GroupMember) {
        MaterialDialog.Builder(this)
                .title(getString(R.string.im_group_nick_of, member.uri))
                .input(getString(R.string.im_group_nick_hint), member.note, true) { _, _ -> }
                .negativeText(android.R.string.cancel)
                .positiveText(android.R.string.ok)
                .onPositive { dialog, _ ->
                    mModifyPresenter.modify(mGid, mapOf(member.uri to dialog.inputEditText!!.text.toString().trim()))
                }
                .show()
    }

    override fun onLoadSucs(members: List<GroupMember>) {
        mMembers = members
        search()
    }

    override fun onLoadFaild(e: Throwable) {
        Toast.makeText(this, R.string.im_group_members_load_failed, Toast.LENGTH_SHORT).show()
    }

    override fun onSearchSucs(members: List<GroupMember>) {
        mAdapter.clear()
        mAdapter.addAll(members)
    }

    override fun onSearchFaild(e: Throwable) {
        e.printStackTrace()
    }

    override fun onModifySucs(params: Map<String, String>) {
        mMemberPresenter.updateNicks(params)
        Toast.makeText(this, R.string.im_group_nick_modified, Toast.LENGTH_SHORT).show()
        search()
    }

    override fun onModifyFaild(e: Throwable) {
        Toast.makeText(this, GroupExceptionUtil.getExceptionMessage(e, R.string.im_group_nick_modify_failed),
                Toast.LENGTH_SHORT).show()
    }

    override fun getContext(): Context = this

    override fun onDestroy() {
        mMemberPresenter.quit()
        mModifyPresenter.quit()
        super.onDestroy()
    }

    /** A member: the user's name (the contact cache's), under it the nickname in the group. */
    private class MemberAdapter(context: Context) :
            ArrayAdapter<GroupMember>(context, android.R.layout.simple_list_item_2, android.R.id.text1) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            val member = getItem(position)!!
            val name = view.findViewById<TextView>(android.R.id.text1)
            name.text = member.uri
            name.tag = member.uri
            ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, member.uri)
                    .subscribeOn(ImComExecutor.getInstance().netScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ if (member.uri == name.tag) name.text = it }, { it.printStackTrace() })
            view.findViewById<TextView>(android.R.id.text2).text =
                    if (TextUtils.isEmpty(member.note)) context.getString(R.string.im_group_no_nick) else member.note
            return view
        }
    }
}
