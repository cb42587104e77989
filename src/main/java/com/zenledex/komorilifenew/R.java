package com.zenledex.komorilifenew;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int app_banner = 0x7f07005c;
        public static int unity_static_splash = 0x7f0700de;
    }

    public static final class id {
        private id() {
        }

        public static int unitySurfaceView = 0x7f080112;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int app_icon = 0x7f0d0000;
        public static int app_icon_round = 0x7f0d0001;
    }

    public static final class string {
        private string() {
        }

        public static int FreeformWindowOrientation_landscape = 0x7f0f0000;
        public static int FreeformWindowOrientation_portrait = 0x7f0f0001;
        public static int FreeformWindowSize_maximize = 0x7f0f0002;
        public static int FreeformWindowSize_phone = 0x7f0f0003;
        public static int FreeformWindowSize_tablet = 0x7f0f0004;
        public static int app_name = 0x7f0f0021;
        public static int default_web_client_id = 0x7f0f0058;
        public static int facebook_app_id = 0x7f0f005f;
        public static int facebook_client_token = 0x7f0f0060;
        public static int game_view_content_description = 0x7f0f0065;
        public static int gcm_defaultSenderId = 0x7f0f0066;
        public static int google_api_key = 0x7f0f0067;
        public static int google_app_id = 0x7f0f0068;
        public static int google_crash_reporting_api_key = 0x7f0f0069;
        public static int google_storage_bucket = 0x7f0f006a;
        public static int project_id = 0x7f0f008d;
    }

    public static final class style {
        private style() {
        }

        public static int BaseUnityTheme = 0x7f1000a2;
        public static int UnityThemeSelector = 0x7f100130;
        public static int UnityThemeSelector_Translucent = 0x7f100131;
    }
}
