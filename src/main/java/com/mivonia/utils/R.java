package com.mivonia.utils;

@SuppressWarnings("unused")
public final class R {

    private R() {}

    public static final class string {
        private string() {}

        public static int battery_info_connected    = 2132017188;
        public static int battery_info_disconnected = 2132017189;
        public static int battery_info_okay         = 2132017190;
        public static int battery_warn_10           = 2132017191;
        public static int battery_warn_2            = 2132017192;
        public static int battery_warn_5            = 2132017193;
        public static int battery_warn_low          = 2132017194;
        public static int device_type_phone         = 2132017267;
        public static int device_type_stick         = 2132017268;
        public static int device_type_tablet        = 2132017269;
        public static int device_type_tv            = 2132017271;
        public static int not_available             = 2132017500;
        public static int service_notification      = 2132017595;
        public static int unable_to_start           = 2132017609;
    }
}
