package com.wx.platform;

public final class R {

    public static final class layout {

        public static final int activity_simulate = 2131099648;
        public static final int p_account_list_item = 2131099649;
        public static final int p_account_list_pop = 2131099650;
        public static final int p_account_login = 2131099651;
        public static final int p_binding_mobile = 2131099652;
        public static final int p_binding_rebate = 2131099653;
        public static final int p_buoy_center = 2131099654;
        public static final int p_certification_main = 2131099655;
        public static final int p_loading = 2131099656;
        public static final int p_main_title = 2131099657;
        public static final int p_notice_main = 2131099658;
        public static final int p_pay_list = 2131099659;
        public static final int p_pay_main = 2131099660;
        public static final int p_pay_webview = 2131099661;
        public static final int p_permission_warm = 2131099662;
        public static final int p_register_account = 2131099663;
        public static final int p_register_phone = 2131099664;
        public static final int p_reset_password = 2131099665;
        public static final int p_reset_password_check = 2131099666;
        public static final int p_screenshot_main = 2131099667;
        public static final int p_switch_account = 2131099668;
        public static final int p_tips = 2131099669;
        public static final int p_tourist_tip = 2131099670;
        public static final int p_update_main = 2131099671;
        public static final int p_webview_main = 2131099672;
        public static final int p_welcome_main = 2131099673;
        public static final int wx_pm_list = 2131099674;
        public static final int wx_pm_main = 2131099675;
        public static final int wx_pm_view = 2131099676;
    }

    public static final class id {

        public static final int ll = 2131034112;
        public static final int p__buoy_center_relative = 2131034113;
        public static final int p_account_list = 2131034114;
        public static final int p_account_list_item_close = 2131034115;
        public static final int p_account_list_item_tv = 2131034116;
        public static final int p_account_refresh = 2131034117;
        public static final int p_binding_again = 2131034118;
        public static final int p_binding_button = 2131034119;
        public static final int p_binding_code_et = 2131034120;
        public static final int p_binding_drop_down = 2131034121;
        public static final int p_binding_eye = 2131034122;
        public static final int p_binding_mobile_number = 2131034123;
        public static final int p_binding_pwd_et = 2131034124;
        public static final int p_binding_rl = 2131034125;
        public static final int p_binding_username = 2131034126;
        public static final int p_binding_username_et = 2131034127;
        public static final int p_binding_username_text = 2131034128;
        public static final int p_buoy_center_close = 2131034129;
        public static final int p_certification_agree = 2131034130;
        public static final int p_certification_button = 2131034131;
        public static final int p_certification_cb = 2131034132;
        public static final int p_certification_code = 2131034133;
        public static final int p_certification_name = 2131034134;
        public static final int p_certification_protocol = 2131034135;
        public static final int p_loading_iv = 2131034136;
        public static final int p_login_binding_tv = 2131034137;
        public static final int p_login_button = 2131034138;
        public static final int p_login_drop_down = 2131034139;
        public static final int p_login_find_password = 2131034140;
        public static final int p_login_password_et = 2131034141;
        public static final int p_login_register_tv = 2131034142;
        public static final int p_login_tip_no_account = 2131034143;
        public static final int p_login_username_et = 2131034144;
        public static final int p_logo_l = 2131034145;
        public static final int p_notice_close = 2131034146;
        public static final int p_notice_hurn = 2131034147;
        public static final int p_notice_roll = 2131034148;
        public static final int p_pay_back = 2131034149;
        public static final int p_pay_click = 2131034150;
        public static final int p_pay_list = 2131034151;
        public static final int p_pay_list_desc = 2131034152;
        public static final int p_pay_list_icon = 2131034153;
        public static final int p_pay_ll = 2131034154;
        public static final int p_pay_name = 2131034155;
        public static final int p_pay_pb = 2131034156;
        public static final int p_pay_price = 2131034157;
        public static final int p_pay_wv = 2131034158;
        public static final int p_permission_button = 2131034159;
        public static final int p_pop = 2131034160;
        public static final int p_register_account_et = 2131034161;
        public static final int p_register_agree = 2131034162;
        public static final int p_register_button = 2131034163;
        public static final int p_register_cb = 2131034164;
        public static final int p_register_eye = 2131034165;
        public static final int p_register_mobile_account = 2131034166;
        public static final int p_register_mobile_again = 2131034167;
        public static final int p_register_mobile_area = 2131034168;
        public static final int p_register_mobile_button = 2131034169;
        public static final int p_register_mobile_code_et = 2131034170;
        public static final int p_register_mobile_et = 2131034171;
        public static final int p_register_mobile_tourist = 2131034172;
        public static final int p_register_password_et = 2131034173;
        public static final int p_register_user_protocol = 2131034174;
        public static final int p_register_user_yinsi = 2131034175;
        public static final int p_reset_account_et = 2131034176;
        public static final int p_reset_again = 2131034177;
        public static final int p_reset_button = 2131034178;
        public static final int p_reset_code_et = 2131034179;
        public static final int p_reset_eye = 2131034180;
        public static final int p_reset_mobile_number = 2131034181;
        public static final int p_reset_pwd_et = 2131034182;
        public static final int p_screenshot_account = 2131034183;
        public static final int p_screenshot_button = 2131034184;
        public static final int p_screenshot_close = 2131034185;
        public static final int p_screenshot_password = 2131034186;
        public static final int p_screenshot_rl = 2131034187;
        public static final int p_switch_account_button = 2131034188;
        public static final int p_switch_account_drop_down = 2131034189;
        public static final int p_switch_account_more = 2131034190;
        public static final int p_switch_account_username_et = 2131034191;
        public static final int p_tip_tv = 2131034192;
        public static final int p_tips_button = 2131034193;
        public static final int p_tips_continue = 2131034194;
        public static final int p_tips_text = 2131034195;
        public static final int p_title_back = 2131034196;
        public static final int p_title_ll = 2131034197;
        public static final int p_title_text = 2131034198;
        public static final int p_webview_backgame = 2131034199;
        public static final int p_webview_ll = 2131034200;
        public static final int p_webview_pack = 2131034201;
        public static final int p_webview_pb = 2131034202;
        public static final int p_webview_wv = 2131034203;
        public static final int p_welcome_account = 2131034204;
        public static final int p_welcome_circle = 2131034205;
        public static final int p_welcome_display = 2131034206;
        public static final int p_welcome_greet = 2131034207;
        public static final int p_welcome_loading = 2131034208;
        public static final int p_welcome_switch = 2131034209;
        public static final int text_tip = 2131034210;
        public static final int wx_buoy_center_gridview = 2131034211;
        public static final int wx_loading_tv = 2131034212;
        public static final int wx_pm_back = 2131034213;
        public static final int wx_pm_click = 2131034214;
        public static final int wx_pm_list = 2131034215;
        public static final int wx_pm_list_desc = 2131034216;
        public static final int wx_pm_ll = 2131034217;
        public static final int wx_pm_name = 2131034218;
        public static final int wx_pm_pb = 2131034219;
        public static final int wx_pm_price = 2131034220;
        public static final int wx_pm_title_ll = 2131034221;
        public static final int wx_pm_wv = 2131034222;
        public static final int wx_update_cancel = 2131034223;
        public static final int wx_update_confirm = 2131034224;
        public static final int wx_update_title = 2131034225;
        public static final int wx_update_version = 2131034226;
    }

