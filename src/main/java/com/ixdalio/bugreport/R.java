package com.ixdalio.bugreport;

public final class R {
    private R() {}

    public static final class drawable {
        public static int background_bottom_line = 2131230811;
        public static int background_selected_edit = 2131230818;
        public static int background_unselected_edit = 2131230821;
        public static int bug_report_sent = 2131230833;
        public static int edittext_focusable = 2131230919;
        public static int report_bug_success128 = 2131231117;
        public static int report_bug_success192 = 2131231118;
        public static int report_bug_success256 = 2131231119;
        public static int report_bug_success384 = 2131231120;
        public static int report_bug_success512 = 2131231121;

        private drawable() {}
    }

    public static final class id {
        public static int button_send = 2131296390;
        public static int comment = 2131296427;
        public static int dialog_text = 2131296465;
        public static int email = 2131296474;
        public static int email_invalid = 2131296475;
        public static int progress_request = 2131296627;
        public static int toggle_extra_info = 2131296755;

        private id() {}
    }

    public static final class layout {
        public static int activity_report = 2131492900;
        public static int dialog_request_done = 2131492937;

        private layout() {}
    }

    public static final class string {
        public static int bgr_alert_bad_email = 2131755053;
        public static int bgr_alert_error = 2131755054;
        public static int bgr_app_name = 2131755055;
        public static int bgr_form_comment = 2131755056;
        public static int bgr_form_email = 2131755057;
        public static int bgr_form_senddatalabel = 2131755058;
        public static int bgr_form_title = 2131755059;
        public static int bgr_send = 2131755060;
        public static int bgr_send_failed = 2131755061;
        public static int bgr_send_success = 2131755062;
        public static int bgr_transparent_id_key = 2131755063;
        public static int bgr_transparent_message_key = 2131755064;

        private string() {}
    }
}
