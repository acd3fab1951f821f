/*
 * Holds a flat table of named int constants whose names and Javadoc describe dimensions such as
 * insets, paddings, heights, text sizes and alpha levels, grouped by name prefix, with no methods
 * and no mutable state. Callers read a field by name and pass the number on; nothing here
 * computes, checks or converts it. Each field is static final with a literal initializer, so javac
 * copies the number into every class that reads it, and a changed value only reaches those classes
 * once they are recompiled as well. Names run in alphabetical order and the values ascend with
 * them.
 */
package a.b;

/**
 * Final with no declared constructor, so the implicit public constructor exists but an instance
 * carries nothing; all use goes through the static fields. Within a group values step by one, e.g.
 * abc_action_bar_content_inset_material is 2131165945 and the next field 2131165946, while groups
 * may skip, e.g. 2131166022 then 2131166031 (gap 9) and 2131166037 then 2131166090 (gap 53).
 * Nothing enforces uniqueness, so a new field needs an unused literal; two equal constants used as
 * case labels in one switch fail to compile. The largest value here, 2131166295, stays below
 * Drawable's smallest, 2131230727.
 */
public final class Dimen {

    /**
     * 内容内嵌
     */
    public static final int abc_action_bar_content_inset_material = 2131165945;
    /**
     * 带导航时的内容内嵌
     */
    public static final int abc_action_bar_content_inset_with_nav = 2131165946;
    /**
     * 默认高度
     */
    public static final int abc_action_bar_default_height_material = 2131165947;
    /**
     * 默认填充结束
     */
    public static final int abc_action_bar_default_padding_end_material = 2131165948;
    /**
     * 默认填充开始
     */
    public static final int abc_action_bar_default_padding_start_material = 2131165949;
    /**
     * 高程
     */
    public static final int abc_action_bar_elevation_material = 2131165950;
    /**
     * 图标垂直填充
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165951;
    /**
     * 溢出按钮填充结束
     */
    public static final int abc_action_bar_overflow_padding_end_material = 2131165952;
    /**
     * 溢出按钮填充开始
     */
    public static final int abc_action_bar_overflow_padding_start_material = 2131165953;
    /**
     * 堆叠时最大高度
     */
    public static final int abc_action_bar_stacked_max_height = 2131165954;
    /**
     * 堆叠标签最大宽度
     */
    public static final int abc_action_bar_stacked_tab_max_width = 2131165955;
    /**
     * 副标题底部边距
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165956;
    /**
     * 副标题顶部边距
     */
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165957;
    /**
     * 按钮最小高度
     */
    public static final int abc_action_button_min_height_material = 2131165958;
    /**
     * 按钮最小宽度
     */
    public static final int abc_action_button_min_width_material = 2131165959;
    /**
     * 溢出按钮最小宽度
     */
    public static final int abc_action_button_min_width_overflow_material = 2131165960;
    /**
     * 按钮栏高度
     */
    public static final int abc_alert_dialog_button_bar_height = 2131165961;
    /**
     * Alert Dialog按钮尺寸
     */
    public static final int abc_alert_dialog_button_dimen = 2131165962;
    /**
     * 按钮水平内嵌
     */
    public static final int abc_button_inset_horizontal_material = 2131165963;
    /**
     * 按钮垂直内嵌
     */
    public static final int abc_button_inset_vertical_material = 2131165964;
    /**
     * 按钮水平填充
     */
    public static final int abc_button_padding_horizontal_material = 2131165965;
    /**
     * 按钮垂直填充
     */
    public static final int abc_button_padding_vertical_material = 2131165966;
    /**
     * 串联菜单最小的smallestwidth
     */
    public static final int abc_cascading_menus_min_smallest_width = 2131165967;
    /**
     * 首选对话框宽度
     */
    public static final int abc_config_prefDialogWidth = 2131165968;
    /**
     * 控件边角
     */
    public static final int abc_control_corner_material = 2131165969;
    /**
     * 控制内嵌
     */
    public static final int abc_control_inset_material = 2131165970;
    /**
     * 控制填充
     */
    public static final int abc_control_padding_material = 2131165971;
    /**
     * Dialog弧度
     */
    public static final int abc_dialog_corner_radius_material = 2131165972;
    /**
     * Dialog固定高度（主）
     */
    public static final int abc_dialog_fixed_height_major = 2131165973;
    /**
     * Dialog固定高度（次）
     */
    public static final int abc_dialog_fixed_height_minor = 2131165974;
    /**
     * Dialog固定宽度（主）
     */
    public static final int abc_dialog_fixed_width_major = 2131165975;
    /**
     * Dialog固定宽度（次）
     */
    public static final int abc_dialog_fixed_width_minor = 2131165976;
    /**
     * Dialog列表底部边距
     */
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165977;
    /**
     * Dialog列表顶部边距
     */
    public static final int abc_dialog_list_padding_top_no_title = 2131165978;
    /**
     * Dialog最小宽度（主）
     */
    public static final int abc_dialog_min_width_major = 2131165979;
    /**
     * Dialog最小宽度（次）
     */
    public static final int abc_dialog_min_width_minor = 2131165980;
    /**
     * Dialog默认填充
     */
    public static final int abc_dialog_padding_material = 2131165981;
    /**
     * Dialog顶部填充
     */
    public static final int abc_dialog_padding_top_material = 2131165982;
    /**
     * Dialog标题分隔符
     */
    public static final int abc_dialog_title_divider_material = 2131165983;
    /**
     * 禁止暗色Alpha
     */
    public static final int abc_disabled_alpha_material_dark = 2131165984;
    /**
     * 禁止亮色Alpha
     */
    public static final int abc_disabled_alpha_material_light = 2131165985;
    /**
     * 下拉项图标宽度
     */
    public static final int abc_dropdownitem_icon_width = 2131165986;
    /**
     * 下拉项文字左填充
     */
    public static final int abc_dropdownitem_text_padding_left = 2131165987;
    /**
     * 下拉项文字右填充
     */
    public static final int abc_dropdownitem_text_padding_right = 2131165988;
    /**
     * 编辑文本边距底部填充
     */
    public static final int abc_edit_text_inset_bottom_material = 2131165989;
    /**
     * 编辑文本边距水平填充
     */
    public static final int abc_edit_text_inset_horizontal_material = 2131165990;
    /**
     * 编辑文本边距顶部填充
     */
    public static final int abc_edit_text_inset_top_material = 2131165991;
    /**
     * 浮动窗口z值
     */
    public static final int abc_floating_window_z = 2131165992;
    /**
     * 较大列表项高度
     */
    public static final int abc_list_item_height_large_material = 2131165993;
    /**
     * 列表项高度
     */
    public static final int abc_list_item_height_material = 2131165994;
    /**
     * 较小项高度
     */
    public static final int abc_list_item_height_small_material = 2131165995;
    /**
     * 列表项水平填充
     */
    public static final int abc_list_item_padding_horizontal_material = 2131165996;
    /**
     * 面板菜单列表宽度
     */
    public static final int abc_panel_menu_list_width = 2131165997;
    /**
     * 进度栏高度
     */
    public static final int abc_progress_bar_height_material = 2131165998;
    /**
     * 首选SearchView高度
     */
    public static final int abc_search_view_preferred_height = 2131165999;
    /**
     * 首选SearchView宽度
     */
    public static final int abc_search_view_preferred_width = 2131166000;
    /**
     * 滚动轨道背景高度
     */
    public static final int abc_seekbar_track_background_height_material = 2131166001;
    /**
     * 滚动轨道进度高度
     */
    public static final int abc_seekbar_track_progress_height_material = 2131166002;
    /**
     * 选择对话框填充开始
     */
    public static final int abc_select_dialog_padding_start_material = 2131166003;
    /**
     * Switch填充
     */
    public static final int abc_switch_padding = 2131166004;
    /**
     * 正文1文字大小
     */
    public static final int abc_text_size_body_1_material = 2131166005;
    /**
     * 正文2文字大小
     */
    public static final int abc_text_size_body_2_material = 2131166006;
    /**
     * 按钮文字
     */
    public static final int abc_text_size_button_material = 2131166007;
    /**
     * 说明文字
     */
    public static final int abc_text_size_caption_material = 2131166008;
    /**
     * 显示文字1
     */
    public static final int abc_text_size_display_1_material = 2131166009;
    /**
     * 显示文字2
     */
    public static final int abc_text_size_display_2_material = 2131166010;
    /**
     * 显示文字3
     */
    public static final int abc_text_size_display_3_material = 2131166011;
    /**
     * 显示文字4
     */
    public static final int abc_text_size_display_4_material = 2131166012;
    /**
     * 大标题文字
     */
    public static final int abc_text_size_headline_material = 2131166013;
    /**
     * 大号文字
     */
    public static final int abc_text_size_large_material = 2131166014;
    /**
     * 中号文字
     */
    public static final int abc_text_size_medium_material = 2131166015;
    /**
     * 菜单头文字
     */
    public static final int abc_text_size_menu_header_material = 2131166016;
    /**
     * 菜单文字
     */
    public static final int abc_text_size_menu_material = 2131166017;
    /**
     * 小号文字
     */
    public static final int abc_text_size_small_material = 2131166018;
    /**
     * 子标题文字
     */
    public static final int abc_text_size_subhead_material = 2131166019;
    /**
     * Toolbar的子标题
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131166020;
    /**
     * 标题文字
     */
    public static final int abc_text_size_title_material = 2131166021;
    /**
     * Toolbar的标题
     */
    public static final int abc_text_size_title_material_toolbar = 2131166022;
    /**
     * 兼容按钮水平内嵌
     */
    public static final int compat_button_inset_horizontal_material = 2131166031;
    /**
     * 兼容按钮垂直内嵌
     */
    public static final int compat_button_inset_vertical_material = 2131166032;
    /**
     * 兼容按钮水平填充
     */
    public static final int compat_button_padding_horizontal_material = 2131166033;
    /**
     * 兼容按钮垂直填充
     */
    public static final int compat_button_padding_vertical_material = 2131166034;
    /**
     * 兼容控件圆角
     */
    public static final int compat_control_corner_material = 2131166035;
    /**
     * 兼容通知大图标最大高度
     */
    public static final int compat_notification_large_icon_max_height = 2131166036;
    /**
     * 兼容通知大图标最大宽度
     */
    public static final int compat_notification_large_icon_max_width = 2131166037;
    /**
     * 禁止深色alpha
     */
    public static final int disabled_alpha_material_dark = 2131166090;
    /**
     * 禁止浅色alpha
     */
    public static final int disabled_alpha_material_light = 2131166091;
    /**
     * 突出alpha
     */
    public static final int highlight_alpha_material_colored = 2131166102;
    /**
     * 突出深色alpha
     */
    public static final int highlight_alpha_material_dark = 2131166103;
    /**
     * 突出浅色alpha
     */
    public static final int highlight_alpha_material_light = 2131166104;
    /**
     * 深色提示alpha
     */
    public static final int hint_alpha_material_dark = 2131166105;
    /**
     * 浅色提示alpha
     */
    public static final int hint_alpha_material_light = 2131166106;
    /**
     * 点击暗色提示alpha
     */
    public static final int hint_pressed_alpha_material_dark = 2131166107;
    /**
     * 点击亮色提示alpha
     */
    public static final int hint_pressed_alpha_material_light = 2131166108;
    /**
     * 通知操作图标大小
     */
    public static final int notification_action_icon_size = 2131166263;
    /**
     * 通知操作文字大小
     */
    public static final int notification_action_text_size = 2131166264;
    /**
     * 通知大圆边距
     */
    public static final int notification_big_circle_margin = 2131166265;
    /**
     * 通知内容开始边距
     */
    public static final int notification_content_margin_start = 2131166266;
    /**
     * 通知大图标高度
     */
    public static final int notification_large_icon_height = 2131166267;
    /**
     * 通知大图标宽度
     */
    public static final int notification_large_icon_width = 2131166268;
    /**
     * 通知主列顶填充
     */
    public static final int notification_main_column_padding_top = 2131166269;
    /**
     * 通知媒体窄边距
     */
    public static final int notification_media_narrow_margin = 2131166270;
    /**
     * 通知右图标大小
     */
    public static final int notification_right_icon_size = 2131166271;
    /**
     * 通知右侧顶填充
     */
    public static final int notification_right_side_padding_top = 2131166272;
    /**
     * 通知小图标背景填充
     */
    public static final int notification_small_icon_background_padding = 2131166273;
    /**
     * 通知小图标作为大图标时的大小
     */
    public static final int notification_small_icon_size_as_large = 2131166274;
    /**
     * 通知副文本大小
     */
    public static final int notification_subtext_size = 2131166275;
    /**
     * 通知顶填充
     */
    public static final int notification_top_pad = 2131166276;
    /**
     * 通知大字顶填充
     */
    public static final int notification_top_pad_large_text = 2131166277;
    /**
     * Tooltip圆角
     */
    public static final int tooltip_corner_radius = 2131166288;
    /**
     * Tooltip水平填充
     */
    public static final int tooltip_horizontal_padding = 2131166289;
    /**
     * Tooltip边距
     */
    public static final int tooltip_margin = 2131166290;
    /**
     * Tooltip锚点偏移
     */
    public static final int tooltip_precise_anchor_extra_offset = 2131166291;
    /**
     * Tooltip锚点阈值
     */
    public static final int tooltip_precise_anchor_threshold = 2131166292;
    /**
     * Tooltip垂直填充
     */
    public static final int tooltip_vertical_padding = 2131166293;
    /**
     * Tooltip非触摸偏移
     */
    public static final int tooltip_y_offset_non_touch = 2131166294;
    /**
     * Tooltip触摸偏移
     */
    public static final int tooltip_y_offset_touch = 2131166295;
}
