package com.ixdalio.horoscopepremium;

public final class R {
    private R() {}

    public static final class array {
        public static int lang_code = 2130903040;
        /**  Language code array for annual horoscopes
         */
        public static int lang_code_annual = 2130903041;
        /**  Language name array
         */
        public static int lang_name = 2130903042;
        /**  Language name array for annual horoscopes
         */
        public static int lang_name_annual = 2130903043;

        private array() {}
    }

    public static final class attr {
        public static int colorBackgroundCard = 2130968740;
        public static int paddingCard = 2130968976;

        private attr() {}
    }

    public static final class bool {
        public static int ads_use_facebook = 2131034114;

        private bool() {}
    }

    public static final class color {
        /**  Theme accent color
         */
        public static int colorAccentTheme1 = 2131099704;
        /**  Theme accent color
         */
        public static int colorAccentTheme10 = 2131099705;
        /**  Theme accent color
         */
        public static int colorAccentTheme2 = 2131099706;
        /**  Theme accent color
         */
        public static int colorAccentTheme3 = 2131099707;
        /**  Theme accent color
         */
        public static int colorAccentTheme4 = 2131099708;
        /**  Theme accent color
         */
        public static int colorAccentTheme5 = 2131099709;
        /**  Theme accent color
         */
        public static int colorAccentTheme6 = 2131099710;
        /**  Theme accent color
         */
        public static int colorAccentTheme7 = 2131099711;
        /**  Theme accent color
         */
        public static int colorAccentTheme8 = 2131099712;
        /**  Theme accent color
         */
        public static int colorAccentTheme9 = 2131099713;
        public static int colorBackgroundMenuBar = 2131099714;
        /**  Theme primary dark color
         */
        public static int colorPrimaryDarkTheme1 = 2131099717;
        /**  Theme primary dark color
         */
        public static int colorPrimaryDarkTheme10 = 2131099718;
        /**  Theme primary dark color
         */
        public static int colorPrimaryDarkTheme2 = 2131099719;
        /**  Theme primary dark color
         */
        public static int colorPrimaryDarkTheme3 = 2131099720;
        /**  Theme primary dark color
         */
        public static int colorPrimaryDarkTheme4 = 2131099721;
        /**  Theme primary dark color
         */
        public static int colorPrimaryDarkTheme5 = 2131099722;
        /**  Theme primary dark color
         */
        public static int colorPrimaryDarkTheme6 = 2131099723;
        /**  Theme primary dark color
         */
        public static int colorPrimaryDarkTheme7 = 2131099724;
        /**  Theme primary dark color
         */
        public static int colorPrimaryDarkTheme8 = 2131099725;
        /**  Theme primary dark color
         */
        public static int colorPrimaryDarkTheme9 = 2131099726;
        /**  Theme color
         */
        public static int colorPrimaryTheme1 = 2131099727;
        /**  Theme color
         */
        public static int colorPrimaryTheme10 = 2131099728;
        /**  Theme color
         */
        public static int colorPrimaryTheme2 = 2131099729;
        /**  Theme color
         */
        public static int colorPrimaryTheme3 = 2131099730;
        /**  Theme color
         */
        public static int colorPrimaryTheme4 = 2131099731;
        /**  Theme color
         */
        public static int colorPrimaryTheme5 = 2131099732;
        /**  Theme color
         */
        public static int colorPrimaryTheme6 = 2131099733;
        /**  Theme color
         */
        public static int colorPrimaryTheme7 = 2131099734;
        /**  Theme color
         */
        public static int colorPrimaryTheme8 = 2131099735;
        /**  Theme color
         */
        public static int colorPrimaryTheme9 = 2131099736;
        public static int colorTextContent = 2131099737;
        public static int colorTextTheme = 2131099738;
        public static int colorWhite = 2131099739;
        public static int color_background_card = 2131099740;
        public static int color_unselected_item = 2131099741;
        public static int selected_profile_user_background = 2131099872;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165269;
        public static int fab_margin = 2131165373;
        public static int height_app_promo = 2131165377;
        public static int height_date = 2131165378;
        public static int height_list_profiles = 2131165379;
        public static int height_oval_sheet = 2131165380;
        public static int height_oval_sheet_shadow = 2131165381;
        public static int height_rectangle_bottom = 2131165382;
        public static int height_rectangle_bottom_shadow = 2131165383;
        public static int height_sign_name = 2131165384;
        public static int help_close_button_width = 2131165385;
        public static int help_header = 2131165386;
        public static int help_padding = 2131165387;
        public static int margin_bottom_oval_sheet = 2131165398;
        public static int margin_large = 2131165399;
        public static int margin_medium = 2131165400;
        public static int margin_small = 2131165401;
        public static int margin_xsmall = 2131165402;
        public static int nav_header_height = 2131165481;
        public static int nav_header_vertical_spacing = 2131165482;
        public static int notification_dialog_margin = 2131165487;
        public static int optout_text = 2131165499;
        public static int padding_content_fragment = 2131165500;
        public static int padding_margin_card_content = 2131165501;
        public static int privacy_button_padding = 2131165510;
        /**  Privacy button text size
         */
        public static int privacy_button_text = 2131165511;
        public static int privacy_button_text_small = 2131165512;
        public static int privacy_icon_frame_height = 2131165513;
        public static int privacy_icon_width = 2131165514;
        public static int privacy_margin = 2131165515;
        public static int privacy_margin_negative = 2131165516;
        public static int privacy_text = 2131165517;
        public static int privacy_title = 2131165518;
        public static int size_content_general_title = 2131165529;
        public static int size_content_text = 2131165530;
        public static int size_content_title = 2131165531;
        public static int size_decan_interval = 2131165532;
        public static int size_profile_birthday_in_list = 2131165533;
        public static int size_profile_image_in_list = 2131165534;
        public static int size_profile_name_in_list = 2131165535;
        public static int size_selected_sign = 2131165536;
        public static int size_sign_interval = 2131165537;
        public static int size_sign_name = 2131165538;
        public static int size_sign_profile_name = 2131165539;
        public static int size_text_share_text = 2131165540;
        public static int size_text_share_title = 2131165541;
        public static int size_year_annual = 2131165542;
        public static int square_body_text_size = 2131165544;
        public static int square_button_padding = 2131165545;
        public static int square_button_text_size = 2131165546;
        public static int square_context_text_size = 2131165547;
        public static int square_max_width_button = 2131165548;
        public static int square_title_text_size = 2131165549;
        public static int total_peek_height_bottom = 2131165562;
        public static int width_oval_sheet = 2131165566;
        public static int width_oval_sheet_shadow = 2131165567;

