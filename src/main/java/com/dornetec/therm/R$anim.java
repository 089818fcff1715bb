/*
 * Declares two int constants with adjacent values, 0x7f010025 and 0x7f010026.
 */
package com.dornetec.therm;

public final class R$anim {
  public static final int mbridge_reward_activity_open = 0x7f010025;

  public static final int mbridge_reward_activity_stay = 0x7f010026;
}
