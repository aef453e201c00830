/*
 * Holds a flat table of named int identifiers: one public static final field per name, with no
 * logic, no instance state and no method besides an empty public constructor. Each initializer is
 * a plain int literal, so each field is a compile-time constant that other classes read as
 * R$id.name and can use wherever Java requires a constant expression, such as a switch case label.
 * Such constants are copied into the referencing classes when those are compiled, so changing a
 * value here does not reach classes that are not rebuilt against it. The values run from
 * 2131558400 to 2131559153, and only the initializers tie a name to its number.
 */
package com.syreno.bistonesurvey;

/**
 * Marked final, so no subclass can add or hide members, and every field is static, so the class
 * works only as a namespace and callers never need an instance. Reading one of these constant
 * fields does not by itself start initialization of the class, because the value is already fixed
 * when the caller is compiled. A switch whose case labels use several of these names stops
 * compiling if two of them are ever given the same value.
 */
public final class R$id {
  /**
   * Java names are case-sensitive, so FILL (2131558464) and the lowercase fill further down
   * (2131558452) are two separate constants with different values. Writing one where the other is
   * meant still compiles without a warning and only yields a different number at run time.
   */
  public final static int FILL             = 2131558464;
  /**
   * STROKE holds 2131558465, exactly one more than FILL, but nothing in the class enforces that
   * spacing. Code that computes STROKE as FILL + 1 would silently go wrong if either initializer
   * were renumbered, while naming the field directly keeps working.
   */
  public final static int STROKE           = 2131558465;
  /**
   * Source order has no bearing on the values: action0 is declared near the top yet holds
   * 2131559110, while action_bar on the next line holds 2131558500. A number therefore says
   * nothing about where its name is declared, and a declaration's position says nothing about its
   * number.
   */
  public final static int action0          = 2131559110;
  public final static int action_bar       = 2131558500;
  /**
   * At 2131558400 this is the smallest value in the class, and tv_dialog's 2131559153 is the
   * largest, a spread of 753. Both are below Integer.MAX_VALUE (2147483647), with 15924494 to
   * spare above the largest, and no value is zero or negative. A caller can therefore reserve 0 to
   * mean no identifier without clashing with any field here.
   */
  public final static int action_bar_activity_content =
      2131558400;
  public final static int action_bar_container =
      2131558499;
  public final static int action_bar_root   = 2131558495;
  /**
   * The values 2131558400 through 2131558416 form one unbroken run shared by unrelated names, such
   * as this one at 2131558401, decode at 2131558404 and quit at 2131558411. A range test like
   * value >= 2131558400 && value <= 2131558416 would not pick out any single group of names.
   */
  public final static int action_bar_spinner =
      2131558401;
  public final static int action_bar_subtitle =
      2131558469;
  public final static int action_bar_title  = 2131558468;
  public final static int action_context_bar =
      2131558501;
  public final static int action_divider    = 2131559114;
  public final static int action_menu_divider =
      2131558402;
  public final static int action_menu_presenter =
      2131558403;
  public final static int action_mode_bar   = 2131558497;
  public final static int action_mode_bar_stub =
      2131558496;
  public final static int action_mode_close_button =
      2131558470;
  public final static int activity_chooser_view_content =
      2131558471;
  /**
   * adjust_height and adjust_width take 2131558457 and 2131558458, directly after middle at
   * 2131558456 and directly before always at 2131558459. Adjacent numbers in this class often
   * belong to names that share no prefix.
   */
  public final static int adjust_height     = 2131558457;
  public final static int adjust_width      = 2131558458;
  public final static int alertTitle        = 2131558483;
  /**
   * always (2131558459), collapseActionView (2131558460), ifRoom (2131558461), never (2131558462)
   * and withText (2131558463) are five consecutive values in name order. Code that stores one of
   * them should still compare against the named fields rather than against offsets from always.
   */
  public final static int always            = 2131558459;
  public final static int appraisal_linearlayout =
      2131558522;
  public final static int appraisal_listview = 2131558535;
  public final static int arrow             = 2131559139;
  public final static int attention_enterprise =
      2131558899;
  public final static int attention_job_fair = 2131558898;
  public final static int attention_position = 2131558900;
  /**
   * beginning and middle hold 2131558455 and 2131558456, but end, which reads like their partner,
   * holds 2131558439 in a different run. Similar-sounding names give no hint of nearby values.
   */
  public final static int beginning         = 2131558455;
  /**
   * bottom at 2131558435 opens a gapless run through top at 2131558444: center 436,
   * center_horizontal 437, center_vertical 438, end 439, fill_vertical 440, left 441, right 442
   * and start 443 (all after the common prefix 2131558).
   */
  public final static int bottom            = 2131558435;
  public final static int bt                = 2131558879;
  /**
   * bt_person1 through bt_person5 hold 2131558781 to 2131558785 in steps of one, and bt_weak1 to
   * bt_weak5 hold 2131558787 to 2131558791. The number between the two runs, 2131558786, belongs
   * to ly_weak, so a loop that adds 1 to bt_person1 each step reaches ly_weak on its sixth value,
   * not bt_weak1.
   */
  public final static int bt_person1        = 2131558781;
  public final static int bt_person2        = 2131558782;
  public final static int bt_person3        = 2131558783;
  public final static int bt_person4        = 2131558784;
  public final static int bt_person5        = 2131558785;
  public final static int bt_resume         = 2131558657;
  public final static int bt_start_appraisal =
      2131558532;
  /**
   * To select one of the five bt_weak fields by position, an int array built from the names keeps
   * working after renumbering. bt_weak1 + i depends on the present consecutive values 2131558787
   * to 2131558791 and breaks as soon as one of them moves.
   */
  public final static int bt_weak1          = 2131558787;
  public final static int bt_weak2          = 2131558788;
  public final static int bt_weak3          = 2131558789;
  public final static int bt_weak4          = 2131558790;
  public final static int bt_weak5          = 2131558791;
  /**
   * btnCancel is 2131558930 and btnSubmit is 2131558932, with tvTitle taking 2131558931 between
   * them. These camel-case names live beside underscore names such as btn_send, and a caller must
   * spell each one exactly as declared, because btn_cancel, for example, is not a field here.
   */
  public final static int btnCancel         = 2131558930;
  public final static int btnSubmit         = 2131558932;
  /**
   * The btn_ fields are spread across the range, from btn_amend_next at 2131558521 to
   * btn_prize_add at 2131558821 and beyond. Sharing a prefix does not place fields in one numeric
   * block, so a prefix cannot be turned into a value range.
   */
  public final static int btn_amend_next    = 2131558521;
  public final static int btn_content       = 2131558705;
  public final static int btn_edit_internship =
      2131558762;
  public final static int btn_find          = 2131558630;
  public final static int btn_position_post = 2131558816;
  public final static int btn_prize_add     = 2131558821;
  public final static int btn_real_ok       = 2131558828;
  public final static int btn_receive_content =
      2131558703;
  /**
   * btn_receive_time, btn_receive_content, btn_time and btn_content hold 2131558701, 2131558703,
   * 2131558704 and 2131558705. img_my_head takes 2131558702 in between, so these four do not form
   * a closed block even though their values are close.
   */
  public final static int btn_receive_time  = 2131558701;
  public final static int btn_regist_getcode =
      2131558638;
  public final static int btn_regist_next   = 2131558642;
  public final static int btn_reply         = 2131558706;
  public final static int btn_send          = 2131558544;
  public final static int btn_skill_add     = 2131558835;
  public final static int btn_time          = 2131558704;
  public final static int buttonPanel       = 2131558478;
  public final static int cancel_action     = 2131559111;
  public final static int catalog           = 2131559140;
  public final static int center            = 2131558436;
  public final static int center_horizontal = 2131558437;
  public final static int center_vertical   = 2131558438;
  public final static int checkbox          = 2131558492;
  public final static int choose_cancel     = 2131558876;
  public final static int choose_pickPhoto  = 2131558874;
  public final static int choose_takePhoto  = 2131558875;
  public final static int chronometer       = 2131559117;
  /**
   * clip_horizontal (2131558450) and clip_vertical (2131558451) are followed without a gap by
   * fill, fill_horizontal, mini, beginning and middle at 2131558452 to 2131558456. The run crosses
   * unrelated names, so its ends mark no grouping.
   */
  public final static int clip_horizontal   = 2131558450;
  public final static int clip_vertical     = 2131558451;
  public final static int colayout          = 2131558946;
  public final static int collapseActionView =
      2131558460;
  /**
   * container1 is an independent field whose value, 2131558886, is 195 above container's
   * 2131558691. The trailing digit does not make it an offset of container, and neither value can
   * be derived from the other.
   */
  public final static int container         = 2131558691;
  public final static int container1        = 2131558886;
  public final static int content           = 2131558868;
  public final static int content_container = 2131558950;
  public final static int contentPanel      = 2131558484;
  public final static int custom            = 2131558490;
  public final static int customPanel       = 2131558489;
  public final static int day               = 2131559130;
  /**
   * decode, decode_failed and decode_succeeded hold 2131558404, 2131558405 and 2131558406. Because
   * they are constant expressions, all three can appear as separate case labels in one switch, and
   * that switch compiles only while the three stay distinct.
   */
  public final static int decode            = 2131558404;
  public final static int decode_failed     = 2131558405;
  public final static int decode_succeeded  = 2131558406;
  public final static int decor_content_parent =
      2131558498;
  public final static int default_activity_button =
      2131558474;
  public final static int design_bottom_sheet =
      2131558860;
  public final static int design_menu_item_action_area =
      2131558867;
  public final static int design_menu_item_action_area_stub =
      2131558866;
  public final static int design_menu_item_text =
      2131558865;
  public final static int design_navigation_view =
      2131558864;
  public final static int dialog_progress   = 2131559081;
  /**
   * disableHome at 2131558420 begins a run of seven consecutive values that ends with useLogo at
   * 2131558426: homeAsUp 421, none 422, showCustom 423, showHome 424 and showTitle 425 fill the
   * middle.
   */
  public final static int disableHome       = 2131558420;
  public final static int edit_query        = 2131558502;
  public final static int edt_address       = 2131558582;
  public final static int edt_amend_confirm_psw =
      2131558519;
  public final static int edt_amend_new_psw = 2131558518;
  public final static int edt_amend_old_psw = 2131558517;
  public final static int edt_content       = 2131558587;
  public final static int edt_edit_email    = 2131558561;
  public final static int edt_edit_name     = 2131558555;
  public final static int edt_edit_phone    = 2131558560;
  public final static int edt_find_result   = 2131558975;
  public final static int edt_lable_name    = 2131558840;
  public final static int edt_name          = 2131558585;
  /**
   * edt_positin and edt_position are two separate fields holding 2131558581 and 2131558586. Both
   * compile, so using the wrong one produces no error, only a different number at run time.
   */
  public final static int edt_positin       = 2131558581;
  public final static int edt_position      = 2131558586;
  public final static int edt_prize         = 2131558992;
  public final static int edt_real_major    = 2131558830;
  public final static int edt_real_name     = 2131558824;
  public final static int edt_real_num      = 2131558825;
  public final static int edt_real_school   = 2131558823;
  public final static int edt_regist_code   = 2131558637;
  public final static int edt_regist_confirm_psw =
      2131558640;
  public final static int edt_regist_new_psw = 2131558639;
  public final static int edt_regist_num    = 2131558636;
  public final static int edt_resume_title  = 2131558844;
  public final static int edt_salary        = 2131558583;
  public final static int edt_skill         = 2131558996;
  public final static int edu_major         = 2131558568;
  public final static int edu_school        = 2131558567;
  public final static int employ_line       = 2131558687;
  public final static int end               = 2131558439;
  public final static int end_padder        = 2131559122;
  public final static int ent_icon          = 2131558877;
  /**
   * enterAlways (2131558427), enterAlwaysCollapsed (428), exitUntilCollapsed (429), scroll (430)
   * and snap (431) run on into wrap_content at 432, parallax at 433 and pin at 434. The run
   * continues across names of different kinds, so its boundaries mean nothing.
   */
  public final static int enterAlways       = 2131558427;
  public final static int enterAlwaysCollapsed =
      2131558428;
  public final static int et_menu_home      = 2131558695;
  public final static int et_menu_message   = 2131558697;
  public final static int et_menu_position  = 2131558698;
  public final static int et_menu_resume    = 2131558696;
  public final static int et_message        = 2131558543;
  public final static int et_tab_menu       = 2131558694;
  public final static int exitUntilCollapsed =
      2131558429;
  public final static int expand_activities_button =
      2131558472;
  public final static int expandable_lv     = 2131558969;
  public final static int expanded_menu     = 2131558491;
  public final static int fair_title_bar    = 2131558634;
  /**
   * fill and fill_horizontal are 2131558452 and 2131558453, but fill_vertical is 2131558440,
   * twelve lower and inside the bottom-to-top run. Names that sit next to each other here are not
   * neighbours in value.
   */
  public final static int fill              = 2131558452;
  public final static int fill_horizontal   = 2131558453;
  public final static int fill_vertical     = 2131558440;
  public final static int find_wv           = 2131558977;
  /**
   * fixed and scrollable hold 2131558466 and 2131558467, directly after STROKE at 2131558465. This
   * closes an unbroken stretch in which every integer from 2131558400 to 2131558467 is the value
   * of some field.
   */
  public final static int fixed             = 2131558466;
  public final static int fl_view           = 2131559072;
  public final static int fly_find          = 2131558968;
  public final static int fly_major         = 2131558804;
  public final static int fly_must          = 2131558806;
  public final static int fragment_content  = 2131558795;
  public final static int frl_half          = 2131558777;
  public final static int frl_halfp         = 2131558796;
  public final static int frl_parent        = 2131558768;
  public final static int frl_person        = 2131558779;
  public final static int gdv_resume_lable  = 2131558749;
  public final static int gdv_resume_prize  = 2131558753;
  /**
   * gv_lable_interest is 2131558590 while gv_lable_my on the next line is 2131558589, one lower;
   * gv_lable_skill and gv_lable_zhengshu follow at 2131558591 and 2131558592. Name order and value
   * order differ even inside a group of four.
   */
  public final static int gv_lable_interest = 2131558590;
  public final static int gv_lable_my       = 2131558589;
  public final static int gv_lable_skill    = 2131558591;
  public final static int gv_lable_zhengshu = 2131558592;
  public final static int head_icon         = 2131558669;
  public final static int home              = 2131558407;
  public final static int homeAsUp          = 2131558421;
  public final static int home_msg_group    = 2131558692;
  public final static int hour              = 2131559131;
  public final static int icon              = 2131558476;
  public final static int id_menu           = 2131558643;
  public final static int ifRoom            = 2131558461;
  public final static int image             = 2131558473;
  public final static int imageview         = 2131558887;
  public final static int img_app_launch    = 2131558948;
  public final static int img_care          = 2131558598;
  public final static int img_care_ent_logo = 2131558951;
  public final static int img_company_logo  = 2131558595;
  public final static int img_company_right_arrow =
      2131558814;
  public final static int img_del           = 2131558993;
  public final static int img_del_skill     = 2131558999;
  public final static int img_ent_logo      = 2131558934;
  public final static int img_find_city     = 2131558619;
  public final static int img_find_del      = 2131558631;
  public final static int img_find_left     = 2131558974;
  public final static int img_find_major    = 2131558628;
  public final static int img_find_salary   = 2131558625;
  public final static int img_find_type     = 2131558622;
  public final static int img_head          = 2131558736;
  public final static int img_head_bg       = 2131558735;
  /**
   * img_hz1 to img_hz5 hold 2131559093 to 2131559097, one apart. Nothing in the class guarantees
   * that spacing will survive later changes, so looking these up by name is the only form that
   * stays correct.
   */
  public final static int img_hz1           = 2131559093;
  public final static int img_hz2           = 2131559094;
  public final static int img_hz3           = 2131559095;
  public final static int img_hz4           = 2131559096;
  public final static int img_hz5           = 2131559097;
  public final static int img_left          = 2131558973;
  public final static int img_login_icon    = 2131558671;
  public final static int img_map           = 2131559086;
  public final static int img_my_head      = 2131558702;
  public final static int img_my_head_bg    = 2131558985;
  public final static int img_my_msg        = 2131558914;
  public final static int img_near          = 2131559080;
  public final static int img_other         = 2131558670;
  public final static int img_position_company_logo =
      2131558809;
  /**
   * img_post1 and img_post2 are 2131559002 and 2131559004, two apart, because view_post2 takes
   * 2131559003 between them, and view_post1 sits just below at 2131559001. The post fields
   * therefore interleave rather than forming one block per prefix.
   */
  public final static int img_post1         = 2131559002;
  public final static int img_post2         = 2131559004;
  public final static int img_renzheng     = 2131559104;
  public final static int img_resume_base   = 2131558737;
  public final static int img_resume_edu    = 2131559055;
  public final static int img_resume_head   = 2131558986;
  public final static int img_resume_intention =
      2131558743;
  public final static int img_resume_internship =
      2131559061;
  public final static int img_resume_lable  = 2131558746;
  public final static int img_resume_prize  = 2131558750;
  public final static int img_resume_skill  = 2131558754;
  public final static int img_right_real    = 2131559105;
  public final static int img_school_logo   = 2131559039;
  public final static int img_skill         = 2131558997;
  public final static int img_skill_resume  = 2131558994;
  public final static int img_stu_fair_near = 2131558894;
  public final static int img_stu_msg       = 2131559066;
  public final static int img_stu_title_head =
      2131559037;
  public final static int img_stu_title_msg = 2131559043;
  public final static int img_title_right   = 2131559047;
  public final static int img_up            = 2131558965;
  public final static int img_up1           = 2131558942;
  public final static int img_up_list       = 2131558765;
  /**
   * img_xing1 to img_xing5 hold 2131558612 to 2131558616, between ly_pf_click at 2131558611 and
   * main at 2131558617. Adding 5 to img_xing1 lands on main, not on a sixth img_xing field.
   */
  public final static int img_xing1         = 2131558612;
  public final static int img_xing2         = 2131558613;
  public final static int img_xing3         = 2131558614;
  public final static int img_xing4         = 2131558615;
  public final static int img_xing5         = 2131558616;
  public final static int info              = 2131559121;
  public final static int item_touch_helper_previous_elevation =
      2131558408;
  public final static int iv_attention      = 2131558662;
  public final static int iv_circle_bg      = 2131558769;
  public final static int iv_half           = 2131558778;
  public final static int iv_head           = 2131558552;
  public final static int iv_icon           = 2131558530;
  public final static int iv_message_img    = 2131558547;
  public final static int iv_occupation     = 2131558667;
  public final static int iv_personage      = 2131558668;
  public final static int iv_pitch_on       = 2131558847;
  public final static int iv_recommend      = 2131558855;
  public final static int iv_reload         = 2131558854;
  public final static int job_fair_attention = 2131558893;
  public final static int job_fair_list     = 2131558897;
  public final static int job_fair_rest_school =
      2131558891;
  public final static int job_fair_school   = 2131558890;
  public final static int job_fair_society  = 2131558892;
  public final static int jobfair_tab_menu  = 2131558889;
  public final static int kankan_wv         = 2131558659;
  /**
   * lastUpdate (2131559138) sits inside a run that goes from popup_title at 2131559133 through
   * lv_popup_compony, layout, refreshing, tip, lastUpdate, arrow and catalog to tv_schoolname at
   * 2131559141.
   */
  public final static int lastUpdate        = 2131559138;
  public final static int layout            = 2131559135;
  public final static int layout_attention_box =
      2131558896;
  public final static int layout_base       = 2131558739;
  public final static int layout_fair_care  = 2131558857;
  public final static int layout_fair_ent   = 2131558836;
  public final static int layout_fair_position =
      2131558837;
  public final static int layout_fair_sch   = 2131558856;
  public final static int layout_intention  = 2131558745;
  public final static int layout_mypost_check =
      2131558817;
  public final static int layout_mypost_post =
      2131558818;
  public final static int layout_pf         = 2131558610;
  public final static int layout_resume     = 2131558982;
  public final static int layout_sch_state  = 2131559021;
  public final static int layout_school_box = 2131558895;
  public final static int layout_statistics = 2131558904;
  public final static int layout_title_bar_find =
      2131558976;
  public final static int layout_title_bar_home =
      2131558979;
  public final static int layout_title_bar_study =
      2131558989;
  public final static int layout_title_bars = 2131558763;
  public final static int left              = 2131558441;
  public final static int line              = 2131558693;
  public final static int line1             = 2131559115;
  public final static int line3             = 2131559119;
  /**
   * listMode, normal and tabMode hold 2131558417, 2131558418 and 2131558419. They fill the gap
   * between view_offset_helper at 2131558416 and disableHome at 2131558420, so no unused number
   * lies near them.
   */
  public final static int listMode          = 2131558417;
  public final static int listView          = 2131558541;
  public final static int list_item         = 2131558475;
  public final static int listview_strong   = 2131558981;
  public final static int listview_weak     = 2131558991;
  public final static int ll_login          = 2131558677;
  public final static int ll_send_msg       = 2131558707;
  public final static int ll_state          = 2131558672;
  public final static int login_button      = 2131558681;
  public final static int login_password    = 2131558679;
  public final static int login_phone       = 2131558678;
  public final static int lv_care_ent       = 2131558716;
  public final static int lv_care_position  = 2131558540;
  public final static int lv_company_position = 2131558609;
  public final static int lv_contacts       = 2131558714;
  public final static int lv_fair_ent       = 2131558838;
  public final static int lv_find           = 2131558632;
  public final static int lv_find_result    = 2131558635;
  public final static int lv_fragment_home  = 2131558980;
  public final static int lv_major          = 2131558579;
  public final static int lv_message_list   = 2131558839;
  public final static int lv_msg            = 2131558545;
  public final static int lv_mycoin         = 2131558718;
  public final static int lv_myinvite       = 2131558724;
  public final static int lv_mypost         = 2131558731;
  public final static int lv_near_fair      = 2131558766;
  public final static int lv_popup_compony  = 2131559134;
  public final static int lv_position = 2131558584;
  public final static int lv_prize          = 2131558820;
  public final static int lv_real_school    = 2131558829;
  public final static int lv_recommend      = 2131558831;
  public final static int lv_resume         = 2131558987;
  public final static int lv_resume_certificates =
      2131558755;
  public final static int lv_resume_edu     = 2131558740;
  public final static int lv_resume_internship =
      2131558759;
  public final static int lv_school         = 2131558578;
  public final static int lv_skill          = 2131558834;
  public final static int lv_stu_fair       = 2131558858;
  public final static int lv_stu_home       = 2131559036;
  public final static int ly_amend_psw      = 2131558516;
  public final static int ly_auto           = 2131558566;
  public final static int ly_care_ent       = 2131558715;
  public final static int ly_care_net       = 2131558660;
  public final static int ly_care_position  = 2131558539;
  public final static int ly_choose         = 2131558873;
  public final static int ly_coin           = 2131558717;
  public final static int ly_edit           = 2131558588;
  public final static int ly_edit_base      = 2131558554;
  public final static int ly_edit_in        = 2131558580;
  public final static int ly_edit_prize     = 2131558819;
  public final static int ly_edit_skill     = 2131558833;
  public final static int ly_fair           = 2131558888;
  public final static int ly_home           = 2131558978;
  public final static int ly_home_find      = 2131559035;
  public final static int ly_info           = 2131558933;
  public final static int ly_main_bar       = 2131558646;
  public final static int ly_my_post        = 2131558726;
  public final static int ly_mycoin_no_record =
      2131558719;
  public final static int ly_myinvite_no_record =
      2131558725;
  public final static int ly_pf             = 2131558600;
  public final static int ly_pf_click       = 2131558611;
  public final static int ly_poaition_details =
      2131558593;
  public final static int ly_position_company = 2131558808;
  /**
   * ly_post1 and ly_post2 are 2131559005 and 2131559007, with tv_mypost_checktime1 at 2131559006
   * between them. As with the img_post and view_post fields, matching numeric suffixes do not
   * produce matching offsets.
   */
  public final static int ly_post1          = 2131559005;
  public final static int ly_post2          = 2131559007;
  public final static int ly_resume         = 2131558733;
  public final static int ly_resume_add_certificates =
      2131558756;
  public final static int ly_resume_add_edu = 2131558741;
  public final static int ly_resume_add_intern =
      2131558760;
  public final static int ly_resume_add_lable = 2131558747;
  public final static int ly_resume_add_prize = 2131558751;
  public final static int ly_resume_fragment = 2131558983;
  public final static int ly_resume_intership = 2131558758;
  public final static int ly_school         = 2131559038;
  public final static int ly_strong         = 2131558780;
  public final static int ly_submit         = 2131558870;
  public final static int ly_user_info      = 2131559090;
  public final static int ly_weak           = 2131558786;
  public final static int ly_xing           = 2131558601;
  public final static int ly_zhuanye        = 2131558803;
  public final static int ma_list           = 2131558685;
  public final static int main              = 2131558617;
  public final static int map_detail        = 2131558699;
  public final static int map_near_fair     = 2131558764;
  public final static int media_actions     = 2131559113;
  public final static int menu_amend_psw    = 2131559108;
  public final static int menu_collect      = 2131559100;
  public final static int menu_e            = 2131559106;
  public final static int menu_ent          = 2131559101;
  public final static int menu_ent_invite   = 2131559102;
  public final static int menu_fao          = 2131559107;
  public final static int menu_msg          = 2131559098;
  public final static int menu_post         = 2131559099;
  public final static int message           = 2131558869;
  public final static int message_circle    = 2131558548;
  public final static int middle            = 2131558456;
  public final static int mighty_button     = 2131558793;
  public final static int min               = 2131559132;
  public final static int mini              = 2131558454;
  public final static int month             = 2131559129;
  public final static int multiply          = 2131558445;
  public final static int name_icon         = 2131559151;
  public final static int navigation_header_container =
      2131558863;
  public final static int negativeButton    = 2131558872;
  public final static int never             = 2131558462;
  public final static int next_question_button =
      2131558538;
  public final static int none              = 2131558422;
  public final static int normal            = 2131558418;
  public final static int on_topic_button   = 2131558537;
  public final static int options1          = 2131559124;
  public final static int options2          = 2131559125;
  /**
   * optionspicker at 2131559123 is followed by options1, options2 and options3 at 2131559124 to
   * 2131559126. Here the numbered suffixes do match increasing values, but that holds only for
   * these initializers.
   */
  public final static int options3          = 2131559126;
  public final static int optionspicker     = 2131559123;
  public final static int outmost_container  = 2131558949;
  public final static int parallax          = 2131558433;
  public final static int parentPanel       = 2131558480;
  public final static int parent_view       = 2131558565;
  public final static int pb                = 2131559083;
  public final static int pin               = 2131558434;
  public final static int pop_layout        = 2131558964;
  public final static int popup_title       = 2131559133;
  public final static int positiveButton    = 2131558871;
  public final static int progress_circular = 2131558409;
  public final static int progress_horizontal =
      2131558410;
  public final static int progress_rel      = 2131559082;
  public final static int progresss         = 2131558523;
  public final static int quit              = 2131558411;
  public final static int radio             = 2131558494;
  public final static int rb_ministries_and_agencies =
      2131558676;
  /**
   * rg_state (2131558673) is directly followed by rb_student (2131558674), rb_teacher (2131558675)
   * and rb_ministries_and_agencies (2131558676), with ll_state just below at 2131558672 and
   * ll_login just above at 2131558677.
   */
  public final static int rb_student        = 2131558674;
  public final static int rb_teacher        = 2131558675;
  public final static int rbt_accept        = 2131558722;
  public final static int rbt_benke         = 2131558573;
  public final static int rbt_boshi         = 2131558575;
  public final static int rbt_care_ent      = 2131559025;
  public final static int rbt_care_fair     = 2131559024;
  public final static int rbt_care_position = 2131559026;
  public final static int rbt_fair_ent      = 2131558971;
  public final static int rbt_fair_position = 2131558972;
  public final static int rbt_main_find     = 2131558656;
  /**
   * Each rbt_main_ field is exactly one above the rly_main_ field with the same suffix: home is
   * 2131558648 against 2131558647, jobfair 2131558650 against 2131558649, and so on up to find at
   * 2131558656 against 2131558655. Code must not derive one from the other by adding 1.
   */
  public final static int rbt_main_home     = 2131558648;
  public final static int rbt_main_jobfair  = 2131558650;
  public final static int rbt_main_resume   = 2131558652;
  public final static int rbt_main_study    = 2131558654;
  public final static int rbt_mypost_care   = 2131558730;
  public final static int rbt_mypost_check  = 2131558729;
  public final static int rbt_mypost_post   = 2131558728;
  public final static int rbt_other         = 2131558576;
  public final static int rbt_refuse        = 2131558723;
  /**
   * rbt_sex_man is 2131558558, one above rbt_sex_woman at 2131558557, and rdg_edit_sex takes
   * 2131558556 just below both. Declaration order, man first, is the reverse of value order.
   */
  public final static int rbt_sex_man       = 2131558558;
  public final static int rbt_sex_woman     = 2131558557;
  public final static int rbt_shuoshi       = 2131558574;
  public final static int rbt_stu_fair_care = 2131559034;
  public final static int rbt_stu_fair_net  = 2131559033;
  public final static int rbt_stu_fair_sch  = 2131559032;
  public final static int rbt_wait          = 2131558721;
  public final static int rbt_yingjie_no    = 2131558563;
  public final static int rbt_yingjie_yes   = 2131558564;
  public final static int rbt_zhuanke       = 2131558572;
  public final static int rdg_care          = 2131559023;
  public final static int rdg_edit_sex      = 2131558556;
  public final static int rdg_edit_yingjie  = 2131558562;
  public final static int rdg_myinvite      = 2131558720;
  public final static int rdg_mypost        = 2131558727;
  public final static int rdg_person        = 2131558792;
  public final static int rdg_stu_fair      = 2131558970;
  /**
   * rdp_degree at 2131558571 is followed by rbt_zhuanke, rbt_benke, rbt_shuoshi, rbt_boshi and
   * rbt_other at 2131558572 to 2131558576. These six values are consecutive, but the fields are
   * declared far apart because their names differ.
   */
  public final static int rdp_degree        = 2131558571;
  public final static int receive_msg_list  = 2131558919;
  public final static int red_point_msg     = 2131559067;
  public final static int refreshing        = 2131559136;
  public final static int rel_jobfair       = 2131558633;
  /**
   * rel_p1 is 2131558880, rel_p2 2131558882, rel_p3 2131558881 and rel_p4 2131558878, so the
   * numeric suffix does not follow the values: p4 is the smallest and p2 the largest of the four.
   * Any mapping from suffix to value must go through the names.
   */
  public final static int rel_p1            = 2131558880;
  public final static int rel_p2            = 2131558882;
  public final static int rel_p3            = 2131558881;
  public final static int rel_p4            = 2131558878;
  public final static int restart_preview   = 2131558412;
  public final static int return_scan_result = 2131558413;
  public final static int rg_message        = 2131558885;
  public final static int rg_state          = 2131558673;
  public final static int right             = 2131558442;
  public final static int rl_alter_pwd      = 2131558916;
  public final static int rl_bg             = 2131558845;
  public final static int rl_examine        = 2131558710;
  public final static int rl_fragments      = 2131558645;
  public final static int rl_log_out        = 2131558917;
  public final static int rl_message        = 2131558546;
  public final static int rl_reply          = 2131558712;
  public final static int rl_send           = 2131558708;
  public final static int rl_site           = 2131558907;
  public final static int rl_state          = 2131558911;
  public final static int rl_time           = 2131558909;
  public final static int rl_view_close     = 2131559071;
  public final static int rl_window         = 2131558700;
  public final static int rly_bg            = 2131558984;
  public final static int rly_bt            = 2131558815;
  public final static int rly_city          = 2131558618;
  public final static int rly_head          = 2131559089;
  public final static int rly_head_bg       = 2131558913;
  public final static int rly_logo          = 2131558594;
  public final static int rly_main_find     = 2131558655;
  public final static int rly_main_home     = 2131558647;
  public final static int rly_main_jobfair  = 2131558649;
  public final static int rly_main_resume   = 2131558651;
  public final static int rly_main_study    = 2131558653;
  public final static int rly_major         = 2131558627;
  public final static int rly_msg           = 2131559042;
  public final static int rly_my_post       = 2131558915;
  public final static int rly_name          = 2131559103;
  public final static int rly_parent        = 2131558644;
  public final static int rly_record_del = 2131558945;
  public final static int rly_resume_head   = 2131558734;
  public final static int rly_salary        = 2131558624;
  public final static int rly_title_left    = 2131559045;
  public final static int rly_type          = 2131558621;
  /**
   * roundProgressBar1 to roundProgressBar6 hold 2131558770 to 2131558775, bounded by iv_circle_bg
   * at 2131558769 and tv_type at 2131558776. An index loop starting at roundProgressBar1 must stop
   * after six values or it reaches tv_type.
   */
  public final static int roundProgressBar1 = 2131558770;
  public final static int roundProgressBar2 = 2131558771;
  public final static int roundProgressBar3 = 2131558772;
  public final static int roundProgressBar4 = 2131558773;
  public final static int roundProgressBar5 = 2131558774;
  public final static int roundProgressBar6 = 2131558775;
  public final static int rp_stu_num        = 2131559044;
  /**
   * multiply at 2131558445, screen at 2131558446 and src_atop, src_in and src_over at 2131558447
   * to 2131558449 form one block of five. It sits between top at 2131558444 and clip_horizontal at
   * 2131558450.
   */
  public final static int screen            = 2131558446;
  public final static int scroll            = 2131558430;
  public final static int scrollIndicatorDown = 2131558488;
  public final static int scrollIndicatorUp = 2131558485;
  /**
   * scrollView (2131558486) and scrollview (2131558527) differ only in the case of one letter and
   * are two separate constants. A change meant for one does not touch the other.
   */
  public final static int scrollView        = 2131558486;
  public final static int scrollable        = 2131558467;
  public final static int scrollview        = 2131558527;
  public final static int search_badge      = 2131558504;
  public final static int search_bar        = 2131558503;
  public final static int search_button     = 2131558505;
  public final static int search_close_btn  = 2131558510;
  public final static int search_edit_frame = 2131558506;
  public final static int search_go_btn     = 2131558512;
  public final static int search_mag_icon   = 2131558507;
  public final static int search_plate      = 2131558508;
  public final static int search_src_text   = 2131558509;
  public final static int search_voice_btn  = 2131558513;
  public final static int select_dialog_listview =
      2131558514;
  public final static int send_message_layout = 2131558542;
  public final static int shadow_layout     = 2131558658;
  public final static int shortcut          = 2131558493;
  public final static int showCustom        = 2131558423;
  public final static int showHome          = 2131558424;
  public final static int showTitle         = 2131558425;
  public final static int snackbar_action   = 2131558862;
  public final static int snackbar_text     = 2131558861;
  public final static int snap              = 2131558431;
  public final static int spacer            = 2131558479;
  public final static int split_action_bar  = 2131558414;
  public final static int src_atop          = 2131558447;
  public final static int src_in            = 2131558448;
  public final static int src_over          = 2131558449;
  public final static int sresume_scroll    = 2131558732;
  public final static int start             = 2131558443;
  public final static int status_bar_latest_event_content =
      2131559112;
  public final static int sticky            = 2131559079;
  public final static int study_wv          = 2131558990;
  public final static int submit_area       = 2131558511;
  public final static int tabMode           = 2131558419;
  public final static int text              = 2131559120;
  public final static int text2             = 2131559118;
  public final static int textSpacerNoButtons = 2131558487;
  public final static int time              = 2131559116;
  public final static int timepicker        = 2131559127;
  public final static int tip               = 2131559137;
  public final static int title             = 2131558477;
  public final static int title_template    = 2131558482;
  public final static int title_text        = 2131559152;
  /**
   * titlebar at 2131559142 opens a block that runs without gaps through titlebar_left_frame,
   * titlebar_left, titlebar_right_frame, titlebar_right, titlebar_right_cancle, titlebar_title,
   * titlebar_left_study and titlebar_title_study to 2131559150. name_icon, title_text and
   * tv_dialog then take 2131559151 to 2131559153, the top of the range.
   */
  public final static int titlebar          = 2131559142;
  public final static int titlebar_left     = 2131559144;
  public final static int titlebar_left_frame =
      2131559143;
  public final static int titlebar_left_study = 2131559149;
  public final static int titlebar_right    = 2131559146;
  public final static int titlebar_right_cancle =
      2131559147;
  public final static int titlebar_right_frame =
      2131559145;
  public final static int titlebar_title    = 2131559148;
  public final static int titlebar_title_study =
      2131559150;
  public final static int top               = 2131558444;
  public final static int topPanel          = 2131558481;
  public final static int touch_outside     = 2131558859;
  public final static int tv                = 2131558966;
  public final static int tvTitle           = 2131558931;
  public final static int tv_add            = 2131558988;
  public final static int tv_amend_error    = 2131558520;
  public final static int tv_apply_address  = 2131558903;
  public final static int tv_apply_ent      = 2131559087;
  public final static int tv_apply_statistics = 2131558905;
  public final static int tv_apply_time     = 2131558902;
  public final static int tv_apply_title    = 2131558901;
  public final static int tv_base_birthday  = 2131559012;
  public final static int tv_base_email     = 2131559014;
  public final static int tv_base_name      = 2131559010;
  public final static int tv_base_phone     = 2131559013;
  public final static int tv_base_sex       = 2131559011;
  public final static int tv_base_yingjie   = 2131559015;
  public final static int tv_bi             = 2131559052;
  public final static int tv_cancel         = 2131558841;
  public final static int tv_care_ent_address = 2131558955;
  public final static int tv_care_ent_industry = 2131558954;
  public final static int tv_care_ent_name  = 2131558952;
  public final static int tv_care_ent_type  = 2131558953;
  public final static int tv_care_fair_address = 2131558961;
  public final static int tv_care_fair_cb   = 2131558959;
  public final static int tv_care_fair_time = 2131558957;
  public final static int tv_care_fair_title = 2131558956;
  public final static int tv_care_fair_xb   = 2131558960;
  public final static int tv_care_fair_zb   = 2131558958;
  public final static int tv_care_num       = 2131558663;
  public final static int tv_care_position_city =
      2131558940;
  public final static int tv_care_position_edu = 2131558939;
  public final static int tv_care_position_ent = 2131558936;
  public final static int tv_care_position_salary =
      2131558937;
  public final static int tv_care_position_title =
      2131558935;
  public final static int tv_care_position_type = 2131558938;
  public final static int tv_care_value     = 2131558906;
  public final static int tv_city1_name     = 2131558941;
  public final static int tv_city2_name     = 2131558943;
  public final static int tv_city_count     = 2131558967;
  public final static int tv_coin_count     = 2131559053;
  public final static int tv_coin_get       = 2131559050;
  public final static int tv_coin_getcoin   = 2131558963;
  public final static int tv_coin_time      = 2131559051;
  public final static int tv_coin_total     = 2131558962;
  public final static int tv_company_address = 2131558607;
  public final static int tv_company_count  = 2131558604;
  public final static int tv_company_industry = 2131558603;
  public final static int tv_company_introduce = 2131558606;
  public final static int tv_company_name   = 2131558596;
  public final static int tv_company_nature = 2131558602;
  public final static int tv_company_net    = 2131558605;
  public final static int tv_company_positioncount =
      2131558597;
  public final static int tv_content        = 2131558666;
  public final static int tv_count_num      = 2131558529;
  public final static int tv_current        = 2131558524;
  public final static int tv_current_number = 2131558533;
  public final static int tv_del            = 2131559088;
  public final static int tv_delete         = 2131558577;
  public final static int tv_dialog         = 2131559153;
  public final static int tv_edit_birthday  = 2131558559;
  public final static int tv_edu_degree     = 2131559059;
  public final static int tv_edu_end        = 2131559058;
  public final static int tv_edu_major      = 2131559056;
  public final static int tv_edu_school     = 2131559054;
  public final static int tv_edu_start      = 2131559057;
  public final static int tv_end            = 2131558570;
  public final static int tv_error          = 2131558680;
  public final static int tv_examine        = 2131558711;
  public final static int tv_exit           = 2131559109;
  public final static int tv_fair_address   = 2131558925;
  public final static int tv_fair_cb        = 2131558923;
  public final static int tv_fair_city      = 2131559028;
  public final static int tv_fair_ent_count = 2131558927;
  public final static int tv_fair_ent_map   = 2131558929;
  public final static int tv_fair_ent_state = 2131558928;
  public final static int tv_fair_industry  = 2131559027;
  public final static int tv_fair_introduce = 2131558926;
  public final static int tv_fair_major     = 2131559031;
  public final static int tv_fair_salary    = 2131559030;
  public final static int tv_fair_time      = 2131558921;
  public final static int tv_fair_title     = 2131558920;
  public final static int tv_fair_type      = 2131559029;
  public final static int tv_fair_xb        = 2131558924;
  public final static int tv_fair_zb        = 2131558922;
  public final static int tv_find_city      = 2131558620;
  public final static int tv_find_major     = 2131558629;
  public final static int tv_find_salary    = 2131558626;
  public final static int tv_find_type      = 2131558623;
  public final static int tv_forget_password = 2131558682;
  public final static int tv_grade          = 2131559092;
  public final static int tv_home_cp        = 2131559077;
  public final static int tv_home_dy        = 2131559076;
  public final static int tv_home_gx        = 2131559078;
  public final static int tv_home_st        = 2131559075;
  public final static int tv_intention_a    = 2131559018;
  public final static int tv_intention_p    = 2131559016;
  public final static int tv_intention_s    = 2131559017;
  public final static int tv_intro          = 2131558531;
  public final static int tv_item_content   = 2131559065;
  public final static int tv_item_end       = 2131559064;
  public final static int tv_item_name      = 2131559060;
  public final static int tv_item_position  = 2131559062;
  public final static int tv_item_start     = 2131559063;
  public final static int tv_join_count     = 2131558528;
  public final static int tv_list           = 2131558608;
  public final static int tv_load           = 2131558998;
  public final static int tv_log_out        = 2131558918;
  public final static int tv_lr_menu_site   = 2131558908;
  public final static int tv_lr_menu_state  = 2131558912;
  public final static int tv_lr_menu_time   = 2131558910;
  public final static int tv_message_content = 2131558551;
  public final static int tv_message_date   = 2131558550;
  public final static int tv_message_headline = 2131558549;
  public final static int tv_msg_detail     = 2131558690;
  public final static int tv_msg_need_reply = 2131558689;
  public final static int tv_msg_reply      = 2131558688;
  public final static int tv_msg_time       = 2131558686;
  public final static int tv_mypost_checktime1 =
      2131559006;
  /**
   * tv_mypost_posttime1 holds 2131559009 and tv_mypost_posttime2 holds 2131559008, so here the
   * suffix 1 carries the larger value. Sorting these fields by value would put them in the
   * opposite order to their names.
   */
  public final static int tv_mypost_posttime1 = 2131559009;
  public final static int tv_mypost_posttime2 = 2131559008;
  public final static int tv_name           = 2131558553;
  public final static int tv_no_data        = 2131558767;
  public final static int tv_ok             = 2131558843;
  public final static int tv_option_content = 2131558846;
  public final static int tv_position_address = 2131558807;
  public final static int tv_position_city  = 2131558799;
  public final static int tv_position_company_industry =
      2131558812;
  public final static int tv_position_company_name =
      2131558810;
  public final static int tv_position_company_net =
      2131558813;
  public final static int tv_position_company_type =
      2131558811;
  public final static int tv_position_count = 2131558802;
  public final static int tv_position_duty  = 2131558805;
  public final static int tv_position_edu   = 2131558800;
  public final static int tv_position_salary = 2131558798;
  public final static int tv_position_title = 2131558797;
  public final static int tv_position_type  = 2131558801;
  public final static int tv_post           = 2131559000;
  public final static int tv_question       = 2131558534;
  public final static int tv_real_date      = 2131558826;
  public final static int tv_real_error     = 2131558827;
  public final static int tv_real_ok        = 2131558822;
  public final static int tv_record         = 2131558944;
  public final static int tv_refresh_more   = 2131559049;
  public final static int tv_regist         = 2131558683;
  public final static int tv_regist_clause  = 2131558832;
  public final static int tv_regist_error   = 2131558641;
  public final static int tv_reply          = 2131558713;
  public final static int tv_resume_add_base = 2131558738;
  public final static int tv_resume_add_certificates =
      2131558757;
  public final static int tv_resume_add_edu1 = 2131558742;
  public final static int tv_resume_add_intention =
      2131558744;
  public final static int tv_resume_add_internship1 =
      2131558761;
  public final static int tv_resume_add_lable = 2131558748;
  public final static int tv_resume_add_prize = 2131558752;
  public final static int tv_sch_fair_address = 2131559019;
  public final static int tv_sch_fair_state = 2131559022;
  public final static int tv_sch_fair_time  = 2131559020;
  public final static int tv_schoolname     = 2131559141;
  public final static int tv_send           = 2131558709;
  public final static int tv_site           = 2131558665;
  public final static int tv_skill_name     = 2131558995;
  public final static int tv_start          = 2131558569;
  public final static int tv_stu_msg_date   = 2131559070;
  public final static int tv_stu_msg_title  = 2131559069;
  public final static int tv_stu_msg_type   = 2131559068;
  public final static int tv_stu_title_school = 2131559040;
  public final static int tv_sum            = 2131558525;
  public final static int tv_time           = 2131558664;
  public final static int tv_title          = 2131558661;
  public final static int tv_title_content  = 2131559046;
  public final static int tv_title_find     = 2131559041;
  public final static int tv_to_go_first    = 2131558684;
  public final static int tv_type           = 2131558776;
  public final static int tv_type_content   = 2131558849;
  public final static int tv_type_name      = 2131558848;
  public final static int tv_user           = 2131559091;
  public final static int tv_view           = 2131558947;
  public final static int tv_weak_content   = 2131558853;
  public final static int tv_weak_name      = 2131558850;
  public final static int tv_weak_number    = 2131558851;
  public final static int up                = 2131558415;
  public final static int useLogo           = 2131558426;
  /**
   * Each viewGroup field is one above its viewPager partner: viewGroup 2131558884 against
   * viewPager 2131558883, viewGroupHome 2131559074 against viewPagerHome 2131559073, and
   * viewGroupSchool 2131559085 against viewPagerSchool 2131559084. This pattern is kept only by
   * the literals and is enforced nowhere.
   */
  public final static int viewGroup         = 2131558884;
  public final static int viewGroupHome     = 2131559074;
  public final static int viewGroupSchool   = 2131559085;
  /**
   * viewPager (2131558883) and the lowercase viewpager further down (2131558526) are separate
   * constants 357 apart. Mixing them up compiles without complaint and refers to a different
   * number.
   */
  public final static int viewPager         = 2131558883;
  public final static int viewPagerHome     = 2131559073;
  public final static int viewPagerSchool   = 2131559084;
  public final static int view_line         = 2131558599;
  public final static int view_line_dialog  = 2131558842;
  public final static int view_offset_helper = 2131558416;
  public final static int view_post1        = 2131559001;
  public final static int view_post2        = 2131559003;
  public final static int viewpager         = 2131558526;
  public final static int vote_submit_relative = 2131558536;
  public final static int vp                = 2131559048;
  public final static int weak_button       = 2131558794;
  public final static int weak_progresss    = 2131558852;
  public final static int withText          = 2131558463;
  public final static int wrap_content       = 2131558432;
  public final static int wv_web            = 2131558515;
  /**
   * year, month, day, hour and min hold 2131559128 to 2131559132 in that order, directly after
   * timepicker at 2131559127. The run ends just before popup_title at 2131559133.
   */
  public final static int year              = 2131559128;
  /**
   * An instance carries no fields of its own, so constructing one only allocates an empty object.
   * Every constant is reached through the class name whether or not an instance exists.
   */
  public R$id() {}
}