        private dimen() {}
    }

    public static final class drawable {
        public static int background_button = 2131230812;
        public static int background_button_clicked = 2131230813;
        public static int background_main = 2131230814;
        public static int background_navigation_header = 2131230815;
        public static int background_profile_sign_selected = 2131230817;
        public static int background_share_app = 2131230819;
        public static int background_share_gradient = 2131230820;
        public static int backgroundfx_bw = 2131230822;
        public static int decanaquarius1 = 2131230876;
        public static int decanaquarius2 = 2131230877;
        public static int decanaquarius3 = 2131230878;
        public static int decanaries1 = 2131230879;
        public static int decanaries2 = 2131230880;
        public static int decanaries3 = 2131230881;
        public static int decancancer1 = 2131230882;
        public static int decancancer2 = 2131230883;
        public static int decancancer3 = 2131230884;
        public static int decancapricorn1 = 2131230885;
        public static int decancapricorn2 = 2131230886;
        public static int decancapricorn3 = 2131230887;
        public static int decangemini1 = 2131230888;
        public static int decangemini2 = 2131230889;
        public static int decangemini3 = 2131230890;
        public static int decanleo1 = 2131230891;
        public static int decanleo2 = 2131230892;
        public static int decanleo3 = 2131230893;
        public static int decanlibra1 = 2131230894;
        public static int decanlibra2 = 2131230895;
        public static int decanlibra3 = 2131230896;
        public static int decanpisces1 = 2131230897;
        public static int decanpisces2 = 2131230898;
        public static int decanpisces3 = 2131230899;
        public static int decansagittarius1 = 2131230900;
        public static int decansagittarius2 = 2131230901;
        public static int decansagittarius3 = 2131230902;
        public static int decanscorpio1 = 2131230903;
        public static int decanscorpio2 = 2131230904;
        public static int decanscorpio3 = 2131230905;
        public static int decantaurus1 = 2131230906;
        public static int decantaurus2 = 2131230907;
        public static int decantaurus3 = 2131230908;
        public static int decanvirgo1 = 2131230909;
        public static int decanvirgo2 = 2131230910;
        public static int decanvirgo3 = 2131230911;
        public static int default_user_profile_full_grey = 2131230912;
        public static int half_circle = 2131230922;
        public static int ic_01_belier = 2131230923;
        public static int ic_02_taureau = 2131230924;
        public static int ic_03_gemeaux = 2131230925;
        public static int ic_04_cancer = 2131230926;
        public static int ic_05_lion = 2131230927;
        public static int ic_06_vierge = 2131230928;
        public static int ic_07_balance = 2131230929;
        public static int ic_08_scorpion = 2131230930;
        public static int ic_09_sagittaire = 2131230931;
        public static int ic_10_capricorne = 2131230932;
        public static int ic_11_verseau = 2131230933;
        public static int ic_12_poissons = 2131230934;
        public static int ic_bug_report_black_24dp = 2131230972;
        public static int ic_check_black_24dp = 2131230973;
        public static int ic_color_lens_black_24dp = 2131230974;
        public static int ic_delete_white_24dp = 2131230975;
        public static int ic_grade_black_24dp = 2131230977;
        public static int ic_heart = 2131230978;
        public static int ic_heart_empty = 2131230979;
        public static int ic_language_black_24dp = 2131230981;
        public static int ic_language_white_48dp = 2131230982;
        public static int ic_menu_camera = 2131230984;
        public static int ic_menu_gallery = 2131230985;
        public static int ic_menu_manage = 2131230986;
        public static int ic_menu_send = 2131230987;
        public static int ic_menu_share = 2131230988;
        public static int ic_menu_slideshow = 2131230989;
        public static int ic_mode_edit_white_24dp = 2131230990;
        public static int ic_noprofile = 2131230994;
        public static int ic_notifications_none_black_24dp = 2131230995;
        public static int ic_person_black_24dp = 2131230996;
        public static int ic_person_white_48dp = 2131230997;
        public static int ic_playstore = 2131230998;
        public static int ic_privacy_black_24dp = 2131230999;
        public static int ic_rate_review_black_24dp = 2131231000;
        public static int ic_share_black_24dp = 2131231001;
        public static int ic_star_white_24dp = 2131231002;
        public static int ico_share_facebook = 2131231003;
        public static int ico_share_twitter = 2131231004;
        public static int ico_share_whatsapp = 2131231005;
        public static int ndpi_decanaquarius1 = 2131231028;
        public static int ndpi_decanaquarius2 = 2131231029;
        public static int ndpi_decanaquarius3 = 2131231030;
        public static int ndpi_decanaries1 = 2131231031;
        public static int ndpi_decanaries2 = 2131231032;
        public static int ndpi_decanaries3 = 2131231033;
        public static int ndpi_decancancer1 = 2131231034;
        public static int ndpi_decancancer2 = 2131231035;
        public static int ndpi_decancancer3 = 2131231036;
        public static int ndpi_decancapricorn1 = 2131231037;
        public static int ndpi_decancapricorn2 = 2131231038;
        public static int ndpi_decancapricorn3 = 2131231039;
        public static int ndpi_decangemini1 = 2131231040;
        public static int ndpi_decangemini2 = 2131231041;
        public static int ndpi_decangemini3 = 2131231042;
        public static int ndpi_decanleo1 = 2131231043;
        public static int ndpi_decanleo2 = 2131231044;
        public static int ndpi_decanleo3 = 2131231045;
        public static int ndpi_decanlibra1 = 2131231046;
        public static int ndpi_decanlibra2 = 2131231047;
        public static int ndpi_decanlibra3 = 2131231048;
        public static int ndpi_decanpisces1 = 2131231049;
        public static int ndpi_decanpisces2 = 2131231050;
        public static int ndpi_decanpisces3 = 2131231051;
        public static int ndpi_decansagittarius1 = 2131231052;
        public static int ndpi_decansagittarius2 = 2131231053;
        public static int ndpi_decansagittarius3 = 2131231054;
        public static int ndpi_decanscorpio1 = 2131231055;
        public static int ndpi_decanscorpio2 = 2131231056;
        public static int ndpi_decanscorpio3 = 2131231057;
        public static int ndpi_decantaurus1 = 2131231058;
        public static int ndpi_decantaurus2 = 2131231059;
        public static int ndpi_decantaurus3 = 2131231060;
        public static int ndpi_decanvirgo1 = 2131231061;
        public static int ndpi_decanvirgo2 = 2131231062;
        public static int ndpi_decanvirgo3 = 2131231063;
        public static int ndpi_ic_01_belier = 2131231064;
        public static int ndpi_ic_02_taureau = 2131231065;
        public static int ndpi_ic_03_gemeaux = 2131231066;
        public static int ndpi_ic_04_cancer = 2131231067;
        public static int ndpi_ic_05_lion = 2131231068;
        public static int ndpi_ic_06_vierge = 2131231069;
        public static int ndpi_ic_07_balance = 2131231070;
        public static int ndpi_ic_08_scorpion = 2131231071;
        public static int ndpi_ic_09_sagittaire = 2131231072;
        public static int ndpi_ic_10_capricorne = 2131231073;
        public static int ndpi_ic_11_verseau = 2131231074;
        public static int ndpi_ic_12_poissons = 2131231075;
        public static int ndpi_ic_android_white_24px = 2131231076;
        public static int ndpi_ic_apple_24 = 2131231077;
        public static int ndpi_ic_heart_32 = 2131231078;
        public static int ndpi_ic_heart_empty_32 = 2131231079;
        public static int ndpi_sign_01_belier = 2131231080;
        public static int ndpi_sign_02_taureau = 2131231081;
        public static int ndpi_sign_03_gemeaux = 2131231082;
        public static int ndpi_sign_04_cancer = 2131231083;
        public static int ndpi_sign_05_lion = 2131231084;
        public static int ndpi_sign_06_vierge = 2131231085;
        public static int ndpi_sign_07_balance = 2131231086;
        public static int ndpi_sign_08_scorpion = 2131231087;
        public static int ndpi_sign_09_sagittaire = 2131231088;
        public static int ndpi_sign_10_capricorne = 2131231089;
        public static int ndpi_sign_11_verseau = 2131231090;
        public static int ndpi_sign_12_poissons = 2131231091;
        public static int selecter_background = 2131231127;
        public static int shape_circle = 2131231128;
        public static int shape_circle_white = 2131231129;
        public static int sign_01_belier = 2131231130;
        public static int sign_02_taureau = 2131231131;
        public static int sign_03_gemeaux = 2131231132;
        public static int sign_04_cancer = 2131231133;
        public static int sign_05_lion = 2131231134;
        public static int sign_06_vierge = 2131231135;
        public static int sign_07_balance = 2131231136;
        public static int sign_08_scorpion = 2131231137;
        public static int sign_09_sagittaire = 2131231138;
        public static int sign_10_capricorne = 2131231139;
        public static int sign_11_verseau = 2131231140;
        public static int sign_12_poissons = 2131231141;

