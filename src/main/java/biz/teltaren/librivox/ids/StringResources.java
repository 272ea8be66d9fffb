/*
 * Defines 380 public int constants, one per name, listed in ascending character-code order of
 * their names, with values that rise alongside them from 2131689472 to 2131689871. Every field is
 * static and final and set from a literal, so each is a compile-time constant. The compiler copies
 * the number into every class that reads it, any of them can serve as a switch case label, and
 * editing a value here has no effect on already compiled users until they are rebuilt. Nothing in
 * the class holds state, reads input or runs code beyond these initialisers.
 */
package biz.teltaren.librivox.ids;

/**
 * Declared final, so no subclass can add to or shadow this set. With no constructor written, the
 * implicit public one still lets an instance be created, though it would carry nothing since every
 * member is static. Names are compared by character code, so an underscore, code 95, sorts before
 * any lowercase letter: app_name (2131689530) comes before appbar_scrolling_view_behavior
 * (2131689531), and delete_files_dialog (2131689627) comes before deleted_text (2131689628).
 */
public final class StringResources {
    /**
     * The 39 abc_ constants open the list as an unbroken run from 2131689472 through 2131689510,
     * so their values lie 0 to 38 above the smallest number in the class. Within the run the same
     * ordering holds: abc_capital_off (2131689478) precedes abc_capital_on (2131689479) because f
     * is below n, and names differing only in a digit follow that digit, as body_1 (2131689480)
     * comes before body_2 (2131689481).
     */
    public static final int abc_action_bar_home_description = 2131689472;

    public static final int abc_action_bar_up_description = 2131689473;

    public static final int abc_action_menu_overflow_description = 2131689474;

    public static final int abc_action_mode_done = 2131689475;

    public static final int abc_activity_chooser_view_see_all = 2131689476;

    public static final int abc_activitychooserview_choose_application = 2131689477;

    public static final int abc_capital_off = 2131689478;

    public static final int abc_capital_on = 2131689479;

    public static final int abc_font_family_body_1_material = 2131689480;

    public static final int abc_font_family_body_2_material = 2131689481;

    public static final int abc_font_family_button_material = 2131689482;

    public static final int abc_font_family_caption_material = 2131689483;

    public static final int abc_font_family_display_1_material = 2131689484;

    public static final int abc_font_family_display_2_material = 2131689485;

    public static final int abc_font_family_display_3_material = 2131689486;

    public static final int abc_font_family_display_4_material = 2131689487;

    public static final int abc_font_family_headline_material = 2131689488;

    public static final int abc_font_family_menu_material = 2131689489;

    public static final int abc_font_family_subhead_material = 2131689490;

    public static final int abc_font_family_title_material = 2131689491;

    public static final int abc_menu_alt_shortcut_label = 2131689492;

    public static final int abc_menu_ctrl_shortcut_label = 2131689493;

    public static final int abc_menu_delete_shortcut_label = 2131689494;

    public static final int abc_menu_enter_shortcut_label = 2131689495;

    public static final int abc_menu_function_shortcut_label = 2131689496;

    public static final int abc_menu_meta_shortcut_label = 2131689497;

    public static final int abc_menu_shift_shortcut_label = 2131689498;

    public static final int abc_menu_space_shortcut_label = 2131689499;

    public static final int abc_menu_sym_shortcut_label = 2131689500;

    public static final int abc_prepend_shortcut_label = 2131689501;

    public static final int abc_search_hint = 2131689502;

    public static final int abc_searchview_description_clear = 2131689503;

    public static final int abc_searchview_description_query = 2131689504;

    public static final int abc_searchview_description_search = 2131689505;

    public static final int abc_searchview_description_submit = 2131689506;

    public static final int abc_searchview_description_voice = 2131689507;

    public static final int abc_shareactionprovider_share_with = 2131689508;

    public static final int abc_shareactionprovider_share_with_application = 2131689509;

    public static final int abc_toolbar_collapse_description = 2131689510;

    /**
     * The numbering stays consecutive from here through about_librivox_summary at 2131689514. No
     * constant in this class holds 2131689515, so the next value steps up by two.
     */
    public static final int about = 2131689511;

