package com.dorvovel;

public final class R {

    public static final class anim {
        public static final int dorvovel_loading_anim = 2130771978;
        public static final int slide_in_from_bottom = 2130771985;
        public static final int slide_in_from_top = 2130771986;
        public static final int slide_out_to_bottom = 2130771987;
        public static final int slide_out_to_top = 2130771988;

        private anim() {
        }
    }

    public static final class attr {
        public static final int activeColor = 2130903073;
        public static final int activeType = 2130903074;
        public static final int centered = 2130903111;
        public static final int clipPadding = 2130903115;
        public static final int customTypeface = 2130903143;
        public static final int fadeDelay = 2130903166;
        public static final int fadeLength = 2130903167;
        public static final int fadeOut = 2130903168;
        public static final int fades = 2130903169;
        public static final int fillColor = 2130903170;
        public static final int footerColor = 2130903171;
        public static final int footerIndicatorHeight = 2130903172;
        public static final int footerIndicatorStyle = 2130903173;
        public static final int footerIndicatorUnderlinePadding = 2130903174;
        public static final int footerLineHeight = 2130903175;
        public static final int footerPadding = 2130903176;
        public static final int footerTriangleHeight = 2130903177;
        public static final int gapWidth = 2130903179;
        public static final int inactiveColor = 2130903198;
        public static final int inactiveType = 2130903199;
        public static final int layout_role = 2130903256;
        public static final int linePosition = 2130903257;
        public static final int lineWidth = 2130903258;
        public static final int pageColor = 2130903309;
        public static final int ptrAdapterViewBackground = 2130903337;
        public static final int ptrAnimationStyle = 2130903338;
        public static final int ptrDrawable = 2130903339;
        public static final int ptrDrawableBottom = 2130903340;
        public static final int ptrDrawableEnd = 2130903341;
        public static final int ptrDrawableOnLoading = 2130903342;
        public static final int ptrDrawableStart = 2130903343;
        public static final int ptrDrawableTop = 2130903344;
        public static final int ptrHeaderBackground = 2130903345;
        public static final int ptrHeaderSubTextColor = 2130903346;
        public static final int ptrHeaderTextAppearance = 2130903347;
        public static final int ptrHeaderTextColor = 2130903348;
        public static final int ptrListViewExtrasEnabled = 2130903349;
        public static final int ptrMode = 2130903350;
        public static final int ptrOverScroll = 2130903351;
        public static final int ptrRefreshableViewBackground = 2130903352;
        public static final int ptrRotateDrawableWhilePulling = 2130903353;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130903354;
        public static final int ptrShowIndicator = 2130903355;
        public static final int ptrSubHeaderTextAppearance = 2130903356;
        public static final int radius = 2130903360;
        public static final int selectedBold = 2130903377;
        public static final int selectedColor = 2130903378;
        public static final int selectedSize = 2130903379;
        public static final int sidebuffer = 2130903386;
        public static final int slideMenuStyle = 2130903388;
        public static final int snap = 2130903389;
        public static final int strokeColor = 2130903400;
        public static final int strokeWidth = 2130903401;
        public static final int tabPanddingBottom = 2130903412;
        public static final int tabPanddingLift = 2130903413;
        public static final int tabPanddingRight = 2130903414;
        public static final int tabPanddingTop = 2130903415;
        public static final int textColor = 2130903423;
        public static final int textSize = 2130903426;
        public static final int titlePadding = 2130903436;
        public static final int topPadding = 2130903442;
        public static final int unselectedColor = 2130903444;
        public static final int vip_centered = 2130903445;
        public static final int vip_clipPadding = 2130903446;
        public static final int vip_footerColor = 2130903447;
        public static final int vip_footerLineHeight = 2130903448;
        public static final int vip_radius = 2130903449;
        public static final int vip_selectedBold = 2130903450;
        public static final int vip_selectedColor = 2130903451;
        public static final int vip_titlePadding = 2130903452;
        public static final int vpiCirclePageIndicatorStyle = 2130903454;
        public static final int vpiIconPageIndicatorStyle = 2130903455;
        public static final int vpiLinePageIndicatorStyle = 2130903456;
        public static final int vpiTabPageIndicatorStyle = 2130903457;
        public static final int vpiTitlePageIndicatorStyle = 2130903458;
        public static final int vpiUnderlinePageIndicatorStyle = 2130903459;