        private drawable() {}
    }

    public static final class id {
        public static int action_language = 2131296308;
        public static int action_profiles = 2131296314;
        public static int ad_unit = 2131296329;
        public static int add_layout = 2131296331;
        public static int appbar = 2131296338;
        public static int appinstall_app_icon = 2131296339;
        public static int appinstall_body = 2131296340;
        public static int appinstall_call_to_action = 2131296341;
        public static int appinstall_headline = 2131296342;
        public static int appinstall_image = 2131296343;
        public static int appinstall_media = 2131296344;
        public static int appinstall_price = 2131296345;
        public static int appinstall_store = 2131296347;
        public static int birthday_checkbox = 2131296357;
        public static int birthday_text = 2131296358;
        public static int birthday_title = 2131296359;
        public static int bottom_sheet = 2131296362;
        public static int bottom_sheet_halfcircle = 2131296363;
        public static int bottom_sheet_head = 2131296364;
        public static int button_add_profile = 2131296373;
        public static int button_cancel = 2131296374;
        public static int button_decan1 = 2131296376;
        public static int button_decan2 = 2131296377;
        public static int button_decan3 = 2131296378;
        public static int button_delete_profile = 2131296379;
        public static int button_edit_profile = 2131296380;
        public static int button_facebook_login = 2131296381;
        public static int button_later = 2131296382;
        public static int button_manage_profiles = 2131296383;
        public static int button_never = 2131296384;
        public static int button_now = 2131296385;
        public static int button_ok = 2131296386;
        public static int button_remove_ad = 2131296389;
        public static int button_settings = 2131296391;
        public static int button_share_fb_image = 2131296392;
        public static int button_skip_login = 2131296393;
        public static int button_try_premium_version = 2131296395;
        public static int buttons_share_general = 2131296396;
        public static int buttons_share_love = 2131296397;
        public static int buttons_share_work = 2131296398;
        public static int card_general = 2131296401;
        public static int card_love = 2131296402;
        public static int card_profile = 2131296403;
        public static int card_work = 2131296404;
        public static int card_wrapper_ad = 2131296405;
        public static int container_ad_bottom = 2131296430;
        public static int container_ad_top = 2131296431;
        public static int container_native_annual = 2131296432;
        public static int container_native_view = 2131296433;
        public static int container_profile_images = 2131296434;
        public static int container_profile_names = 2131296435;
        public static int date_picker_user = 2131296451;
        public static int description_decan = 2131296455;
        public static int device_checkbox = 2131296461;
        public static int device_text = 2131296462;
        public static int device_title = 2131296463;
        public static int dialog_text_rate = 2131296466;
        public static int done = 2131296469;
        public static int dot_indicator = 2131296470;
        public static int drawer_layout = 2131296471;
        public static int editTextName = 2131296472;
        public static int heart1 = 2131296494;
        public static int heart2 = 2131296495;
        public static int heart3 = 2131296496;
        public static int heart4 = 2131296497;
        public static int heart5 = 2131296498;
        public static int horo_general_text = 2131296501;
        public static int horo_general_title = 2131296502;
        public static int horo_love_text = 2131296503;
        public static int horo_work_text = 2131296504;
        public static int imageView = 2131296511;
        public static int imageView_picture_user = 2131296512;
        public static int image_sign = 2131296513;
        public static int image_sign_user = 2131296514;
        public static int intro = 2131296518;
        public static int label_advertisement = 2131296521;
        public static int layout_foregroundservice = 2131296526;
        public static int layout_no_profile = 2131296527;
        public static int layout_profile = 2131296528;
        public static int layout_texts = 2131296529;
        public static int love_index_hearts = 2131296537;
        public static int main_content = 2131296539;
        public static int name_sign_user = 2131296549;
        public static int native_ad_adchoices = 2131296550;
        public static int native_ad_body = 2131296551;
        public static int native_ad_call_to_action = 2131296552;
        public static int native_ad_media = 2131296554;
        public static int native_ad_title = 2131296557;
        public static int nav_apps = 2131296558;
        public static int nav_aquarius = 2131296559;
        public static int nav_aries = 2131296560;
        public static int nav_bugreport = 2131296561;
        public static int nav_cancer = 2131296562;
        public static int nav_capricorn = 2131296563;
        public static int nav_gemini = 2131296564;
        public static int nav_language = 2131296565;
        public static int nav_leo = 2131296566;
        public static int nav_libra = 2131296567;
        public static int nav_notifications = 2131296568;
        public static int nav_pisces = 2131296569;
        public static int nav_premium = 2131296570;
        public static int nav_privacy = 2131296571;
        public static int nav_profiles = 2131296572;
        public static int nav_rate = 2131296573;
        public static int nav_sagitarus = 2131296574;
        public static int nav_scorpio = 2131296575;
        public static int nav_share = 2131296576;
        public static int nav_taurus = 2131296577;
        public static int nav_theme = 2131296578;
        public static int nav_view = 2131296579;
        public static int nav_virgo = 2131296580;
        public static int nested_scroll_view_content = 2131296582;
        public static int note = 2131296587;
        public static int notif_cancel = 2131296588;
        public static int notif_enabled = 2131296589;
        public static int notif_group_decans = 2131296590;
        public static int notif_hour = 2131296591;
        public static int notif_ok = 2131296592;
        public static int price = 2131296614;
        public static int privacy_button_ok = 2131296615;
        public static int privacy_icon = 2131296616;
        public static int privacy_root = 2131296617;
        public static int privacy_text = 2131296618;
        public static int privacy_title = 2131296619;
        public static int profile_birthday = 2131296620;
        public static int profile_name = 2131296621;
        public static int progress_general = 2131296624;
        public static int progress_love = 2131296626;
        public static int progress_work = 2131296628;
        public static int radio0 = 2131296631;
        public static int radio1 = 2131296632;
        public static int radio2 = 2131296633;
        public static int recycler_users = 2131296635;
        public static int recycler_view_signs = 2131296637;
        public static int refresh_general = 2131296638;
        public static int refresh_love = 2131296639;
        public static int refresh_work = 2131296640;
        public static int root_layout = 2131296645;
        public static int selected_profile_image = 2131296672;
        public static int selected_profile_name = 2131296673;
        public static int selected_profile_sign_image = 2131296674;
        public static int selected_profile_sign_name = 2131296675;
        public static int selected_sign_image = 2131296676;
        public static int selected_sign_interval = 2131296677;
        public static int selected_sign_name = 2131296678;
        public static int share_app_name = 2131296679;
        public static int share_date = 2131296680;
        public static int share_decan_image = 2131296681;
        public static int share_decan_name = 2131296682;
        public static int share_sign_image = 2131296683;
        public static int share_sign_name = 2131296684;
        public static int share_text_text = 2131296685;
        public static int share_text_title = 2131296686;
        public static int share_twitter = 2131296687;
        public static int share_whatsapp = 2131296688;
        public static int sign_info = 2131296693;
        public static int spinner_image = 2131296703;
        public static int spinner_signs = 2131296704;
        public static int spinner_text = 2131296705;
        public static int text_already_premium_version = 2131296740;
        public static int text_enable = 2131296741;
        public static int text_foregroundservice = 2131296742;
        public static int theme_icone_premium = 2131296747;
        public static int theme_title_view = 2131296748;
        public static int toolbar = 2131296756;
        public static int toolbar_title_profiles = 2131296757;
        public static int view = 2131296772;
        public static int view_decan_changer = 2131296773;
        public static int viewpager = 2131296779;
        public static int year_changer = 2131296785;
        public static int year_letf = 2131296786;
        public static int year_right = 2131296787;

