/*
 * Holds 22 int constants for mbridge_ string ids, numbered consecutively from 2131951881 to
 * 2131951902 in character-code order of the field names.
 */
package com.velvovik.adapters.mintegral;

public final class R$string {

    /**
     * The twelve mbridge_cm_feedback_ fields take 2131951881 to 2131951892, ahead of every
     * mbridge_reward_ field.
     */
    public static final int mbridge_cm_feedback_btn_text = 2131951881;

    public static final int mbridge_cm_feedback_dialog_close_close = 2131951882;

    public static final int mbridge_cm_feedback_dialog_close_submit = 2131951883;

    public static final int mbridge_cm_feedback_dialog_content_fraud = 2131951884;

    public static final int mbridge_cm_feedback_dialog_content_misleading = 2131951885;

    public static final int mbridge_cm_feedback_dialog_content_not_play = 2131951886;

    public static final int mbridge_cm_feedback_dialog_content_other = 2131951887;

    public static final int mbridge_cm_feedback_dialog_content_por_violence = 2131951888;

    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2131951889;

    public static final int mbridge_cm_feedback_dialog_privacy_des = 2131951890;

    public static final int mbridge_cm_feedback_dialog_submit_notice = 2131951891;

    public static final int mbridge_cm_feedback_dialog_title = 2131951892;

    /**
     * The ten mbridge_reward_ fields run from 2131951893 to 2131951902. The video_view names come
     * before viewed_text_str because d sorts before e.
     */
    public static final int mbridge_reward_appdesc = 2131951893;

    public static final int mbridge_reward_apptitle = 2131951894;

    public static final int mbridge_reward_clickable_cta_btntext = 2131951895;

    public static final int mbridge_reward_endcard_ad = 2131951896;

    public static final int mbridge_reward_endcard_vast_notice = 2131951897;

    public static final int mbridge_reward_heat_count_unit = 2131951898;

    public static final int mbridge_reward_install = 2131951899;

    public static final int mbridge_reward_video_view_reward_time_complete = 2131951900;

    public static final int mbridge_reward_video_view_reward_time_left = 2131951901;

    public static final int mbridge_reward_viewed_text_str = 2131951902;
}
