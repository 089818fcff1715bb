/*
 * Builds a lookup table from InneractiveErrorCode constants to the integers 1 to 13, indexed by
 * each constant's ordinal, so a switch over those codes can branch on plain ints. The table is
 * filled once, in the static initializer, when the class is first used.
 */
package com.velvovik.adapters.exchange;

import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

public abstract class InneractiveErrorCodeMap {
   /**
    * Its length equals the number of enum constants at runtime; constants not listed below keep 0.
    */
   public static final int[] $SwitchMap$com$fyber$inneractive$sdk$external$InneractiveErrorCode;

   static {
      int[] mapping = new int[InneractiveErrorCode.values().length];
      // Each assignment sits in its own try, so a constant absent from the loaded SDK, which
      // raises NoSuchFieldError, leaves only its own slot at 0 and the rest filled.
      try {
         // For instance the slot at NO_FILL's ordinal holds 1, and the one at
         // SDK_NOT_INITIALIZED_OR_CONFIG_ERROR holds 13.
         mapping[InneractiveErrorCode.NO_FILL.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.CONNECTION_TIMEOUT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.CONNECTION_ERROR.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.LOAD_TIMEOUT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.IN_FLIGHT_TIMEOUT.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.UNKNOWN_APP_ID.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.INVALID_INPUT.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.ERROR_CONFIGURATION_MISMATCH.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.ERROR_CONFIGURATION_NO_SUCH_SPOT.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.SPOT_DISABLED.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.UNSUPPORTED_SPOT.ordinal()] = 11;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.SDK_NOT_INITIALIZED.ordinal()] = 12;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[InneractiveErrorCode.SDK_NOT_INITIALIZED_OR_CONFIG_ERROR.ordinal()] = 13;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$fyber$inneractive$sdk$external$InneractiveErrorCode = mapping;
   }
}
