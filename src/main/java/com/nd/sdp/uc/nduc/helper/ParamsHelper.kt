/*
 * Keeps a set of named parameters in an Android Bundle and exposes them as typed, chainable
 * setters and typed read-only properties. Callers get an instance from create or createByBundle,
 * chain setX calls that each write one key and return the same instance, then take the bundle from
 * buildBundle. The receiving side wraps that bundle with createByBundle and reads the properties.
 * Each property reads the same string key its setter writes. When a key is absent, reads fall back
 * to an empty string, zero, false, LoginMode.UNSPECIFIC or the empty-string resource id. The
 * bundle is the only state, and clone gives an instance with its own map.
 */
package com.nd.sdp.uc.nduc.helper

import android.os.Bundle
import com.nd.sdp.uc.nduc.R
import com.nd.sdp.uc.nduc.bean.LoginMode
import com.nd.sdp.uc.nduc.bean.OrgAccountInfo
import com.nd.sdp.uc.nduc.bean.OrgAccountInfoByJoining
import com.nd.sdp.uc.nduc.bean.ThirdInfo
import com.nd.sdp.uc.nduc.bean.Verify
import com.nd.sdp.uc.nduc.lifecycle.BaseLifecycleObserver
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment
import com.nd.sdp.uc.nduc.view.base.BaseViewModel
import com.nd.sdp.uc.nduc.view.login.history.bean.RecentlyLoginInfo
import com.nd.uc.account.bean.SubAccount
import com.nd.uc.account.bean.User
import java.io.Serializable
import java.util.ArrayList

/**
 * The bundle is the single store behind every setter and property. The constructor is private, so
 * instances come only from the companion factories or clone.
 */
class ParamsHelper private constructor(val bundle: Bundle) : Serializable {
    // Returns the stored value when it is of type T, otherwise the given default
    private inline fun <reified T> getSerializable(key: String, def: T? = null): T? {
        // Only the erased class is checked, so for T = ArrayList<User> any ArrayList passes the
        // cast whatever its elements are.
        return bundle.getSerializable(key) as? T ?: def
    }

