package com.cyvefen.app;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static int ic_inoffice = 2130968603;
        public static int ic_notification = 2130968604;
    }
    public static final class string {
        private string() {}
        public static int gcm_defaultSenderId = 2131296283;
        public static int google_api_key = 2131296284;
        public static int google_app_id = 2131296285;
        public static int project_id = 2131296286;
    }
    public static final class style {
        private style() {}
        public static int AppTheme = 2131361792;
    }
}
