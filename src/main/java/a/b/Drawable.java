/*
 * Holds a second flat table of named int constants, this one for entries whose names and Javadoc
 * describe backgrounds, icons, button states, animations, selectors and frames, again grouped by
 * name prefix with no methods or mutable state. Its values sit in a separate numeric range from
 * Dimen, so a number from one table never matches one from the other. Callers only read fields by
 * name, and as compile-time constants their values are copied into the reading classes, so a
 * change here needs those classes recompiled. Names stay alphabetical and values ascend with them,
 * which keeps the lookup order predictable when adding entries.
 */
package a.b;

/**
 * Final with no declared constructor, so it cannot be subclassed and any instance holds no state;
 * fields are read statically. Values mostly step by one, e.g. abc_ab_share_pack_mtrl_alpha is
 * 2131230727 and the next field 2131230728, but some groups skip, e.g. abc_vector_test at
 * 2131230812 then btn_checkbox_checked_mtrl at 2131230889 (gap 77), and
 * notify_panel_notification_icon_bg at 2131231170 then tooltip_frame_dark at 2131231284 (gap 114).
 * Being constant expressions, these fields work as switch case labels, where two equal values
 * would not compile. The smallest value, 2131230727, lies above Dimen's largest, 2131166295.
 */
public final class Drawable {