        private attr() {
        }
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 2130968584;
        public static final int default_circle_indicator_snap = 2130968585;
        public static final int default_line_indicator_centered = 2130968586;
        public static final int default_title_indicator_selected_bold = 2130968587;
        public static final int default_underline_indicator_fades = 2130968588;

        private bool() {
        }
    }

    public static final class color {
        public static final int dorvovel_black = 2131034142;
        public static final int dorvovel_gray = 2131034143;
        public static final int dorvovel_red = 2131034144;
        public static final int dorvovel_white = 2131034145;
        public static final int default_circle_indicator_fill_color = 2131034195;
        public static final int default_circle_indicator_page_color = 2131034196;
        public static final int default_circle_indicator_stroke_color = 2131034197;
        public static final int default_line_indicator_selected_color = 2131034198;
        public static final int default_line_indicator_unselected_color = 2131034199;
        public static final int default_title_indicator_footer_color = 2131034200;
        public static final int default_title_indicator_selected_color = 2131034201;
        public static final int default_title_indicator_text_color = 2131034202;
        public static final int default_underline_indicator_selected_color = 2131034203;
        public static final int vpi__background_holo_dark = 2131034272;
        public static final int vpi__background_holo_light = 2131034273;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131034274;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131034275;
        public static final int vpi__bright_foreground_holo_dark = 2131034276;
        public static final int vpi__bright_foreground_holo_light = 2131034277;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131034278;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131034279;
        public static final int vpi__dark_theme = 2131034280;
        public static final int vpi__light_theme = 2131034281;

        private color() {
        }
    }

    public static final class dimen {
        public static final int default_circle_indicator_radius = 2131099841;
        public static final int default_circle_indicator_stroke_width = 2131099842;
        public static final int default_line_indicator_gap_width = 2131099843;
        public static final int default_line_indicator_line_width = 2131099844;
        public static final int default_line_indicator_stroke_width = 2131099845;
        public static final int default_tab_item_pandding = 2131099846;
        public static final int default_title_indicator_clip_padding = 2131099847;
        public static final int default_title_indicator_footer_indicator_height = 2131099848;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131099849;
        public static final int default_title_indicator_footer_line_height = 2131099850;
        public static final int default_title_indicator_footer_padding = 2131099851;
        public static final int default_title_indicator_text_size = 2131099852;
        public static final int default_title_indicator_title_padding = 2131099853;
        public static final int default_title_indicator_top_padding = 2131099854;
        public static final int header_footer_left_right_padding = 2131099868;
        public static final int header_footer_top_bottom_padding = 2131099869;
        public static final int indicator_corner_radius = 2131099874;
        public static final int indicator_internal_padding = 2131099875;
        public static final int indicator_right_padding = 2131099876;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dorvovel_loading_anim_img1 = 2131165317;
        public static final int dorvovel_loading_anim_img2 = 2131165318;
        public static final int dorvovel_pulltorefresh_arrow = 2131165319;
        public static final int default_ptr_flip = 2131165493;
        public static final int default_ptr_rotate = 2131165494;
        public static final int indicator_arrow = 2131165544;
        public static final int indicator_bg_bottom = 2131165545;
        public static final int indicator_bg_top = 2131165546;
        public static final int loading = 2131165565;
        public static final int vpi__tab_indicator = 2131165709;
        public static final int vpi__tab_selected_focused_holo = 2131165710;
        public static final int vpi__tab_selected_holo = 2131165711;
        public static final int vpi__tab_selected_pressed_holo = 2131165712;
        public static final int vpi__tab_unselected_focused_holo = 2131165713;
        public static final int vpi__tab_unselected_holo = 2131165714;
        public static final int vpi__tab_unselected_pressed_holo = 2131165715;

        private drawable() {
        }
    }