        private id() {}
    }

    public static final class layout {
        public static int activity_annual = 2131492892;
        public static int activity_content_container = 2131492893;
        public static int activity_facebook_login = 2131492894;
        public static int activity_horoscope_privacy = 2131492895;
        public static int activity_main = 2131492897;
        public static int activity_manage_profiles = 2131492898;
        public static int activity_splashscreen = 2131492901;
        public static int adapter_sheet_signs = 2131492902;
        public static int adapter_spinner_signs = 2131492903;
        public static int adapter_themes_selection = 2131492904;
        public static int adapter_user_profiles_edit = 2131492905;
        public static int adapter_user_profiles_selection = 2131492906;
        public static int dialog_fragment_edit_profile = 2131492930;
        public static int dialog_fragment_select_profile = 2131492931;
        public static int dialog_manager_notifications = 2131492933;
        public static int dialog_premium_version = 2131492934;
        public static int dialog_rate_app = 2131492936;
        public static int privacy = 2131492991;
        public static int view_ad_container = 2131492996;
        public static int view_adincube_native_ad = 2131492997;
        public static int view_admob_app_install = 2131492998;
        public static int view_bottom_sheet_sign_selection = 2131493001;
        public static int view_decan_changer = 2131493002;
        public static int view_drawer_header_main = 2131493003;
        public static int view_fragment_horoscope = 2131493004;
        public static int view_love_hearts = 2131493009;
        public static int view_share_buttons = 2131493010;
        public static int view_share_general = 2131493011;
        public static int view_share_love = 2131493012;
        public static int view_share_work = 2131493013;
        public static int view_year_changer = 2131493014;