    public static final class drawable {

        public static final int p_account_list_item_close = 2130968579;
        public static final int p_auto_loading = 2130968580;
        public static final int p_back = 2130968581;
        public static final int p_background_shape = 2130968582;
        public static final int p_buoy_btn = 2130968583;
        public static final int p_buoy_center_close = 2130968584;
        public static final int p_button_background_shape = 2130968585;
        public static final int p_button_selector = 2130968586;
        public static final int p_button_text_selector = 2130968587;
        public static final int p_checkbox_checked = 2130968588;
        public static final int p_checkbox_selector = 2130968589;
        public static final int p_checkbox_unchecked = 2130968590;
        public static final int p_close = 2130968591;
        public static final int p_eye_off = 2130968592;
        public static final int p_eye_on = 2130968593;
        public static final int p_loading = 2130968594;
        public static final int p_loading_background = 2130968595;
        public static final int p_login_popu_open = 2130968596;
        public static final int p_logo_l = 2130968597;
        public static final int p_notice_close = 2130968598;
        public static final int p_notice_closex = 2130968599;
        public static final int p_notice_hurn = 2130968600;
        public static final int p_notice_hurnx = 2130968601;
        public static final int p_pay_divider = 2130968602;
        public static final int p_pay_list_ali = 2130968603;
        public static final int p_pay_list_focused = 2130968604;
        public static final int p_pay_list_normal = 2130968605;
        public static final int p_pay_list_pressed = 2130968606;
        public static final int p_pay_list_wx = 2130968607;
        public static final int p_pay_next = 2130968608;
        public static final int p_pay_selector = 2130968609;
        public static final int p_progress_bar_states = 2130968610;
        public static final int p_refresh = 2130968611;
        public static final int p_relativelayout_shape = 2130968612;
        public static final int p_text_selector = 2130968613;
        public static final int p_tip_shape = 2130968614;
        public static final int p_webview_pack = 2130968615;
        public static final int p_welcome_shape = 2130968616;
        public static final int wx_pm_back = 2130968617;
        public static final int wx_pm_background_shape = 2130968618;
        public static final int wx_pm_divider = 2130968619;
        public static final int wx_pm_list_focused = 2130968620;
        public static final int wx_pm_list_normal = 2130968621;
        public static final int wx_pm_list_pressed = 2130968622;
        public static final int wx_pm_next = 2130968623;
        public static final int wx_pm_progress_bar_states = 2130968624;
        public static final int wx_pm_relativelayout_shape = 2130968625;
        public static final int wx_pm_selector = 2130968626;
        public static final int wx_pm_text_selector = 2130968627;
    }