    /**
     * Every property but shouldChangePwd, needTips and isUnifyPsw (which the check steps and the
     * password pages write back) is lazy, so its value is read from the bundle once, on first access. A setter
     * called after that changes the bundle but not the property already read, so read properties
     * only after all setters have run.
     */
    val account: String by lazy {
        // getString with a default returns "" both when the key is missing and when a setter
        // stored null. For example, after setAccount(null), account reads "".
        bundle.getString("account", "")
    }
    val psw: String by lazy {
        bundle.getString("psw", "")
    }
    val weakPwd: Boolean by lazy {
        // setWeakPwd(null) writes nothing, so this stays false unless a non-null value was set.
        bundle.getBoolean("weak_pwd", false)
    }
    // The bundle key differs from the property name. Keep it in step with setShouldChangePwd.
    // Java callers chain setShouldChangePwd, so the property's own setter has another JVM name.
    var shouldChangePwd: Int
        get() = bundle.getInt("password_change_regularly_claim", 0)
        @JvmName("putShouldChangePwd") set(value) = bundle.putInt("password_change_regularly_claim", value)
    // Set once the password was changed on time: later steps need not prompt again.
    var needTips: Boolean
        get() = bundle.getBoolean("needTips")
        set(value) = bundle.putBoolean("needTips", value)
    val loginCredential: String by lazy {
        bundle.getString("loginCredential", "")
    }
    val mobileRegionCode: String by lazy {
        bundle.getString("mobileRegionCode", "")
    }
    val accountType: String by lazy {
        bundle.getString("accountType", "")
    }
    val nextPageUri: String by lazy {
        bundle.getString("nextPageUri", "")
    }
    val platform: String by lazy {
        bundle.getString("platform", "")
    }
    val loginNameCode: Int by lazy {
        bundle.getInt("loginNameCode", 0)
    }
    val titleId: Int by lazy {
        // When the key is absent this falls back to the id of R.string.nduc_empty rather than 0.
        // Resource id 0 is never a valid resource, so a view that looks up this id still finds a
        // string. The same fallback applies to tipId and completeId.
        bundle.getInt("titleId", R.string.nduc_empty)
    }
    val tipId: Int by lazy {
        bundle.getInt("tipId", R.string.nduc_empty)
    }
    val completeId: Int by lazy {
        bundle.getInt("completeId", R.string.nduc_empty)
    }
    val recentlyLoginInfo: RecentlyLoginInfo? by lazy {
        bundle.getSerializable("recentlyLoginInfo") as? RecentlyLoginInfo
    }
    val loginMode: LoginMode by lazy {
        // A missing key, or a value of another type, gives LoginMode.UNSPECIFIC, so this is never
        // null.
        bundle.getSerializable("loginMode") as? LoginMode ?: LoginMode.UNSPECIFIC
    }
    val userLoginNo: String? by lazy {
        // setUserLoginNo stores the value with putSerializable, and getString still returns it
        // because the stored object is a String. Unlike most string properties here it has no
        // default, so it is null when never set.
        bundle.getString("loginNo")
    }
    val canCloseLoginPage: Boolean by lazy {
        bundle.getBoolean("canCloseLoginPage")
    }
    val isResetPsw: Boolean by lazy {
        bundle.getBoolean("isResetPsw")
    }
    val autoLogin: Boolean by lazy {
        bundle.getBoolean("autoLogin")
    }
    val showMobileRegisterDialog: Boolean by lazy {
        bundle.getBoolean("showMobileRegisterDialog")
    }
    val activityToolbarGone: Boolean by lazy {
        bundle.getBoolean("activityToolbarGone")
    }
    val isAgreementChecked: Boolean by lazy {
        bundle.getBoolean("isAgreementChecked")
    }
    /**
     * There is no lazy cache, so each read sees the latest write from either this setter or
     * setIsUnifyPsw.
     */
    var isUnifyPsw: Boolean
        get() = bundle.getBoolean("isUnifyPsw")
        set(value) = bundle.putBoolean("isUnifyPsw", value)
    val secondPageLoginMode: LoginMode by lazy {
        // Uses its own key with the same UNSPECIFIC fallback, so it is independent of loginMode.
        bundle.getSerializable("secondPageLoginMode") as? LoginMode ?: LoginMode.UNSPECIFIC
    }
    val progress: Int by lazy {
        bundle.getInt("progress")
    }
    val maxProgress: Int by lazy {
        bundle.getInt("maxProgress")
    }
    val orgUserCode: String by lazy {
        bundle.getString("orgUserCode", "")
    }
    val wjtCode: String by lazy {
        bundle.getString("wjtCode", "")
    }
    val orgCode: String by lazy {
        bundle.getString("orgCode", "")
    }
    val orgName: String by lazy {
        bundle.getString("orgName", "")
    }
    val orgId: Long by lazy {
        // Reads 0L when absent, and accountId below does the same.
        bundle.getLong("orgId")
    }
    val accountId: Long by lazy {
        bundle.getLong("accountId")
    }
    val code: String by lazy {
        bundle.getString("code", "")
    }
    val guardianBindMode: String by lazy {
        bundle.getString("guardianBindMode", "")
    }
    val mobileStatus: Int by lazy {
        bundle.getInt("mobileStatus")
    }
    val emailStatus: Int by lazy {
        bundle.getInt("emailStatus")
    }
    val opType: Int by lazy {
        bundle.getInt("opType")
    }
    val ageGroup: Int by lazy {
        bundle.getInt("ageGroup")
    }
    val guardianExist: Boolean by lazy {
        bundle.getBoolean("guardianExist")
    }
    val fromRealNameAuth: Boolean by lazy {
        bundle.getBoolean("fromRealNameAuth")
    }
    val lifecycleObserver: BaseLifecycleObserver? by lazy {
        bundle.getSerializable("lifecycleObserver") as? BaseLifecycleObserver
    }
    val thirdInfo: ThirdInfo? by lazy {
        bundle.getSerializable("thirdInfo") as? ThirdInfo
    }
    val visitbleBackIcon: Boolean? by lazy {
        // The default is true, so although the type is nullable the value is never null. Only an
        // explicit setVisitbleBackIcon(false) makes it false.
        bundle.getSerializable("visitbleBackIcon") as? Boolean ?: true
    }
    val boundAccountList: ArrayList<OrgAccountInfo>? by lazy {
        // as? checks only that the value is an ArrayList. A list with the wrong element type
        // passes here and fails later, when an element is used as OrgAccountInfo. The same holds
        // for the other list properties.
        bundle.getSerializable("bound_org_account_list") as? ArrayList<OrgAccountInfo>
    }
    val orgAccountInfoByJoiningList: ArrayList<OrgAccountInfoByJoining>? by lazy {
        bundle.getSerializable("joined_org_account_list") as? ArrayList<OrgAccountInfoByJoining>
    }
    val viewModelClass: Class<out BaseViewModel>? by lazy {
        // This is a plain cast to a nullable type. An absent key gives null, but a stored value
        // that is not a Class throws ClassCastException instead of yielding null.
        bundle.getSerializable("viewModelClass") as Class<out BaseViewModel>?
    }
    val viewModelClassOther: Class<out BaseViewModel>? by lazy {
        bundle.getSerializable("viewModelClassOther") as Class<out BaseViewModel>?
    }
    val fragmentClass: Class<out Any>? by lazy {
        bundle.getSerializable("fragmentClass") as Class<out Any>?
    }
    val userList: ArrayList<User>? by lazy {
        bundle.getSerializable("userList") as? ArrayList<User>
    }
    val unifyPswHelper: UnifyPswHelper by lazy {
        // This is a hard cast to a non-null type, so reading it before setUnifyPswHelper has run
        // throws, because null cannot be cast to UnifyPswHelper.
        bundle.getSerializable("unifyPswHelper") as UnifyPswHelper
    }
    val verify: Verify? by lazy {
        bundle.getSerializable("verify") as? Verify
    }
    val subAccountList: ArrayList<SubAccount>? by lazy {
        bundle.getSerializable("subAccountList") as? ArrayList<SubAccount>
    }
    val subAccount: SubAccount? by lazy {
        bundle.getSerializable("subAccount") as? SubAccount
    }
    val guardianAccount: String by lazy {
        bundle.getString("guardianAccount", "")
    }
    val registerByGuardian: Boolean by lazy {
        bundle.getBoolean("registerByGuardian")
    }
    val registerChannel: String by lazy {
        bundle.getString("registerChannel", "")
    }
    val uckeyLogin: Boolean by lazy {
        bundle.getBoolean("uckeyLogin")
    }

