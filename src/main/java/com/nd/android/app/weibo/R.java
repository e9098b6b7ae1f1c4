package com.nd.android.app.weibo;

public final class R {

    public static final class array {
        public static final int error_code_message = 2130903124;
        public static final int error_code_string = 2130903125;
        public static final int status_code_values = 2130903164;

        private array() {
        }
    }

    public static final class color {
        public static final int webcomponent_btn_close_bg_color = 2131104007;
        public static final int webcomponent_btn_close_color = 2131104008;
        public static final int webcomponent_btn_retry_color = 2131104009;
        public static final int webcomponent_popupmenu_item_text_bg = 2131104015;
        public static final int webcomponent_popupmenu_item_text_color = 2131104016;
        public static final int webcomponent_progressbar_bg_color = 2131104019;
        public static final int webcomponent_progressbar_color = 2131104020;
        public static final int webcomponent_secondaryprogress_centercolor = 2131104029;
        public static final int webcomponent_secondaryprogress_endcolor = 2131104030;
        public static final int webcomponent_secondaryprogress_startcolor = 2131104031;
        public static final int webcomponent_title_color = 2131104032;
        public static final int webcomponent_tv_network_error = 2131104033;
        public static final int webcomponent_tv_title_bg = 2131104034;

        private color() {
        }
    }

    public static final class dimen {
        public static final int webcomponent_btn_close_text_size = 2131168411;
        public static final int webcomponent_btn_retry_height = 2131168412;
        public static final int webcomponent_btn_retry_width = 2131168413;
        public static final int webcomponent_dip_size_10 = 2131168417;
        public static final int webcomponent_dip_size_20 = 2131168418;
        public static final int webcomponent_popupmenu_item_text_size = 2131168425;
        public static final int webcomponent_popupmenu_width = 2131168426;
        public static final int webcomponent_progressbar_bg_radius = 2131168427;
        public static final int webcomponent_progressbar_height = 2131168428;
        public static final int webcomponent_progressbar_radius = 2131168429;
        public static final int webcomponent_secondaryProgress_radius = 2131168441;
        public static final int webcomponent_text_size_14sp = 2131168443;
        public static final int webcomponent_title_height = 2131168444;
        public static final int webcomponent_title_text_size = 2131168445;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int android_notice = 2131231041;
        public static final int ic_launcher = 2131236620;
        public static final int webcomponent_divider = 2131240156;
        public static final int webcomponent_menu_browser = 2131240162;
        public static final int webcomponent_menu_copy_url = 2131240163;
        public static final int webcomponent_menu_refresh = 2131240168;
        public static final int webcomponent_menu_set_font = 2131240170;
        public static final int webcomponent_no_network = 2131240172;
        public static final int webcomponent_progressbar_color = 2131240173;
        public static final int webcomponent_retry_btn_bg = 2131240174;
        public static final int webcomponent_ssl_error = 2131240176;
        public static final int webcomponent_visit_404 = 2131240177;
        public static final int webcomponent_visit_fail = 2131240178;

        private drawable() {
        }
    }

    public static final class id {
        public static final int wb_content = 2131307249;

        private id() {
        }
    }

    public static final class layout {
        public static final int app_factory_common_webview_fragment = 2131493164;

        private layout() {
        }
    }

    public static final class string {
        public static final int android_template_boot_page_not_correct = 2131756008;
        public static final int android_template_confirm = 2131756009;
        public static final int appfactory_409_cancel = 2131756231;
        public static final int appfactory_409_ok = 2131756232;
        public static final int appfactory_409_title = 2131756233;
        public static final int appfactory_activity_covered = 2131756234;
        public static final int appfactory_apk_changed = 2131756235;
        public static final int appfactory_log_level_all = 2131756244;
        public static final int appfactory_log_level_info = 2131756245;
        public static final int appfactory_oncreate_currentEnv_toast = 2131756246;
        public static final int appfactory_sure = 2131756248;
        public static final int appfactory_webview_address = 2131756250;
        public static final int appfactory_webview_continue = 2131756251;
        public static final int appfactory_webview_copy_to_clipboard = 2131756252;
        public static final int appfactory_webview_copy_url = 2131756253;
        public static final int appfactory_webview_downloading = 2131756257;
        public static final int appfactory_webview_file_not_exist = 2131756258;
        public static final int appfactory_webview_is_not_url = 2131756261;
        public static final int appfactory_webview_load_page_fail = 2131756262;
        public static final int appfactory_webview_more = 2131756263;
        public static final int appfactory_webview_network_is_useless = 2131756264;
        public static final int appfactory_webview_not_allow_full_screen = 2131756265;
        public static final int appfactory_webview_not_support_file_type = 2131756266;
        public static final int appfactory_webview_ok = 2131756267;
        public static final int appfactory_webview_open_with_browser = 2131756268;
        public static final int appfactory_webview_page_info = 2131756269;
        public static final int appfactory_webview_refresh = 2131756270;
        public static final int appfactory_webview_retry = 2131756271;
        public static final int appfactory_webview_return = 2131756272;
        public static final int appfactory_webview_security_certificate = 2131756274;
        public static final int appfactory_webview_security_warning = 2131756275;
        public static final int appfactory_webview_ssl_error = 2131756276;
        public static final int appfactory_webview_view_certification = 2131756277;
        public static final int appfactory_webview_view_page_info = 2131756278;
        public static final int appfactory_webview_warning_content = 2131756279;
        public static final int appfactory_webview_webpage_not_available = 2131756280;
        public static final int certificate_common_name = 2131756735;
        public static final int certificate_expires_on = 2131756736;
        public static final int certificate_fingerprints = 2131756737;
        public static final int certificate_issued_by = 2131756738;
        public static final int certificate_issued_on = 2131756739;
        public static final int certificate_issued_to = 2131756740;
        public static final int certificate_organization = 2131756741;
        public static final int certificate_organization_unit = 2131756742;
        public static final int certificate_serial_number = 2131756743;
        public static final int certificate_sha_1 = 2131756744;
        public static final int certificate_sha_256 = 2131756745;
        public static final int certificate_validity = 2131756746;

        private string() {
        }
    }

    private R() {
    }
}