    public static final int about_app = 2131689512;

    public static final int about_librivox = 2131689513;

    public static final int about_librivox_summary = 2131689514;

    /**
     * Because of that skipped number, a value minus 2131689472 no longer equals its position in
     * the list. add has 43 constants before it, yet it sits 44 above the smallest value.
     */
    public static final int add = 2131689516;

    public static final int add_section = 2131689517;

    public static final int add_to = 2131689518;

    public static final int add_to_new_list = 2131689519;

    /**
     * Three more numbers, 2131689520 to 2131689522, are skipped before ads. From here a value
     * exceeds the smallest by four more than the count of constants before it: ads has 47
     * predecessors and equals 2131689472 + 51.
     */
    public static final int ads = 2131689523;

    public static final int ads_summary = 2131689524;

    public static final int alarm_dialog = 2131689525;

    public static final int alarm_scheduled = 2131689526;

    public static final int alarms = 2131689527;

    public static final int amazon_market_url = 2131689528;

    public static final int and = 2131689529;

    public static final int app_name = 2131689530;

    public static final int appbar_scrolling_view_behavior = 2131689531;

    public static final int audio_service = 2131689532;

    public static final int authors = 2131689533;

    public static final int book = 2131689534;

    public static final int book_contents = 2131689535;

    public static final int book_view = 2131689536;

    public static final int bookmark = 2131689537;

    public static final int bookmarks = 2131689538;

    public static final int bottom_sheet_behavior = 2131689539;

    public static final int buffering = 2131689540;

    public static final int buy = 2131689541;

    public static final int by = 2131689542;

    public static final int cancel_download = 2131689543;

    public static final int cancel_download_menu = 2131689544;

    /**
     * The 45 cast_ constants form one unbroken block, from cast_ad_label at 2131689545 through
     * cast_unmute at 2131689589, since their shared prefix keeps them adjacent in name order. A
     * name that is a prefix of a longer one sorts first, so cast_forward, cast_forward_10 and
     * cast_forward_30 take 2131689560, 2131689561 and 2131689562.
     */
    public static final int cast_ad_label = 2131689545;

    public static final int cast_app_id = 2131689546;

    public static final int cast_casting_to_device = 2131689547;

    public static final int cast_closed_captions = 2131689548;

    public static final int cast_closed_captions_unavailable = 2131689549;

    public static final int cast_connecting_to_device = 2131689550;

    public static final int cast_disconnect = 2131689551;

    public static final int cast_expanded_controller_ad_image_description = 2131689552;

    public static final int cast_expanded_controller_ad_in_progress = 2131689553;

    public static final int cast_expanded_controller_background_image = 2131689554;

    public static final int cast_expanded_controller_live_head_description = 2131689555;

    public static final int cast_expanded_controller_live_stream_indicator = 2131689556;

    public static final int cast_expanded_controller_loading = 2131689557;

    public static final int cast_expanded_controller_skip_ad_label = 2131689558;

    public static final int cast_expanded_controller_skip_ad_text = 2131689559;

    public static final int cast_forward = 2131689560;

    public static final int cast_forward_10 = 2131689561;

    public static final int cast_forward_30 = 2131689562;

    public static final int cast_intro_overlay_button_text = 2131689563;

    public static final int cast_invalid_stream_duration_text = 2131689564;

    public static final int cast_invalid_stream_position_text = 2131689565;

    public static final int cast_live_label = 2131689566;

    public static final int cast_mute = 2131689567;

    public static final int cast_notification_connected_message = 2131689568;

    public static final int cast_notification_connecting_message = 2131689569;

    public static final int cast_notification_default_channel_name = 2131689570;

    public static final int cast_notification_disconnect = 2131689571;

    public static final int cast_pause = 2131689572;

    public static final int cast_play = 2131689573;

    public static final int cast_rewind = 2131689574;

    public static final int cast_rewind_10 = 2131689575;

    public static final int cast_rewind_30 = 2131689576;

    public static final int cast_seek_bar = 2131689577;

    public static final int cast_skip_next = 2131689578;

    public static final int cast_skip_prev = 2131689579;

    public static final int cast_stop = 2131689580;

