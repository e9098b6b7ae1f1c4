package com.nd.paysdk.outer;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int nd_dialog_tip = 2131766710;
        public static final int nd_error_adyen_layout_missing = 2131766711;
        public static final int nd_error_adyen_not_compile_rx = 2131766712;
        public static final int nd_error_adyen_request_unknown_err = 2131766713;
        public static final int nd_error_channel_invalid = 2131766714;
        public static final int nd_error_network_error = 2131766715;
        public static final int nd_error_operation_complete = 2131766716;
        public static final int nd_error_pay_params_invalid = 2131766717;
        public static final int nd_error_sdk_init_failed = 2131766718;
        public static final int nd_error_wx_activity_config_invalid = 2131766719;
        public static final int nd_pay_cancel = 2131766720;
        public static final int nd_pay_cancel_pay_tips = 2131766721;
        public static final int nd_pay_charge_data_invalid = 2131766722;
        public static final int nd_pay_network_disabled = 2131766723;
        public static final int nd_pay_not_install_wx = 2131766724;
        public static final int nd_pay_not_support_payment = 2131766725;
        public static final int nd_pay_ok = 2131766726;
        public static final int nd_pay_result_cancel = 2131766727;
        public static final int nd_pay_result_failed = 2131766728;
        public static final int nd_pay_result_failed_result_invalid = 2131766729;
        public static final int nd_pay_result_failed_sign_invalid = 2131766730;
        public static final int nd_pay_result_failed_with_code = 2131766731;
        public static final int nd_pay_result_paying = 2131766732;
        public static final int nd_pay_result_success = 2131766733;
        public static final int nd_pay_webview_reload = 2131766735;
        public static final int nd_pay_wxpay_auth_denied = 2131766736;
        public static final int nd_pay_wxpay_comm_error = 2131766737;
        public static final int nd_pay_wxpay_sent_failed = 2131766738;
        public static final int nd_pay_wxpay_unsupport = 2131766739;
        public static final int nd_union_pay_plugin_tips = 2131766803;

        private string() {
        }
    }

    public static final class drawable {
        public static final int nd_icon_close_click = 2131237471;
        public static final int nd_icon_close_norma = 2131237472;
        public static final int nd_icon_close_normal = 2131237473;
        public static final int nd_pay_dialog_bg = 2131237474;
        public static final int nd_pay_dialog_close_selector = 2131237475;
        public static final int nd_pay_progress_large = 2131237476;

        private drawable() {
        }
    }

    public static final class id {
        public static final int nd_pay_btn_webview_reload = 2131302004;
        public static final int nd_pay_dialog_close = 2131302005;
        public static final int nd_pay_dialog_loading = 2131302006;
        public static final int nd_pay_dialog_title = 2131302007;
        public static final int nd_pay_layout_webview_error = 2131302008;
        public static final int nd_pay_tv_webview_error = 2131302009;
        public static final int nd_pay_webview = 2131302010;

        private id() {
        }
    }

    public static final class color {
        public static final int nd_pay_dialog_bg = 2131102680;
        public static final int nd_pay_dialog_title = 2131102681;

        private color() {
        }
    }

    public static final class dimen {
        public static final int nd_pay_dialog_close_margin_bottom = 2131167218;
        public static final int nd_pay_dialog_close_margin_left = 2131167219;
        public static final int nd_pay_dialog_close_margin_right = 2131167220;
        public static final int nd_pay_dialog_close_margin_top = 2131167221;
        public static final int nd_pay_dialog_margin_bottom = 2131167222;
        public static final int nd_pay_dialog_margin_left = 2131167223;
        public static final int nd_pay_dialog_margin_right = 2131167224;
        public static final int nd_pay_dialog_margin_top = 2131167225;
        public static final int nd_pay_dialog_padding_bottom = 2131167226;
        public static final int nd_pay_dialog_padding_left = 2131167227;
        public static final int nd_pay_dialog_padding_right = 2131167228;
        public static final int nd_pay_dialog_padding_top = 2131167229;
        public static final int nd_pay_dialog_title = 2131167230;
        public static final int nd_pay_view_margin = 2131167231;

        private dimen() {
        }
    }

    public static final class style {
        public static final int nd_pay_dialog_close = 2131822239;
        public static final int nd_pay_dialog_default = 2131822240;
        public static final int nd_pay_dialog_title = 2131822241;
        public static final int nd_pay_layout_dialog = 2131822242;
        public static final int nd_pay_progress_bar = 2131822243;

        private style() {
        }
    }

    public static final class layout {
        public static final int nd_pay_web_dialog = 2131496281;

        private layout() {
        }
    }

    public static final class raw {
        public static final int pay_channel_config = 2131689489;

        private raw() {
        }
    }
}