        private layout() {}
    }

    public static final class menu {
        public static int activity_main_drawer = 2131558400;
        public static int menu_annual = 2131558401;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        private mipmap() {}
    }

    public static final class string {
        public static int add_profile = 2131755037;
        /**  AdIncube App Key
         */
        public static int adincube_app_key = 2131755038;
        public static int admob_application_id = 2131755039;
        /**  Amazon App Key
         */
        public static int amazon_app_key = 2131755043;
        public static int annual_horoscope = 2131755046;
        public static int app_name = 2131755047;
        public static int by = 2131755068;
        public static int content_not_available = 2131755115;
        public static int daily_notification_enable = 2131755118;
        public static int daily_notification_open_settings = 2131755119;
        public static int daily_notification_open_settings_failed = 2131755120;
        public static int daily_notification_warning = 2131755121;
        public static int daily_off = 2131755122;
        public static int daily_on = 2131755123;
        public static int data_from_server_corrupted = 2131755125;
        public static int decan = 2131755126;
        public static int decan_interval_aquarius1 = 2131755127;
        public static int decan_interval_aquarius2 = 2131755128;
        public static int decan_interval_aquarius3 = 2131755129;
        public static int decan_interval_aries1 = 2131755130;
        public static int decan_interval_aries2 = 2131755131;
        public static int decan_interval_aries3 = 2131755132;
        public static int decan_interval_cancer1 = 2131755133;
        public static int decan_interval_cancer2 = 2131755134;
        public static int decan_interval_cancer3 = 2131755135;
        public static int decan_interval_capricorn1 = 2131755136;
        public static int decan_interval_capricorn2 = 2131755137;
        public static int decan_interval_capricorn3 = 2131755138;
        public static int decan_interval_gemini1 = 2131755139;
        public static int decan_interval_gemini2 = 2131755140;
        public static int decan_interval_gemini3 = 2131755141;
        public static int decan_interval_leo1 = 2131755142;
        public static int decan_interval_leo2 = 2131755143;
        public static int decan_interval_leo3 = 2131755144;
        public static int decan_interval_libra1 = 2131755145;
        public static int decan_interval_libra2 = 2131755146;
        public static int decan_interval_libra3 = 2131755147;
        public static int decan_interval_pisces1 = 2131755148;
        public static int decan_interval_pisces2 = 2131755149;
        public static int decan_interval_pisces3 = 2131755150;
        public static int decan_interval_sagittarius1 = 2131755151;
        public static int decan_interval_sagittarius2 = 2131755152;
        public static int decan_interval_sagittarius3 = 2131755153;
        public static int decan_interval_scorpio1 = 2131755154;
        public static int decan_interval_scorpio2 = 2131755155;
        public static int decan_interval_scorpio3 = 2131755156;
        public static int decan_interval_taurus1 = 2131755157;
        public static int decan_interval_taurus2 = 2131755158;
        public static int decan_interval_taurus3 = 2131755159;
        public static int decan_interval_virgo1 = 2131755160;
        public static int decan_interval_virgo2 = 2131755161;
        public static int decan_interval_virgo3 = 2131755162;
        public static int default_web_client_id = 2131755163;
        public static int delete_profile = 2131755164;
        public static int dialog_change_sign_ok_button = 2131755167;
        public static int dialog_rate_app_title = 2131755168;
        public static int dialog_title_delete_user = 2131755169;
        public static int dialog_title_remove_ads = 2131755170;
        public static int discover_your_horoscope = 2131755171;
        public static int do_not_use_personal_info = 2131755172;
        public static int download_for_free = 2131755173;
        public static int edit_profile = 2131755174;
        public static int error_downloading_picture = 2131755176;
        public static int explanation_login_facebook = 2131755178;
        public static int facebook_app_id = 2131755181;
        public static int facebook_client_token = 2131755182;
        public static int facebook_not_installed = 2131755183;
        public static int failed_share_image_generation = 2131755184;
        public static int firebase_config_ad_below_general = 2131755189;
        public static int firebase_config_banner_probability = 2131755190;
        public static int firebase_database_url = 2131755191;
        public static int first = 2131755192;
        public static int first_decan = 2131755193;
        public static int flurry_api_key = 2131755195;
        public static int foreground_channel_description = 2131755196;
        public static int foreground_channel_name = 2131755197;
        /**  Google Analytics ID
         */
        public static int ga_tracking_id = 2131755200;
        public static int gcm_defaultSenderId = 2131755201;
        public static int google_api_key = 2131755202;
        public static int google_app_id = 2131755203;
        public static int google_crash_reporting_api_key = 2131755204;
        public static int google_storage_bucket = 2131755205;
        public static int horoscope_theme_general = 2131755209;
        public static int horoscope_theme_love = 2131755210;
        public static int horoscope_theme_work = 2131755211;
        public static int huawei_app_id = 2131755212;
        public static int huawei_banner_bottom_id = 2131755213;
        public static int huawei_banner_top_id = 2131755214;
        public static int huawei_native_annual_id = 2131755215;
        public static int huawei_native_daily_id = 2131755216;
        public static int huawei_native_day5_id = 2131755217;
        public static int hud_fetching_profile = 2131755219;
        public static int id_admob_banner_bottom = 2131755220;
        /**  AdMob banner id for native ads
         */
        public static int id_admob_banner_native_annual = 2131755221;
        /**  AdMob banner id for native ads
         */
        public static int id_admob_banner_native_day5 = 2131755222;
        /**  AdMob banner id for native ads
         */
        public static int id_admob_banner_native_today = 2131755223;
        public static int id_admob_banner_top = 2131755224;
        /**  AdMob native id
         */
        public static int id_admob_native_annual = 2131755225;
        /**  AdMob native id
         */
        public static int id_admob_native_day5 = 2131755226;
        /**  AdMob native id
         */
        public static int id_admob_native_today = 2131755227;
        public static int id_banner_facebook_bottom = 2131755228;
        public static int id_banner_facebook_top = 2131755229;
        /**   DFP banner id
         */
        public static int id_dfp_banner_bottom = 2131755230;
        public static int id_dfp_banner_top = 2131755231;
        public static int id_native_banner_facebook_bottom = 2131755233;
        public static int id_native_banner_facebook_top = 2131755234;
        public static int id_native_dfp_annual = 2131755235;
        public static int id_native_dfp_day5 = 2131755236;
        public static int id_native_dfp_today = 2131755237;
        public static int id_native_facebook_annual = 2131755238;
        /**  Facebook native ids
         */
        public static int id_native_facebook_day5 = 2131755239;
        public static int id_native_facebook_today = 2131755240;
        public static int invalid_request_try_update_app = 2131755247;
        public static int invalid_time_try_set_time_system = 2131755248;
        public static int language = 2131755251;
        public static int manage_profile = 2131755256;
        public static int menu_bugreport = 2131755257;
        public static int menu_group_signs = 2131755258;
        public static int menu_notifications = 2131755259;
        public static int menu_our_apps = 2131755260;
        public static int menu_privacy = 2131755261;
        public static int menu_rate = 2131755262;
        public static int menu_share = 2131755263;
        public static int missing_data_on_server = 2131755265;
        public static int mogoads_product_id = 2131755266;
        public static int name = 2131755270;
        public static int navigation_drawer_close = 2131755276;
        public static int navigation_drawer_open = 2131755277;
        public static int no_existing_profile = 2131755279;
        public static int no_internet = 2131755280;
        public static int notification_channel_description = 2131755285;
        public static int notification_channel_name = 2131755286;
        public static int pick_a_picture = 2131755320;
        public static int premium_all_color_themes = 2131755323;
        public static int premium_already_subscribed = 2131755324;
        public static int premium_explanation_subscription = 2131755325;
        public static int premium_no_ads = 2131755326;
        public static int premium_subscription = 2131755327;
        public static int premium_try_it_free = 2131755328;
        public static int premium_wo_subscription = 2131755329;
        public static int privacy_birthday_text = 2131755330;
        public static int privacy_birthday_title = 2131755331;
        public static int privacy_catch = 2131755332;
        public static int privacy_config_birthday_text = 2131755333;
        public static int privacy_config_birthday_title = 2131755334;
        public static int privacy_config_device_text = 2131755335;
        public static int privacy_config_device_title = 2131755336;
        public static int privacy_config_done = 2131755337;
        public static int privacy_config_intro = 2131755338;
        public static int privacy_config_note = 2131755339;
        public static int privacy_config_view = 2131755340;
        public static int privacy_continue = 2131755341;
        public static int privacy_device_text = 2131755342;
        public static int privacy_device_title = 2131755343;
        public static int privacy_html = 2131755344;
        public static int privacy_html_old = 2131755345;
        public static int privacy_no = 2131755346;
        public static int privacy_yes = 2131755350;
        public static int profiles = 2131755351;
        public static int project_id = 2131755352;
        public static int rating_accept = 2131755360;
        public static int rating_later = 2131755362;
        public static int rating_never = 2131755363;
        public static int rating_text = 2131755364;
        public static int retry = 2131755366;
        public static int second = 2131755377;
        public static int second_decan = 2131755378;
        public static int select_profile = 2131755379;
        public static int settings = 2131755380;
        public static int sign = 2131755383;
        public static int sign_aquarius = 2131755384;
        public static int sign_aries = 2131755385;
        public static int sign_cancer = 2131755386;
        public static int sign_capricorn = 2131755387;
        public static int sign_gemini = 2131755388;
        public static int sign_interval_aquarius = 2131755389;
        public static int sign_interval_aries = 2131755390;
        public static int sign_interval_cancer = 2131755391;
        public static int sign_interval_capricorn = 2131755392;
        public static int sign_interval_gemini = 2131755393;
        public static int sign_interval_leo = 2131755394;
        public static int sign_interval_libra = 2131755395;
        public static int sign_interval_pisces = 2131755396;
        public static int sign_interval_sagittarius = 2131755397;
        public static int sign_interval_scorpio = 2131755398;
        public static int sign_interval_taurus = 2131755399;
        public static int sign_interval_virgo = 2131755400;
        public static int sign_leo = 2131755401;
        public static int sign_libra = 2131755402;
        public static int sign_pisces = 2131755403;
        public static int sign_sagittarius = 2131755404;
        public static int sign_scorpio = 2131755405;
        public static int sign_taurus = 2131755406;
        public static int sign_virgo = 2131755407;
        public static int skip = 2131755409;
        public static int themes = 2131755422;
        public static int third = 2131755423;
        public static int third_decan = 2131755424;
        public static int time = 2131755425;
        /**  Text used to describe the date when it is today
         */
        public static int today = 2131755426;
        /**  Text used to describe the date when it is tomorrow
         */
        public static int tomorrow = 2131755427;
        public static int twitter_not_installed = 2131755429;
        public static int unexpected_server_error = 2131755432;
        public static int url_page_view_app = 2131755438;
        public static int url_page_view_developer = 2131755439;
        public static int url_webservice = 2131755440;
        public static int whatsapp_not_installed = 2131755448;
        /**  Text used to describe the date when it is yesterday
         */
        public static int yesterday = 2131755451;