    public static final int cast_stop_live_stream = 2131689581;

    public static final int cast_tracks_chooser_dialog_audio = 2131689582;

    public static final int cast_tracks_chooser_dialog_cancel = 2131689583;

    public static final int cast_tracks_chooser_dialog_closed_captions = 2131689584;

    public static final int cast_tracks_chooser_dialog_default_track_name = 2131689585;

    public static final int cast_tracks_chooser_dialog_none = 2131689586;

    public static final int cast_tracks_chooser_dialog_ok = 2131689587;

    public static final int cast_tracks_chooser_dialog_subtitles = 2131689588;

    public static final int cast_unmute = 2131689589;

    /**
     * After the cast_ block the numbering continues directly, with channel_audio_description one
     * above cast_unmute at 2131689590. chapter (2131689594) sorts before
     * character_counter_content_description (2131689595) because p is below r.
     */
    public static final int channel_audio_description = 2131689590;

    public static final int channel_audio_name = 2131689591;

    public static final int channel_downloads_description = 2131689592;

    public static final int channel_downloads_name = 2131689593;

    public static final int chapter = 2131689594;

    public static final int character_counter_content_description = 2131689595;

    public static final int character_counter_pattern = 2131689596;

    public static final int close = 2131689597;

    public static final int coachmark_press_book = 2131689598;

    /**
     * One number, 2131689599, is skipped after coachmark_press_book at 2131689598. The 15
     * common_google_play_services_ constants then fill 2131689600 through 2131689614 without a
     * break, ordered by suffix, so the three enable_ names come before install_button at
     * 2131689603.
     */
    public static final int common_google_play_services_enable_button = 2131689600;

    public static final int common_google_play_services_enable_text = 2131689601;

    public static final int common_google_play_services_enable_title = 2131689602;

    public static final int common_google_play_services_install_button = 2131689603;

    public static final int common_google_play_services_install_text = 2131689604;

    public static final int common_google_play_services_install_title = 2131689605;

    public static final int common_google_play_services_notification_channel_name = 2131689606;

    public static final int common_google_play_services_notification_ticker = 2131689607;

    public static final int common_google_play_services_unknown_issue = 2131689608;

    public static final int common_google_play_services_unsupported_text = 2131689609;

    public static final int common_google_play_services_update_button = 2131689610;

    public static final int common_google_play_services_update_text = 2131689611;

    public static final int common_google_play_services_update_title = 2131689612;

    public static final int common_google_play_services_updating_text = 2131689613;

    public static final int common_google_play_services_wear_update_text = 2131689614;

    /**
     * common_open_on_phone (2131689615) and the two common_signin_button_text constants
     * (2131689616 and 2131689617) follow that block directly, because common_g sorts before
     * common_o and common_s.
     */
    public static final int common_open_on_phone = 2131689615;

    public static final int common_signin_button_text = 2131689616;

    public static final int common_signin_button_text_long = 2131689617;

    public static final int contribute = 2131689618;

    public static final int copy = 2131689619;

    public static final int create = 2131689620;

    public static final int current_country = 2131689621;

    public static final int data_saver_details = 2131689622;

    public static final int data_saver_title = 2131689623;

    /**
     * No constant holds 2131689624, so delete starts at 2131689625, right after data_saver_title
     * at 2131689623. The values that follow stay consecutive through filter at 2131689667.
     */
    public static final int delete = 2131689625;

    public static final int delete_files = 2131689626;

    public static final int delete_files_dialog = 2131689627;

    public static final int deleted_text = 2131689628;

    public static final int description = 2131689629;

    public static final int disable = 2131689630;

    public static final int display_name = 2131689631;

    public static final int display_name_details = 2131689632;

    public static final int display_settings = 2131689633;

    public static final int dont_ask = 2131689634;

    public static final int download = 2131689635;

    public static final int download_cancelled = 2131689636;

    public static final int download_complete = 2131689637;

    public static final int download_fail_device = 2131689638;

    public static final int download_fail_network = 2131689639;

    /**
     * Names sharing the download_ prefix sort before downloaded_icon (2131689646) and downloading
     * (2131689647), since an underscore is below e.
     */
    public static final int download_location = 2131689640;

