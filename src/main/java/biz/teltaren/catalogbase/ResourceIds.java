/*
 * Holds int view identifiers as compile-time constants, which Java copies into the code that uses
 * them. BookAdapter finds its loading indicator and reload button through findViewById with them.
 */
package biz.teltaren.catalogbase;

public final class ResourceIds {
    /**
     * Each value must equal the id given to the like-named view, because findViewById matches on
     * the number alone. A wrong value finds another view or none.
     */
    public static final int action0=2131296262;
    public static final int action_bar=2131296263;
    public static final int action_bar_activity_content=2131296264;
    public static final int action_bar_container=2131296265;
    public static final int action_bar_root=2131296266;
    public static final int action_bar_spinner=2131296267;
    public static final int action_bar_subtitle=2131296268;
    public static final int action_bar_title=2131296269;
    public static final int action_container=2131296270;
    public static final int action_context_bar=2131296271;
    public static final int action_divider=2131296272;
    public static final int action_image=2131296273;
    public static final int action_menu_divider=2131296274;
    public static final int action_menu_presenter=2131296275;
    public static final int action_mode_bar=2131296276;
    public static final int action_mode_bar_stub=2131296277;
    public static final int action_mode_close_button=2131296278;
    public static final int action_text=2131296279;
    public static final int actions=2131296280;
    public static final int activity_chooser_view_content=2131296281;
    public static final int add=2131296291;
    public static final int add_button=2131296292;
    public static final int alertTitle=2131296298;
    public static final int async=2131296301;
    public static final int author_name=2131296304;
    public static final int blocking=2131296310;
    public static final int book_downloaded_icon=2131296314;
    public static final int book_name=2131296315;
    public static final int books=2131296319;
    public static final int bottom=2131296320;
    public static final int buttonPanel=2131296322;
    public static final int cancel=2131296330;
    public static final int cancel_action=2131296331;
    public static final int checkbox=2131296355;
    public static final int chronometer=2131296356;
    public static final int coach_mark_master_view=2131296359;
    public static final int content=2131296365;
    public static final int contentPanel=2131296366;
    public static final int cover_image=2131296369;
    public static final int creator=2131296370;
    public static final int custom=2131296373;
    public static final int customPanel=2131296374;
    public static final int decor_content_parent=2131296377;
    public static final int default_activity_button=2131296378;
    public static final int edit_query=2131296395;
    public static final int end=2131296398;
    public static final int end_padder=2131296399;
    public static final int error_text=2131296404;
    public static final int expand_activities_button=2131296407;
    public static final int expanded_menu=2131296409;
    public static final int filter_button=2131296419;
    public static final int forever=2131296421;
    public static final int got_it=2131296424;
    public static final int group_divider=2131296425;
    public static final int home=2131296429;
    public static final int icon=2131296432;
    public static final int icon_group=2131296433;
    public static final int image=2131296438;
    public static final int info=2131296440;
    public static final int italic=2131296448;
    public static final int item_touch_helper_previous_elevation=2131296449;
    public static final int left=2131296453;
    public static final int line1=2131296456;
    public static final int line3=2131296457;
    public static final int listMode=2131296459;
    public static final int list_item=2131296460;
    public static final int list_name=2131296461;
    public static final int listings=2131296463;
    /**
     * Looked up by showLoading and hideLoading on each call. If the container has no such view,
     * both skip the animation but still flip loadingShown.
     */
    public static final int loading_indicator=2131296467;
    public static final int mainlayout=2131296469;
    public static final int media_actions=2131296472;
    public static final int menu_preferences=2131296479;
    public static final int menu_search=2131296482;
    public static final int message=2131296486;
    public static final int metadata=2131296487;
    public static final int multiply=2131296539;
    public static final int none=2131296545;
    public static final int normal=2131296546;
    public static final int notification_background=2131296547;
    public static final int notification_main_column=2131296548;
    public static final int notification_main_column_container=2131296549;
    public static final int ok=2131296552;
    public static final int open_button=2131296555;
    public static final int parentPanel=2131296562;
    public static final int price=2131296572;
    public static final int progress=2131296573;
    public static final int progress_bar=2131296575;
    public static final int progress_circular=2131296576;
    public static final int progress_horizontal=2131296577;
    public static final int public_check=2131296579;
    public static final int public_details=2131296580;
    public static final int radio=2131296582;
    public static final int ratingbar=2131296588;
    /**
     * Looked up once in BookAdapter's constructor and cast to Button, so the view must be a
     * Button. A missing view makes that constructor throw.
     */
    public static final int reload_button=2131296591;
    public static final int result_list=2131296592;
    public static final int right=2131296602;
    public static final int right_icon=2131296604;
    public static final int right_side=2131296605;
    public static final int root=2131296606;
    public static final int row_text=2131296607;
    public static final int screen=2131296611;
    public static final int scrollIndicatorDown=2131296613;
    public static final int scrollIndicatorUp=2131296614;
    public static final int scrollView=2131296615;
    public static final int search_badge=2131296617;
    public static final int search_bar=2131296618;
    public static final int search_box=2131296619;
    public static final int search_button=2131296620;
    public static final int search_close_btn=2131296621;
    public static final int search_edit_frame=2131296622;
    public static final int search_go_btn=2131296623;
    public static final int search_mag_icon=2131296624;
    public static final int search_plate=2131296625;
    public static final int search_src_text=2131296626;
    public static final int search_voice_btn=2131296627;
    public static final int select_dialog_listview=2131296632;
    public static final int shortcut=2131296635;
    public static final int spacer=2131296645;
    public static final int split_action_bar=2131296646;
    public static final int src_atop=2131296649;
    public static final int src_in=2131296650;
    public static final int src_over=2131296651;
    public static final int star=2131296653;
    public static final int start=2131296655;
    public static final int status_bar_latest_event_content=2131296658;
    public static final int submenuarrow=2131296661;
    public static final int submit_area=2131296662;
    public static final int tabMode=2131296665;
    public static final int tag_transition_group=2131296667;
    public static final int tag_unhandled_key_event_manager=2131296668;
    public static final int tag_unhandled_key_listeners=2131296669;
    public static final int tail_message=2131296670;
    public static final int text=2131296671;
    public static final int text2=2131296673;
    public static final int textSpacerNoButtons=2131296674;
    public static final int textSpacerNoTitle=2131296675;
    public static final int time=2131296687;
    public static final int title=2131296689;
    public static final int titleDividerNoCustom=2131296690;
    public static final int title_template=2131296691;
    public static final int top=2131296696;
    public static final int topPanel=2131296697;
    public static final int uniform=2131296704;
    public static final int up=2131296706;
    public static final int wrap_content=2131296719;
}
