/*
 * Turns a layout id plus an inflated view into the matching ViewDataBinding object for 70 layouts,
 * by way of the androidx.databinding DataBinderMapper contract. A caller's layout id is first
 * translated through a static table into a small local id from 1 to 70, which picks one of two
 * switch methods and then one case. Inside that case the view's tag must match an exact string, or
 * an IllegalArgumentException is thrown. Side tables answer the reverse questions: which layout id
 * a tag belongs to, and which name a small integer id stands for. All state is static and filled
 * once in static initializers, so instances hold nothing of their own.
 */
package com.nd.sdp.uc.nduc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.databinding.NducBindingAccountInputMixBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducBindingAccountTitleBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducBindingAddNewAccountBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducBindingAgreementDialogBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducBindingAppInfoBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducBindingBottomSheetItemBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducBindingIconLoginModeListBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducBindingItemProducesByAccountBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducBindingLockedDialogBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducBindingPswBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducBindingToolbarBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducDialogBottomSheetRecyclerBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentAccountListBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentAddingNewAccountBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentAddingOrgAccountResultBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentAddingOrgAccountTipBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentGuardianCheckAdultStateBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentGuardianCopyBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentGuardianVerifyBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentHistoryLoginBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentHistoryLoginBindingSw600dpLandImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentIdentifyCodeBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentInputVerificationCodeBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentInviteOrgBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentLoginBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentLoginNewBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentRecycleViewBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentRegisterByUsernameBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentSendVerificationCodeBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentSendVerificationCodeShowBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentSetPasswordBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentSetPasswordStrongBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentSetPswSuccessBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentSettingBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentSettingCommonBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentSettingGoBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentShowAppInfosByAccountBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentSubAccountListBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentUnifyPswTipBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmentUserAgreementBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducFragmnetRecycleViewWithButtonBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducIncludeEdittextButtonBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducIncludeMobileOrEmailInputBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducIncludeVerificationCode4BindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducIncludeVerificationCodeBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemAccountBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemAcocunt101InputBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemApplyDeclineBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemApplyingListBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemCheckBoxBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemCompleteButtonBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemCompleteButtonSplvmOneBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemCompleteButtonSplvmTwoBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemGuardianBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemOrgUserCodeInputBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemPasswordInputBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemPicUploadBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemRadioButtonBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemSelectorBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemSkipWeakPswBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemSubAccountBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemSwitchBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemTextCanClickBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemTextInputBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemTextInputMultiBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemTextInputSingleBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemTitleAddNewOrgAccountBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemTitleAssociatedOrgAccountBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducItemTitleCommonBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducModuleAgreementBindingImpl;
import com.nd.sdp.uc.nduc.databinding.NducRecyclerViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless mapper: each public method reads only the static tables below, so any number of
 * instances return the same answers. The dispatch chain is getDataBinder, then
 * INTERNAL_LAYOUT_ID_LOOKUP, then one of the two internalGetViewDataBinding methods chosen by
 * local id range, then a per-layout tag check that builds the binding. getLayoutId and
 * convertBrIdToString are independent lookups that touch neither switch. collectDependencies hands
 * out two further mapper instances, so one call yields this mapper plus two others.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 70 with no gaps, in the same order as the table entries and switch
   * cases below. Zero is never used as a local id, because SparseIntArray.get returns 0 for a
   * missing key; getDataBinder relies on that to tell an unknown layout from a known one. A new
   * layout must get the next free number, a table entry and a case in the right switch method.
   */
  private static final int LAYOUT_NDUCBINDINGACCOUNTINPUTMIX = 1;

  private static final int LAYOUT_NDUCBINDINGACCOUNTTITLE = 2;

  private static final int LAYOUT_NDUCBINDINGADDNEWACCOUNT = 3;

  private static final int LAYOUT_NDUCBINDINGAGREEMENTDIALOG = 4;

  private static final int LAYOUT_NDUCBINDINGAPPINFO = 5;

  private static final int LAYOUT_NDUCBINDINGBOTTOMSHEETITEM = 6;

  private static final int LAYOUT_NDUCBINDINGICONLOGINMODELIST = 7;

  private static final int LAYOUT_NDUCBINDINGITEMPRODUCESBYACCOUNT = 8;

  private static final int LAYOUT_NDUCBINDINGLOCKEDDIALOG = 9;

  private static final int LAYOUT_NDUCBINDINGPSW = 10;

  private static final int LAYOUT_NDUCBINDINGTOOLBAR = 11;

  private static final int LAYOUT_NDUCDIALOGBOTTOMSHEETRECYCLER = 12;

  private static final int LAYOUT_NDUCFRAGMENTACCOUNTLIST = 13;

  private static final int LAYOUT_NDUCFRAGMENTADDINGNEWACCOUNT = 14;

  private static final int LAYOUT_NDUCFRAGMENTADDINGORGACCOUNTRESULT = 15;

  private static final int LAYOUT_NDUCFRAGMENTADDINGORGACCOUNTTIP = 16;

  private static final int LAYOUT_NDUCFRAGMENTGUARDIANCHECKADULTSTATE = 17;

  private static final int LAYOUT_NDUCFRAGMENTGUARDIANCOPY = 18;

  private static final int LAYOUT_NDUCFRAGMENTGUARDIANVERIFY = 19;

  /**
   * Local id 20 is the only layout with two tag variants in the switch; one layout id leads to two
   * different binding classes depending on the view's tag.
   */
  private static final int LAYOUT_NDUCFRAGMENTHISTORYLOGIN = 20;

  private static final int LAYOUT_NDUCFRAGMENTIDENTIFYCODE = 21;

  private static final int LAYOUT_NDUCFRAGMENTINPUTVERIFICATIONCODE = 22;

  private static final int LAYOUT_NDUCFRAGMENTINVITEORG = 23;

  private static final int LAYOUT_NDUCFRAGMENTLOGIN = 24;

  private static final int LAYOUT_NDUCFRAGMENTLOGINNEW = 25;

  private static final int LAYOUT_NDUCFRAGMENTRECYCLEVIEW = 26;

  private static final int LAYOUT_NDUCFRAGMENTREGISTERBYUSERNAME = 27;

  private static final int LAYOUT_NDUCFRAGMENTSENDVERIFICATIONCODE = 28;

  private static final int LAYOUT_NDUCFRAGMENTSENDVERIFICATIONCODESHOW = 29;

  private static final int LAYOUT_NDUCFRAGMENTSETPASSWORD = 30;

  private static final int LAYOUT_NDUCFRAGMENTSETPASSWORDSTRONG = 31;

  private static final int LAYOUT_NDUCFRAGMENTSETPSWSUCCESS = 32;

  private static final int LAYOUT_NDUCFRAGMENTSETTING = 33;

  private static final int LAYOUT_NDUCFRAGMENTSETTINGCOMMON = 34;

  private static final int LAYOUT_NDUCFRAGMENTSETTINGGO = 35;

  private static final int LAYOUT_NDUCFRAGMENTSHOWAPPINFOSBYACCOUNT = 36;

  private static final int LAYOUT_NDUCFRAGMENTSUBACCOUNTLIST = 37;

  private static final int LAYOUT_NDUCFRAGMENTUNIFYPSWTIP = 38;

  private static final int LAYOUT_NDUCFRAGMENTUSERAGREEMENT = 39;

  private static final int LAYOUT_NDUCFRAGMNETRECYCLEVIEWWITHBUTTON = 40;

  private static final int LAYOUT_NDUCINCLUDEEDITTEXTBUTTON = 41;

  private static final int LAYOUT_NDUCINCLUDEMOBILEOREMAILINPUT = 42;

  private static final int LAYOUT_NDUCINCLUDEVERIFICATIONCODE = 43;

  private static final int LAYOUT_NDUCINCLUDEVERIFICATIONCODE4 = 44;

  private static final int LAYOUT_NDUCITEMACCOUNT = 45;

  private static final int LAYOUT_NDUCITEMACOCUNT101INPUT = 46;

  private static final int LAYOUT_NDUCITEMAPPLYDECLINE = 47;

  private static final int LAYOUT_NDUCITEMAPPLYINGLIST = 48;

  private static final int LAYOUT_NDUCITEMCHECKBOX = 49;

  /**
   * Id 50 is the last one handled by internalGetViewDataBinding0; (50 - 1) / 50 is 0, whereas 51
   * would give 1.
   */
  private static final int LAYOUT_NDUCITEMCOMPLETEBUTTON = 50;

  /**
   * Id 51 is the first one routed to internalGetViewDataBinding1, because (51 - 1) / 50 equals 1.
   */
  private static final int LAYOUT_NDUCITEMCOMPLETEBUTTONSPLVMONE = 51;

  private static final int LAYOUT_NDUCITEMCOMPLETEBUTTONSPLVMTWO = 52;

  private static final int LAYOUT_NDUCITEMGUARDIAN = 53;

  private static final int LAYOUT_NDUCITEMORGUSERCODEINPUT = 54;

  private static final int LAYOUT_NDUCITEMPASSWORDINPUT = 55;

  private static final int LAYOUT_NDUCITEMPICUPLOAD = 56;

  private static final int LAYOUT_NDUCITEMRADIOBUTTON = 57;

  private static final int LAYOUT_NDUCITEMSELECTOR = 58;

  private static final int LAYOUT_NDUCITEMSKIPWEAKPSW = 59;

  private static final int LAYOUT_NDUCITEMSUBACCOUNT = 60;

  private static final int LAYOUT_NDUCITEMSWITCH = 61;

  private static final int LAYOUT_NDUCITEMTEXTCANCLICK = 62;

  private static final int LAYOUT_NDUCITEMTEXTINPUT = 63;

  private static final int LAYOUT_NDUCITEMTEXTINPUTMULTI = 64;

  private static final int LAYOUT_NDUCITEMTEXTINPUTSINGLE = 65;

  private static final int LAYOUT_NDUCITEMTITLEADDNEWORGACCOUNT = 66;

  private static final int LAYOUT_NDUCITEMTITLEASSOCIATEDORGACCOUNT = 67;

  private static final int LAYOUT_NDUCITEMTITLECOMMON = 68;

  private static final int LAYOUT_NDUCMODULEAGREEMENT = 69;

  /**
   * Highest local id; the capacity of 70 given to INTERNAL_LAYOUT_ID_LOOKUP equals this value, one
   * slot per layout.
   */
  private static final int LAYOUT_NDUCRECYCLERVIEW = 70;

  /**
   * Keys are the R.layout constants a caller passes as layoutId; values are the local ids 1..70
   * above. A layoutId that was never put here reads back as 0, which getDataBinder treats as "not
   * this mapper's layout" and answers with null. The initial capacity of 70 fits every entry, so
   * the static block never makes the array grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(70);

  static {
    // Each put pairs one R.layout constant with one local id; the order has no effect on lookups,
    // but every constant declared above must appear once, or its layout would read back as 0 and
    // never get a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_binding_account_input_mix, LAYOUT_NDUCBINDINGACCOUNTINPUTMIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_binding_account_title, LAYOUT_NDUCBINDINGACCOUNTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_binding_add_new_account, LAYOUT_NDUCBINDINGADDNEWACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_binding_agreement_dialog, LAYOUT_NDUCBINDINGAGREEMENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_binding_app_info, LAYOUT_NDUCBINDINGAPPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_binding_bottom_sheet_item, LAYOUT_NDUCBINDINGBOTTOMSHEETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_binding_icon_login_mode_list, LAYOUT_NDUCBINDINGICONLOGINMODELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_binding_item_produces_by_account, LAYOUT_NDUCBINDINGITEMPRODUCESBYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_binding_locked_dialog, LAYOUT_NDUCBINDINGLOCKEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_binding_psw, LAYOUT_NDUCBINDINGPSW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_binding_toolbar, LAYOUT_NDUCBINDINGTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_dialog_bottom_sheet_recycler, LAYOUT_NDUCDIALOGBOTTOMSHEETRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_account_list, LAYOUT_NDUCFRAGMENTACCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_adding_new_account, LAYOUT_NDUCFRAGMENTADDINGNEWACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_adding_org_account_result, LAYOUT_NDUCFRAGMENTADDINGORGACCOUNTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_adding_org_account_tip, LAYOUT_NDUCFRAGMENTADDINGORGACCOUNTTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_guardian_check_adult_state, LAYOUT_NDUCFRAGMENTGUARDIANCHECKADULTSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_guardian_copy, LAYOUT_NDUCFRAGMENTGUARDIANCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_guardian_verify, LAYOUT_NDUCFRAGMENTGUARDIANVERIFY);
    // Only one entry for nduc_fragment_history_login even though two tags exist for it; both tags
    // share this layout id, and the case for local id 20 separates them by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_history_login, LAYOUT_NDUCFRAGMENTHISTORYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_identify_code, LAYOUT_NDUCFRAGMENTIDENTIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_input_verification_code, LAYOUT_NDUCFRAGMENTINPUTVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_invite_org, LAYOUT_NDUCFRAGMENTINVITEORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_login, LAYOUT_NDUCFRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_login_new, LAYOUT_NDUCFRAGMENTLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_recycle_view, LAYOUT_NDUCFRAGMENTRECYCLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_register_by_username, LAYOUT_NDUCFRAGMENTREGISTERBYUSERNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_send_verification_code, LAYOUT_NDUCFRAGMENTSENDVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_send_verification_code_show, LAYOUT_NDUCFRAGMENTSENDVERIFICATIONCODESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_set_password, LAYOUT_NDUCFRAGMENTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_set_password_strong, LAYOUT_NDUCFRAGMENTSETPASSWORDSTRONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_set_psw_success, LAYOUT_NDUCFRAGMENTSETPSWSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_setting, LAYOUT_NDUCFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_setting_common, LAYOUT_NDUCFRAGMENTSETTINGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_setting_go, LAYOUT_NDUCFRAGMENTSETTINGGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_show_app_infos_by_account, LAYOUT_NDUCFRAGMENTSHOWAPPINFOSBYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_sub_account_list, LAYOUT_NDUCFRAGMENTSUBACCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_unify_psw_tip, LAYOUT_NDUCFRAGMENTUNIFYPSWTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragment_user_agreement, LAYOUT_NDUCFRAGMENTUSERAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_fragmnet_recycle_view_with_button, LAYOUT_NDUCFRAGMNETRECYCLEVIEWWITHBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_include_edittext_button, LAYOUT_NDUCINCLUDEEDITTEXTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_include_mobile_or_email_input, LAYOUT_NDUCINCLUDEMOBILEOREMAILINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_include_verification_code, LAYOUT_NDUCINCLUDEVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_include_verification_code_4, LAYOUT_NDUCINCLUDEVERIFICATIONCODE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_account, LAYOUT_NDUCITEMACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_acocunt_101_input, LAYOUT_NDUCITEMACOCUNT101INPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_apply_decline, LAYOUT_NDUCITEMAPPLYDECLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_applying_list, LAYOUT_NDUCITEMAPPLYINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_check_box, LAYOUT_NDUCITEMCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_complete_button, LAYOUT_NDUCITEMCOMPLETEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_complete_button_splvm_one, LAYOUT_NDUCITEMCOMPLETEBUTTONSPLVMONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_complete_button_splvm_two, LAYOUT_NDUCITEMCOMPLETEBUTTONSPLVMTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_guardian, LAYOUT_NDUCITEMGUARDIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_org_user_code_input, LAYOUT_NDUCITEMORGUSERCODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_password_input, LAYOUT_NDUCITEMPASSWORDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_pic_upload, LAYOUT_NDUCITEMPICUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_radio_button, LAYOUT_NDUCITEMRADIOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_selector, LAYOUT_NDUCITEMSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_skip_weak_psw, LAYOUT_NDUCITEMSKIPWEAKPSW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_sub_account, LAYOUT_NDUCITEMSUBACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_switch, LAYOUT_NDUCITEMSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_text_can_click, LAYOUT_NDUCITEMTEXTCANCLICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_text_input, LAYOUT_NDUCITEMTEXTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_text_input_multi, LAYOUT_NDUCITEMTEXTINPUTMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_text_input_single, LAYOUT_NDUCITEMTEXTINPUTSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_title_add_new_org_account, LAYOUT_NDUCITEMTITLEADDNEWORGACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_title_associated_org_account, LAYOUT_NDUCITEMTITLEASSOCIATEDORGACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_item_title_common, LAYOUT_NDUCITEMTITLECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_module_agreement, LAYOUT_NDUCMODULEAGREEMENT);
    // Last of the 70 entries; with it in place every local id from 1 to 70 is reachable from some
    // layoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nduc_recycler_view, LAYOUT_NDUCRECYCLERVIEW);
  }

  /**
   * Builds the binding for local ids 1 through 50. Each case compares the view's tag with one
   * exact string and constructs that layout's binding class with the same component and view it
   * was given. A tag that does not match throws rather than returning null, so a known layout with
   * a wrong tag fails loudly instead of falling through to the next mapper. Within this class it
   * is called only from getDataBinder, which has already rejected a null tag.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Cases cover ids 1 through 50 exactly, matching the range getDataBinder sends here; the order
    // of cases has no effect on which one matches.
    switch(internalId) {
      // Local id 1; for example an account input mix view whose tag is the string below gets a
      // NducBindingAccountInputMixBindingImpl, while any other tag reaches the throw.
      case LAYOUT_NDUCBINDINGACCOUNTINPUTMIX: {
        // The literal is the receiver of equals, so a tag of another type, such as an Integer,
        // simply compares false and leads to the exception instead of a ClassCastException.
        if ("layout/nduc_binding_account_input_mix_0".equals(tag)) {
          return new NducBindingAccountInputMixBindingImpl(component, view);
        }
        // The message appends the received tag through string concatenation, so a non-String tag
        // shows up by its toString value; the exception ends the lookup for this view.
        throw new IllegalArgumentException("The tag for nduc_binding_account_input_mix is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCBINDINGACCOUNTTITLE: {
        if ("layout/nduc_binding_account_title_0".equals(tag)) {
          return new NducBindingAccountTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_binding_account_title is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCBINDINGADDNEWACCOUNT: {
        if ("layout/nduc_binding_add_new_account_0".equals(tag)) {
          return new NducBindingAddNewAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_binding_add_new_account is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCBINDINGAGREEMENTDIALOG: {
        if ("layout/nduc_binding_agreement_dialog_0".equals(tag)) {
          return new NducBindingAgreementDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_binding_agreement_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCBINDINGAPPINFO: {
        if ("layout/nduc_binding_app_info_0".equals(tag)) {
          return new NducBindingAppInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_binding_app_info is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCBINDINGBOTTOMSHEETITEM: {
        if ("layout/nduc_binding_bottom_sheet_item_0".equals(tag)) {
          return new NducBindingBottomSheetItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_binding_bottom_sheet_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCBINDINGICONLOGINMODELIST: {
        if ("layout/nduc_binding_icon_login_mode_list_0".equals(tag)) {
          return new NducBindingIconLoginModeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_binding_icon_login_mode_list is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCBINDINGITEMPRODUCESBYACCOUNT: {
        if ("layout/nduc_binding_item_produces_by_account_0".equals(tag)) {
          return new NducBindingItemProducesByAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_binding_item_produces_by_account is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCBINDINGLOCKEDDIALOG: {
        if ("layout/nduc_binding_locked_dialog_0".equals(tag)) {
          return new NducBindingLockedDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_binding_locked_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCBINDINGPSW: {
        if ("layout/nduc_binding_psw_0".equals(tag)) {
          return new NducBindingPswBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_binding_psw is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCBINDINGTOOLBAR: {
        if ("layout/nduc_binding_toolbar_0".equals(tag)) {
          return new NducBindingToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_binding_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCDIALOGBOTTOMSHEETRECYCLER: {
        if ("layout/nduc_dialog_bottom_sheet_recycler_0".equals(tag)) {
          return new NducDialogBottomSheetRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_dialog_bottom_sheet_recycler is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTACCOUNTLIST: {
        if ("layout/nduc_fragment_account_list_0".equals(tag)) {
          return new NducFragmentAccountListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_account_list is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTADDINGNEWACCOUNT: {
        if ("layout/nduc_fragment_adding_new_account_0".equals(tag)) {
          return new NducFragmentAddingNewAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_adding_new_account is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTADDINGORGACCOUNTRESULT: {
        if ("layout/nduc_fragment_adding_org_account_result_0".equals(tag)) {
          return new NducFragmentAddingOrgAccountResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_adding_org_account_result is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTADDINGORGACCOUNTTIP: {
        if ("layout/nduc_fragment_adding_org_account_tip_0".equals(tag)) {
          return new NducFragmentAddingOrgAccountTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_adding_org_account_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTGUARDIANCHECKADULTSTATE: {
        if ("layout/nduc_fragment_guardian_check_adult_state_0".equals(tag)) {
          return new NducFragmentGuardianCheckAdultStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_guardian_check_adult_state is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTGUARDIANCOPY: {
        if ("layout/nduc_fragment_guardian_copy_0".equals(tag)) {
          return new NducFragmentGuardianCopyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_guardian_copy is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTGUARDIANVERIFY: {
        if ("layout/nduc_fragment_guardian_verify_0".equals(tag)) {
          return new NducFragmentGuardianVerifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_guardian_verify is invalid. Received: " + tag);
      }
      // Local id 20 accepts two tags. The sw600dp-land string selects
      // NducFragmentHistoryLoginBindingSw600dpLandImpl and the plain layout string selects
      // NducFragmentHistoryLoginBindingImpl, so the tag on the view, not the layout id, decides
      // which class is built.
      case  LAYOUT_NDUCFRAGMENTHISTORYLOGIN: {
        // The two tags differ in their prefix and cannot both match, so the order of these checks
        // decides nothing; the first one that matches returns at once.
        if ("layout-sw600dp-land/nduc_fragment_history_login_0".equals(tag)) {
          return new NducFragmentHistoryLoginBindingSw600dpLandImpl(component, view);
        }
        if ("layout/nduc_fragment_history_login_0".equals(tag)) {
          return new NducFragmentHistoryLoginBindingImpl(component, view);
        }
        // Reached only when the tag matches neither of the two variants of this layout.
        throw new IllegalArgumentException("The tag for nduc_fragment_history_login is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTIDENTIFYCODE: {
        if ("layout/nduc_fragment_identify_code_0".equals(tag)) {
          return new NducFragmentIdentifyCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_identify_code is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTINPUTVERIFICATIONCODE: {
        if ("layout/nduc_fragment_input_verification_code_0".equals(tag)) {
          return new NducFragmentInputVerificationCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_input_verification_code is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTINVITEORG: {
        if ("layout/nduc_fragment_invite_org_0".equals(tag)) {
          return new NducFragmentInviteOrgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_invite_org is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTLOGIN: {
        if ("layout/nduc_fragment_login_0".equals(tag)) {
          return new NducFragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTLOGINNEW: {
        if ("layout/nduc_fragment_login_new_0".equals(tag)) {
          return new NducFragmentLoginNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_login_new is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTRECYCLEVIEW: {
        if ("layout/nduc_fragment_recycle_view_0".equals(tag)) {
          return new NducFragmentRecycleViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_recycle_view is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTREGISTERBYUSERNAME: {
        if ("layout/nduc_fragment_register_by_username_0".equals(tag)) {
          return new NducFragmentRegisterByUsernameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_register_by_username is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTSENDVERIFICATIONCODE: {
        if ("layout/nduc_fragment_send_verification_code_0".equals(tag)) {
          return new NducFragmentSendVerificationCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_send_verification_code is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTSENDVERIFICATIONCODESHOW: {
        if ("layout/nduc_fragment_send_verification_code_show_0".equals(tag)) {
          return new NducFragmentSendVerificationCodeShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_send_verification_code_show is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTSETPASSWORD: {
        if ("layout/nduc_fragment_set_password_0".equals(tag)) {
          return new NducFragmentSetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_set_password is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTSETPASSWORDSTRONG: {
        if ("layout/nduc_fragment_set_password_strong_0".equals(tag)) {
          return new NducFragmentSetPasswordStrongBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_set_password_strong is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTSETPSWSUCCESS: {
        if ("layout/nduc_fragment_set_psw_success_0".equals(tag)) {
          return new NducFragmentSetPswSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_set_psw_success is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTSETTING: {
        if ("layout/nduc_fragment_setting_0".equals(tag)) {
          return new NducFragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTSETTINGCOMMON: {
        if ("layout/nduc_fragment_setting_common_0".equals(tag)) {
          return new NducFragmentSettingCommonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_setting_common is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTSETTINGGO: {
        if ("layout/nduc_fragment_setting_go_0".equals(tag)) {
          return new NducFragmentSettingGoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_setting_go is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTSHOWAPPINFOSBYACCOUNT: {
        if ("layout/nduc_fragment_show_app_infos_by_account_0".equals(tag)) {
          return new NducFragmentShowAppInfosByAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_show_app_infos_by_account is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTSUBACCOUNTLIST: {
        if ("layout/nduc_fragment_sub_account_list_0".equals(tag)) {
          return new NducFragmentSubAccountListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_sub_account_list is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTUNIFYPSWTIP: {
        if ("layout/nduc_fragment_unify_psw_tip_0".equals(tag)) {
          return new NducFragmentUnifyPswTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_unify_psw_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMENTUSERAGREEMENT: {
        if ("layout/nduc_fragment_user_agreement_0".equals(tag)) {
          return new NducFragmentUserAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragment_user_agreement is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCFRAGMNETRECYCLEVIEWWITHBUTTON: {
        if ("layout/nduc_fragmnet_recycle_view_with_button_0".equals(tag)) {
          return new NducFragmnetRecycleViewWithButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_fragmnet_recycle_view_with_button is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCINCLUDEEDITTEXTBUTTON: {
        if ("layout/nduc_include_edittext_button_0".equals(tag)) {
          return new NducIncludeEdittextButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_include_edittext_button is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCINCLUDEMOBILEOREMAILINPUT: {
        if ("layout/nduc_include_mobile_or_email_input_0".equals(tag)) {
          return new NducIncludeMobileOrEmailInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_include_mobile_or_email_input is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCINCLUDEVERIFICATIONCODE: {
        if ("layout/nduc_include_verification_code_0".equals(tag)) {
          return new NducIncludeVerificationCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_include_verification_code is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCINCLUDEVERIFICATIONCODE4: {
        if ("layout/nduc_include_verification_code_4_0".equals(tag)) {
          return new NducIncludeVerificationCode4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_include_verification_code_4 is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMACCOUNT: {
        if ("layout/nduc_item_account_0".equals(tag)) {
          return new NducItemAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_account is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMACOCUNT101INPUT: {
        if ("layout/nduc_item_acocunt_101_input_0".equals(tag)) {
          return new NducItemAcocunt101InputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_acocunt_101_input is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMAPPLYDECLINE: {
        if ("layout/nduc_item_apply_decline_0".equals(tag)) {
          return new NducItemApplyDeclineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_apply_decline is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMAPPLYINGLIST: {
        if ("layout/nduc_item_applying_list_0".equals(tag)) {
          return new NducItemApplyingListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_applying_list is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMCHECKBOX: {
        if ("layout/nduc_item_check_box_0".equals(tag)) {
          return new NducItemCheckBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_check_box is invalid. Received: " + tag);
      }
      // Local id 50, the last case of this method; the next id is handled by
      // internalGetViewDataBinding1.
      case  LAYOUT_NDUCITEMCOMPLETEBUTTON: {
        if ("layout/nduc_item_complete_button_0".equals(tag)) {
          return new NducItemCompleteButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_complete_button is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here; getDataBinder sends only ids 1 to 50, all of which
    // have a case, so from that path every call returns or throws above.
    return null;
  }

  /**
   * Same tag-check-and-construct pattern as internalGetViewDataBinding0, for local ids 51 through
   * 70. Splitting the cases across two methods keeps each one smaller; the only link between them
   * is the division by 50 in getDataBinder, so moving a case from one method to the other without
   * changing that arithmetic would leave it unreachable.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Local id 51, the first one sent here, since (51 - 1) / 50 is 1.
      case LAYOUT_NDUCITEMCOMPLETEBUTTONSPLVMONE: {
        if ("layout/nduc_item_complete_button_splvm_one_0".equals(tag)) {
          return new NducItemCompleteButtonSplvmOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_complete_button_splvm_one is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMCOMPLETEBUTTONSPLVMTWO: {
        if ("layout/nduc_item_complete_button_splvm_two_0".equals(tag)) {
          return new NducItemCompleteButtonSplvmTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_complete_button_splvm_two is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMGUARDIAN: {
        if ("layout/nduc_item_guardian_0".equals(tag)) {
          return new NducItemGuardianBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_guardian is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMORGUSERCODEINPUT: {
        if ("layout/nduc_item_org_user_code_input_0".equals(tag)) {
          return new NducItemOrgUserCodeInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_org_user_code_input is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMPASSWORDINPUT: {
        if ("layout/nduc_item_password_input_0".equals(tag)) {
          return new NducItemPasswordInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_password_input is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMPICUPLOAD: {
        if ("layout/nduc_item_pic_upload_0".equals(tag)) {
          return new NducItemPicUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_pic_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMRADIOBUTTON: {
        if ("layout/nduc_item_radio_button_0".equals(tag)) {
          return new NducItemRadioButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_radio_button is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMSELECTOR: {
        if ("layout/nduc_item_selector_0".equals(tag)) {
          return new NducItemSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMSKIPWEAKPSW: {
        if ("layout/nduc_item_skip_weak_psw_0".equals(tag)) {
          return new NducItemSkipWeakPswBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_skip_weak_psw is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMSUBACCOUNT: {
        if ("layout/nduc_item_sub_account_0".equals(tag)) {
          return new NducItemSubAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_sub_account is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMSWITCH: {
        if ("layout/nduc_item_switch_0".equals(tag)) {
          return new NducItemSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMTEXTCANCLICK: {
        if ("layout/nduc_item_text_can_click_0".equals(tag)) {
          return new NducItemTextCanClickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_text_can_click is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMTEXTINPUT: {
        if ("layout/nduc_item_text_input_0".equals(tag)) {
          return new NducItemTextInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_text_input is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMTEXTINPUTMULTI: {
        if ("layout/nduc_item_text_input_multi_0".equals(tag)) {
          return new NducItemTextInputMultiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_text_input_multi is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMTEXTINPUTSINGLE: {
        if ("layout/nduc_item_text_input_single_0".equals(tag)) {
          return new NducItemTextInputSingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_text_input_single is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMTITLEADDNEWORGACCOUNT: {
        if ("layout/nduc_item_title_add_new_org_account_0".equals(tag)) {
          return new NducItemTitleAddNewOrgAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_title_add_new_org_account is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMTITLEASSOCIATEDORGACCOUNT: {
        if ("layout/nduc_item_title_associated_org_account_0".equals(tag)) {
          return new NducItemTitleAssociatedOrgAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_title_associated_org_account is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCITEMTITLECOMMON: {
        if ("layout/nduc_item_title_common_0".equals(tag)) {
          return new NducItemTitleCommonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_item_title_common is invalid. Received: " + tag);
      }
      case  LAYOUT_NDUCMODULEAGREEMENT: {
        if ("layout/nduc_module_agreement_0".equals(tag)) {
          return new NducModuleAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_module_agreement is invalid. Received: " + tag);
      }
      // Local id 70, the highest in use; a 71st layout would also land in this method by the same
      // division.
      case  LAYOUT_NDUCRECYCLERVIEW: {
        if ("layout/nduc_recycler_view_0".equals(tag)) {
          return new NducRecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for nduc_recycler_view is invalid. Received: " + tag);
      }
    }
    // As in the first method, reached only for an id without a case; ids 51 to 70 from
    // getDataBinder all have one.
    return null;
  }

  /**
   * Main entry point. It translates layoutId to a local id, requires a non-null tag on the view,
   * and hands off to one of the two switch methods. Outcomes: null for a layoutId not in the
   * table, a RuntimeException for a missing tag, an IllegalArgumentException for a wrong tag,
   * otherwise a new binding object. The view is dereferenced only after the layoutId is known, so
   * a null view with an unknown layoutId yields null rather than a NullPointerException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent. For example, R.layout.nduc_item_switch
    // reads back as 61, while a layout id from another module reads back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids belong to this mapper; 0 means the layoutId is not one of its 70
    // layouts and the method falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so both switch methods compare against the same
      // value.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported before the switch, so the per-layout cases never see null and
        // their error messages always name an actual tag.
        throw new RuntimeException("view must have a tag");
      }
      // Ids 1..50 go to the first chunk, 51..70 to the second.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // For example, local id 24 gives (24 - 1) / 50 = 0 and lands here, where its case checks
          // for the nduc_fragment_login tag.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // For example, local id 70 gives (70 - 1) / 50 = 1, so the recycler view layout is
          // handled by the second method.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for a layoutId not in the table; with local ids limited to 1..70 the division
    // yields only 0 or 1, so the switch above always returns or throws for a known layout.
    return null;
  }

  /**
   * Overload for layouts whose content is given as an array of views. Every path returns null: an
   * empty or null array returns at once, and a known layoutId only leads to a check that the first
   * view carries a tag. So none of the 70 layouts receives a binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] below from an ArrayIndexOutOfBoundsException or NullPointerException on the
    // array itself; a null element inside the array is not checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for an unknown layoutId and for a known one whose first view has a tag.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its layoutId. It returns 0 for a null tag and for any
   * string not in the table, so 0 is the shared "unknown" answer. For example,
   * "layout/nduc_item_switch_0" returns the R.layout.nduc_item_switch value, which getDataBinder
   * can then map to local id 61.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key, but this check answers null with 0 without a lookup.
    if (tag == null) {
      return 0;
    }
    // Exact string match: the prefix before the slash and the trailing _0 both have to match.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check has to come before returning, since unboxing a null Integer into the int
    // result would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a small integer id to its name through InnerBrLookup. Ids 0 to 5 give names, for example
   * 4 gives "model" and 5 gives "vm"; any other id, such as 6 or -1, gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Returned as is, with no fallback, so the caller must handle null for ids outside 0 to 5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call holding new instances of two further mappers: the androidx
   * base adapters mapper first, then the one in com.nd.sdp.nduc.base. Callers that put this mapper
   * together with others can reach layouts and names defined outside this package through these.
   * The list is created with room for exactly these two entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fully qualified because its simple name is the same as this class's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Also fully qualified for the same reason; it is a separate class from this one, even though
    // the simple name matches.
    result.add(new com.nd.sdp.nduc.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table behind convertBrIdToString. As a nested class with its own static initializer,
   * it is filled only when first used, so a program that never converts an id never builds it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 6 matches the six puts below, ids 0 through 5, so the array does not grow.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 holds "_all"; the rest follow in alphabetical order of their names.
      sKeys.put(0, "_all");
      sKeys.put(1, "am");
      sKeys.put(2, "bean");
      sKeys.put(3, "binding");
      sKeys.put(4, "model");
      sKeys.put(5, "vm");
    }
  }

  /**
   * Holds the table behind getLayoutId, mapping each accepted tag string to its layoutId. It has
   * 71 entries for 70 layouts because nduc_fragment_history_login is reachable under two tags.
   * Like InnerBrLookup, it is filled the first time getLayoutId touches it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 71 with HashMap's default load factor of 0.75 gives a 128-slot table
     * with a resize threshold of 96, so loading all 71 entries triggers no resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(71);

    static {
      sKeys.put("layout/nduc_binding_account_input_mix_0", com.nd.sdp.uc.nduc.R.layout.nduc_binding_account_input_mix);
      sKeys.put("layout/nduc_binding_account_title_0", com.nd.sdp.uc.nduc.R.layout.nduc_binding_account_title);
      sKeys.put("layout/nduc_binding_add_new_account_0", com.nd.sdp.uc.nduc.R.layout.nduc_binding_add_new_account);
      sKeys.put("layout/nduc_binding_agreement_dialog_0", com.nd.sdp.uc.nduc.R.layout.nduc_binding_agreement_dialog);
      sKeys.put("layout/nduc_binding_app_info_0", com.nd.sdp.uc.nduc.R.layout.nduc_binding_app_info);
      sKeys.put("layout/nduc_binding_bottom_sheet_item_0", com.nd.sdp.uc.nduc.R.layout.nduc_binding_bottom_sheet_item);
      sKeys.put("layout/nduc_binding_icon_login_mode_list_0", com.nd.sdp.uc.nduc.R.layout.nduc_binding_icon_login_mode_list);
      sKeys.put("layout/nduc_binding_item_produces_by_account_0", com.nd.sdp.uc.nduc.R.layout.nduc_binding_item_produces_by_account);
      sKeys.put("layout/nduc_binding_locked_dialog_0", com.nd.sdp.uc.nduc.R.layout.nduc_binding_locked_dialog);
      sKeys.put("layout/nduc_binding_psw_0", com.nd.sdp.uc.nduc.R.layout.nduc_binding_psw);
      sKeys.put("layout/nduc_binding_toolbar_0", com.nd.sdp.uc.nduc.R.layout.nduc_binding_toolbar);
      sKeys.put("layout/nduc_dialog_bottom_sheet_recycler_0", com.nd.sdp.uc.nduc.R.layout.nduc_dialog_bottom_sheet_recycler);
      sKeys.put("layout/nduc_fragment_account_list_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_account_list);
      sKeys.put("layout/nduc_fragment_adding_new_account_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_adding_new_account);
      sKeys.put("layout/nduc_fragment_adding_org_account_result_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_adding_org_account_result);
      sKeys.put("layout/nduc_fragment_adding_org_account_tip_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_adding_org_account_tip);
      sKeys.put("layout/nduc_fragment_guardian_check_adult_state_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_guardian_check_adult_state);
      sKeys.put("layout/nduc_fragment_guardian_copy_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_guardian_copy);
      sKeys.put("layout/nduc_fragment_guardian_verify_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_guardian_verify);
      // First of the two keys for the same layout; the sw600dp-land prefix marks the variant that
      // the case for local id 20 turns into the Sw600dpLand binding class.
      sKeys.put("layout-sw600dp-land/nduc_fragment_history_login_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_history_login);
      // Second key for the same layout; both tags return the same layoutId, so getLayoutId alone
      // cannot tell the variants apart, only the switch in internalGetViewDataBinding0 can.
      sKeys.put("layout/nduc_fragment_history_login_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_history_login);
      sKeys.put("layout/nduc_fragment_identify_code_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_identify_code);
      sKeys.put("layout/nduc_fragment_input_verification_code_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_input_verification_code);
      sKeys.put("layout/nduc_fragment_invite_org_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_invite_org);
      sKeys.put("layout/nduc_fragment_login_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_login);
      sKeys.put("layout/nduc_fragment_login_new_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_login_new);
      sKeys.put("layout/nduc_fragment_recycle_view_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_recycle_view);
      sKeys.put("layout/nduc_fragment_register_by_username_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_register_by_username);
      sKeys.put("layout/nduc_fragment_send_verification_code_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_send_verification_code);
      sKeys.put("layout/nduc_fragment_send_verification_code_show_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_send_verification_code_show);
      sKeys.put("layout/nduc_fragment_set_password_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_set_password);
      sKeys.put("layout/nduc_fragment_set_password_strong_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_set_password_strong);
      sKeys.put("layout/nduc_fragment_set_psw_success_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_set_psw_success);
      sKeys.put("layout/nduc_fragment_setting_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_setting);
      sKeys.put("layout/nduc_fragment_setting_common_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_setting_common);
      sKeys.put("layout/nduc_fragment_setting_go_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_setting_go);
      sKeys.put("layout/nduc_fragment_show_app_infos_by_account_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_show_app_infos_by_account);
      sKeys.put("layout/nduc_fragment_sub_account_list_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_sub_account_list);
      sKeys.put("layout/nduc_fragment_unify_psw_tip_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_unify_psw_tip);
      sKeys.put("layout/nduc_fragment_user_agreement_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragment_user_agreement);
      sKeys.put("layout/nduc_fragmnet_recycle_view_with_button_0", com.nd.sdp.uc.nduc.R.layout.nduc_fragmnet_recycle_view_with_button);
      sKeys.put("layout/nduc_include_edittext_button_0", com.nd.sdp.uc.nduc.R.layout.nduc_include_edittext_button);
      sKeys.put("layout/nduc_include_mobile_or_email_input_0", com.nd.sdp.uc.nduc.R.layout.nduc_include_mobile_or_email_input);
      sKeys.put("layout/nduc_include_verification_code_0", com.nd.sdp.uc.nduc.R.layout.nduc_include_verification_code);
      sKeys.put("layout/nduc_include_verification_code_4_0", com.nd.sdp.uc.nduc.R.layout.nduc_include_verification_code_4);
      sKeys.put("layout/nduc_item_account_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_account);
      sKeys.put("layout/nduc_item_acocunt_101_input_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_acocunt_101_input);
      sKeys.put("layout/nduc_item_apply_decline_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_apply_decline);
      sKeys.put("layout/nduc_item_applying_list_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_applying_list);
      sKeys.put("layout/nduc_item_check_box_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_check_box);
      sKeys.put("layout/nduc_item_complete_button_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_complete_button);
      sKeys.put("layout/nduc_item_complete_button_splvm_one_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_complete_button_splvm_one);
      sKeys.put("layout/nduc_item_complete_button_splvm_two_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_complete_button_splvm_two);
      sKeys.put("layout/nduc_item_guardian_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_guardian);
      sKeys.put("layout/nduc_item_org_user_code_input_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_org_user_code_input);
      sKeys.put("layout/nduc_item_password_input_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_password_input);
      sKeys.put("layout/nduc_item_pic_upload_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_pic_upload);
      sKeys.put("layout/nduc_item_radio_button_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_radio_button);
      sKeys.put("layout/nduc_item_selector_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_selector);
      sKeys.put("layout/nduc_item_skip_weak_psw_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_skip_weak_psw);
      sKeys.put("layout/nduc_item_sub_account_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_sub_account);
      sKeys.put("layout/nduc_item_switch_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_switch);
      sKeys.put("layout/nduc_item_text_can_click_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_text_can_click);
      sKeys.put("layout/nduc_item_text_input_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_text_input);
      sKeys.put("layout/nduc_item_text_input_multi_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_text_input_multi);
      sKeys.put("layout/nduc_item_text_input_single_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_text_input_single);
      sKeys.put("layout/nduc_item_title_add_new_org_account_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_title_add_new_org_account);
      sKeys.put("layout/nduc_item_title_associated_org_account_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_title_associated_org_account);
      sKeys.put("layout/nduc_item_title_common_0", com.nd.sdp.uc.nduc.R.layout.nduc_item_title_common);
      sKeys.put("layout/nduc_module_agreement_0", com.nd.sdp.uc.nduc.R.layout.nduc_module_agreement);
      // Last entry; every tag tested in the two switch methods has a matching key in this table,
      // so getLayoutId and getDataBinder agree on which tags are valid.
      sKeys.put("layout/nduc_recycler_view_0", com.nd.sdp.uc.nduc.R.layout.nduc_recycler_view);
    }
  }
}
