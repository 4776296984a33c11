package com.mivonia.velnonor.client;

public final class R {

    public static final class array {
        public static int init_device_config_running_mode_entries = 2130903041;
        public static int init_device_config_type_input_entries = 2130903042;
        public static int recovery_preferences_settings_orientation_entries = 2130903043;
        public static int recovery_preferences_settings_orientation_values = 2130903044;

        private array() {
        }
    }

    public static final class attr {
        public static int angle = 2130968635;
        public static int colorNavigationItem = 2130968850;
        public static int colorNavigationItemSelected = 2130968851;
        public static int drawableNavigationItemBackground = 2130969010;
        public static int strokeColor = 2130969714;
        public static int strokeThickness = 2130969715;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int blue = 2131099682;
        public static int chip_selector_background_color = 2131099697;
        public static int chip_selector_text_color = 2131099698;
        public static int colorDanger = 2131099699;
        public static int colorDangerLight = 2131099700;
        public static int colorDisabled = 2131099701;
        public static int colorInfo = 2131099702;
        public static int colorPrimary = 2131099703;
        public static int colorSecondary = 2131099704;
        public static int colorSuccess = 2131099705;
        public static int colorWarning = 2131099706;
        public static int colorWarningLight = 2131099707;
        public static int dark_grey = 2131099719;
        public static int icon_color_selector = 2131099776;
        public static int icon_color_selector_dark = 2131099777;
        public static int list_item_color_state = 2131099778;
        public static int menu_item_color_state = 2131100378;
        public static int text_item_color_state = 2131100458;
        public static int white = 2131100461;

        private color() {
        }
    }

