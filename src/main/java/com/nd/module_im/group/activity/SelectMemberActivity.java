package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.ui.presenter.impl.FriendSearchProvider;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.SendToContactsAction;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The member picker: the user's friends but those already chosen (a group's members, the user), each with a check box.
 * At most the given number may be chosen; past it the notice shows. Done hands the chosen uids to the page's action
 * (adding them to a group, creating a group with them), which the page is started with. As the IM contact chooser
 * (choose) it lists the colleagues of the user's organisation after the friends, under the caller's title (else
 * "Choose a person" or "Choose people"), with the given people chosen already; for one person it offers a single
 * choice; where the choice is sent something, Done reads Send.
 */
public class SelectMemberActivity extends AppCompatActivity {
    private static final String KEY_SELECTED = "selected";
    private static final String KEY_MAX = "max";
    private static final String KEY_NOTICE = "notice";
    private static final String KEY_CHECKED = "checked";
    private static final String KEY_TITLE = "title";
    private static final String KEY_COLLEAGUES = "colleagues";
    /** How many colleagues the chooser lists. */
    private static final int COLLEAGUES_PAGE = 200;
    private static final int REQUEST_CODE = 4097;
    /** The action of the page being started: an action is code, not an extra. */
    private static Action sAction;

    private Action mAction;
    private final List<String> mUris = new ArrayList<>();

    /** What the page does with the chosen uids. */
    public interface Action {
        /** The uids chosen; requestCode is the one for a page that the action opens from the picker. */
        void select(Activity activity, ArrayList<String> uris, int requestCode);

        /** Whether the action goes on when a page that it opened answers. */
        boolean isExcuteOnSubActivityResult();
    }

    /** An action for a group: the group's tag, and its id (-1 for a group still to be made). */
    public interface ActionEx extends Action {
        int getGroupTag();

        long getGid();
    }

    /** Adds the chosen users to the group on the group server and closes the picker. */
    public static class AddMemberAction implements Action {
        private final long mGid;

        public AddMemberAction(long gid) {
            mGid = gid;
        }

        @Override
        public void select(final Activity activity, final ArrayList<String> uris, int requestCode) {
            final MaterialDialog dialog = new MaterialDialog.Builder(activity).progress(true, 0)
                    .content(R.string.im_chat_adding_group_member).cancelable(false).show();
            Observable.fromCallable(() -> ContactSdkUtil.getGroupByGid(mGid).inviteMembers(uris.toArray(new String[0])))
                    .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        ImMaterialDialogUtil.dismissDialog(dialog);
                        Toast.makeText(activity, R.string.im_chat_add_group_member_success, Toast.LENGTH_SHORT).show();
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }, e -> {
                        ImMaterialDialogUtil.dismissDialog(dialog);
                        Toast.makeText(activity, GroupExceptionUtil.getExceptionMessage(e,
                                R.string.im_chat_add_group_member_failed), Toast.LENGTH_SHORT).show();
                    });
        }

        @Override
        public boolean isExcuteOnSubActivityResult() {
            return false;
        }
    }

    /**
     * @param selected the uids that are chosen already and not offered
     * @param max      how many may be chosen
     * @param notice   what the page says when more are tapped
     */
    public static void start(Context context, ArrayList<String> selected, Action action, int max, String notice) {
        sAction = action;
        Intent intent = new Intent(context, SelectMemberActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putStringArrayListExtra(KEY_SELECTED, selected);
        intent.putExtra(KEY_MAX, max);
        intent.putExtra(KEY_NOTICE, notice);
        context.startActivity(intent);
    }

    /**
     * The contact chooser, started for the activity's result under requestCode (from another context, as a page of
     * its own).
     *
     * @param selected the uids that are not offered
     * @param checked  the uids that start chosen
     */
    public static void choose(Context context, int requestCode, String title, ArrayList<String> selected,
                              ArrayList<String> checked, Action action, int max) {
        sAction = action;
        Intent intent = new Intent(context, SelectMemberActivity.class);
        intent.putStringArrayListExtra(KEY_SELECTED, selected);
        intent.putStringArrayListExtra(KEY_CHECKED, checked);
        intent.putExtra(KEY_MAX, max);
        intent.putExtra(KEY_NOTICE, context.getString(R.string.im_chat_select_user_reach_limit, max));
        intent.putExtra(KEY_TITLE, !TextUtils.isEmpty(title) ? title
                : context.getString(max == 1 ? R.string.im_chat_choose_a_person : R.string.im_chat_choose_people));
        intent.putExtra(KEY_COLLEAGUES, true);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAction = sAction;
        setContentView(R.layout.im_chat_activity_select_member);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.im_chat_group_member_choose);
        } else {
            setTitle(title);
        }
        final ListView list = (ListView) findViewById(R.id.lv_select_members);
        final View finish = findViewById(R.id.btn_finish);
        if (mAction instanceof SendToContactsAction) {
            ((TextView) finish).setText(R.string.im_chat_send);
        }
        final List<String> selected = getIntent().getStringArrayListExtra(KEY_SELECTED);
        final List<String> chosenBefore = getIntent().getStringArrayListExtra(KEY_CHECKED);
        final boolean colleagues = getIntent().getBooleanExtra(KEY_COLLEAGUES, false);
        final int max = getIntent().getIntExtra(KEY_MAX, Integer.MAX_VALUE);
        if (max == 1) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        list.setEmptyView(findViewById(R.id.tvEmpty));
        Observable.fromCallable(() -> {
            Map<String, String> people = new LinkedHashMap<>();
            for (Friend friend : MyFriendsImpl.getInstance().getFriends()) {
                if (selected == null || !selected.contains(friend.getFriendUri())) {
                    people.put(friend.getFriendUri(), FriendSearchProvider.displayName(friend));
                }
            }
            if (colleagues) {
                addColleagues(people, selected);
            }
            mUris.addAll(people.keySet());
            return new ArrayList<>(people.values());
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(names -> {
                    list.setAdapter(new ArrayAdapter<>(this, max == 1 ? android.R.layout.simple_list_item_single_choice
                            : android.R.layout.simple_list_item_multiple_choice, names));
                    for (int i = 0; chosenBefore != null && i < mUris.size(); i++) {
                        list.setItemChecked(i, chosenBefore.contains(mUris.get(i)));
                    }
                    finish.setEnabled(list.getCheckedItemCount() > 0);
                }, Throwable::printStackTrace);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(SelectMemberActivity.this, getIntent().getStringExtra(KEY_NOTICE),
                            Toast.LENGTH_SHORT).show();
                }
                finish.setEnabled(list.getCheckedItemCount() > 0);
            }
        });
        finish.setOnClickListener(v -> {
            ArrayList<String> chosen = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < mUris.size(); i++) {
                if (checked.get(i)) {
                    chosen.add(mUris.get(i));
                }
            }
            mAction.select(this, chosen, REQUEST_CODE);
        });
    }

    /** The colleagues of the user's organisation but the user, those not offered and those listed already. */
    private static void addColleagues(Map<String, String> people, List<String> selected) {
        try {
            for (UserInfo user : Org.getIOrgManager().searchChildUserInfo(0, "", true, 0, COLLEAGUES_PAGE)) {
                String uid = String.valueOf(user.getUid());
                if ((selected == null || !selected.contains(uid)) && user.getUid() != IMGlobalVariable.getCurrentUid()
                        && !people.containsKey(uid)) {
                    people.put(uid, user.getDisplayName());
                }
            }
        } catch (OrgException e) {
            // the user is in no organisation: the friends only
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && sAction == mAction) {
            sAction = null;
        }
    }
}