    public static final int download_location_summary = 2131689641;

    public static final int download_no_wifi = 2131689642;

    public static final int download_retail = 2131689643;

    public static final int download_retail_prompt = 2131689644;

    public static final int download_service = 2131689645;

    public static final int downloaded_icon = 2131689646;

    public static final int downloading = 2131689647;

    public static final int ebook = 2131689648;

    public static final int edit = 2131689649;

    public static final int edit_book_list = 2131689650;

    public static final int edit_bookmark = 2131689651;

    public static final int enable = 2131689652;

    public static final int end_of_chapter = 2131689653;

    public static final int exit = 2131689654;

    public static final int exit_download_no_star = 2131689655;

    public static final int external_storage = 2131689656;

    public static final int fab_transformation_scrim_behavior = 2131689657;

    public static final int fab_transformation_sheet_behavior = 2131689658;

    public static final int facebook_app_id = 2131689659;

    public static final int family_friendly = 2131689660;

    public static final int family_friendly_summary = 2131689661;

    public static final int fast_forward = 2131689662;

    public static final int feedback = 2131689663;

    public static final int feedback_email_subject = 2131689664;

    public static final int feedback_summary = 2131689665;

    public static final int feedback_thanks = 2131689666;

    public static final int filter = 2131689667;

    /**
     * 2131689668 is left unused, so free_book takes 2131689669. free_bytes (2131689670) follows it
     * because o is below y.
     */
    public static final int free_book = 2131689669;

    public static final int free_bytes = 2131689670;

    public static final int full_screen = 2131689671;

    /**
     * One more single skip, 2131689672, separates full_screen at 2131689671 from general_settings
     * at 2131689673.
     */
    public static final int general_settings = 2131689673;

    public static final int genres = 2131689674;

    public static final int google_account = 2131689675;

    public static final int google_account_summary = 2131689676;

    /**
     * Three numbers, 2131689677 to 2131689679, lie between google_account_summary at 2131689676
     * and google_dialog_message at 2131689680. This matches the width of the skip before ads.
     */
    public static final int google_dialog_message = 2131689680;

    public static final int google_dialog_pre_buy = 2131689681;

    public static final int google_dialog_secondary = 2131689682;

    public static final int google_market_url = 2131689683;

    /**
     * got_it follows google_market_url after one more unused number, 2131689684. From got_it at
     * 2131689685, the values run without a gap for 97 constants up to preferences at 2131689781.
     */
    public static final int got_it = 2131689685;

    public static final int gutebooks_not_found = 2131689686;

    public static final int gutebooks_not_found_details = 2131689687;

    public static final int hide = 2131689688;

    public static final int hide_bottom_view_on_scroll_behavior = 2131689689;

    public static final int hide_chapters = 2131689690;

    public static final int internal_storage = 2131689691;

    public static final int language_dialog_title = 2131689692;

    public static final int languages = 2131689693;

    public static final int languages_summary = 2131689694;

    public static final int library = 2131689695;

    public static final int librivox_preferences = 2131689696;

    public static final int list_name = 2131689697;

    public static final int listen = 2131689698;

    public static final int listen_no_wifi = 2131689699;

    public static final int load = 2131689700;

    public static final int load_error = 2131689701;

    public static final int load_more = 2131689702;

    public static final int loading = 2131689703;

    public static final int loading_book = 2131689704;

    public static final int logged_in = 2131689705;

    public static final int login_fail = 2131689706;

    public static final int media_browser_no_results_details = 2131689707;

    public static final int media_route_menu_title = 2131689708;

    public static final int menu_refresh = 2131689709;

    public static final int more = 2131689710;

    public static final int more_categories = 2131689711;

    public static final int more_chapters = 2131689712;

    public static final int more_reviews = 2131689713;

    /**
     * The 24 mr_ constants occupy 2131689714 to 2131689737 in one block, ordered by the part after
     * mr_. mr_button_content_description comes first and mr_user_route_category_name last.
     * mtrl_chip_close_icon_content_description (2131689738) follows the block because r is below
     * t.
     */
    public static final int mr_button_content_description = 2131689714;