        private string() {}
    }

    public static final class style {
        public static int ActivityTheme1 = 2131820544;
        public static int ActivityTheme10 = 2131820545;
        public static int ActivityTheme2 = 2131820546;
        public static int ActivityTheme3 = 2131820547;
        public static int ActivityTheme4 = 2131820548;
        public static int ActivityTheme5 = 2131820549;
        public static int ActivityTheme6 = 2131820550;
        public static int ActivityTheme7 = 2131820551;
        public static int ActivityTheme8 = 2131820552;
        public static int ActivityTheme9 = 2131820553;
        public static int AppTheme = 2131820561;
        public static int AppTheme_AppBarOverlay = 2131820563;
        public static int AppTheme_NoActionBar = 2131820564;
        public static int AppTheme_PopupOverlay = 2131820565;
        public static int ButtonColoredWhiteText = 2131820756;
        public static int ButtonWhiteDarkText = 2131820757;
        public static int TextAppearance_DialogWindowTitle = 2131820922;
        public static int WindowAnimationTransition = 2131821116;
        public static int dialog_alert_material = 2131821125;
        public static int dialog_light_fragment = 2131821126;
        public static int title_dialog = 2131821127;

        private style() {}
    }

    public static final class styleable {
        public static int ViewWrapperContainerAd_colorBackgroundCard = 0;
        public static int ViewWrapperContainerAd_paddingCard = 1;
        public static int[] ViewWrapperContainerAd = {
            R.attr.colorBackgroundCard, R.attr.paddingCard
        };

        private styleable() {}
    }
}
