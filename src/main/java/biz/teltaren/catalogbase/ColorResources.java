/*
 * Names each color resource with a fixed int id, so code in this package can refer to colors by
 * name without the generated R class. The values are literals, unlike the R aliases in
 * StyleResources, so they stay as written if the generated resource ids change.
 */
package biz.teltaren.catalogbase;

// Color resource ids.
public final class ColorResources {
    /**
     * Names run in alphabetical order and values rise with them, here by one per entry from
     * 2131099648 up to 2131099694 at cardview_shadow_start_color.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_hint_foreground_material_dark = 2131099653;
    public static final int abc_hint_foreground_material_light = 2131099654;
    public static final int abc_input_method_navigation_guard = 2131099655;
    public static final int abc_primary_text_disable_only_material_dark = 2131099656;
    public static final int abc_primary_text_disable_only_material_light = 2131099657;
    public static final int abc_primary_text_material_dark = 2131099658;
    public static final int abc_primary_text_material_light = 2131099659;
    public static final int abc_search_url_text = 2131099660;
    public static final int abc_search_url_text_normal = 2131099661;
    public static final int abc_search_url_text_pressed = 2131099662;
    public static final int abc_search_url_text_selected = 2131099663;
    public static final int abc_secondary_text_material_dark = 2131099664;
    public static final int abc_secondary_text_material_light = 2131099665;
    public static final int abc_tint_btn_checkable = 2131099666;
    public static final int abc_tint_default = 2131099667;
    public static final int abc_tint_edittext = 2131099668;
    public static final int abc_tint_seek_thumb = 2131099669;
    public static final int abc_tint_spinner = 2131099670;
    public static final int abc_tint_switch_track = 2131099671;
    public static final int accent_color = 2131099672;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    public static final int action_button_secondary = 2131099675;
    public static final int background = 2131099676;
    public static final int background_floating_material_dark = 2131099677;
    public static final int background_floating_material_light = 2131099678;
    public static final int background_material_dark = 2131099679;
    public static final int background_material_light = 2131099680;
    public static final int bright_foreground_disabled_material_dark = 2131099681;
    public static final int bright_foreground_disabled_material_light = 2131099682;
    public static final int bright_foreground_inverse_material_dark = 2131099683;
    public static final int bright_foreground_inverse_material_light = 2131099684;
    public static final int bright_foreground_material_dark = 2131099685;
    public static final int bright_foreground_material_light = 2131099686;
    public static final int button_material_dark = 2131099687;
    public static final int button_material_light = 2131099688;
    public static final int card_background = 2131099689;
    public static final int card_highlight = 2131099690;
    public static final int cardview_dark_background = 2131099691;
    public static final int cardview_light_background = 2131099692;
    public static final int cardview_shadow_end_color = 2131099693;
    public static final int cardview_shadow_start_color = 2131099694;
    /**
     * Values jump from 2131099694 to 2131099737 here, so the id for a new name can't be worked out
     * by counting on from its neighbours.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099737;
    public static final int dim_foreground_disabled_material_light = 2131099738;
    public static final int dim_foreground_material_dark = 2131099739;
    public static final int dim_foreground_material_light = 2131099740;
    public static final int error_color_material_dark = 2131099741;
    public static final int error_color_material_light = 2131099742;
    public static final int foreground_material_dark = 2131099743;
    public static final int foreground_material_light = 2131099744;
    public static final int gray_out = 2131099745;
    public static final int highlighted_text_material_dark = 2131099746;
    public static final int highlighted_text_material_light = 2131099747;
    /**
     * lv_accent skips 2131099748, the value after highlighted_text_material_light; the lv_ entries
     * then rise by one up to lv_tertiary_text at 2131099759.
     */
    public static final int lv_accent = 2131099749;
    public static final int lv_add_color = 2131099750;
    public static final int lv_filter_color = 2131099751;
    public static final int lv_listing_bg = 2131099752;
    public static final int lv_primary = 2131099753;
    public static final int lv_primary_dark = 2131099754;
    public static final int lv_primary_text = 2131099755;
    public static final int lv_secondary_text = 2131099756;
    public static final int lv_subtitle = 2131099757;
    public static final int lv_tab_not_selected = 2131099758;
    public static final int lv_tertiary_text = 2131099759;
    /**
     * Order is by characters, not by number, so material_grey_50 sits after material_grey_300 and
     * also gets the higher value, 2131099767.
     */
    public static final int material_blue_grey_800 = 2131099760;
    public static final int material_blue_grey_900 = 2131099761;
    public static final int material_blue_grey_950 = 2131099762;
    public static final int material_deep_teal_200 = 2131099763;
    public static final int material_deep_teal_500 = 2131099764;
    public static final int material_grey_100 = 2131099765;
    public static final int material_grey_300 = 2131099766;
    public static final int material_grey_50 = 2131099767;
    public static final int material_grey_600 = 2131099768;
    public static final int material_grey_800 = 2131099769;
    public static final int material_grey_850 = 2131099770;
    public static final int material_grey_900 = 2131099771;
    public static final int metadata_background = 2131099772;
    /**
     * Another jump, from 2131099772 to 2131099799, separates metadata_background from the
     * notification colors, which then run without gaps to the end.
     */
    public static final int notification_action_color_filter = 2131099799;
    public static final int notification_icon_bg_color = 2131099800;
    public static final int notification_material_background_media_default_color = 2131099801;
    public static final int primary_dark_material_dark = 2131099802;
    public static final int primary_dark_material_light = 2131099803;
    public static final int primary_material_dark = 2131099804;
    public static final int primary_material_light = 2131099805;
    public static final int primary_text_default_material_dark = 2131099806;
    public static final int primary_text_default_material_light = 2131099807;
    public static final int primary_text_disabled_material_dark = 2131099808;
    public static final int primary_text_disabled_material_light = 2131099809;
    public static final int ripple_material_dark = 2131099810;
    public static final int ripple_material_light = 2131099811;
    public static final int secondary_text_default_material_dark = 2131099812;
    public static final int secondary_text_default_material_light = 2131099813;
    public static final int secondary_text_disabled_material_dark = 2131099814;
    public static final int secondary_text_disabled_material_light = 2131099815;
    public static final int spinner_base_primary_text = 2131099816;
    public static final int switch_thumb_disabled_material_dark = 2131099817;
    public static final int switch_thumb_disabled_material_light = 2131099818;
    public static final int switch_thumb_material_dark = 2131099819;
    public static final int switch_thumb_material_light = 2131099820;
    public static final int switch_thumb_normal_material_dark = 2131099821;
    public static final int switch_thumb_normal_material_light = 2131099822;
    public static final int tooltip_background_dark = 2131099823;
    public static final int tooltip_background_light = 2131099824;
    /**
     * Every value in this class is distinct and lies between 2131099648 and 2131099826, well below
     * the drawable ids, which start at 2131230726; both are plain ints, so the compiler won't
     * catch a color id passed where a drawable id is expected.
     */
    public static final int transparent = 2131099825;
    public static final int transparent_black = 2131099826;
}
