/*
 * Abstract state holder for the account input area of multi-login. It keeps observable view
 * parameters for the account field, the phone/email switch field and the region-code field, which
 * the layout binds to, plus the watchers and focus listener that the layout attaches. Subclasses
 * drive the view by writing through the protected setters, and they react through the empty hook
 * methods that the watchers and listener call. Reading the account and the mobile and email checks
 * all go through the account field's text.
 */
package com.nd.sdp.uc.nduc.model;

import android.text.Editable;
import android.view.View;

import androidx.databinding.ObservableField;

import com.nd.sdp.nduc.base.adapter.viewstub.ItemViewStubImp;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.bean.OrgRecord;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.util.ValidatorUtil;

import rx.functions.Action1;

/**
 * 多登录过程中账号输入框的实体类
 */
public abstract class AccountInputModule extends ItemViewStubImp {

    private static final String TAG = AccountInputModule.class.getSimpleName();

    /** 手机号和邮箱的切换按钮对象 */
    private CommonViewParams mVpSwitchItem = new CommonViewParams();

    private CommonViewParams mVpSwitchItemEdit = new CommonViewParams();

    /**
     * 手机号或邮箱的输入框展示对象
     */
    private CommonViewParams mVpAccountItem = new CommonViewParams();

    /**
     * 手机号区号输入框对象（仅手机号有效）
     */
    private CommonViewParams mVpMobileRegionItem = new CommonViewParams();

    /**
     * 控制器
     */
    private MldController controller;

    /**
     * When the text has spaces, they are removed by replacing the whole Editable, and the method
     * returns. With the watcher attached, that replace runs it again on the spaceless text, so
     * onAccountTextChanged is called once, with clean text. Example: typing "138 00" becomes
     * "13800", and only "13800" reaches the hook.
     */
    private TextWatcherAdapter mAccountTextWatcher = new TextWatcherAdapter() {
        public void afterTextChanged(Editable editable) {
            int len = editable.length();
            if (len > 0) {
                String account = editable.toString();
                // 去除手机号/邮箱中的空格
                if (account.contains(" ")) {
                    account = account.replaceAll(" ", "");
                    editable.replace(0, len, account);
                    return;
                }
            }
            AccountInputModule.this.onAccountTextChanged(editable);
        }
    };

    /**
     * Passes every switch field change to onSwitchTextChanged without filtering.
     */
    private TextWatcherAdapter mSwitchTextWatcher = new TextWatcherAdapter() {
        public void afterTextChanged(Editable editable) {
            AccountInputModule.this.onSwitchTextChanged(editable);
        }
    };