    public static final class id {
        public static final int dorvovel_empty_layout = 2131230783;
        public static final int bottom = 2131230826;
        public static final int cancel_btn = 2131230874;
        public static final int content = 2131230923;
        public static final int copy_share_url = 2131230935;
        public static final int end_textView = 2131231058;
        public static final int fl_inner = 2131231099;
        public static final int footer_contentLayout = 2131231103;
        public static final int gridview = 2131231152;
        public static final int head_contentLayout = 2131231169;
        public static final int head_top_layout = 2131231170;
        public static final int none = 2131231468;
        public static final int primaryMenu = 2131231578;
        public static final int pull_to_next_pate_image = 2131231596;
        public static final int pull_to_next_pate_progress = 2131231597;
        public static final int pull_to_next_pate_text = 2131231598;
        public static final int pull_to_next_page_updated_at = 2131231595;
        public static final int pull_to_refresh_image = 2131231599;
        public static final int pull_to_refresh_onloading_image = 2131231600;
        public static final int pull_to_refresh_progress = 2131231601;
        public static final int pull_to_refresh_sub_text = 2131231602;
        public static final int pull_to_refresh_text = 2131231603;
        public static final int pull_to_refresh_updated_at = 2131231604;
        public static final int scrollview = 2131231684;
        public static final int sencondaryMenu = 2131231710;
        public static final int share_mama100 = 2131231731;
        public static final int share_qqshare = 2131231732;
        public static final int share_sina_weibo = 2131231733;
        public static final int share_tencent_weibo = 2131231734;
        public static final int share_weixin_friend = 2131231735;
        public static final int share_weixin_friend_circle = 2131231736;
        public static final int slideMenu = 2131231763;
        public static final int tablet_cancel = 2131231820;
        public static final int tablet_clear = 2131231821;
        public static final int tablet_ok = 2131231822;
        public static final int tablet_view = 2131231823;
        public static final int top = 2131231869;
        public static final int triangle = 2131231892;
        public static final int underline = 2131231938;
        public static final int viewpager = 2131231970;
        public static final int webview = 2131231984;

        private id() {
        }
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 2131296260;
        public static final int default_title_indicator_footer_indicator_style = 2131296261;
        public static final int default_title_indicator_line_position = 2131296262;
        public static final int default_underline_indicator_fade_delay = 2131296263;
        public static final int default_underline_indicator_fade_length = 2131296264;

        private integer() {
        }
    }

    public static final class layout {
        public static final int dorvovel_pull_to_refresh_footer = 2131361849;
        public static final int dorvovel_pull_to_refresh_header = 2131361850;
        public static final int dorvovel_slidemenu_activity = 2131361851;
        public static final int dorvovel_view_share_control = 2131361852;
        public static final int dorvovel_write_pad_activity = 2131361853;
        public static final int dorvovel_write_pad_dlg = 2131361854;
        public static final int need_this_for_maven = 2131361978;
        public static final int need_this_for_maven_viewpage = 2131361979;
        public static final int pull_to_refresh_header_horizontal = 2131362023;
        public static final int pull_to_refresh_header_vertical = 2131362024;

        private layout() {
        }
    }

