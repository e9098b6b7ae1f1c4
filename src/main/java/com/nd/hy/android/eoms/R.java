package com.nd.hy.android.eoms;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int error_code_message = 2130903124;
        public static final int error_code_string = 2130903125;
        public static final int status_code_values = 2130903164;

        private array() {
        }
    }

    public static final class id {
        public static final int btn_clear_mobile = 2131296893;
        public static final int btn_finish = 2131296979;
        public static final int btn_login = 2131297053;
        public static final int btn_next = 2131297074;
        public static final int choose_org = 2131297454;
        public static final int delete_account = 2131297706;
        public static final int delete_psw = 2131297708;
        public static final int etPsw = 2131298376;
        public static final int et_check_new_pw = 2131298418;
        public static final int et_check_pw = 2131298419;
        public static final int et_input_pw = 2131298464;
        public static final int et_mobile = 2131298475;
        public static final int et_mobile_code = 2131298476;
        public static final int et_new_pw = 2131298483;
        public static final int et_nickname = 2131298486;
        public static final int et_old_pw = 2131298500;
        public static final int input_mobile = 2131299462;
        public static final int input_msg_code = 2131299463;
        public static final int iv_identity = 2131299918;
        public static final int iv_picture = 2131300052;
        public static final int iv_tick = 2131300239;
        public static final int layout_root = 2131300504;
        public static final int login_account = 2131301477;
        public static final int login_img = 2131301483;
        public static final int login_org = 2131301484;
        public static final int lv_identity = 2131301575;
        public static final int matchContent = 2131301646;
        public static final int org_lb_current_uid_update = 2131302205;
        public static final int reg_and_forget_layout = 2131302694;
        public static final int root_layout = 2131303168;
        public static final int svContent = 2131303897;
        public static final int third_login_layout = 2131304128;
        public static final int tvCountDown = 2131304323;
        public static final int tvSendCode = 2131304445;
        public static final int tv_forget_psw = 2131305159;
        public static final int tv_identity = 2131305330;
        public static final int tv_no_account = 2131305659;
        public static final int tv_register = 2131305982;
        public static final int tv_third_login = 2131306364;
        public static final int tv_tip = 2131306405;
        public static final int tv_toast = 2131306425;
        public static final int wb_content = 2131307249;
        public static final int wrapContent = 2131307301;

        private id() {
        }
    }

    public static final class layout {
        public static final int uc_component_activity_choose_identity = 2131497189;
        public static final int uc_component_activity_complete_user_info = 2131497192;
        public static final int uc_component_activity_find_pw2 = 2131497196;
        public static final int uc_component_activity_main = 2131497200;
        public static final int uc_component_activity_modify_pw = 2131497204;
        public static final int uc_component_activity_reg = 2131497206;
        public static final int uc_component_identity_item = 2131497224;
        public static final int uc_component_pw_layout = 2131497230;
        public static final int uc_component_toast = 2131497233;
        public static final int uc_component_view_input_mobile = 2131497234;
        public static final int uc_component_view_input_msg_code = 2131497236;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131756205;
        public static final int app_name_ucmaincomlan = 2131756207;
        public static final int eoms_data_error_tips = 2131762450;
        public static final int eoms_net_bad_tips = 2131762451;
        public static final int eoms_net_error_tips = 2131762452;
        public static final int maincomponent_SDCard_unavailable = 2131766228;
        public static final int maincomponent_apk_changed = 2131766237;
        public static final int maincomponent_can_not_move_to_more = 2131766238;
        public static final int maincomponent_cancel = 2131766239;
        public static final int maincomponent_check_update_error_downloading = 2131766240;
        public static final int maincomponent_check_update_error_json = 2131766241;
        public static final int maincomponent_check_update_error_latest_version = 2131766242;
        public static final int maincomponent_check_update_error_network = 2131766243;
        public static final int maincomponent_check_update_error_others = 2131766244;
        public static final int maincomponent_check_update_error_request = 2131766245;
        public static final int maincomponent_click_to_move_tag = 2131766246;
        public static final int maincomponent_common_quit_hint = 2131766248;
        public static final int maincomponent_confirm = 2131766249;
        public static final int maincomponent_download_content = 2131766318;
        public static final int maincomponent_download_content_without_name = 2131766319;
        public static final int maincomponent_download_file_failed = 2131766320;
        public static final int maincomponent_exist_app = 2131766322;
        public static final int maincomponent_file_error = 2131766324;
        public static final int maincomponent_install = 2131766331;
        public static final int maincomponent_last_tag_must_to_keep = 2131766332;
        public static final int maincomponent_log_out_error = 2131766333;
        public static final int maincomponent_login_again = 2131766334;
        public static final int maincomponent_logout_fail_chinese = 2131766335;
        public static final int maincomponent_logout_success_chinese = 2131766336;
        public static final int maincomponent_more = 2131766340;
        public static final int maincomponent_network_unavailable = 2131766341;
        public static final int maincomponent_not_wifi_download_tip = 2131766342;
        public static final int maincomponent_retry = 2131766351;
        public static final int maincomponent_set_tabs = 2131766354;
        public static final int maincomponent_turn_on_download_manager = 2131766371;
        public static final int maincomponent_update = 2131766372;
        public static final int maincomponent_update_now = 2131766373;
        public static final int maincomponent_updating = 2131766374;
        public static final int plt_elg_china_mobile = 2131768619;
        public static final int plt_elg_china_telecom = 2131768620;
        public static final int plt_elg_china_unicom = 2131768621;
        public static final int uc_component_account_not_exist = 2131770058;
        public static final int uc_component_account_restrict = 2131770059;
        public static final int uc_component_apk_not_installed = 2131770080;
        public static final int uc_component_app_name = 2131770081;
        public static final int uc_component_cancel = 2131770095;
        public static final int uc_component_change_avatar = 2131770096;
        public static final int uc_component_check_password = 2131770098;
        public static final int uc_component_choose_from_gallery = 2131770100;
        public static final int uc_component_choose_identity = 2131770101;
        public static final int uc_component_choose_identity_fail = 2131770102;
        public static final int uc_component_choose_organization = 2131770103;
        public static final int uc_component_clip = 2131770106;
        public static final int uc_component_clip_file_save_fail = 2131770107;
        public static final int uc_component_complete_info = 2131770110;
        public static final int uc_component_complete_info_ok = 2131770111;
        public static final int uc_component_confirm_pw = 2131770112;
        public static final int uc_component_confirm_pw_hint = 2131770113;
        public static final int uc_component_copyright = 2131770114;
        public static final int uc_component_empty_nickname = 2131770139;
        public static final int uc_component_find_password = 2131770145;
        public static final int uc_component_find_password_input_mobile_tip = 2131770146;
        public static final int uc_component_finish = 2131770147;
        public static final int uc_component_forget_password = 2131770149;
        public static final int uc_component_get_msg_code = 2131770150;
        public static final int uc_component_get_user_info = 2131770151;
        public static final int uc_component_get_user_info_fail = 2131770152;
        public static final int uc_component_getting_identity = 2131770153;
        public static final int uc_component_input_mobile = 2131770168;
        public static final int uc_component_input_msg_code = 2131770170;
        public static final int uc_component_input_nickname = 2131770171;
        public static final int uc_component_input_password = 2131770172;
        public static final int uc_component_input_password_again = 2131770173;
        public static final int uc_component_invalid_argument = 2131770175;
        public static final int uc_component_logging_out = 2131770193;
        public static final int uc_component_login = 2131770194;
        public static final int uc_component_login_empty_name = 2131770197;
        public static final int uc_component_login_empty_psw = 2131770198;
        public static final int uc_component_login_fail = 2131770199;
        public static final int uc_component_login_fail_chs = 2131770200;
        public static final int uc_component_login_fail_org_no_surport = 2131770201;
        public static final int uc_component_login_hint_account = 2131770204;
        public static final int uc_component_login_hint_psw = 2131770205;
        public static final int uc_component_login_login = 2131770206;
        public static final int uc_component_login_name_title = 2131770207;
        public static final int uc_component_login_psw_title = 2131770208;
        public static final int uc_component_login_success_chs = 2131770209;
        public static final int uc_component_logout = 2131770213;
        public static final int uc_component_logout_fail_chs = 2131770215;
        public static final int uc_component_logout_hint = 2131770216;
        public static final int uc_component_logout_success_chs = 2131770220;
        public static final int uc_component_mobile = 2131770233;
        public static final int uc_component_mobile_has_register = 2131770240;
        public static final int uc_component_mobile_incorrect = 2131770241;
        public static final int uc_component_mod_init_pw = 2131770247;
        public static final int uc_component_mod_init_pw_hint = 2131770248;
        public static final int uc_component_mod_pw = 2131770249;
        public static final int uc_component_mod_pw_fail = 2131770250;
        public static final int uc_component_mod_pw_success = 2131770252;
        public static final int uc_component_mod_user_info = 2131770254;
        public static final int uc_component_mod_user_info_ok = 2131770255;
        public static final int uc_component_network_error = 2131770257;
        public static final int uc_component_network_unavailable = 2131770258;
        public static final int uc_component_new_pw_hint = 2131770259;
        public static final int uc_component_next_step = 2131770260;
        public static final int uc_component_nickname = 2131770261;
        public static final int uc_component_no_account = 2131770262;
        public static final int uc_component_old_pw = 2131770265;
        public static final int uc_component_old_pw_not_correct = 2131770266;
        public static final int uc_component_org_not_exist = 2131770268;
        public static final int uc_component_password_not_correct = 2131770275;
        public static final int uc_component_pw_not_match = 2131770290;
        public static final int uc_component_pw_restrict = 2131770291;
        public static final int uc_component_pw_same = 2131770292;
        public static final int uc_component_reg = 2131770296;
        public static final int uc_component_reg_fail = 2131770297;
        public static final int uc_component_reg_ok = 2131770298;
        public static final int uc_component_register = 2131770300;
        public static final int uc_component_resend_msg_code = 2131770305;
        public static final int uc_component_reset_pw_fail = 2131770310;
        public static final int uc_component_reset_pw_ok = 2131770311;
        public static final int uc_component_sdp_img_description = 2131770313;
        public static final int uc_component_send_msg_fail = 2131770321;
        public static final int uc_component_set_password = 2131770325;
        public static final int uc_component_setting_identity = 2131770327;
        public static final int uc_component_sms_expired = 2131770331;
        public static final int uc_component_sms_invalid = 2131770332;
        public static final int uc_component_sms_send_failure = 2131770336;
        public static final int uc_component_sms_tip = 2131770337;
        public static final int uc_component_sms_type_invalid = 2131770338;
        public static final int uc_component_submit = 2131770341;
        public static final int uc_component_take_from_camera = 2131770346;
        public static final int uc_component_third_login = 2131770353;
        public static final int uc_component_third_login_qq = 2131770355;
        public static final int uc_component_third_login_wechat = 2131770357;
        public static final int uc_component_third_login_weibo = 2131770358;
        public static final int uc_component_unknown_error = 2131770374;
        public static final int uc_component_upload_avatar_fail = 2131770377;
        public static final int uc_component_uploading_avatar = 2131770378;
        public static final int uc_component_user_not_exist = 2131770383;
        public static final int uc_component_view_big_avatar = 2131770390;
        public static final int uc_component_yes = 2131770393;

        private string() {
        }
    }
}
