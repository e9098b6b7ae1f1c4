/*
 * Builds, converts and classifies MicroblogScope objects, each pairing a scope type and id with a
 * list-type branch and, usually, an extra object whose subclass matches that branch. Preset scopes
 * (square, follow, hot, virtual org, handpick, my school, other, org weibo) come from factory
 * methods, several of which start from getPublicScope and then override branch, name and extra.
 * Scopes go to and from JSON, and a static map from scope id to name is filled by putScopeName or
 * updateScopeNameMap and emptied by clear, so lookups only see what was put since the last clear.
 * Several methods read SquareMenuManager.INSTANCE: its square item list, and its current scope,
 * where mCurOrgWeiboGoPageScope takes precedence over mCurScope.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogFollowItemScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogHandpickItemScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogMySchoolItemScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogOrgWeiboItemScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogPublicItemScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogSelectOrgItemScopeExtra;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroblogScopeHelper {
    /*公开*/
    public static final String SCOPE_TYPE_DEFAULT = "0";
    /**
     * Type "0" with id "0" is shared by the square, follow, handpick, my-school and virtual-org
     * scopes, so only branch and the extra object tell them apart.
     */
    public static final String SCOPE_ID_DEFAULT = "0";
    /*热门*/
    public static final String SCOPE_TYPE_HOT = "-9";
    /**
     * isGroupScope compares against this literal value rather than the constant.
     */
    public static final String SCOPE_ID_HOT = "-9";
    /*其他*/
    public static final String SCOPE_TYPE_OTHER = "-999";
    public static final String SCOPE_ID_OTHER = "-999";

    /**
     * Values below are stored in MicroblogScope.branch; they are not contiguous, so never derive
     * one from another by arithmetic.
     */
    public static final int LIST_TYPE_CIRCLE = 0; // 圈子
    public static final int LIST_TYPE_SQUARE = 1; //广场
    public static final int LIST_TYPE_FOLLOW = 2; //我的关注
    public static final int LIST_TYPE_HOMEPAGE = 3; //我的微博
    public static final int LIST_TYPE_TOPIC = 4; //话题
    public static final int LIST_TYPE_HOT_DAY = 6; //日热门
    public static final int LIST_TYPE_HOT_WEEK = 7; //周热门
    public static final int LIST_TYPE_HOT_YEAR = 8; // 年榜
    public static final int LIST_TYPE_VIRTUAL_ORG_SQUARE = 9; // 虚拟组织广场
    public static final int LIST_TYPE_HOT_MONTH = 11; // 月榜
    public static final int LIST_TYPE_HOT_QUARTER = 12; // 季榜
    public static final int LIST_TYPE_HANDPICK = 13; //精选页
    public static final int LIST_TYPE_GROUP = 14; //通过uri配置得到的圈子
    public static final int LIST_TYPE_MOOD = 15; //心情签到页面
    public static final int LIST_TYPE_CUSTOM_FOLLOW = 16; //分组 - - 进入收听设置的“非默认分组”
    public static final int LIST_TYPE_MY_SCHOOL = 17; //我的学校
    public static final int LIST_TYPE_ORG_WEIBO = 18;// 组织微博
    public static final int LIST_TYPE_BESTSIGN = 19;// 个人最佳签到
    public static final int LIST_TYPE_CLOCKIN = 20;// 个人签到

    public static final int LIST_TYPE_FOCUSE_CIRCLE = 21; // 我关注圈子
    public static final int LIST_TYPE_CIRCLE_DETAIL = 22; //圈子详情
    public static final int LIST_TYPE_CIRCLE_RELATED = 23; //相关的圈子
    public static final int LIST_TYPE_FOCUSE_PERSION = 24; // 我关注的人
    public static final int LIST_TYPE_CIRCLE_PERSION_TIEZI_CENTER_TIME = 25; // 圈子置顶列表 和 某个人的圈子列表 这个是点按时间排序的
    public static final int LIST_TYPE_CIRCLE_PERSION_CIRCLE = 26; // 某个人的圈子列表 这个是点按圈子排序的
    public static final int LIST_TYPE_FIND_CIRCLE = 27; // 发现圈子

    public static final int LIST_TYPE_USER_WEIBO = 28;//个人微博

    /**
     * scopeId -> scopeName
     */
    private static HashMap<String, String> sScopeNameMap = new HashMap<>();

    /**
     * The "is_local" key carries the extra object itself, not a boolean, so getMicroblogScope gets
     * the same object back only while the JSONObject stays in memory. org.json drops a key whose
     * value is null, so a scope with no name restores as "". A JSONException is only logged, and
     * the partly filled object is still returned.
     */
    public static JSONObject toJsonObject(MicroblogScope scope){
        if(scope == null){
            return null;
        }

        JSONObject jObj = new JSONObject();

        try {
            jObj.put("scope_type", scope.scopeType);
            jObj.put("scope_id", scope.scopeId);
            jObj.put("scope_name", scope.scopeName);
            jObj.put("branch", scope.branch);
            jObj.put("is_select", scope.isSelected);
            jObj.put("is_local",scope.getExtObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Missing keys fall back to a public square scope: an empty object yields type "0", id "0",
     * name "", branch 1 and not selected. opt returns whatever "is_local" holds, possibly null or
     * a non-extra object, which is why isLocalScope checks with instanceof.
     */
    public static MicroblogScope getMicroblogScope(JSONObject jObj){
        if(jObj == null){
            return null;
        }

        MicroblogScope scope = new MicroblogScope();

        scope.scopeType = jObj.optString("scope_type", SCOPE_TYPE_DEFAULT);
        scope.scopeId = jObj.optString("scope_id", SCOPE_ID_DEFAULT);
        scope.scopeName = jObj.optString("scope_name", "");
        scope.branch = jObj.optInt("branch", LIST_TYPE_SQUARE);
        scope.isSelected = jObj.optBoolean("is_select", false);
        scope.setExtObject(jObj.opt("is_local"));
        return scope;
    }

    /**
     * No name is set here; getSquareItem, getFollowItem and getHandPickItem start from this scope
     * and replace its name and, for the last two, the branch and the extra.
     */
    public static MicroblogScope getPublicScope(){
        MicroblogScope scope = new MicroblogScope();
        scope.scopeId = SCOPE_ID_DEFAULT;
        scope.scopeType = SCOPE_TYPE_DEFAULT;
        scope.branch = LIST_TYPE_SQUARE;
        scope.setExtObject(new MicroblogPublicItemScopeExtra());
        return scope;
    }

    /**
     * Differs from the public scope only in branch 9 and an extra flagged as a virtual org
     * carrying the id read from GlobalSetting at call time.
     */
    public static MicroblogScope getVirtualOrgScope() {

        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = SCOPE_TYPE_DEFAULT;
        scope.scopeId = SCOPE_ID_DEFAULT;
        scope.branch = LIST_TYPE_VIRTUAL_ORG_SQUARE;
        MicroblogScopeExtra extObject = new MicroblogSelectOrgItemScopeExtra();
        extObject.isVirtualOrg = true;
        extObject.vorgId = GlobalSetting.getVirtualOrgId();
        scope.setExtObject(extObject);
        return scope;

    }
    /**
     * Keeps the public type and id "0", so only branch 2 and the follow extra separate it from the
     * square item.
     */
    public static MicroblogScope getFollowItem(Context context){
        MicroblogScope item = getPublicScope();
        item.branch = LIST_TYPE_FOLLOW;
        item.scopeName = context.getString(R.string.weibo_my_follow);
        item.setExtObject(new MicroblogFollowItemScopeExtra());
        return item;
    }

    public static MicroblogScope getSquareItem(Context context){
        MicroblogScope item = getPublicScope();
        item.scopeName = getPublicTitle(context);
        return item;
    }

    /**
     * The configured title wins; the string resource is used only when that property is empty and
     * a context exists, so a null context can return the empty property as is.
     */
    public static String getPublicTitle(Context context){
        String title = WeiboComponent.PROPERTY_PUBLIC_MICROBLOG_TITLE;
        if(TextUtils.isEmpty(title) && context != null){
            title = context.getString(R.string.weibo_common_weibo);
        }
        return title;
    }

    /**
     * No branch and no extra are set; getDefaultScopeList gives this scope a plain
     * MicroblogScopeExtra so it can be marked local.
     */
    public static MicroblogScope getHotMicroblogItem(Context context){
        MicroblogScope item = new MicroblogScope();
        item.scopeType = SCOPE_TYPE_HOT;
        item.scopeId = SCOPE_ID_HOT;
        item.scopeName = context.getString(R.string.weibo_hot_weibo);
        return item;
    }

    public static MicroblogScope getVirtualOrgItem(Context context){
        MicroblogScope item = getVirtualOrgScope();
        item.scopeName = context.getString(R.string.weibo_virtual_org);
        return item;
    }

    public static MicroblogScope getHandPickItem(Context context){
        MicroblogScope item = getPublicScope();
        item.branch = LIST_TYPE_HANDPICK;
        item.scopeName = context.getString(R.string.weibo_handpick);
        item.setExtObject(new MicroblogHandpickItemScopeExtra());
        return item;
    }

    /**
     * Built directly rather than from getPublicScope; the extra needs the context.
     */
    public static MicroblogScope getMySchoolItem(Context context){
        MicroblogScope item = new MicroblogScope();
        item.scopeId = SCOPE_ID_DEFAULT;
        item.branch = LIST_TYPE_MY_SCHOOL;
        item.scopeName = context.getString(R.string.weibo_my_school);
        item.scopeType = SCOPE_TYPE_DEFAULT;
        item.setExtObject(new MicroblogMySchoolItemScopeExtra(context));
        return item;
    }

    /**
     * Carries only type and id "-999"; no name, branch or extra is set.
     */
    public static MicroblogScope getOtherItem(Context context){
        MicroblogScope item = new MicroblogScope();
        item.scopeType = SCOPE_TYPE_OTHER;
        item.scopeId = SCOPE_ID_OTHER;
        return item;
    }

    /**
     * Builds a new list on each call in the order square, follow, hot, plus virtual org only when
     * the VORG manager reports a non-empty name. Names come from resources, so they follow the
     * current locale.
     */
    public static List<MicroblogScope> getDefaultScopeList(Context context){
        List<MicroblogScope> microblogScopes = new ArrayList<>();

        //公开
        microblogScopes.add(MicroblogScopeHelper.getSquareItem(context));
        //我的关注
        microblogScopes.add(MicroblogScopeHelper.getFollowItem(context));

        //热门微博
        microblogScopes.add(MicroblogScopeHelper.getHotMicroblogItem(context));

        //虚拟组织(有虚拟组织模式时才需要显示)
        if(!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
            microblogScopes.add(MicroblogScopeHelper.getVirtualOrgItem(context));
        }

        // Every default scope is flagged as locally created, which isLocalScope and
        // getMultiLanguageScopeName rely on; the cast assumes each extra is a MicroblogScopeExtra
        // or null, which holds for the four factories above.
        for(MicroblogScope scope :microblogScopes){
            MicroblogScopeExtra ext = (MicroblogScopeExtra) scope.getExtObject();
            if(ext == null){
                ext = new MicroblogScopeExtra();
                scope.setExtObject(ext);
            }
            ext.isLocalCreate = true;
        }

        return microblogScopes;
    }

    /**
     * A null scope gives "", a null context gives the stored name unchanged. For a local scope,
     * the default list is rebuilt in the current locale and the first entry on the same branch
     * supplies the name, e.g. a saved follow scope named in an older language returns the current
     * weibo_my_follow string. Non-local scopes keep their own name.
     */
    public static String getMultiLanguageScopeName(Context context,MicroblogScope scope){
        if(scope == null){
            return "";
        }

        String multiLanguageName = scope.scopeName;
        if(context == null){
            return multiLanguageName;
        }


        if(MicroblogScopeHelper.isLocalScope(scope)){ // 本地分组，名字更改为多语言
            List<MicroblogScope> scopeList = getDefaultScopeList(context);
            for(MicroblogScope s : scopeList){
                if(s.isSameBranch(scope)){
                    multiLanguageName = s.scopeName;
                    break;
                }
            }
        }

        return multiLanguageName;
    }

    /**
     * True only when the extra is a MicroblogScopeExtra whose isLocalCreate flag is set; an extra
     * of any other type counts as not local.
     */
    public static boolean isLocalScope(MicroblogScope scope) {
        if (scope != null &&
                scope.getExtObject() != null &&
                scope.getExtObject() instanceof MicroblogScopeExtra) {
            return ((MicroblogScopeExtra) scope.getExtObject()).isLocalCreate;
        }

        return false;
    }

    /**
     * Keyed by scopeId, so a later put overwrites an earlier one: square, follow and handpick all
     * use id "0" and leave only the last name put.
     */
    public static void putScopeName(MicroblogScope scope){
        if(scope == null){
            return;
        }
        sScopeNameMap.put(scope.scopeId, scope.scopeName);
    }

    /**
     * Returns null for an id never put or after clear.
     */
    public static String getScopeName(String scopeId){
        return sScopeNameMap.get(scopeId);
    }

    /**
     * Adds on top of existing entries without removing stale ones; call clear first when the map
     * must reflect only this list.
     */
    public static void updateScopeNameMap(List<MicroblogScope> scopeList){
        if(scopeList == null || scopeList.isEmpty()){
            return;
        }

        for(MicroblogScope scope : scopeList){
            putScopeName(scope);
        }
    }

    public static void clear(){
        sScopeNameMap.clear();
    }

    /**
     * False for hot (type "-9"), other (type "-999") and handpick (type "0", id "0", branch 13);
     * everything else counts as a group, e.g. the square scope with type "0", id "0" and branch 1
     * returns true.
     */
    public static boolean isGroupScope(MicroblogScope scope){
        if(scope == null){
            return false;
        }

        boolean ret = !"-9".equals(scope.scopeType);
        ret = ret && !"-999".equals(scope.scopeType);
        ret = ret && !("0".equals(scope.scopeType) && "0".equals(scope.scopeId) && scope.branch == LIST_TYPE_HANDPICK);

        return ret;
    }

    /**
     * Only branch 16 counts; type and id are ignored.
     */
    public static boolean isCustomFollowScope(MicroblogScope scope){
        if(scope == null){
            return false;
        }

        boolean ret = scope.branch == LIST_TYPE_CUSTOM_FOLLOW;
        return ret;
    }

    /**
     * Mutates and returns the same list. A null list comes back null, and isSchool leaves it
     * untouched. The my-school scope is taken from SquareMenuManager's square items; if there is
     * none, the list is unchanged, and an empty list just gains that scope.
     */
    public static List<MicroblogScope> addMySchoolScope(Context context, List<MicroblogScope> microblogScopes, boolean isSchool){
        if(microblogScopes == null){
            return microblogScopes;
        }

        if(isSchool){
            return microblogScopes;
        }

        List<MicroblogScope> orgScopes= SquareMenuManager.INSTANCE.getSquareItemList();
        MicroblogScope mySchool = getMySchoolScope(orgScopes);

        if(mySchool == null){
            return microblogScopes;
        }

        if(microblogScopes.isEmpty()){
            microblogScopes.add(mySchool);
            return microblogScopes;
        }

        MicroblogScope publicScope = getPublicScope();
        MicroblogScope realPublicScope = null;
        // No break, so the last element matching the public type, id and branch is the one kept.
        for(MicroblogScope s : microblogScopes){
            if(publicScope.scopeId.equals(s.scopeId)
                    && publicScope.scopeType.equals(s.scopeType)
                    && publicScope.branch == s.branch)
            {
                realPublicScope = s;
            }
        }

        // Moves public to the end right after my school, e.g. [square, follow, hot] becomes
        // [follow, hot, mySchool, square].
        if(realPublicScope != null){
            microblogScopes.remove(realPublicScope);
            microblogScopes.add(mySchool);
            microblogScopes.add(realPublicScope);
        }else{
            // Without a public entry, my school is not inserted; a fresh square item is appended
            // only when the list already holds a my-school scope.
            MicroblogScope schoolScope = getMySchoolScope(microblogScopes);
            if(schoolScope != null){
                microblogScopes.add(getSquareItem(context));
            }
        }

        return microblogScopes;
    }

    /**
     * Returns the first scope on branch 17, or null for a null or empty list.
     */
    public static MicroblogScope getMySchoolScope(List<MicroblogScope> scopes){
        if(scopes == null || scopes.isEmpty()){
            return null;
        }

        for(MicroblogScope s : scopes){
            if(s.branch == LIST_TYPE_MY_SCHOOL){
                return s;
            }
        }

        return null;
    }

    /**
     * True when the scope is on the same branch as a freshly built square item, or is a type "0"
     * scope on the my-school branch; a null scope or context gives false.
     */
    public static boolean isInSquare(Context context, MicroblogScope scope) {
        if(scope==null||context==null)
            return false;
        if(scope.isSameBranch(getSquareItem(context)))
            return true;
        if(scope.scopeType.equals(SCOPE_TYPE_DEFAULT)&&scope.branch==LIST_TYPE_MY_SCHOOL)
            return true;
        return false;
    }

    /**
     * Only a missing extra or a null intent gives the default; an empty string is returned as is.
     */
    public static String getScopeTypeAndIdInIntent(Intent intent,String tag,String strDefaultType) {
        String strType;
        if(intent==null)
            return strDefaultType;
        strType=intent.getStringExtra(tag);
        if(strType == null){
            return strDefaultType;
        }
        return strType;
    }

    /**
     * Copies fields one by one; setExtObject is never called here, and scopeExtend and the other
     * fields are assigned by reference.
     */
    public static MicroblogScope copyMicroblogScope(MicroblogScope microblogScope) {
        if(microblogScope==null)
            return null;
        MicroblogScope copyScope=new MicroblogScope();
        copyScope.id = microblogScope.id;
        copyScope.branch = microblogScope.branch;
        copyScope.scopeId = microblogScope.scopeId;
        copyScope.scopeType = microblogScope.scopeType;
        copyScope.isSelected = microblogScope.isSelected;
        copyScope.requestFromId = microblogScope.requestFromId;
        copyScope.scopeExtend = microblogScope.scopeExtend;
        copyScope.scopeName = microblogScope.scopeName;
        copyScope.scopeUri = microblogScope.scopeUri;
        return copyScope;
    }

    /**
     * Prefers the square entry from SquareMenuManager's list, with type "0", id "0" and branch 1,
     * so its name and extra are kept; otherwise it builds the local square item.
     */
    public static MicroblogScope getPublicByList(Context context) {
        List<MicroblogScope> list=SquareMenuManager.INSTANCE.getSquareItemList();
        if(list==null||list.isEmpty())
            return getSquareItem(context);
        for (MicroblogScope scope:list){
            if(SCOPE_TYPE_DEFAULT.equals(scope.scopeType)&&SCOPE_ID_DEFAULT.equals(scope.scopeId)&&scope.branch==LIST_TYPE_SQUARE)
                return scope;
        }
        return getSquareItem(context);
    }
    /**
     * Branch is always 18 with a fresh org-weibo extra; an empty name falls back to the
     * weibo_my_org resource, which needs a non-null context.
     */
    public static MicroblogScope getWeiboOrgScope(Context context, String scopeId,String scopeType ,String name){
        MicroblogScope scope = new MicroblogScope();
        scope.scopeId = scopeId;
        scope.scopeType = scopeType;
        scope.branch = LIST_TYPE_ORG_WEIBO;
        scope.scopeName = TextUtils.isEmpty(name)?context.getResources().getString(R.string.weibo_my_org): name;
        MicroblogScopeExtra extra=new MicroblogOrgWeiboItemScopeExtra();
        scope.setExtObject(extra);
        return scope;
    }
    public static MicroblogScope getWeiboOrgScope(Context context, String scopeIdAndType) {
        return getWeiboOrgScope(context,scopeIdAndType,false);
    }
    /**
     * PageUri splits the string into its query parameters, which the map overload reads.
     */
    public static MicroblogScope getWeiboOrgScope(Context context, String scopeIdAndType,boolean isQuoteTitle) {
        PageUri pageUri=new PageUri(scopeIdAndType);
        Map<String, String> scopeIdAndTypeMap=pageUri.getParam();
        return getWeiboOrgScope(context, scopeIdAndTypeMap,isQuoteTitle);
    }
    /**
     * A null or empty map yields a null type, id "0" and no name, and the scope is then flagged to
     * fetch the user's org id. An empty scope_type, or a missing page_title when isQuoteTitle is
     * set, throws IllegalArgumentException. The id and title are URI-decoded before use.
     */
    public static MicroblogScope getWeiboOrgScope(Context context, Map<String, String> scopeIdAndTypeMap,boolean isQuoteTitle) {
        String scopeType=null,curScopeId = SCOPE_ID_DEFAULT,name="",decodedScopeId="";
        if(scopeIdAndTypeMap!=null&&!scopeIdAndTypeMap.isEmpty()){
            scopeType=scopeIdAndTypeMap.get("scope_type");
            if(TextUtils.isEmpty(scopeType))
                throw new IllegalArgumentException("scopeType is empty!!!");
            decodedScopeId=Uri.decode(scopeIdAndTypeMap.get("scope_id"));
            if(!TextUtils.isEmpty(decodedScopeId)){
                curScopeId=decodedScopeId;
            }
            if(isQuoteTitle) {
                String encodeTitle = scopeIdAndTypeMap.get("page_title");
                if (TextUtils.isEmpty(encodeTitle))
                    throw new IllegalArgumentException("page title is empty!!!");
                name = Uri.decode(encodeTitle);
            }
        }

        MicroblogScope scope = getWeiboOrgScope(context, curScopeId,scopeType, name);
        MicroblogScopeExtra extra=MicroblogScopeExtra.getScopeExtraByObject(scope.getExtObject());
        // no usable scope id given: the current user's org id has to be fetched later
        if(extra != null && (TextUtils.isEmpty(decodedScopeId)
                || "${scope_id}".equalsIgnoreCase(decodedScopeId))){
            // For the literal "${scope_id}" placeholder, the scope id is that placeholder and it
            // is also stored in the extra, where getWeiboOrgScopeExt can read it; for an empty id
            // only the flag is set and the id stays "0".
            extra.setNeedGetCurLoginUserOrgID(true);
            if("${scope_id}".equalsIgnoreCase(decodedScopeId))
                extra.setExtObject(decodedScopeId);
        }

        return scope;
    }
    /**
     * Returns the string held in the extra's own ext object, such as the "${scope_id}"
     * placeholder, and "" in every other case.
     */
    public static String getWeiboOrgScopeExt(MicroblogScope scope) {
        if(scope!=null&&scope.getExtObject() instanceof MicroblogScopeExtra){
            MicroblogScopeExtra extObject= (MicroblogScopeExtra) scope.getExtObject();
            if(extObject != null){
                Object extendObj = extObject.getExtObject();
                if(extendObj instanceof String)
                    return (String) extendObj;

            }

        }
        return "";
    }
    /**
     * Walks a copy so removing from the given list during the loop does not break iteration;
     * scopes without a MicroblogScopeExtra are kept.
     */
    public static void removeNotSupportGuestMod(List<MicroblogScope> scopes){
        if(scopes == null || scopes.isEmpty()){
            return;
        }

        List<MicroblogScope> newList = new ArrayList<>(scopes);
        for(MicroblogScope scope : newList){
            if(scope.getExtObject() instanceof MicroblogScopeExtra){
                MicroblogScopeExtra exObj = (MicroblogScopeExtra) scope.getExtObject();
                if(!exObj.isSupportGuestMode()){
                    scopes.remove(scope);
                }
            }
        }
    }

    /**
     * Leaves a scope that already has both a name and an extra as it is. Otherwise it takes extra,
     * id, branch and name from the current scope, using the go-page scope before mCurScope, but
     * only when the scope types match.
     */
    public static void setOrgWeiboScopeExtra(MicroblogScope scope) {
        if(scope==null)
            return;
        if(!TextUtils.isEmpty(scope.scopeName)&&scope.getExtObject()!=null)
            return;
        MicroblogScope useScope=SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope!=null?SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope:SquareMenuManager.INSTANCE.mCurScope;
        if(!useScope.scopeType.equals(scope.scopeType))
            return;
        scope.setExtObject(useScope.getExtObject());
        scope.scopeId = useScope.scopeId;
        scope.branch = useScope.branch;
        scope.scopeName = useScope.scopeName;
    }

    /**
     * True whenever a go-page org scope is set, even if its extra is null; otherwise true only
     * when the current scope's extra asks to force the compose page's circle show action.
     */
    public static boolean judgeCurScopeIsOrgWeibo() {
        MicroblogScope scope=getCurScope();
        if(scope==null)
            return false;
        MicroblogScopeExtra scopeExtra=MicroblogScopeExtra.getScopeExtraByObject(scope.getExtObject());
        if(SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope!=null)
            return true;
        if(scopeExtra==null||(!scopeExtra.isForceChangeComposePageCricleShowAction()))
            return false;
        return true;
    }

    /**
     * Same precedence as setOrgWeiboScopeExtra: the go-page scope before mCurScope.
     */
    private static MicroblogScope getCurScope() {
        return SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope!=null?SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope:SquareMenuManager.INSTANCE.mCurScope;
    }

    /**
     * Reads the flag that the map overload of getWeiboOrgScope sets when no usable scope id was
     * given.
     */
    public  static boolean isNeedGetCurUserOrgId(MicroblogScope scope) {
        if(scope == null){
            return false;
        }
        boolean ret = false;
        MicroblogScopeExtra extra=MicroblogScopeExtra.getScopeExtraByObject(scope.getExtObject());
        if(extra != null && extra.isNeedGetCurLoginUserOrgID()){
            ret = true;
        }
        return ret;
    }
    /**
     * Returns the same extra subclass that the matching factory attaches for that branch, and null
     * for any other branch; the context is used only for my school.
     */
    public static MicroblogScopeExtra getScopeExtraByBranch(Context context,int branch) {
        MicroblogScopeExtra extra=null;
        switch (branch){
            case LIST_TYPE_ORG_WEIBO:
                extra=new MicroblogOrgWeiboItemScopeExtra();
                break;
            case LIST_TYPE_MY_SCHOOL:
                extra=new MicroblogMySchoolItemScopeExtra(context);
                break;
            case LIST_TYPE_HANDPICK:
                extra=new MicroblogHandpickItemScopeExtra();
                break;
            case LIST_TYPE_VIRTUAL_ORG_SQUARE:
                extra=new MicroblogSelectOrgItemScopeExtra();
                break;
            case LIST_TYPE_FOLLOW:
                extra=new MicroblogFollowItemScopeExtra();
                break;
            case LIST_TYPE_SQUARE:
                extra=new MicroblogPublicItemScopeExtra();
                break;
        }
        return extra;

    }
}
