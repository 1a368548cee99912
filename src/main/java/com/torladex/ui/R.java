package com.torladex.ui;

public final class R {

    public static final class drawable {
        public static final int bg_back = 2130837504;
        public static final int icon = 2130837505;
        public static final int iv_app_back = 2130837506;
        public static final int iv_home = 2130837507;
        public static final int iv_splash = 2130837508;
        public static final int jpush_ic_richpush_actionbar_back = 2130837509;
        public static final int jpush_ic_richpush_actionbar_divider = 2130837510;
        public static final int jpush_richpush_btn_selector = 2130837511;
        public static final int jpush_richpush_progressbar = 2130837512;
        public static final int logo = 2130837513;
        public static final int toast_frame = 2130837514;
        public static final int umeng_socialize_wechat = 2130837515;
        public static final int umeng_socialize_wxcircle = 2130837516;
    }

    public static final class anim {
        public static final int in_from_left = 2130968576;
        public static final int in_from_right = 2130968577;
        public static final int out_to_left = 2130968578;
        public static final int out_to_right = 2130968579;
    }

    public static final class string {
        public static final int app_name = 2131230721;
        public static final int hello = 2131230720;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static final int category_tab_text = 2131099687;
        public static final int dimen_0 = 2131099651;
        public static final int dimen_1 = 2131099652;
        public static final int dimen_10 = 2131099658;
        public static final int dimen_11 = 2131099659;
        public static final int dimen_12 = 2131099660;
        public static final int dimen_14 = 2131099661;
        public static final int dimen_16 = 2131099662;
        public static final int dimen_2 = 2131099653;
        public static final int dimen_20 = 2131099663;
        public static final int dimen_24 = 2131099664;
        public static final int dimen_26 = 2131099665;
        public static final int dimen_28 = 2131099666;
        public static final int dimen_30 = 2131099667;
        public static final int dimen_32 = 2131099668;
        public static final int dimen_36 = 2131099669;
        public static final int dimen_4 = 2131099654;
        public static final int dimen_40 = 2131099670;
        public static final int dimen_44 = 2131099671;
        public static final int dimen_48 = 2131099672;
        public static final int dimen_5 = 2131099655;
        public static final int dimen_52 = 2131099673;
        public static final int dimen_6 = 2131099656;
        public static final int dimen_8 = 2131099657;
        public static final int head_size = 2131099685;
        public static final int media_controller_bottom_margin = 2131099692;
        public static final int media_controller_button_height = 2131099694;
        public static final int media_controller_button_width = 2131099695;
        public static final int media_controller_seekbar_height = 2131099690;
        public static final int media_controller_seekbar_width = 2131099689;
        public static final int media_controller_text_size = 2131099688;
        public static final int media_controller_top_margin = 2131099691;
        public static final int media_controller_view_height = 2131099693;
        public static final int tab_host_height = 2131099650;
        public static final int text_size_1 = 2131099676;
        public static final int text_size_18 = 2131099683;
        public static final int text_size_1_1 = 2131099674;
        public static final int text_size_1_2 = 2131099675;
        public static final int text_size_2 = 2131099677;
        public static final int text_size_3 = 2131099678;
        public static final int text_size_4 = 2131099679;
        public static final int text_size_5 = 2131099680;
        public static final int text_size_6 = 2131099681;
        public static final int text_size_topbar = 2131099682;
        public static final int title_bar_height = 2131099684;
        public static final int top_category_height = 2131099686;
    }

