package com.ixdalio.moreapps;

public final class R {

    private R() {

    }

    public static final class id {
        private id() {

        }

        public static int image_to_crop = 2131296515;
        public static int rotate_left = 2131296646;
        public static int rotate_right = 2131296647;

        public static int button_ok = 2131296386;
        public static int button_crop = 2131296375;


        public static int root = 2131296644;
        public static int pointer = 2131296610;
        public static int header = 2131296493;
        public static int content_popup = 2131296438;
        public static int pager = 2131296605;
        public static int icon = 2131296505;
        public static int title = 2131296750;
        public static int text = 2131296731;
        public static int button = 2131296371;
    }

    public static final class layout {
        private layout() {

        }

        public static int activity_image_cropper = 2131492896;

        public static int help_popup_center = 2131492940;
        public static int help_popup_left = 2131492942;
        public static int help_popup_right = 2131492943;
        public static int help_popup_bottom = 2131492939;
        public static int help_popup_top = 2131492944;
        public static int moreapps_main = 2131492954;
        public static int moreapps_page = 2131492955;
        public static int help_popup_highlighter = 2131492941;
    }

    public static final class drawable {
        private drawable() {

        }

        public static int rotate_image_crop_ccw = 2131231123;
        public static int rotate_image_crop = 2131231122;

        public static int pointer_top = 2131231114;
        public static int pointer_left = 2131231112;
        public static int pointer_bottom = 2131231111;
        public static int pointer_right = 2131231113;
        public static int icon_crop = 2131231006;
        public static int background_popup_help = 2131230816;
        public static int ic_app_idmobile = 2131230937;
        public static int ic_app_swiss_contests = 2131230968;
        public static int ic_idmobile = 2131230980;
        public static int ic_app_ourapps = 2131230965;
        public static int ic_app_swiss_charity = 2131230967;
        public static int id_app_meteo_da = 2131231007;
        public static int ic_menu_app_flashlite = 2131230983;
        public static int moreapps_icon_spainmeteo = 2131231019;
        public static int ic_app_swiss_traffic = 2131230969;
        public static int moreapps_header_meteo = 2131231018;
        public static int moreapps_button = 2131231017;
        public static int ic_app_ellehoroscope = 2131230936;
        public static int ic_app_my_horoscope = 2131230962;

        public static int ic_app_meteo_au = 2131230938;
        public static int ic_app_meteo_austria = 2131230939;
        public static int ic_app_meteo_be = 2131230940;
        public static int ic_app_meteo_br = 2131230941;
        public static int ic_app_meteo_ch = 2131230942;
        public static int ic_app_meteo_china = 2131230943;
        public static int ic_app_meteo_da = 2131230944;
        public static int ic_app_meteo_de = 2131230945;
        public static int ic_app_meteo_es = 2131230946;
        public static int ic_app_meteo_fi = 2131230947;
        public static int ic_app_meteo_fr = 2131230948;
        public static int ic_app_meteo_it = 2131230949;
        public static int ic_app_meteo_jp = 2131230950;
        public static int ic_app_meteo_nl = 2131230951;
        public static int ic_app_meteo_no = 2131230952;
        public static int ic_app_meteo_pt = 2131230953;
        public static int ic_app_meteo_ru = 2131230954;
        public static int ic_app_meteo_se = 2131230955;
        public static int ic_app_meteo_tr = 2131230956;
        public static int ic_app_meteo_uk = 2131230957;
        public static int ic_app_meteo_ukraine = 2131230958;
        public static int ic_app_meteo_usa = 2131230959;
        public static int ic_app_meteo_world = 2131230960;
        public static int ic_app_meteonews = 2131230961;
        public static int ic_app_china = 2131230935;
        public static int rounded = 2131231124;
        public static int rounded_small = 2131231126;
        public static int rounded_big = 2131231125;
    }

    public static final class string {
        private string() {

        }

