/*
 * Holds int identifiers of string resources as compile-time constants; LanguageDialog passes
 * language_dialog_title to its dialog builder as the title.
 */
package biz.teltaren.catalogbase;

public final class StringResources {
    /**
     * Each value must equal the id given to the like-named string, because resources are looked up
     * by number alone.
     */
    public static final int abc_action_bar_home_description=2131689472;
    public static final int abc_action_bar_up_description=2131689473;
    public static final int abc_action_menu_overflow_description=2131689474;
    public static final int abc_action_mode_done=2131689475;
    public static final int abc_activity_chooser_view_see_all=2131689476;
    public static final int abc_activitychooserview_choose_application=2131689477;
    public static final int abc_capital_off=2131689478;
    public static final int abc_capital_on=2131689479;
    public static final int abc_font_family_body_1_material=2131689480;
    public static final int abc_font_family_body_2_material=2131689481;
    public static final int abc_font_family_button_material=2131689482;
    public static final int abc_font_family_caption_material=2131689483;
    public static final int abc_font_family_display_1_material=2131689484;
    public static final int abc_font_family_display_2_material=2131689485;
    public static final int abc_font_family_display_3_material=2131689486;
    public static final int abc_font_family_display_4_material=2131689487;
    public static final int abc_font_family_headline_material=2131689488;
    public static final int abc_font_family_menu_material=2131689489;
    public static final int abc_font_family_subhead_material=2131689490;
    public static final int abc_font_family_title_material=2131689491;
    public static final int abc_menu_alt_shortcut_label=2131689492;
    public static final int abc_menu_ctrl_shortcut_label=2131689493;
    public static final int abc_menu_delete_shortcut_label=2131689494;
    public static final int abc_menu_enter_shortcut_label=2131689495;
    public static final int abc_menu_function_shortcut_label=2131689496;
    public static final int abc_menu_meta_shortcut_label=2131689497;
    public static final int abc_menu_shift_shortcut_label=2131689498;
    public static final int abc_menu_space_shortcut_label=2131689499;
    public static final int abc_menu_sym_shortcut_label=2131689500;
    public static final int abc_prepend_shortcut_label=2131689501;
    public static final int abc_search_hint=2131689502;
    public static final int abc_searchview_description_clear=2131689503;
    public static final int abc_searchview_description_query=2131689504;
    public static final int abc_searchview_description_search=2131689505;
    public static final int abc_searchview_description_submit=2131689506;
    public static final int abc_searchview_description_voice=2131689507;
    public static final int abc_shareactionprovider_share_with=2131689508;
    public static final int abc_shareactionprovider_share_with_application=2131689509;
    public static final int abc_toolbar_collapse_description=2131689510;
    public static final int add=2131689516;
    public static final int and=2131689529;
    public static final int by=2131689542;
    public static final int copy=2131689619;
    public static final int create=2131689620;
    public static final int delete=2131689625;
    public static final int delete_files=2131689626;
    public static final int display_name=2131689631;
    public static final int download=2131689635;
    public static final int edit=2131689649;
    public static final int edit_book_list=2131689650;
    public static final int external_storage=2131689656;
    public static final int filter=2131689667;
    public static final int free_bytes=2131689670;
    public static final int got_it=2131689685;
    public static final int internal_storage=2131689691;
    /**
     * The dialog title comes from this id through the activity's resources, so it must name a
     * string resource available there.
     */
    public static final int language_dialog_title=2131689692;
    public static final int languages=2131689693;
    public static final int languages_summary=2131689694;
    public static final int list_name=2131689697;
    public static final int loading=2131689703;
    public static final int more_categories=2131689711;
    public static final int new_list=2131689745;
    public static final int no=2131689746;
    public static final int no_results=2131689756;
    public static final int open=2131689769;
    public static final int preferences=2131689781;
    public static final int public_list=2131689783;
    public static final int public_list_details=2131689784;
    public static final int read_by=2131689790;
    public static final int related_books=2131689792;
    public static final int reload=2131689793;
    public static final int remove_download=2131689795;
    public static final int reset_saved_data=2131689801;
    public static final int reset_saved_data_ack=2131689802;
    public static final int reset_saved_data_question=2131689803;
    public static final int reset_saved_data_summary=2131689804;
    public static final int reset_saved_data_warning=2131689805;
    public static final int same_author=2131689818;
    public static final int same_reader=2131689819;
    public static final int saving=2131689821;
    public static final int search=2131689822;
    public static final int search_menu_title=2131689827;
    public static final int select_author=2131689830;
    public static final int select_download_location=2131689834;
    public static final int select_genre=2131689835;
    public static final int select_list=2131689836;
    public static final int server_error=2131689839;
    public static final int similar_to=2131689848;
    public static final int star_book=2131689853;
    public static final int status_bar_notification_info_overflow=2131689855;
    public static final int tertiary_storage=2131689858;
    public static final int top=2131689861;
    public static final int top_free=2131689862;
    public static final int unknown=2131689865;
    public static final int unstar_book=2131689866;
    public static final int yes=2131689870;
}