    /**
     * abc分享包mtrl_alpha
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    /**
     * 操作栏项目背景材料
     */
    public static final int abc_action_bar_item_background_material = 2131230728;
    /**
     * abc无边框按钮材料
     */
    public static final int abc_btn_borderless_material = 2131230729;
    /**
     * abc按钮检查材料
     */
    public static final int abc_btn_check_material = 2131230730;
    /**
     * abc按钮检查材料动画
     */
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * abc按钮检查为on的mtrl_000
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    /**
     * abc按钮检查为on的mtrl_015
     */
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    /**
     * abc彩色材料按钮
     */
    public static final int abc_btn_colored_material = 2131230734;
    /**
     * abc按钮默认mtrl形状
     */
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    /**
     * abc按钮单选材料
     */
    public static final int abc_btn_radio_material = 2131230736;
    /**
     * abc按钮单选材料动画
     */
    public static final int abc_btn_radio_material_anim = 2131230737;
    /**
     * abc按钮单选为On的mtrl_000
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    /**
     * abc按钮单选为On的mtrl_015
     */
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * abc按钮切换为On的mtrl_00001
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    /**
     * abc按钮切换为On的mtrl_00012
     */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    /**
     * abc cab背景内部背景
     */
    public static final int abc_cab_background_internal_bg = 2131230742;
    /**
     * abc cab背景顶部材料
     */
    public static final int abc_cab_background_top_material = 2131230743;
    /**
     * abc cab背景top_mtrl_alpha
     */
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    /**
     * abc 控制背景材料
     */
    public static final int abc_control_background_material = 2131230745;
    /**
     * abc对话框材料背景
     */
    public static final int abc_dialog_material_background = 2131230746;
    /**
     * abc编辑文本材料
     */
    public static final int abc_edit_text_material = 2131230747;
    /**
     * abc 后退材料
     */
    public static final int abc_ic_ab_back_material = 2131230748;
    /**
     * abc_向右的黑色箭头下拉24dp
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    /**
     * abc清除材料
     */
    public static final int abc_ic_clear_material = 2131230750;
    /**
     * abc提交search_api_mtrl_alpha
     */
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    /**
     * abc go_search_api_material
     */
    public static final int abc_ic_go_search_api_material = 2131230752;
    /**
     * abc复制mtrl_am_alpha
     */
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    /**
     * abc剪切mtrl_alpha
     */
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    /**
     * abc_ic_menu_溢出_material
     */
    public static final int abc_ic_menu_overflow_material = 2131230755;
    /**
     * abc粘贴mtrl_am_alpha
     */
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    /**
     * abc_selectall_mtrl_alpha
     */
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    /**
     * abc分享材料alpha
     */
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    /**
     * abc搜索api材料
     */
    public static final int abc_ic_search_api_material = 2131230759;
    /**
     * abc黑色16dp的星
     */
    public static final int abc_ic_star_black_16dp = 2131230760;
    /**
     * abc黑色36dp的星
     */
    public static final int abc_ic_star_black_36dp = 2131230761;
    /**
     * abc_star_black_48dp
     */
    public static final int abc_ic_star_black_48dp = 2131230762;
    /**
     * 黑色16dp半星
     */
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    /**
     * 黑色36dp半星
     */
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    /**
     * 黑色48dp半星
     */
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    /**
     * 语音搜索api材料
     */
    public static final int abc_ic_voice_search_api_material = 2131230766;
    /**
     * abc项目背景全息深色
     */
    public static final int abc_item_background_holo_dark = 2131230767;
    /**
     * abc项目背景全息亮色
     */
    public static final int abc_item_background_holo_light = 2131230768;
    /**
     * abc列表分割线材料
     */
    public static final int abc_list_divider_material = 2131230769;
    /**
     * abc列表分割线mtrl_alpha
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    /**
     * abc列表聚焦全息
     */
    public static final int abc_list_focused_holo = 2131230771;
    /**
     * abc列表长按全息
     */
    public static final int abc_list_longpressed_holo = 2131230772;
    /**
     * abc列表按下全息深色
     */
    public static final int abc_list_pressed_holo_dark = 2131230773;
    /**
     * abc列表按下全息亮色
     */
    public static final int abc_list_pressed_holo_light = 2131230774;
    /**
     * abc_list_selector_background_transition_holo_dark
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    /**
     * abc_list_selector_background_transition_holo_light
     */
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    /**
     * abc列表选择器禁止全息深色
     */
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    /**
     * abc列表选择器禁止全息亮色
     */
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    /**
     * abc列表选择器全息深色
     */
    public static final int abc_list_selector_holo_dark = 2131230779;
    /**
     * abc列表选择器全息亮色
     */
    public static final int abc_list_selector_holo_light = 2131230780;
    /**
     * abc菜单硬按钮面板mtrl_mult
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    /**
     * abc弹出背景mtrl_mult
     */
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    /**
     * abc评分条指示器材料
     */
    public static final int abc_ratingbar_indicator_material = 2131230783;
    /**
     * abc评分条材料
     */
    public static final int abc_ratingbar_material = 2131230784;
    /**
     * abc评分条材料小
     */
    public static final int abc_ratingbar_small_material = 2131230785;
    /**
     * abc_scrubber_control_off_mtrl_alpha
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    /**
     * abc_scrubber_control_to_pressed_mtrl_000
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    /**
     * abc_scrubber_control_to_pressed_mtrl_005
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    /**
     * abc_scrubber_primary_mtrl_alpha
     */
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    /**
     * abc_scrubber_track_mtrl_alpha
     */
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    /**
     * abc拖动条滑块材料
     */
    public static final int abc_seekbar_thumb_material = 2131230791;
    /**
     * abc拖动条刻度
     */
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    /**
     * abc拖动条轨道材料
     */
    public static final int abc_seekbar_track_material = 2131230793;
    /**
     * abc spinner mtrl_am_alpha
     */
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    /**
     * abc spinner textfield背景材料
     */
    public static final int abc_spinner_textfield_background_material = 2131230795;
    /**
     * abc开关滑块材料
     */
    public static final int abc_switch_thumb_material = 2131230796;
    /**
     * abc开关轨道mtrl_alpha
     */
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    /**
     * abc标签指示材料
     */
    public static final int abc_tab_indicator_material = 2131230798;
    /**
     * abc标签指示mtrl_alpha
     */
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    /**
     * abc文本光标材料
     */
    public static final int abc_text_cursor_material = 2131230800;
    /**
     * abc_text_select_handle_left_mtrl_dark
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    /**
     * abc_text_select_handle_left_mtrl_light
     */
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    /**
     * abc文本选择手柄中间材料深色
     */
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    /**
     * abc文本选择手柄中间材料亮色
     */
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    /**
     * abc文本选择手柄右材料深色
     */
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    /**
     * abc文本选择手柄右材料亮色
     */
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    /**
     * abc文本字段激活mtrl_alpha
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    /**
     * abc文本字段默认mtrl_alpha
     */
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    /**
     * abc_textfield_search_activated_mtrl_alpha
     */
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    /**
     * abc_textfield_search_default_mtrl_alpha
     */
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    /**
     * abc文本字段搜索材料
     */
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * abc矢量测试
     */
    public static final int abc_vector_test = 2131230812;
    /**
     * 复选框选中
     */
    public static final int btn_checkbox_checked_mtrl = 2131230889;
    /**
     * 复选框选中到未选中动画
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230890;
    /**
     * 复选框未选中
     */
    public static final int btn_checkbox_unchecked_mtrl = 2131230891;
    /**
     * 复选框未选中到选中动画
     */
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230892;
    /**
     * 单选按钮关闭状态
     */
    public static final int btn_radio_off_mtrl = 2131230893;
    /**
     * 单选按钮关到开动画
     */
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230894;
    /**
     * 单选按钮开启状态
     */
    public static final int btn_radio_on_mtrl = 2131230895;
    /**
     * 单选按钮开到关动画
     */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230896;
    /**
     * 通知动作背景
     */
    public static final int notification_action_background = 2131231159;
    /**
     * 通知背景
     */
    public static final int notification_bg = 2131231160;
    /**
     * 通知低级bg
     */
    public static final int notification_bg_low = 2131231161;
    /**
     * 通知低级bg正常
     */
    public static final int notification_bg_low_normal = 2131231162;
    /**
     * 通知低级bg按下
     */
    public static final int notification_bg_low_pressed = 2131231163;
    /**
     * 通知正常背景
     */
    public static final int notification_bg_normal = 2131231164;
    /**
     * 通知普通bg按下
     */
    public static final int notification_bg_normal_pressed = 2131231165;
    /**
     * 通知图标背景
     */
    public static final int notification_icon_background = 2131231166;
    /**
     * 通知模板图标背景
     */
    public static final int notification_template_icon_bg = 2131231167;
    /**
     * 通知模板图标低bg
     */
    public static final int notification_template_icon_low_bg = 2131231168;
    /**
     * 通知瓦片背景
     */
    public static final int notification_tile_bg = 2131231169;
    /**
     * 通知面板通知图标背景
     */
    public static final int notify_panel_notification_icon_bg = 2131231170;
    /**
     * 提示框架深色
     */
    public static final int tooltip_frame_dark = 2131231284;
    /**
     * 提示框架亮色
     */
    public static final int tooltip_frame_light = 2131231285;
}