    public static final class dimen {
        public static int chip_height = 2131165269;
        public static int configuration_dialog_min_height = 2131165278;
        public static int configuration_dialog_min_width = 2131165279;
        public static int console_text_size = 2131165280;
        public static int device_info_caching_bar_guideline = 2131165330;
        public static int device_info_caching_bar_padding = 2131165331;
        public static int device_info_default_padding = 2131165332;
        public static int device_info_margin = 2131165333;
        public static int device_info_name_size = 2131165334;
        public static int device_info_name_stroke_width = 2131165335;
        public static int device_info_size = 2131165336;
        public static int device_info_stroke_width = 2131165337;
        public static int dialog_title_size = 2131165338;
        public static int icon_size = 2131165387;
        public static int item_name_size = 2131165388;
        public static int item_subtitle_size = 2131165389;
        public static int item_title_size = 2131165390;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int background_console = 2131230841;
        public static int background_dark_gray_circle = 2131230842;
        public static int background_top_curved = 2131230843;
        public static int background_white_circle = 2131230844;
        public static int background_white_round = 2131230845;
        public static int background_white_round_bordered = 2131230846;
        public static int bg_button_primary = 2131230847;
        public static int bg_button_warn = 2131230848;
        public static int bg_progress_button = 2131230849;
        public static int bg_toggle_text_disabled = 2131230850;
        public static int bg_toggle_text_selected = 2131230851;
        public static int bg_toggle_text_selector = 2131230852;
        public static int bg_toggle_text_unselected = 2131230853;
        public static int bg_transparent_only_outline_disabled = 2131230854;
        public static int bg_transparent_only_outline_focus = 2131230855;
        public static int blue_outline_fill_white = 2131230856;
        public static int bordered_toggle_button_checked = 2131230857;
        public static int bordered_toggle_button_disabled = 2131230858;
        public static int bordered_toggle_button_idle = 2131230859;
        public static int bordered_toggle_button_selector = 2131230860;
        public static int cache = 2131230869;
        public static int close = 2131230870;
        public static int disable_outline = 2131230895;
        public static int disconnected = 2131230896;
        public static int ic_arrow_drop_down = 2131230980;
        public static int ic_arrow_drop_up = 2131230981;
        public static int ic_close_48 = 2131230990;
        public static int ic_vertical_align_bottom = 2131231000;
        public static int list_item_background_color_state = 2131231002;
        public static int list_item_background_round_padded_focused = 2131231003;
        public static int list_item_background_round_padded_idle = 2131231004;
        public static int list_item_background_round_padded_selected = 2131231005;
        public static int lock = 2131231006;
        public static int logo = 2131231007;
        public static int logo_banner = 2131231008;
        public static int menu_background_color_state = 2131231030;
        public static int menu_background_round_padded_disabled = 2131231031;
        public static int menu_background_round_padded_focused = 2131231032;
        public static int menu_background_round_padded_idle = 2131231033;
        public static int menu_background_round_padded_selected = 2131231034;
        public static int outlined_item_background_color_state = 2131231086;
        public static int settings = 2131231088;
        public static int underline = 2131231092;
        public static int wb_loading = 2131231093;
        public static int wb_snackbar_background_error = 2131231094;
        public static int wb_snackbar_background_info = 2131231095;
        public static int wb_snackbar_background_undefined = 2131231096;
        public static int wb_snackbar_background_warning = 2131231097;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_clear_backstack = 2131361851;
        public static int action_configurationFragment_to_baseConfigDialog = 2131361852;
        public static int action_configurationFragment_to_signageFragment = 2131361853;
        public static int action_splashFragment_to_configurationFragment = 2131361863;
        public static int action_splashFragment_to_signageFragment = 2131361864;
        public static int action_to_applicationsDialogFragment = 2131361866;
        public static int action_to_connectedPortsDialogFragment = 2131361867;
        public static int action_to_infoDialog = 2131361868;
        public static int action_to_loadingDialog = 2131361869;
        public static int action_to_promptDialog = 2131361870;
        public static int action_to_propertiesDialogFragment = 2131361871;
        public static int advanced_options = 2131361877;
        public static int applicationsDialogFragment = 2131361888;
        public static int back_to_signageFragment = 2131361896;
        public static int baseConfigDialog = 2131361898;
        public static int bottom_guideline = 2131361905;
        public static int btn_negative = 2131361910;
        public static int btn_positive = 2131361911;
        public static int btn_progress = 2131361912;
        public static int btn_progress_bar = 2131361913;
        public static int btn_progress_txt = 2131361914;
        public static int btn_read_config = 2131361915;
        public static int btn_refresh = 2131361916;
        public static int cameraSourceLayout = 2131361920;
        public static int cg_console_filters = 2131361929;
        public static int configurationFragment = 2131361944;
        public static int connectedPortsDialogFragment = 2131361946;
        public static int console_align_bottom = 2131361947;
        public static int dcb_tv_title = 2131361964;
        public static int device_info_ip = 2131361976;
        public static int device_info_name = 2131361977;
        public static int device_info_server = 2131361978;
        public static int device_info_sync_state = 2131361979;
        public static int device_info_system_time = 2131361980;
        public static int device_info_uptime = 2131361981;
        public static int device_info_webview_version = 2131361982;
        public static int drawer_layout = 2131361999;
        public static int et_dc_input = 2131362016;
        public static int flow_device_info = 2131362085;
        public static int flow_icon = 2131362086;
        public static int fragment_container = 2131362088;
        public static int gl_first = 2131362094;
        public static int gl_second = 2131362095;
        public static int gl_third = 2131362096;
        public static int icon_close = 2131362114;
        public static int icon_open_settings = 2131362118;
        public static int include_btn = 2131362124;
        public static int infoDialog = 2131362128;
        public static int iv_app_icon = 2131362134;
        public static int iv_drawer_header_logo = 2131362135;
        public static int iv_icon_cache = 2131362136;
        public static int iv_icon_disconnect = 2131362137;
        public static int iv_icon_locking = 2131362138;
        public static int layout_device_configuration_options = 2131362143;
        public static int layout_drawer_header = 2131362144;
        public static int left_guideline = 2131362147;
        public static int loadingDialog = 2131362155;
        public static int mediaLayout = 2131362184;
        public static int nav_graph = 2131362222;
        public static int nav_view = 2131362224;
        public static int pb_progress_switch = 2131362273;
        public static int promptDialog = 2131362286;
        public static int propertiesDialogFragment = 2131362287;
        public static int ps = 2131362288;
        public static int recovery_applications = 2131362291;
        public static int recovery_clear_cache = 2131362292;
        public static int recovery_clear_preferences = 2131362293;
        public static int recovery_discover_ports = 2131362294;
        public static int recovery_locking = 2131362295;
        public static int recovery_properties = 2131362296;
        public static int recovery_reboot_device = 2131362297;
        public static int recovery_save_log = 2131362298;
        public static int recovery_set_system_ui_enabled = 2131362299;
        public static int recovery_shutdown_device = 2131362300;
        public static int recovery_start_settings = 2131362301;
        public static int recovery_update = 2131362302;
        public static int recycler_apps = 2131362304;
        public static int recycler_connected_ports = 2131362305;
        public static int recycler_console_lines = 2131362306;
        public static int recycler_properties = 2131362307;
        public static int right_guideline = 2131362313;
        public static int rotateLayout = 2131362316;
        public static int separator_1 = 2131362345;
        public static int separator_2 = 2131362346;
        public static int separator_3 = 2131362347;
        public static int signageFragment = 2131362354;
        public static int signageLayout = 2131362355;
        public static int sp_dc_device_type = 2131362367;
        public static int sp_dc_qbic_display_mode = 2131362368;
        public static int sp_dc_running_mode = 2131362369;
        public static int splashFragment = 2131362374;
        public static int splash_image = 2131362375;
        public static int sv_content_wrapper = 2131362399;
        public static int sw_dc_auto_update_enable = 2131362400;
        public static int sw_dc_debug_log_enable = 2131362401;
        public static int sw_dc_lock = 2131362402;
        public static int sw_progress_switch = 2131362403;
        public static int top_guideline = 2131362443;
        public static int tv_app_label = 2131362456;
        public static int tv_app_package_name = 2131362457;
        public static int tv_apps_title = 2131362458;
        public static int tv_console_line = 2131362459;
        public static int tv_dc_device_type_title = 2131362460;
        public static int tv_dc_input_title = 2131362461;
        public static int tv_dc_qbic_display_mode = 2131362462;
        public static int tv_dc_running_mode_title = 2131362463;
        public static int tv_drawer_header_device_name = 2131362464;
        public static int tv_drawer_header_device_name_title = 2131362465;
        public static int tv_drawer_header_ip_address = 2131362466;
        public static int tv_drawer_header_ip_address_title = 2131362467;
        public static int tv_drawer_header_server = 2131362468;
        public static int tv_drawer_header_server_title = 2131362469;
        public static int tv_drawer_header_title = 2131362470;
        public static int tv_drawer_header_version = 2131362471;
        public static int tv_drawer_header_version_title = 2131362472;
        public static int tv_pid = 2131362473;
        public static int tv_port = 2131362474;
        public static int tv_property = 2131362475;
        public static int tv_spinner_header = 2131362476;
        public static int tv_spinner_item = 2131362477;
        public static int tv_title_connected_ports = 2131362478;
        public static int tv_title_properties = 2131362479;
        public static int tv_type = 2131362480;
        public static int tv_vid = 2131362481;
        public static int txt_message = 2131362482;
        public static int txt_title = 2131362483;
        public static int underline_shape = 2131362485;
        public static int wb_snackbar_text = 2131362500;
        public static int wb_snackbar_type = 2131362501;
        public static int webView = 2131362502;

