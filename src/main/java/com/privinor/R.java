package com.privinor;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int bottom_down=0x7f040000;
        public static final int bottom_up=0x7f040001;
    }
    public static final class attr {
        public static final int bar_length=0x7f010007;
        public static final int bar_orientation_horizontal=0x7f01000a;
        public static final int bar_pointer_halo_radius=0x7f010009;
        public static final int bar_pointer_radius=0x7f010008;
        public static final int bar_thickness=0x7f010006;
        public static final int buttonBarButtonStyle=0x7f01000c;
        public static final int buttonBarStyle=0x7f01000b;
        public static final int color_center_halo_radius=0x7f010003;
        public static final int color_center_radius=0x7f010002;
        public static final int color_pointer_halo_radius=0x7f010005;
        public static final int color_pointer_radius=0x7f010004;
        public static final int color_wheel_radius=0x7f010000;
        public static final int color_wheel_thickness=0x7f010001;
    }
    public static final class color {
        public static final int background_color=0x7f060003;
        public static final int background_icon_color=0x7f060004;
        public static final int black_color=0x7f060006;
        public static final int black_overlay=0x7f060000;
        public static final int foreground_color=0x7f060001;
        public static final int foreground_middle_color=0x7f060002;
        public static final int white_color=0x7f060005;
    }
    public static final class dimen {
        public static final int bar_length=0x7f050007;
        public static final int bar_pointer_halo_radius=0x7f050009;
        public static final int bar_pointer_radius=0x7f050008;
        public static final int bar_thickness=0x7f050006;
        public static final int color_center_halo_radius=0x7f050002;
        public static final int color_center_radius=0x7f050003;
        public static final int color_pointer_halo_radius=0x7f050004;
        public static final int color_pointer_radius=0x7f050005;
        public static final int color_wheel_radius=0x7f050000;
        public static final int color_wheel_thickness=0x7f050001;
        public static final int text_size=0x7f05000a;
    }
    public static final class drawable {
        public static final int action_search=0x7f020000;
        public static final int button_icon_selector=0x7f020001;
        public static final int button_page_selector=0x7f020002;
        public static final int button_project_selector=0x7f020003;
        public static final int color_background=0x7f020004;
        public static final int drawer_shadow=0x7f020005;
        public static final int ic_action_bringtofront=0x7f020006;
        public static final int ic_action_collection=0x7f020007;
        public static final int ic_action_color=0x7f020008;
        public static final int ic_action_copy=0x7f020009;
        public static final int ic_action_discard=0x7f02000a;
        public static final int ic_action_edit=0x7f02000b;
        public static final int ic_action_full_screen=0x7f02000c;
        public static final int ic_action_import_export=0x7f02000d;
        public static final int ic_action_new=0x7f02000e;
        public static final int ic_action_new_picture=0x7f02000f;
        public static final int ic_action_overflow=0x7f020010;
        public static final int ic_action_package=0x7f020011;
        public static final int ic_action_picture=0x7f020012;
        public static final int ic_action_return_from_full_screen=0x7f020013;
        public static final int ic_action_rotate_right=0x7f020014;
        public static final int ic_action_save=0x7f020015;
        public static final int ic_action_undo=0x7f020016;
        public static final int ic_drawer=0x7f020017;
        public static final int ic_launcher=0x7f020018;
        public static final int ic_navigation_drawer=0x7f020019;
        public static final int icon_launcher_actionbar=0x7f02001a;
        public static final int icon_page=0x7f02001b;
        public static final int pages=0x7f02001c;
        public static final int picker_black_tale_selector=0x7f02001d;
        public static final int picker_white_tale_selector=0x7f02001e;
        public static final int projects=0x7f02001f;
        public static final int splash_screen=0x7f020020;
        public static final int splash_screen_logo=0x7f020021;
    }
    public static final class id {
        public static final int action_change_page_orientation=0x7f0a0037;
        public static final int action_delete_page=0x7f0a0036;
        public static final int action_exp_img=0x7f0a0034;
        public static final int action_exp_pdf=0x7f0a0035;
        public static final int action_more=0x7f0a0032;
        public static final int action_new=0x7f0a002e;
        public static final int action_open=0x7f0a002f;
        public static final int action_redo=0x7f0a0033;
        public static final int action_save=0x7f0a0030;
        public static final int action_undo=0x7f0a0031;
        public static final int activity_main=0x7f0a0000;
        public static final int adView=0x7f0a000d;
        public static final int black_tale=0x7f0a0006;
        public static final int bottomPanel=0x7f0a0028;
        public static final int button1=0x7f0a0004;
        public static final int button2=0x7f0a0008;
        public static final int button3=0x7f0a0009;
        public static final int button4=0x7f0a0024;
        public static final int button5=0x7f0a002b;
        public static final int button6=0x7f0a002c;
        public static final int button7=0x7f0a002d;
        public static final int button8=0x7f0a0029;
        public static final int button9=0x7f0a002a;
        public static final int button_objects=0x7f0a0011;
        public static final int button_open=0x7f0a000f;
        public static final int button_pages=0x7f0a0010;
        public static final int content_frame=0x7f0a000c;
        public static final int content_frame_sx=0x7f0a0012;
        public static final int drawer_layout=0x7f0a000a;
        public static final int editText1=0x7f0a0003;
        public static final int expandableListView1=0x7f0a0021;
        public static final int gridView1=0x7f0a0023;
        public static final int imageView1=0x7f0a0001;
        public static final int left_drawer=0x7f0a000e;
        public static final int listView1=0x7f0a001b;
        public static final int log=0x7f0a0027;
        public static final int main=0x7f0a0025;
        public static final int newProjectPanel=0x7f0a0013;
        public static final int new_button1=0x7f0a0015;
        public static final int new_button2=0x7f0a0014;
        public static final int new_editText1=0x7f0a0017;
        public static final int new_editText2=0x7f0a0019;
        public static final int new_textView1=0x7f0a0016;
        public static final int new_textView2=0x7f0a0018;
        public static final int npage=0x7f0a0022;
        public static final int openProjectPanel=0x7f0a001a;
        public static final int picker=0x7f0a0005;
        public static final int pr_fragment=0x7f0a0002;
        public static final int relative_layout=0x7f0a000b;
        public static final int saveProjectPanel=0x7f0a001c;
        public static final int save_button1=0x7f0a001d;
        public static final int save_button2=0x7f0a001f;
        public static final int save_textView1=0x7f0a001e;
        public static final int textView1=0x7f0a0020;
        public static final int white_tale=0x7f0a0007;
        public static final int workArea=0x7f0a0026;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_projects=0x7f030001;
        public static final int alert_layout=0x7f030002;
        public static final int alert_picker_layout=0x7f030003;
        public static final int alert_yon_layout=0x7f030004;
        public static final int drawer_activity=0x7f030005;
        public static final int drawer_list_item=0x7f030006;
        public static final int form_new_project=0x7f030007;
        public static final int form_open_project=0x7f030008;
        public static final int form_save_project=0x7f030009;
        public static final int item_list_singleline=0x7f03000a;
        public static final int item_list_singleline_selected=0x7f03000b;
        public static final int objects_layout=0x7f03000c;
        public static final int package_item_line=0x7f03000d;
        public static final int page_item_layout=0x7f03000e;
        public static final int pages_menu_layout=0x7f03000f;
        public static final int projectopen_layout=0x7f030010;
        public static final int set_objects_item=0x7f030011;
        public static final int theme_layout=0x7f030012;
        public static final int worktable_layout=0x7f030013;
    }
    public static final class menu {
        public static final int project_menu=0x7f090000;
        public static final int workarea_menu=0x7f090001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int color_picker_title=0x7f070010;
        public static final int drawer_close=0x7f070004;
        public static final int drawer_open=0x7f070003;
        public static final int dummy_button=0x7f070001;
        public static final int dummy_content=0x7f070002;
        public static final int error_one_page=0x7f07000f;
        public static final int generic_error=0x7f07000c;
        public static final int newproject_author=0x7f070006;
        public static final int newproject_button1=0x7f070007;
        public static final int newproject_button2=0x7f070008;
        public static final int newproject_name=0x7f070005;
        public static final int noProject=0x7f07000d;
        public static final int save_question=0x7f07000e;
        public static final int saveproject_button1=0x7f07000a;
        public static final int saveproject_button2=0x7f07000b;
        public static final int saveproject_question=0x7f070009;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        /**  Application theme. 
         */
        public static final int AppTheme=0x7f080001;
        public static final int ButtonBar=0x7f080003;
        public static final int ButtonBarButton=0x7f080004;
        public static final int FullscreenActionBarStyle=0x7f080007;
        public static final int FullscreenTheme=0x7f080002;
        public static final int AppTheme_ActionBar=0x7f080005;
        public static final int AppTheme_ActionBar_Text=0x7f080006;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme={ 0x7f01000b, 0x7f01000c
        };
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
        public static final int[] ColorBars={ 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
                0x7f01000a
        };
        public static final int ColorBars_bar_length=1;
        public static final int ColorBars_bar_orientation_horizontal=4;
        public static final int ColorBars_bar_pointer_halo_radius=3;
        public static final int ColorBars_bar_pointer_radius=2;
        public static final int ColorBars_bar_thickness=0;
        public static final int[] ColorPicker={ 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005
        };
        public static final int ColorPicker_color_center_halo_radius=3;
        public static final int ColorPicker_color_center_radius=2;
        public static final int ColorPicker_color_pointer_halo_radius=5;
        public static final int ColorPicker_color_pointer_radius=4;
        public static final int ColorPicker_color_wheel_radius=0;
        public static final int ColorPicker_color_wheel_thickness=1;
    }
}