    public static final int mr_cast_button_connected = 2131689715;

    public static final int mr_cast_button_connecting = 2131689716;

    public static final int mr_cast_button_disconnected = 2131689717;

    public static final int mr_cast_dialog_title_view_placeholder = 2131689718;

    public static final int mr_chooser_searching = 2131689719;

    public static final int mr_chooser_title = 2131689720;

    public static final int mr_controller_album_art = 2131689721;

    public static final int mr_controller_casting_screen = 2131689722;

    public static final int mr_controller_close_description = 2131689723;

    public static final int mr_controller_collapse_group = 2131689724;

    public static final int mr_controller_disconnect = 2131689725;

    public static final int mr_controller_expand_group = 2131689726;

    public static final int mr_controller_no_info_available = 2131689727;

    public static final int mr_controller_no_media_selected = 2131689728;

    public static final int mr_controller_pause = 2131689729;

    public static final int mr_controller_play = 2131689730;

    public static final int mr_controller_stop = 2131689731;

    public static final int mr_controller_stop_casting = 2131689732;

    public static final int mr_controller_volume_slider = 2131689733;

    public static final int mr_dialog_device_header = 2131689734;

    public static final int mr_dialog_route_header = 2131689735;

    public static final int mr_system_route_name = 2131689736;

    public static final int mr_user_route_category_name = 2131689737;

    public static final int mtrl_chip_close_icon_content_description = 2131689738;

    public static final int my_rating = 2131689739;

    public static final int name = 2131689740;

    public static final int name_copy = 2131689741;

    public static final int negative_ten_db = 2131689742;

    public static final int network = 2131689743;

    public static final int new_books = 2131689744;

    public static final int new_list = 2131689745;

    /**
     * no (2131689746) precedes the 18 no_ names that run to no_wifi_play_summary at 2131689764.
     * normalize_volume (2131689765) comes after all of them because an underscore sorts before r.
     */
    public static final int no = 2131689746;

    public static final int no_accounts = 2131689747;

    public static final int no_alarms = 2131689748;

    public static final int no_authors = 2131689749;

    public static final int no_book = 2131689750;

    public static final int no_bookmarks = 2131689751;

    public static final int no_books_found = 2131689752;

    public static final int no_email = 2131689753;

    public static final int no_market = 2131689754;

    public static final int no_recent = 2131689755;

    public static final int no_results = 2131689756;

    public static final int no_saved_transaction = 2131689757;

    public static final int no_service = 2131689758;

    public static final int no_stars = 2131689759;

    public static final int no_wifi = 2131689760;

    public static final int no_wifi_download = 2131689761;

    public static final int no_wifi_download_summary = 2131689762;

    public static final int no_wifi_play = 2131689763;

    public static final int no_wifi_play_summary = 2131689764;

    public static final int normalize_volume = 2131689765;

    public static final int normalize_volume_summary = 2131689766;

    public static final int not_shared = 2131689767;

    public static final int now_playing = 2131689768;

    public static final int open = 2131689769;

    public static final int password_toggle_content_description = 2131689770;

    public static final int path_password_eye = 2131689771;

    public static final int path_password_eye_mask_strike_through = 2131689772;

    public static final int path_password_eye_mask_visible = 2131689773;

    public static final int path_password_strike_through = 2131689774;

    public static final int pause = 2131689775;

    public static final int payment_confirmation_fail = 2131689776;

    public static final int percent_complete = 2131689777;

    public static final int play = 2131689778;

    public static final int play_license_key = 2131689779;

    public static final int please_wait = 2131689780;

    /**
     * A constant named preferences also exists in AutomotiveStringResources, where it equals
     * 2131886082. The two are separate fields with unequal values, so the number code receives
     * depends only on which class qualifies the name. The two classes' ranges do not overlap, so a
     * value also shows which class it came from.
     */
    public static final int preferences = 2131689781;

    /**
     * After preferences, one number, 2131689782, goes unused, so public_list is 2131689783.
     */
    public static final int public_list = 2131689783;

    public static final int public_list_details = 2131689784;

    public static final int rate = 2131689785;

    public static final int rate_app = 2131689786;