        private id() {
        }
    }

    public static final class layout {
        public static int button_progress = 2131558428;
        public static int camera_source_layout = 2131558429;
        public static int console_view_item = 2131558430;
        public static int device_config_dialog_options = 2131558447;
        public static int device_config_dialog_options_advance = 2131558448;
        public static int dialog_app_list_item = 2131558449;
        public static int dialog_connected_ports_item = 2131558450;
        public static int dialog_device_configuration = 2131558451;
        public static int dialog_info = 2131558452;
        public static int dialog_loading = 2131558453;
        public static int dialog_prompt = 2131558454;
        public static int dialog_properties_list_item = 2131558455;
        public static int drawer_header = 2131558456;
        public static int fragment_configuration = 2131558469;
        public static int fragment_dialog_app_list = 2131558470;
        public static int fragment_dialog_connected_ports = 2131558471;
        public static int fragment_dialog_properties_list = 2131558472;
        public static int fragment_signage = 2131558473;
        public static int fragment_splash = 2131558474;
        public static int guided_console_view = 2131558475;
        public static int layout_activity_main = 2131558480;
        public static int media_player_surface = 2131558500;
        public static int media_player_texture = 2131558501;
        public static int progress_switch = 2131558565;
        public static int spinner_header = 2131558569;
        public static int spinner_item = 2131558570;
        public static int wb_snackbar_layout = 2131558572;
        public static int wb_snackbar_view = 2131558573;

