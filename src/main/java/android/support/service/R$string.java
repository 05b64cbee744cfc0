/*
 * Defines compile-time int constants that name string resources, one per field, for use wherever
 * an Android API such as Resources.getString expects a string resource ID. The class has no state
 * or behavior beyond these constants. Callers read the fields statically and pass the number on,
 * and the platform resolves it to text at runtime.
 */
package android.support.service;

/**
 * Each field is static final with a constant initializer, so the Java compiler inlines its value
 * into callers; changing a number here has no effect on classes compiled earlier until they are
 * rebuilt.
 */
public final class R$string {

    /**
     * The field's value is the resource identifier, not the string itself. From here to
     * abc_toolbar_collapse_description the values rise by one, from 0x7f0f0000 to 0x7f0f0026.
     */
    public static final int abc_action_bar_home_description = 0x7f0f0000;
    public static final int abc_action_bar_up_description = 0x7f0f0001;
    public static final int abc_action_menu_overflow_description = 0x7f0f0002;
    public static final int abc_action_mode_done = 0x7f0f0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0005;
    public static final int abc_capital_off = 0x7f0f0006;
    public static final int abc_capital_on = 0x7f0f0007;
    /**
     * Although these names refer to font families, they are string resources here, so getString on
     * them yields text rather than a font object.
     */
    public static final int abc_font_family_body_1_material = 0x7f0f0008;
    public static final int abc_font_family_body_2_material = 0x7f0f0009;
    public static final int abc_font_family_button_material = 0x7f0f000a;
    public static final int abc_font_family_caption_material = 0x7f0f000b;
    public static final int abc_font_family_display_1_material = 0x7f0f000c;
    public static final int abc_font_family_display_2_material = 0x7f0f000d;
    public static final int abc_font_family_display_3_material = 0x7f0f000e;
    public static final int abc_font_family_display_4_material = 0x7f0f000f;
    public static final int abc_font_family_headline_material = 0x7f0f0010;
    public static final int abc_font_family_menu_material = 0x7f0f0011;
    public static final int abc_font_family_subhead_material = 0x7f0f0012;
    public static final int abc_font_family_title_material = 0x7f0f0013;
    /**
     * These shortcut label entries sit in one consecutive run, 0x7f0f0014 through 0x7f0f001c, with
     * abc_prepend_shortcut_label following at 0x7f0f001d.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f0f0014;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0015;
    public static final int abc_menu_delete_shortcut_label = 0x7f0f0016;
    public static final int abc_menu_enter_shortcut_label = 0x7f0f0017;
    public static final int abc_menu_function_shortcut_label = 0x7f0f0018;
    public static final int abc_menu_meta_shortcut_label = 0x7f0f0019;
    public static final int abc_menu_shift_shortcut_label = 0x7f0f001a;
    public static final int abc_menu_space_shortcut_label = 0x7f0f001b;
    public static final int abc_menu_sym_shortcut_label = 0x7f0f001c;
    public static final int abc_prepend_shortcut_label = 0x7f0f001d;
    public static final int abc_search_hint = 0x7f0f001e;
    public static final int abc_searchview_description_clear = 0x7f0f001f;
    public static final int abc_searchview_description_query = 0x7f0f0020;
    public static final int abc_searchview_description_search = 0x7f0f0021;
    public static final int abc_searchview_description_submit = 0x7f0f0022;
    public static final int abc_searchview_description_voice = 0x7f0f0023;
    public static final int abc_shareactionprovider_share_with = 0x7f0f0024;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f0025;
    public static final int abc_toolbar_collapse_description = 0x7f0f0026;
    /**
     * The value jumps from 0x7f0f0026 to 0x7f0f0033, so the IDs are not contiguous; never derive
     * one field's ID by adding an offset to another's.
     */
    public static final int app_name = 0x7f0f0033;
    /**
     * This group runs consecutively from 0x7f0f005a to 0x7f0f006b, again after a gap from app_name
     * at 0x7f0f0033.
     */
    public static final int common_google_play_services_enable_button = 0x7f0f005a;
    public static final int common_google_play_services_enable_text = 0x7f0f005b;
    public static final int common_google_play_services_enable_title = 0x7f0f005c;
    public static final int common_google_play_services_install_button = 0x7f0f005d;
    public static final int common_google_play_services_install_text = 0x7f0f005e;
    public static final int common_google_play_services_install_title = 0x7f0f005f;
    public static final int common_google_play_services_notification_channel_name = 0x7f0f0060;
    public static final int common_google_play_services_notification_ticker = 0x7f0f0061;
    public static final int common_google_play_services_unknown_issue = 0x7f0f0062;
    public static final int common_google_play_services_unsupported_text = 0x7f0f0063;
    public static final int common_google_play_services_update_button = 0x7f0f0064;
    public static final int common_google_play_services_update_text = 0x7f0f0065;
    public static final int common_google_play_services_update_title = 0x7f0f0066;
    public static final int common_google_play_services_updating_text = 0x7f0f0067;
    public static final int common_google_play_services_wear_update_text = 0x7f0f0068;
    public static final int common_open_on_phone = 0x7f0f0069;
    public static final int common_signin_button_text = 0x7f0f006a;
    public static final int common_signin_button_text_long = 0x7f0f006b;
    /**
     * Another gap follows, from 0x7f0f006b to 0x7f0f0075, so ordering by value matches ordering by
     * name here but spacing does not.
     */
    public static final int fcm_fallback_notification_channel_label = 0x7f0f0075;
    public static final int search_menu_title = 0x7f0f0091;
    /**
     * This is the largest value in the class, 0x7f0f0093; every field shares the upper half
     * 0x7f0f.
     */
    public static final int status_bar_notification_info_overflow = 0x7f0f0093;

    /**
     * The private constructor blocks instantiation, and the final modifier blocks subclassing, so
     * the class serves only as a namespace for the constants.
     */
    private R$string() {}
}