    public static final class color {
        public static final int activity_bg_color = 2131034140;
        public static final int bg_btn_normal = 2131034160;
        public static final int bg_btn_press = 2131034161;
        public static final int bg_dialog = 2131034149;
        public static final int biz_audio_progress_bg = 2131034151;
        public static final int biz_audio_progress_first = 2131034152;
        public static final int biz_audio_progress_second = 2131034153;
        public static final int black = 2131034130;
        public static final int black_a10_color = 2131034158;
        public static final int bright_foreground_dark = 2131034132;
        public static final int category_tab_highlight_bg = 2131034147;
        public static final int category_tab_highlight_dark_bg = 2131034148;
        public static final int category_tab_highlight_text = 2131034145;
        public static final int category_tab_highlight_text_dark = 2131034146;
        public static final int category_tab_text = 2131034143;
        public static final int category_tab_text_dark = 2131034144;
        public static final int default_bg = 2131034154;
        public static final int divider = 2131034142;
        public static final int divider_color = 2131034157;
        public static final int gray_0 = 2131034120;
        public static final int gray_1 = 2131034121;
        public static final int gray_2 = 2131034122;
        public static final int gray_3 = 2131034123;
        public static final int gray_4 = 2131034124;
        public static final int gray_5 = 2131034125;
        public static final int gray_6 = 2131034126;
        public static final int gray_7 = 2131034127;
        public static final int green_1 = 2131034112;
        public static final int green_2 = 2131034113;
        public static final int green_3 = 2131034114;
        public static final int green_4 = 2131034115;
        public static final int green_5 = 2131034116;
        public static final int login_btnlogin_normal = 2131034136;
        public static final int login_btnlogin_press = 2131034138;
        public static final int login_getvercode_normal = 2131034135;
        public static final int login_getvercode_press = 2131034137;
        public static final int main_topbar_colot = 2131034139;
        public static final int navbar_bg = 2131034159;
        public static final int normal_color = 2131034156;
        public static final int orange = 2131034128;
        public static final int red_1 = 2131034117;
        public static final int red_2 = 2131034118;
        public static final int red_3 = 2131034119;
        public static final int select_color = 2131034155;
        public static final int tab_normal = 2131034133;
        public static final int tab_press = 2131034134;
        public static final int text_color_category = 2131034150;
        public static final int top_category_bar_background = 2131034141;
        public static final int transparent = 2131034131;
        public static final int white = 2131034129;
    }

    public static final class layout {
        public static final int dialog_back = 2130903040;
        public static final int dialog_waiting = 2130903041;
        public static final int jpush_popwin_layout = 2130903042;
        public static final int jpush_webview_layout = 2130903043;
        public static final int lauout_crash = 2130903044;
        public static final int layout_splash = 2130903045;
        public static final int layout_toast = 2130903046;
        public static final int main = 2130903047;
    }

    public static final class attr {
        public static final int windowActionBar = 2130771968;
    }

    public static final class style {
        public static final int AnimationActivity = 2131165189;
        public static final int AppBaseTheme = 2131165194;
        public static final int AppTheme = 2131165195;
        public static final int MyDialogStyle = 2131165184;
        public static final int TextAppearance = 2131165186;
        public static final int TextAppearance_Small = 2131165187;
        public static final int ThemeActivity = 2131165196;
        public static final int Theme_AppStartLoadTranslucent = 2131165185;
        public static final int style_han = 2131165191;
        public static final int style_han_l = 2131165193;
        public static final int style_zang = 2131165190;
        public static final int style_zang_l = 2131165192;
        public static final int waitingDialogStyle = 2131165188;
    }

    public static final class id {
        public static final int actionbarLayoutId = 2131296263;
        public static final int btn_back = 2131296272;
        public static final int btn_home = 2131296273;
        public static final int fullWebView = 2131296269;
        public static final int imgRichpushBtnBack = 2131296265;
        public static final int imgView = 2131296266;
        public static final int linearlayout_dialog = 2131296257;
        public static final int pb = 2131296275;
        public static final int popLayoutId = 2131296261;
        public static final int progressbar_dialog = 2131296258;
        public static final int pushPrograssBar = 2131296268;
        public static final int rlRichpushTitleBar = 2131296264;
        public static final int textview_dialog = 2131296259;
        public static final int textview_dialog_han = 2131296260;
        public static final int titlebar = 2131296271;
        public static final int toast_message = 2131296270;
        public static final int tvRichpushTitle = 2131296267;
        public static final int tv_back = 2131296256;
        public static final int wb = 2131296274;
        public static final int wvPopwin = 2131296262;
    }
}