    public static final class string {

        public static final int app_name = 2131165184;
        public static final int hours_ago = 2131165185;
        public static final int just_now = 2131165186;
        public static final int minutes_ago = 2131165187;

        public static final int p_certification_code = 2131165188;
        public static final int p_certification_name = 2131165189;
        public static final int p_certification_tip = 2131165190;
        public static final int p_certification_title = 2131165191;
        public static final int p_certification_user_protocol = 2131165192;
        public static final int p_common_back = 2131165193;
        public static final int p_common_code_text = 2131165194;
        public static final int p_common_confirm_text = 2131165195;
        public static final int p_common_mobile_number_again = 2131165196;
        public static final int p_common_mobile_number_text = 2131165197;
        public static final int p_enter_game = 2131165198;
        public static final int p_forget_pass = 2131165199;
        public static final int p_help = 2131165200;
        public static final int p_login_regist_fast = 2131165201;
        public static final int p_login_tip_no_account = 2131165202;
        public static final int p_login_username = 2131165203;
        public static final int p_password = 2131165204;
        public static final int p_pay_back = 2131165205;
        public static final int p_pay_type = 2131165206;
        public static final int p_permission_ok = 2131165207;
        public static final int p_permission_tips = 2131165208;
        public static final int p_register_agree = 2131165209;
        public static final int p_register_mobile_account = 2131165210;
        public static final int p_register_mobile_area = 2131165211;
        public static final int p_register_mobile_tip = 2131165212;
        public static final int p_register_mobile_tourist = 2131165213;
        public static final int p_register_user_protocol = 2131165214;
        public static final int p_register_user_yinsi = 2131165215;
        public static final int p_reset_new_pwd = 2131165216;
        public static final int p_reset_pwd_account = 2131165217;
        public static final int p_screenshot_account = 2131165218;
        public static final int p_screenshot_ok = 2131165219;
        public static final int p_screenshot_password = 2131165220;
        public static final int p_send_code_again = 2131165221;
        public static final int p_switch_account_more = 2131165222;
        public static final int p_tips_title = 2131165223;
        public static final int p_tips_total_formal = 2131165224;
        public static final int p_tips_total_temp = 2131165225;
        public static final int p_update_cancel = 2131165226;
        public static final int p_update_confirm = 2131165227;
        public static final int p_update_text = 2131165228;
        public static final int p_warm_tips_binding = 2131165229;
        public static final int p_warm_tips_text = 2131165230;
        public static final int p_warn_tips_continue = 2131165231;
        public static final int p_welcome_switch = 2131165232;

        public static final int wx_common_back = 2131165233;
        public static final int wx_pm_back = 2131165234;
        public static final int wx_type = 2131165235;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2130903040;
        public static final int activity_vertical_margin = 2130903041;
    }

    public static final class color {

        public static final int background_light_dark = 2130837504;
        public static final int black = 2130837505;
        public static final int colorAccent = 2130837506;
        public static final int colorControlActivated = 2130837507;
        public static final int colorPrimaryDark = 2130837509;
        public static final int colorSplashBackground = 2130837510;
        public static final int colorToolbarText = 2130837511;
        public static final int colorTransparent = 2130837512;
        public static final int defaultDivisionLine = 2130837513;
        public static final int defaultHintText = 2130837514;
        public static final int defaultLinkText = 2130837515;
        public static final int defaultMainText = 2130837516;

        public static final int p_black = 2130837517;
        public static final int p_edit_text_frame_color = 2130837518;
        public static final int p_hor_line_color = 2130837519;
        public static final int p_main_bg = 2130837520;
        public static final int p_main_color = 2130837521;
        public static final int p_white = 2130837522;

        public static final int switch_blue = 2130837523;
        public static final int w1 = 2130837524;
        public static final int w2 = 2130837525;
        public static final int w3 = 2130837526;
        public static final int w4 = 2130837527;
        public static final int w5 = 2130837528;
        public static final int white = 2130837529;
        public static final int wx_edit_text_frame_color = 2130837530;
        public static final int wx_hor_line_color = 2130837531;
    }

    public static final class style {

        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
        public static final int p_auto_anim = 2131230723;
        public static final int p_button_style = 2131230724;
        public static final int p_dialog = 2131230725;
        public static final int p_editText_style = 2131230726;
        public static final int p_relativeLayout_style = 2131230727;
        public static final int p_text = 2131230728;
        public static final int p_tip_dialog = 2131230729;
        public static final int wx_dialog = 2131230730;
        public static final int wx_relativeLayout_style = 2131230731;
        public static final int wx_text = 2131230732;
    }

    public static final class xml {

        public static final int file_paths = 2131296256;
        public static final int network_security_config = 2131296257;
    }

    public static final class anim {

        public static final int p_auto_enter_anim = 2130771968;
        public static final int p_auto_out_anim = 2130771969;
    }
}
