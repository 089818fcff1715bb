/*
 * Declares six int constants whose values run without gaps from 0x7f040332 to 0x7f040337, rising
 * by one per field in declaration order.
 */
package com.dornetec.therm;

public final class R$attr {
  public static final int mbridge_click = 0x7f040332;

  public static final int mbridge_data = 0x7f040333;

  public static final int mbridge_effect = 0x7f040334;

  public static final int mbridge_effect_strategy = 0x7f040335;

  public static final int mbridge_report = 0x7f040336;

  public static final int mbridge_strategy = 0x7f040337;
}