    public static final class string {
        public static final int dorvovel_auth_cancel = 2131492988;
        public static final int dorvovel_auth_failed = 2131492989;
        public static final int dorvovel_cancel = 2131492990;
        public static final int dorvovel_no_weixin = 2131492991;
        public static final int dorvovel_pull_to_refresh_pull_label = 2131492992;
        public static final int dorvovel_pull_to_refresh_refreshing_label = 2131492993;
        public static final int dorvovel_pull_to_refresh_release_label = 2131492994;
        public static final int dorvovel_pull_to_refresn_last_update_label = 2131492995;
        public static final int dorvovel_push_to_load_pull_label = 2131492996;
        public static final int dorvovel_push_to_load_pull_label2 = 2131492997;
        public static final int dorvovel_push_to_load_refreshing_label = 2131492998;
        public static final int dorvovel_push_to_load_release_label = 2131492999;
        public static final int dorvovel_push_to_load_release_label2 = 2131493000;
        public static final int dorvovel_share_failed = 2131493001;
        public static final int dorvovel_share_qq_share = 2131493002;
        public static final int dorvovel_share_sina_weibo = 2131493003;
        public static final int dorvovel_share_tencent_weibo = 2131493004;
        public static final int dorvovel_share_weixin_friend = 2131493005;
        public static final int dorvovel_share_weixin_friend_circle = 2131493006;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131493230;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131493231;
        public static final int pull_to_refresh_from_bottom_release_label = 2131493232;
        public static final int pull_to_refresh_pull_label = 2131493233;
        public static final int pull_to_refresh_refreshing_label = 2131493234;
        public static final int pull_to_refresh_release_label = 2131493235;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_TabPageIndicator = 2131558640;
        public static final int Theme_PageIndicatorDefaults = 2131558667;
        public static final int Widget = 2131558673;
        public static final int Widget_IconPageIndicator = 2131558744;
        public static final int Widget_TabPageIndicator = 2131558745;
        public static final int my_progress_style = 2131558791;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeType = 1;
        public static final int CircleFlowIndicator_centered = 2;
        public static final int CircleFlowIndicator_fadeOut = 3;
        public static final int CircleFlowIndicator_inactiveColor = 4;
        public static final int CircleFlowIndicator_inactiveType = 5;
        public static final int CircleFlowIndicator_radius = 6;
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_fillColor = 2;
        public static final int CirclePageIndicator_pageColor = 3;
        public static final int CirclePageIndicator_snap = 4;
        public static final int CirclePageIndicator_strokeColor = 5;
        public static final int CirclePageIndicator_strokeWidth = 6;
        public static final int CirclePageIndicator_vip_centered = 7;
        public static final int CirclePageIndicator_vip_radius = 8;
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_gapWidth = 1;
        public static final int LinePageIndicator_lineWidth = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int LinePageIndicator_vip_centered = 5;
        public static final int LinePageIndicator_vip_selectedColor = 6;
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;
        public static final int PullToRefresh_ptrAnimationStyle = 1;
        public static final int PullToRefresh_ptrDrawable = 2;
        public static final int PullToRefresh_ptrDrawableBottom = 3;
        public static final int PullToRefresh_ptrDrawableEnd = 4;
        public static final int PullToRefresh_ptrDrawableOnLoading = 5;
        public static final int PullToRefresh_ptrDrawableStart = 6;
        public static final int PullToRefresh_ptrDrawableTop = 7;
        public static final int PullToRefresh_ptrHeaderBackground = 8;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 9;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 11;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 12;
        public static final int PullToRefresh_ptrMode = 13;
        public static final int PullToRefresh_ptrOverScroll = 14;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 15;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 16;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 17;
        public static final int PullToRefresh_ptrShowIndicator = 18;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 19;
        public static final int SlideMenu_Layout_layout_role = 0;
        public static final int TabPageIndicator_tabPanddingBottom = 0;
        public static final int TabPageIndicator_tabPanddingLift = 1;
        public static final int TabPageIndicator_tabPanddingRight = 2;
        public static final int TabPageIndicator_tabPanddingTop = 3;
        public static final int TitleFlowIndicator_clipPadding = 0;
        public static final int TitleFlowIndicator_customTypeface = 1;
        public static final int TitleFlowIndicator_footerColor = 2;
        public static final int TitleFlowIndicator_footerLineHeight = 3;
        public static final int TitleFlowIndicator_footerTriangleHeight = 4;
        public static final int TitleFlowIndicator_selectedBold = 5;
        public static final int TitleFlowIndicator_selectedColor = 6;
        public static final int TitleFlowIndicator_selectedSize = 7;
        public static final int TitleFlowIndicator_textColor = 8;
        public static final int TitleFlowIndicator_textSize = 9;
        public static final int TitleFlowIndicator_titlePadding = 10;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_footerIndicatorHeight = 3;
        public static final int TitlePageIndicator_footerIndicatorStyle = 4;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
        public static final int TitlePageIndicator_footerPadding = 6;
        public static final int TitlePageIndicator_linePosition = 7;
        public static final int TitlePageIndicator_topPadding = 8;
        public static final int TitlePageIndicator_vip_clipPadding = 9;
        public static final int TitlePageIndicator_vip_footerColor = 10;
        public static final int TitlePageIndicator_vip_footerLineHeight = 11;
        public static final int TitlePageIndicator_vip_selectedBold = 12;
        public static final int TitlePageIndicator_vip_selectedColor = 13;
        public static final int TitlePageIndicator_vip_titlePadding = 14;
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        public static final int UnderlinePageIndicator_fadeLength = 2;
        public static final int UnderlinePageIndicator_fades = 3;
        public static final int UnderlinePageIndicator_vip_selectedColor = 4;
        public static final int ViewFlow_sidebuffer = 0;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int[] CircleFlowIndicator = {R.attr.activeColor, R.attr.activeType, R.attr.centered, R.attr.fadeOut, R.attr.inactiveColor, R.attr.inactiveType, R.attr.radius};
        public static final int[] CirclePageIndicator = {16842948, 16842964, R.attr.fillColor, R.attr.pageColor, R.attr.snap, R.attr.strokeColor, R.attr.strokeWidth, R.attr.vip_centered, R.attr.vip_radius};
        public static final int[] LinePageIndicator = {16842964, R.attr.gapWidth, R.attr.lineWidth, R.attr.strokeWidth, R.attr.unselectedColor, R.attr.vip_centered, R.attr.vip_selectedColor};
        public static final int[] PullToRefresh = {R.attr.ptrAdapterViewBackground, R.attr.ptrAnimationStyle, R.attr.ptrDrawable, R.attr.ptrDrawableBottom, R.attr.ptrDrawableEnd, R.attr.ptrDrawableOnLoading, R.attr.ptrDrawableStart, R.attr.ptrDrawableTop, R.attr.ptrHeaderBackground, R.attr.ptrHeaderSubTextColor, R.attr.ptrHeaderTextAppearance, R.attr.ptrHeaderTextColor, R.attr.ptrListViewExtrasEnabled, R.attr.ptrMode, R.attr.ptrOverScroll, R.attr.ptrRefreshableViewBackground, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrShowIndicator, R.attr.ptrSubHeaderTextAppearance};
        public static final int[] SlideMenu_Layout = {R.attr.layout_role};
        public static final int[] TabPageIndicator = {R.attr.tabPanddingBottom, R.attr.tabPanddingLift, R.attr.tabPanddingRight, R.attr.tabPanddingTop};
        public static final int[] TitleFlowIndicator = {R.attr.clipPadding, R.attr.customTypeface, R.attr.footerColor, R.attr.footerLineHeight, R.attr.footerTriangleHeight, R.attr.selectedBold, R.attr.selectedColor, R.attr.selectedSize, R.attr.textColor, R.attr.textSize, R.attr.titlePadding};
        public static final int[] TitlePageIndicator = {16842901, 16842904, 16842964, R.attr.footerIndicatorHeight, R.attr.footerIndicatorStyle, R.attr.footerIndicatorUnderlinePadding, R.attr.footerPadding, R.attr.linePosition, R.attr.topPadding, R.attr.vip_clipPadding, R.attr.vip_footerColor, R.attr.vip_footerLineHeight, R.attr.vip_selectedBold, R.attr.vip_selectedColor, R.attr.vip_titlePadding};
        public static final int[] UnderlinePageIndicator = {16842964, R.attr.fadeDelay, R.attr.fadeLength, R.attr.fades, R.attr.vip_selectedColor};
        public static final int[] ViewFlow = {R.attr.sidebuffer};
        public static final int[] ViewPagerIndicator = {R.attr.vpiCirclePageIndicatorStyle, R.attr.vpiIconPageIndicatorStyle, R.attr.vpiLinePageIndicatorStyle, R.attr.vpiTabPageIndicatorStyle, R.attr.vpiTitlePageIndicatorStyle, R.attr.vpiUnderlinePageIndicatorStyle};

        private styleable() {
        }
    }

    private R() {
    }
}
