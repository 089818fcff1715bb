/*
 * Maps 58 color names to int constants whose values climb by exactly one per field, from
 * 0x7f06026e at the first to 0x7f0602a7 at the last, since 0x2a7 minus 0x26e is 57 steps. Each
 * field is static final with a literal value, so Java copies the number into every class that
 * reads it at compile time. A change to a value here therefore reaches already compiled callers
 * only after they are rebuilt.
 */
package com.dornetec.therm;

public final class R$color {
  /**
   * First value of the run; each field below is the one above plus one, so mbridge_black_66 is
   * 0x7f06026f and mbridge_black_alpha_50 is 0x7f060270.
   */
  public static final int mbridge_black = 0x7f06026e;

  public static final int mbridge_black_66 = 0x7f06026f;

  public static final int mbridge_black_alpha_50 = 0x7f060270;

  public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f060271;

  public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f060272;

  public static final int mbridge_color_999999 = 0x7f060273;

  public static final int mbridge_color_cc000000 = 0x7f060274;

  public static final int mbridge_common_white = 0x7f060275;

  /**
   * The eight cpb colors take 0x7f060276 to 0x7f06027d, and each dark shade sits one above its
   * base color, as blue at 0x7f060276 and blue_dark at 0x7f060277.
   */
  public static final int mbridge_cpb_blue = 0x7f060276;

  public static final int mbridge_cpb_blue_dark = 0x7f060277;

  public static final int mbridge_cpb_green = 0x7f060278;

  public static final int mbridge_cpb_green_dark = 0x7f060279;

  public static final int mbridge_cpb_grey = 0x7f06027a;

  public static final int mbridge_cpb_red = 0x7f06027b;

  public static final int mbridge_cpb_red_dark = 0x7f06027c;

  public static final int mbridge_cpb_white = 0x7f06027d;

  public static final int mbridge_dd_grey = 0x7f06027e;

  public static final int mbridge_ee_grey = 0x7f06027f;

  public static final int mbridge_interstitial_black = 0x7f060280;

  public static final int mbridge_interstitial_white = 0x7f060281;

  public static final int mbridge_more_offer_list_bg = 0x7f060282;

  public static final int mbridge_nativex_cta_txt_nor = 0x7f060283;

  public static final int mbridge_nativex_cta_txt_pre = 0x7f060284;

  public static final int mbridge_nativex_land_cta_bg_nor = 0x7f060285;

  public static final int mbridge_nativex_por_cta_bg_nor = 0x7f060286;

  public static final int mbridge_nativex_por_cta_bg_pre = 0x7f060287;

  public static final int mbridge_nativex_sound_bg = 0x7f060288;

  public static final int mbridge_purple_200 = 0x7f060289;

  public static final int mbridge_purple_500 = 0x7f06028a;

  public static final int mbridge_purple_700 = 0x7f06028b;

  public static final int mbridge_reward_black = 0x7f06028c;

  public static final int mbridge_reward_cta_bg = 0x7f06028d;

  public static final int mbridge_reward_desc_textcolor = 0x7f06028e;

  public static final int mbridge_reward_endcard_hor_bg = 0x7f06028f;

  public static final int mbridge_reward_endcard_land_bg = 0x7f060290;

  public static final int mbridge_reward_endcard_line_bg = 0x7f060291;

  public static final int mbridge_reward_endcard_vast_bg = 0x7f060292;

  public static final int mbridge_reward_kiloo_background = 0x7f060293;

  public static final int mbridge_reward_layer_text_bg = 0x7f060294;

  public static final int mbridge_reward_minicard_bg = 0x7f060295;

  /**
   * The three transparent names differ only by a trailing digit and take three neighbouring
   * values, 0x7f060296 to 0x7f060298, so the suffix alone tells them apart.
   */
  public static final int mbridge_reward_six_black_transparent = 0x7f060296;

  public static final int mbridge_reward_six_black_transparent1 = 0x7f060297;

  public static final int mbridge_reward_six_black_transparent2 = 0x7f060298;

  public static final int mbridge_reward_title_textcolor = 0x7f060299;

  public static final int mbridge_reward_white = 0x7f06029a;

  public static final int mbridge_teal_200 = 0x7f06029b;

  public static final int mbridge_teal_700 = 0x7f06029c;

  /**
   * The ten alertview entries from here down to the title text color occupy 0x7f06029d through
   * 0x7f0602a6, with each button's default and pressed backgrounds next to each other.
   */
  public static final int mbridge_video_common_alertview_bg = 0x7f06029d;

  public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f06029e;

  public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f06029f;

  public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f0602a0;

  public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f0602a1;

  public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f0602a2;

  public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f0602a3;

  public static final int mbridge_video_common_alertview_content_textcolor = 0x7f0602a4;

  public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f0602a5;

  public static final int mbridge_video_common_alertview_title_textcolor = 0x7f0602a6;

  /**
   * Last and highest value in the class, closing the run of 58; no two fields here share a number.
   */
  public static final int mbridge_white = 0x7f0602a7;
}