    public static final int rate_app_question = 2131689787;

    public static final int rate_app_summary = 2131689788;

    public static final int rate_review = 2131689789;

    public static final int read_by = 2131689790;

    public static final int recent = 2131689791;

    public static final int related_books = 2131689792;

    public static final int reload = 2131689793;

    public static final int remember = 2131689794;

    public static final int remove_download = 2131689795;

    public static final int remove_download_prompt_book = 2131689796;

    public static final int remove_downloads = 2131689797;

    public static final int remove_downloads_summary = 2131689798;

    public static final int remove_from = 2131689799;

    public static final int resend_purchase = 2131689800;

    public static final int reset_saved_data = 2131689801;

    public static final int reset_saved_data_ack = 2131689802;

    public static final int reset_saved_data_question = 2131689803;

    public static final int reset_saved_data_summary = 2131689804;

    public static final int reset_saved_data_warning = 2131689805;

    public static final int resume_download = 2131689806;

    public static final int review_body = 2131689807;

    public static final int review_title = 2131689808;

    public static final int reviews = 2131689809;

    public static final int rewind = 2131689810;

    /**
     * The widest skip in the class sits here: seven numbers, 2131689811 to 2131689817, lie between
     * rewind at 2131689810 and same_author at 2131689818. Counting all ten skips, 20 numbers in
     * the span from 2131689472 to 2131689871 carry no constant, which is why 400 possible values
     * hold only 380 names.
     */
    public static final int same_author = 2131689818;

    public static final int same_reader = 2131689819;

    public static final int sample = 2131689820;

    public static final int saving = 2131689821;

    public static final int search = 2131689822;

    public static final int search_failed = 2131689823;

    public static final int search_for_books = 2131689824;

    public static final int search_hint = 2131689825;

    public static final int search_load_error = 2131689826;

    public static final int search_menu_title = 2131689827;

    public static final int searching = 2131689828;

    public static final int select_account = 2131689829;

    public static final int select_author = 2131689830;

    public static final int select_book = 2131689831;

    public static final int select_country = 2131689832;

    public static final int select_country_summary = 2131689833;

    public static final int select_download_location = 2131689834;

    public static final int select_genre = 2131689835;

    public static final int select_list = 2131689836;

    public static final int selected_languages = 2131689837;

    public static final int sending_review = 2131689838;

    public static final int server_error = 2131689839;

    public static final int set_rating = 2131689840;

    public static final int set_user_name = 2131689841;

    public static final int shake_to_extend = 2131689842;

    public static final int share = 2131689843;

    public static final int shared = 2131689844;

    public static final int show = 2131689845;

    public static final int show_paid = 2131689846;

    public static final int show_paid_summary = 2131689847;

    public static final int similar_to = 2131689848;

    public static final int sleep = 2131689849;

    public static final int sleep_dialog = 2131689850;

    public static final int sleep_timer_shake = 2131689851;

    public static final int sleep_timer_shake_summary = 2131689852;

    public static final int star_book = 2131689853;

    public static final int starred = 2131689854;

    public static final int status_bar_notification_info_overflow = 2131689855;

    public static final int tap_to_retry = 2131689856;

    public static final int ten_db = 2131689857;

    public static final int tertiary_storage = 2131689858;

    public static final int thumbs_down = 2131689859;

    public static final int thumbs_up = 2131689860;

    public static final int top = 2131689861;

    public static final int top_free = 2131689862;

    public static final int top_paid = 2131689863;

    public static final int unable_to_get_audio_focus = 2131689864;

    public static final int unknown = 2131689865;

    public static final int unstar_book = 2131689866;

    public static final int user_name_details = 2131689867;

    public static final int volume_normalization_explanation = 2131689868;

    public static final int volume_normalization_level = 2131689869;

    public static final int yes = 2131689870;

    /**
     * zero_db holds the largest value here, 2131689871, which is 15,793,776 below
     * Integer.MAX_VALUE (2147483647). Each constant fits in a positive int, but the sum of any two
     * exceeds that limit and wraps to a negative number, so such arithmetic would have to be done
     * in long.
     */
    public static final int zero_db = 2131689871;
}