        public static int all_apps = 2131755042;
        public static int id_mobile = 2131755232;
        public static int swiss_charity_title = 2131755417;
        public static int swiss_contests_title = 2131755418;
        public static int flashlight = 2131755194;
        public static int swiss_meteo = 2131755419;
        public static int swiss_traffic_title = 2131755420;
        public static int horoscope = 2131755208;
        public static int ellehoroscope = 2131755175;
        public static int australia_meteo = 2131755049;
        public static int austria_meteo = 2131755050;
        public static int belgium_meteo = 2131755052;
        public static int brazil_meteo = 2131755066;
        public static int canada_meteo = 2131755069;
        public static int china_meteo = 2131755073;
        public static int denmark_meteo = 2131755165;
        public static int finland_meteo = 2131755188;
        public static int france_meteo = 2131755198;
        public static int deutschland_meteo = 2131755166;
        public static int italy_meteo = 2131755249;
        public static int japan_meteo = 2131755250;
        public static int netherlands_meteo = 2131755278;
        public static int norway_meteo = 2131755282;
        public static int portugal_meteo = 2131755321;
        public static int russia_meteo = 2131755367;
        public static int spain_meteo = 2131755411;
        public static int sweden_meteo = 2131755416;
        public static int turkey_meteo = 2131755428;
        public static int uk_meteo = 2131755430;
        public static int ukraine_meteo = 2131755431;
        public static int usa_meteo = 2131755441;
        public static int world_meteo = 2131755449;
        public static int lorem_ipsum = 2131755255;

        public static int values_folder = 2131755444;
    }

    public static final class style {
        private style() {

        }

        public static int AppBaseTheme = 2131820560;
        public static int AppTheme = 2131820561;
    }

    public static final class color {
        private color() {

        }

        public static int transparent = 2131099883;
        public static int help_background = 2131099795;
        public static int help_stroke = 2131099796;

        public static int moreapps_background = 2131099811;
        public static int moreapps_title = 2131099817;
        public static int moreapps_text = 2131099816;
        public static int moreapps_button_textColor = 2131099814;
        public static int moreapps_page_background = 2131099815;
        public static int moreapps_button_color = 2131099812;
        public static int moreapps_button_color2 = 2131099813;

        public static int test_color = 2131099880;
    }

    public static final class dimen {
        private dimen() {

        }

        public static int viewpager_margin = 2131165563;
        public static int viewpager_margin_top = 2131165565;
        public static int viewpager_margin_fix = 2131165564;

        public static int moreapps_rounded_radius = 2131165416;
        public static int moreapps_rounded_radius_small = 2131165418;
        public static int moreapps_rounded_radius_big = 2131165417;
        public static int moreapps_rounded_radius_tiny = 2131165419;

        public static int moreapps_title_margintop = 2131165423;
        public static int moreapps_title_textsize = 2131165424;
        public static int moreapps_text_margintop = 2131165420;
        public static int moreapps_text_textsize = 2131165422;
        public static int moreapps_button_marginbottom = 2131165411;
        public static int moreapps_button_textsize = 2131165412;
        public static int moreapps_text_padding = 2131165421;
        public static int moreapps_icon_margintop = 2131165413;
        public static int moreapps_icon_margintop_novisual = 2131165414;
        public static int moreapps_icon_width = 2131165415;

        public static int page_width = 2131165502;
    }

    public static final class styleable {
        private styleable() {

        }

        public static int CircularImageView_cir_border = 0x00000000;
        public static int CircularImageView_cir_border_color = 0x00000001;
        public static int CircularImageView_cir_border_width = 0x00000002;
        public static int CircularImageView_cir_shadow = 0x00000003;
        public static int CircularImageView_cir_shadow_color = 0x00000004;
        public static int CircularImageView_cir_shadow_radius = 0x00000005;
        public static int CircularImageView_cir_shadow_radius_dp = 0x00000006;


        public static int[] CircularImageView = {
                2130968713,
                2130968714,
                2130968715,
                2130968716,
                2130968717,
                2130968718,
                2130968719,
        };
    }

    public static final class attr {
        private attr() {

        }

        public static int cir_border = 2130968713;
        public static int cir_border_color = 2130968714;
        public static int cir_border_width = 2130968715;
        public static int cir_shadow = 2130968716;
        public static int cir_shadow_color = 2130968717;
        public static int cir_shadow_radius = 2130968718;
        public static int cir_shadow_radius_dp = 2130968719;
    }
}