    /**
     * Forwards focus changes to onAccountItemFocusChanged, which does nothing unless a subclass
     * overrides it.
     */
    private View.OnFocusChangeListener mOnAccountItemFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            AccountInputModule.this.onAccountItemFocusChanged(hasFocus);
        }
    };


    /**
     * Passes 0 to ItemViewStubImp, matching getItemLayoutId below.
     */
    public AccountInputModule(MldController controller) {
        super(0);
        this.controller = controller;
    }

    public MldController getMldController() {
        return controller;
    }

    @Override
    public int getItemLayoutId() {
        return 0;
    }


    /**
     * 判断是否打开更多的区号
     */
    protected boolean openMobileRegion() {
        // Reads the config flag that also decides how getValidMobile checks numbers.
        return ConfigPropertyHelper.openMobileRegion();
    }

    /**
     * 设置手机号区号的展示
     *
     * @param visibility 展示的状态
     */
    protected void setMobileRegionItemVisibility(int visibility) {
        this.mVpMobileRegionItem.getVisibility().set(visibility);
    }

    /**
     * 获取登录邮箱的后缀
     *
     * @return
     */
    public String getEmailSuffix() {
        return "11111";
    }

    /**
     * 设置手机号区号展示的文案
     *
     * @param text 展示的文案
     */
    protected void setMobileRegionItemTextString(String text) {
        this.mVpMobileRegionItem.getTextString().set(text);
    }

    /**
     * 设置手机号或邮箱的输入框展示文案
     *
     * @param text 展示的文案
     */
    protected void setAccountItemTextString(String text) {
        this.mVpAccountItem.getTextString().set(text);
    }

    /**
     * 设置账号输入框的输入类型
     *
     * @param type 输入类型
     */
    protected void setAccountItemInputType(int type) {
        this.mVpAccountItem.getInputType().set(type);
    }

    /**
     * 设置账号输入框的hint资源id
     *
     * @param resId 资源id
     */
    protected void setAccountItemHintId(int resId) {
        this.mVpAccountItem.getHint().set(resId);
    }

    /**
     * 设置账号输入框的获取焦点
     *
     * @param isFocus 是否获取焦点
     */
    protected void setAccountItemFocus(boolean isFocus) {
        // Setting the opposite value first makes the final set a real change. Observers are then
        // notified and focus is requested again, even when the flag already held isFocus.
        this.mVpAccountItem.getRequestFocus().set(!isFocus);
        this.mVpAccountItem.getRequestFocus().set(isFocus);
    }

    /**
     * 如果使用手机和邮箱切换，使用这个
     *
     * @param visibility
     */
    protected void setSwitchItemVisibility(int visibility) {
        this.mVpSwitchItem.getVisibility().set(visibility);
    }

    /**
     * 如果使用手机和邮箱切换，这个设置是否让切换手机和邮箱可以被编辑
     *
     * @param visibility
     */
    protected void setSwitchItemEditVisibility(int visibility) {
        this.mVpSwitchItemEdit.getVisibility().set(visibility);
    }

    protected void setSwitchItemEnable(boolean isEnable) {
        this.mVpSwitchItem.getEnabled().set(isEnable);
    }

    protected void setSwitchItemTextString(String text) {
        this.mVpSwitchItem.getTextString().set(text);
    }

    protected void setSwitchItemHint(int resId) {
        this.mVpSwitchItem.getHint().set(resId);
    }

    protected void onAccountItemFocusChanged(boolean hasFocus) {

    }

    /**
     * No-op here, like onSelectMobileRegion, until a subclass overrides it.
     */
    public void onSwitch() {

    }

    /**
     * 获取登录凭证
     *
     * @return
     */
    public String getLoginCredential() {
        // Returns null here, as getOrgRecord and getOrgRecordAction1 do, for any module that does
        // not override them.
        return null;
    }

    public void onSelectMobileRegion() {

    }

    public ObservableField<OrgRecord> getOrgRecord() {
        return null;
    }

    public Action1<OrgRecord> getOrgRecordAction1() {
        return null;
    }

    /**
     * 获取账号（手机号/邮箱）
     *
     * @return 账号（手机号/邮箱）
     */
    public String getAccount() {
        // Reads the text bound to the account field; when the watcher is attached, the
        // space-stripping watcher keeps it free of spaces.
        String account = this.mVpAccountItem.getTextString().get();
        return account;
    }

    /**
     * 获取已验证过格式合法的手机号，若手机号不合法则返回""
     *
     * @return 已验证过格式合法的手机号
     */
    public String getValidMobile() {
        // Returns an empty string rather than null when the check fails. openMobileRegion decides
        // whether region codes are accepted, and +86 is passed as the third argument.
        String account = getAccount();
        boolean isValidMobile = ValidatorUtil.isValidMobile(account, openMobileRegion(), "+86");
        return isValidMobile ? account : "";
    }

    /**
     * 获取已验证过格式合法的邮箱，若邮箱不合法则返回""
     *
     * @return 已验证过格式合法的邮箱
     */
    public String getValidEmail() {
        // Same pattern for email: an empty string when ValidatorUtil.isEmail rejects the account.
        String account = getAccount();
        boolean isValidMail = ValidatorUtil.isEmail(account);
        return isValidMail ? account : "";
    }

    /**
     * 让账号输入框获取焦点
     */
    public void requestAccountItemFocus() {
        // Goes through the toggle in setAccountItemFocus, so a repeated request still notifies
        // observers.
        setAccountItemFocus(true);
    }

    /**
     * 输入框的监听器
     *
     * @return
     */
    public TextWatcherAdapter getSwitchTextWatcher() {
        return mSwitchTextWatcher;
    }

    /**
     * 获取手机的输入框提示对象
     *
     * @return
     */
    public CommonViewParams getVpSwitchItem() {
        return mVpSwitchItem;
    }

    /**
     * 获取账号输入框对象
     */
    public CommonViewParams getVpAccountItem() {
        return mVpAccountItem;
    }

    /**
     * 获取手机号区号输入框对象
     */
    public CommonViewParams getVpMobileRegionItem() {
        return mVpMobileRegionItem;
    }

    /**
     * 账号输入框的监听
     *
     * @return
     */
    public TextWatcherAdapter getAccountTextWatcher() {
        return mAccountTextWatcher;
    }

    /**
     * 账号输入框焦点变化的监听
     *
     * @return
     */
    public View.OnFocusChangeListener getOnAccountItemFocusChangeListener() {
        return mOnAccountItemFocusChangeListener;
    }

    /**
     * 获取手机切换的使用权限
     *
     * @return
     */
    public CommonViewParams getVpSwitchItemEdit() {
        // Its visibility is set by setSwitchItemEditVisibility; the other switch settings live on
        // getVpSwitchItem.
        return mVpSwitchItemEdit;
    }

    /**
     * 切换项输入改变的监听，子类扩展用
     *
     * @param s 输入的内容
     */
    protected void onSwitchTextChanged(Editable s) {

    }

    /**
     * 输入框输入改变的监听，子类扩展用
     * <p>
     * <b>触发时机</b>：账号输入框输入改变。<br>
     * <b>调用场景</b>：{@link #mAccountTextWatcher}的afterTextChanged方法中调用。<br>
     *
     * @param s
     */
    protected void onAccountTextChanged(Editable s) {

    }

}