    companion object {
        fun create(): ParamsHelper {
            // Starts with an empty Bundle that only this instance holds.
            return ParamsHelper(Bundle())
        }

        fun createByBundle(bundle: Bundle?): ParamsHelper {
            // A non-null bundle is wrapped as is, not copied, so every setter on the result writes
            // into the caller's bundle. A null bundle gives a fresh empty instance, exactly as
            // create does.
            return bundle?.let { ParamsHelper(it) } ?: create()
        }
    }

    /**
     * A null value stores an explicit null mapping, which account then reads back as "". The other
     * String? setters behave the same way.
     */
    fun setAccount(value: String?): ParamsHelper {
        bundle.putString("account", value)
        return this
    }

    fun setPsw(value: String?): ParamsHelper {
        bundle.putString("psw", value)
        return this
    }

    fun setWeakPwd(value: Boolean?): ParamsHelper {
        // When value is null, any earlier value is kept. For example, setWeakPwd(true) followed by
        // setWeakPwd(null) still reads true.
        value?.let { bundle.putBoolean("weak_pwd", it) }
        return this
    }

    fun setShouldChangePwd(value: Int?): ParamsHelper {
        // Writes the same key as the shouldChangePwd property setter. A null value skips the
        // write.
        value?.let { bundle.putInt("password_change_regularly_claim", it) }
        return this
    }

    fun setLoginCredential(value: String?): ParamsHelper {
        bundle.putString("loginCredential", value)
        return this
    }