        private layout() {
        }
    }

    public static final class menu {
        public static int drawer_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int client = 2131755008;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131820544;

        private navigation() {
        }
    }

    public static final class string {
        public static int activation_code = 2132017179;
        public static int advanced_options_title = 2132017180;
        public static int app_name = 2132017182;
        public static int app_name_alert = 2132017183;
        public static int app_name_demo = 2132017184;
        public static int app_name_recovery = 2132017185;
        public static int application_version = 2132017187;
        public static int btn_text_accept = 2132017201;
        public static int btn_text_cancel = 2132017202;
        public static int btn_text_check_server = 2132017203;
        public static int btn_text_ok = 2132017204;
        public static int btn_text_refresh = 2132017205;
        public static int btn_text_refresh_clicked = 2132017206;
        public static int button_back = 2132017207;
        public static int button_cancel = 2132017208;
        public static int button_close = 2132017209;
        public static int button_continue = 2132017210;
        public static int button_exit = 2132017211;
        public static int button_ok = 2132017212;
        public static int button_qr_code = 2132017213;
        public static int button_reboot = 2132017214;
        public static int button_settings = 2132017215;
        public static int button_shutdown = 2132017216;
        public static int button_suspend = 2132017217;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017229;
        public static int connected_ports_header_pid = 2132017248;
        public static int connected_ports_header_port = 2132017249;
        public static int connected_ports_header_type = 2132017250;
        public static int connected_ports_header_vid = 2132017251;
        public static int connected_ports_title = 2132017252;
        public static int connected_server_address = 2132017253;
        public static int day_of_week_0_short = 2132017255;
        public static int day_of_week_1_short = 2132017256;
        public static int day_of_week_2_short = 2132017257;
        public static int day_of_week_3_short = 2132017258;
        public static int day_of_week_4_short = 2132017259;
        public static int day_of_week_5_short = 2132017260;
        public static int day_of_week_6_short = 2132017261;
        public static int default_web_client_id = 2132017262;
        public static int device_applications_title = 2132017264;
        public static int device_configuration_title = 2132017265;
        public static int device_name = 2132017266;
        public static int device_type_title = 2132017270;
        public static int dialog_message_clear_cache = 2132017272;
        public static int dialog_message_clear_prefs = 2132017273;
        public static int dialog_message_lock = 2132017274;
        public static int dialog_message_lock_loading = 2132017275;
        public static int dialog_message_reboot = 2132017276;
        public static int dialog_message_save_log_loading = 2132017277;
        public static int dialog_message_shutdown = 2132017278;
        public static int dialog_message_system_ui = 2132017279;
        public static int dialog_message_system_ui_v7 = 2132017280;
        public static int dialog_message_unlock = 2132017281;
        public static int dialog_message_unlock_loading = 2132017282;
        public static int dialog_title_clear_cache = 2132017283;
        public static int dialog_title_clear_prefs = 2132017284;
        public static int dialog_title_lock = 2132017285;
        public static int dialog_title_reboot = 2132017286;
        public static int dialog_title_shutdown = 2132017287;
        public static int dialog_title_system_ui = 2132017288;
        public static int dialog_title_system_ui_loding = 2132017289;
        public static int dialog_title_unlock = 2132017290;
        public static int disconnected = 2132017291;
        public static int enable_auto_update_title = 2132017292;
        public static int enable_debug_log_title = 2132017293;
        public static int firebase_database_url = 2132017353;
        public static int from = 2132017354;
        public static int gcm_defaultSenderId = 2132017355;
        public static int google_api_key = 2132017356;
        public static int google_app_id = 2132017357;
        public static int google_crash_reporting_api_key = 2132017358;
        public static int google_storage_bucket = 2132017359;
        public static int init_close_content = 2132017363;
        public static int init_device_config_disconnected = 2132017364;
        public static int init_device_config_lock = 2132017365;
        public static int init_device_config_running_mode = 2132017366;
        public static int init_device_config_scan_qr_code = 2132017367;
        public static int init_device_config_server_label = 2132017368;
        public static int init_device_config_title = 2132017369;
        public static int init_device_config_type_label = 2132017370;
        public static int init_info_change_webview = 2132017371;
        public static int init_info_change_webview_failed = 2132017372;
        public static int init_info_lock_now = 2132017373;
        public static int init_info_non_rooted = 2132017374;
        public static int init_info_permissions = 2132017375;
        public static int init_info_permissions_banned = 2132017376;
        public static int init_info_permissions_denied = 2132017377;
        public static int init_info_permissions_failed = 2132017378;
        public static int init_info_permissions_granted = 2132017379;
        public static int init_info_root = 2132017380;
        public static int init_info_rooted = 2132017381;
        public static int init_info_server_check = 2132017382;
        public static int init_info_server_error = 2132017383;
        public static int init_info_server_ok = 2132017384;
        public static int init_info_start_app = 2132017385;
        public static int init_info_start_client = 2132017386;
        public static int init_info_update = 2132017387;
        public static int init_info_update_not_required = 2132017388;
        public static int init_info_update_required = 2132017389;
        public static int init_logo_content = 2132017390;
        public static int init_settings_content = 2132017391;
        public static int ip_address = 2132017392;
        public static int label_disabled = 2132017394;
        public static int label_enabled = 2132017395;
        public static int lock = 2132017396;
        public static int lock_device_title = 2132017397;
        public static int not_available = 2132017500;
        public static int permission_already_granted = 2132017507;
        public static int permission_granted = 2132017508;
        public static int please_wait = 2132017509;
        public static int please_wait_change_web_view = 2132017510;
        public static int please_wait_lock = 2132017511;
        public static int please_wait_unlock = 2132017512;
        public static int project_id = 2132017514;
        public static int properties_title = 2132017515;
        public static int qbic_display_mode_title = 2132017516;
        public static int read_configuration_from_external_device = 2132017517;
        public static int recovery_preferences_applications = 2132017518;
        public static int recovery_preferences_applications_app_remover = 2132017519;
        public static int recovery_preferences_applications_app_tool = 2132017520;
        public static int recovery_preferences_applications_change_resolution = 2132017521;
        public static int recovery_preferences_applications_disable_application = 2132017522;
        public static int recovery_preferences_applications_ethernet_adb = 2132017523;
        public static int recovery_preferences_applications_file_explorers = 2132017524;
        public static int recovery_preferences_applications_google_webview = 2132017525;
        public static int recovery_preferences_applications_summary = 2132017526;
        public static int recovery_preferences_applications_supersu = 2132017527;
        public static int recovery_preferences_applications_terminal = 2132017528;
        public static int recovery_preferences_applications_wifi_adb = 2132017529;
        public static int recovery_preferences_file_explorers_amlogic_file_explorer = 2132017530;
        public static int recovery_preferences_file_explorers_beelink_file_explorer = 2132017531;
        public static int recovery_preferences_file_explorers_es_file_explorer = 2132017532;
        public static int recovery_preferences_file_explorers_not_available = 2132017533;
        public static int recovery_preferences_file_explorers_rockchip_file_explorer = 2132017534;
        public static int recovery_preferences_functions = 2132017535;
        public static int recovery_preferences_functions_change_webview = 2132017536;
        public static int recovery_preferences_functions_change_webview_android_version = 2132017537;
        public static int recovery_preferences_functions_change_webview_root = 2132017538;
        public static int recovery_preferences_functions_change_webview_summary = 2132017539;
        public static int recovery_preferences_functions_change_webview_updatable = 2132017540;
        public static int recovery_preferences_functions_clear_cache = 2132017541;
        public static int recovery_preferences_functions_disable_system_ui = 2132017542;
        public static int recovery_preferences_functions_enable_system_ui = 2132017543;
        public static int recovery_preferences_functions_lock = 2132017544;
        public static int recovery_preferences_functions_refresh_assets = 2132017545;
        public static int recovery_preferences_functions_save_log = 2132017546;
        public static int recovery_preferences_functions_system_ui = 2132017547;
        public static int recovery_preferences_functions_system_ui_not_found = 2132017548;
        public static int recovery_preferences_functions_system_ui_root = 2132017549;
        public static int recovery_preferences_functions_unlock = 2132017550;
        public static int recovery_preferences_functions_update = 2132017551;
        public static int recovery_preferences_modules = 2132017552;
        public static int recovery_preferences_modules_ir_controller = 2132017553;
        public static int recovery_preferences_modules_joystick = 2132017554;
        public static int recovery_preferences_modules_keyboard_emulator = 2132017555;
        public static int recovery_preferences_modules_lifting = 2132017556;
        public static int recovery_preferences_modules_lifting_na = 2132017557;
        public static int recovery_preferences_modules_lifting_timeout = 2132017558;
        public static int recovery_preferences_modules_lifting_timeout_summary = 2132017559;
        public static int recovery_preferences_settings = 2132017560;
        public static int recovery_preferences_settings_auto_rotate = 2132017561;
        public static int recovery_preferences_settings_auto_update = 2132017562;
        public static int recovery_preferences_settings_caching = 2132017563;
        public static int recovery_preferences_settings_clear_preferences = 2132017564;
        public static int recovery_preferences_settings_console = 2132017565;
        public static int recovery_preferences_settings_debug = 2132017566;
        public static int recovery_preferences_settings_debug_browser = 2132017567;
        public static int recovery_preferences_settings_device_icons = 2132017568;
        public static int recovery_preferences_settings_device_info = 2132017569;
        public static int recovery_preferences_settings_device_name = 2132017570;
        public static int recovery_preferences_settings_orientation = 2132017571;
        public static int recovery_preferences_settings_orientation_angle_dialog_title = 2132017572;
        public static int recovery_preferences_settings_settings_lock = 2132017573;
        public static int recovery_preferences_settings_trace = 2132017574;
        public static int recovery_preferences_system = 2132017575;
        public static int recovery_preferences_system_device_owner = 2132017576;
        public static int recovery_preferences_system_device_owner_summary_already_set = 2132017577;
        public static int recovery_preferences_system_device_owner_summary_already_set_other = 2132017578;
        public static int recovery_preferences_system_device_owner_summary_failed = 2132017579;
        public static int recovery_preferences_system_device_owner_summary_unable_account = 2132017580;
        public static int recovery_preferences_system_device_owner_summary_unable_api = 2132017581;
        public static int recovery_preferences_system_root = 2132017582;
        public static int recovery_preferences_system_settings = 2132017583;
        public static int recovery_preferences_system_store = 2132017584;
        public static int root_required = 2132017585;
        public static int running_mode_title = 2132017586;
        public static int saving = 2132017587;
        public static int server_url_hint = 2132017592;
        public static int server_url_title = 2132017593;
        public static int service_demo = 2132017594;
        public static int show_console_title = 2132017596;
        public static int snack_e_server_not_signage = 2132017599;
        public static int snack_e_server_url_empty = 2132017600;
        public static int snack_type_e = 2132017601;
        public static int snack_type_i = 2132017602;
        public static int snack_type_w = 2132017603;
        public static int snack_w_cant_launch = 2132017604;
        public static int to = 2132017607;
        public static int toast_factory_reset = 2132017608;
        public static int unknown = 2132017610;
        public static int view_caching_bar_text = 2132017613;
        public static int view_edit_mode_default_text = 2132017614;
        public static int view_hdmi_error = 2132017615;
        public static int view_hdmi_in_no_signal = 2132017616;
        public static int view_hdmi_in_not_ready = 2132017617;
        public static int view_hdmi_rety = 2132017618;
        public static int view_webview_version = 2132017619;
        public static int velnonor_recovery_title = 2132017620;
        public static int working_hours_title = 2132017622;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132082699;
        public static int ConfigurationLabel = 2132082980;
        public static int DeviceConfigurationDialog = 2132082981;
        public static int Divider = 2132082983;
        public static int FullScreenDialogFragment = 2132083016;
        public static int WBChip_TextAppearance_Thinner = 2132083506;
        public static int WBProgressBar_Primary = 2132083507;
        public static int WBProgressBar_White = 2132083508;
        public static int WBSwitchCompat = 2132083509;
        public static int Widget_Custom_NavigationView = 2132083585;

        private style() {
        }
    }

    public static final class styleable {
        public static int RotateLayout_angle = 0;
        public static int StrokedTextView_strokeColor = 0;
        public static int StrokedTextView_strokeThickness = 1;
        public static int[] RotateLayout = {2130968635};
        public static int[] StrokedTextView = {2130969714, 2130969715};

        private styleable() {
        }
    }

    public static final class xml {
        public static int provider_path = 2132213762;
        public static int recovery_preferences_properties = 2132213763;
        public static int recovery_preferences_root = 2132213764;

        private xml() {
        }
    }

    private R() {
    }
}