    fun setMobileRegionCode(value: String?): ParamsHelper {
        bundle.putString("mobileRegionCode", value)
        return this
    }

    fun setAccountType(value: String?): ParamsHelper {
        bundle.putString("accountType", value)
        return this
    }

    fun setNextPageUri(value: String?): ParamsHelper {
        bundle.putString("nextPageUri", value)
        return this
    }

    fun setPlatform(value: String?): ParamsHelper {
        bundle.putString("platform", value)
        return this
    }

    fun setLoginNameCode(value: Int): ParamsHelper {
        bundle.putInt("loginNameCode", value)
        return this
    }

    fun setTitleId(value: Int): ParamsHelper {
        bundle.putInt("titleId", value)
        return this
    }

    fun setTipId(value: Int): ParamsHelper {
        bundle.putInt("tipId", value)
        return this
    }

    fun setCompleteId(value: Int): ParamsHelper {
        bundle.putInt("completeId", value)
        return this
    }

    fun setRecentlyLoginInfo(value: RecentlyLoginInfo): ParamsHelper {
        bundle.putSerializable("recentlyLoginInfo", value)
        return this
    }

    fun setLoginMode(value: LoginMode): ParamsHelper {
        bundle.putSerializable("loginMode", value)
        return this
    }

    fun setUserLoginNo(value: String): ParamsHelper {
        // The value goes in through putSerializable but is read back through getString. This works
        // because the stored object is a String.
        bundle.putSerializable("loginNo", value)
        return this
    }

    fun setCanCloseLoginPage(valve: Boolean): ParamsHelper {
        bundle.putBoolean("canCloseLoginPage", valve)
        return this
    }

    fun setIsResetPsw(valve: Boolean): ParamsHelper {
        bundle.putBoolean("isResetPsw", valve)
        return this
    }

    fun setAutoLogin(valve: Boolean): ParamsHelper {
        bundle.putBoolean("autoLogin", valve)
        return this
    }

    fun setShowMobileRegisterDialog(valve: Boolean): ParamsHelper {
        bundle.putBoolean("showMobileRegisterDialog", valve)
        return this
    }

    fun setActivityToolbarGone(value: Boolean): ParamsHelper {
        bundle.putBoolean("activityToolbarGone", value)
        return this
    }

    fun setAgreementChecked(value: Boolean): ParamsHelper {
        bundle.putBoolean("isAgreementChecked", value)
        return this
    }

    fun setIsUnifyPsw(value: Boolean): ParamsHelper {
        bundle.putBoolean("isUnifyPsw", value)
        return this
    }

    fun setSecondPageLoginMode(value: LoginMode): ParamsHelper {
        bundle.putSerializable("secondPageLoginMode", value)
        return this
    }

    fun setProgress(value: Int): ParamsHelper {
        bundle.putInt("progress", value)
        return this
    }

    fun setMaxProgress(value: Int): ParamsHelper {
        bundle.putInt("maxProgress", value)
        return this
    }

    fun setOrgUserCode(value: String?): ParamsHelper {
        bundle.putString("orgUserCode", value)
        return this
    }

    fun setWjtCode(value: String?): ParamsHelper {
        bundle.putString("wjtCode", value)
        return this
    }

    fun setOrgCode(value: String?): ParamsHelper {
        bundle.putString("orgCode", value)
        return this
    }

    fun setOrgName(value: String?): ParamsHelper {
        bundle.putString("orgName", value)
        return this
    }

    fun setOrgId(value: Long): ParamsHelper {
        bundle.putLong("orgId", value)
        return this
    }

    fun setAccountId(value: Long): ParamsHelper {
        bundle.putLong("accountId", value)
        return this
    }

    fun setCode(value: String?): ParamsHelper {
        bundle.putString("code", value)
        return this
    }

    fun setGuardianBindMode(value: String?): ParamsHelper {
        bundle.putString("guardianBindMode", value)
        return this
    }

    fun setMobileStatus(value: Int): ParamsHelper {
        bundle.putInt("mobileStatus", value)
        return this
    }

    fun setEmailStatus(value: Int): ParamsHelper {
        bundle.putInt("emailStatus", value)
        return this
    }

    fun setOpType(value: Int): ParamsHelper {
        bundle.putInt("opType", value)
        return this
    }

    fun setAgeGroup(value: Int): ParamsHelper {
        bundle.putInt("ageGroup", value)
        return this
    }

    fun setGuardianExist(valve: Boolean): ParamsHelper {
        bundle.putBoolean("guardianExist", valve)
        return this
    }

    fun setFromRealNameAuth(valve: Boolean): ParamsHelper {
        bundle.putBoolean("fromRealNameAuth", valve)
        return this
    }

    fun setLifecycleObserver(value: BaseLifecycleObserver?): ParamsHelper {
        bundle.putSerializable("lifecycleObserver", value)
        return this
    }

    fun setThirdInfo(value: ThirdInfo): ParamsHelper {
        bundle.putSerializable("thirdInfo", value)
        return this
    }

    fun setVisitbleBackIcon(value: Boolean): ParamsHelper {
        // The value is stored as a boxed Boolean so that visitbleBackIcon's getSerializable read
        // finds it.
        bundle.putSerializable("visitbleBackIcon", value)
        return this
    }

    fun setBoundAccountList(value: ArrayList<OrgAccountInfo>): ParamsHelper {
        bundle.putSerializable("bound_org_account_list", value)
        return this
    }

    fun setOrgAccountInfoByJoiningList(value: ArrayList<OrgAccountInfoByJoining>): ParamsHelper {
        bundle.putSerializable("joined_org_account_list", value)
        return this
    }

    fun setViewModelClass(value: Class<out BaseViewModel>): ParamsHelper {
        bundle.putSerializable("viewModelClass", value)
        return this
    }

    fun setViewModelClassOther(value: Class<out BaseViewModel>): ParamsHelper {
        bundle.putSerializable("viewModelClassOther", value)
        return this
    }

    /**
     * Only fragment classes are accepted here, while fragmentClass reads the value back as
     * Class<out Any>. Passing null stores a null mapping, so fragmentClass then reads null.
     */
    fun setFragmentClass(value: Class<out BaseMvvmFragment<out BaseViewModel>>?): ParamsHelper {
        bundle.putSerializable("fragmentClass", value)
        return this
    }

    fun setUserList(value: ArrayList<User>): ParamsHelper {
        bundle.putSerializable("userList", value)
        return this
    }

    fun setUnifyPswHelper(value: UnifyPswHelper): ParamsHelper {
        // Must run before unifyPswHelper is read on the receiving side, or that read throws.
        bundle.putSerializable("unifyPswHelper", value)
        return this
    }

    fun setVerifyCode(value: Verify): ParamsHelper {
        // Writes the key "verify", which the verify property reads.
        bundle.putSerializable("verify", value)
        return this
    }

    fun setSubAccountList(value: ArrayList<SubAccount>?): ParamsHelper {
        bundle.putSerializable("subAccountList", value)
        return this
    }

    fun setSubAccount(value: SubAccount?): ParamsHelper {
        bundle.putSerializable("subAccount", value)
        return this
    }

    fun buildBundle(): Bundle {
        // Returns the live bundle, not a copy. Setters called afterwards still change what the
        // caller holds.
        return bundle
    }

    fun setGuardianAccount(value: String?): ParamsHelper {
        bundle.putString("guardianAccount", value)
        return this
    }

    fun setRegisterByGuardian(valve: Boolean): ParamsHelper {
        bundle.putBoolean("registerByGuardian", valve)
        return this
    }

    fun setRegisterChannel(value: String?): ParamsHelper {
        bundle.putString("registerChannel", value)
        return this
    }

    fun setUckeyLogin(valve: Boolean): ParamsHelper {
        bundle.putBoolean("uckeyLogin", valve)
        return this
    }

    fun clone(): ParamsHelper {
        // Bundle.clone copies the map but not its values. Later puts on either instance leave the
        // other alone, but serializable objects such as the lists are shared. The new instance
        // starts with empty lazy caches, so it reads the values as they stand when it is first
        // accessed.
        return ParamsHelper(bundle.clone() as Bundle)
    }
}
