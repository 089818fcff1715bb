/*
 * Static helpers shared by the AppLovin adapters. reportLoadError maps an SDK load error code onto
 * the MediationAd failure calls, either a numeric failWithCode or a postFailure with a message.
 * disableAutoInitMediationDebugger reads a private static map from b_2 by reflection and looks up
 * properties by key through getInternalProperty. It then writes false for the
 * auto_init_mediation_debugger property into the SDK's settings, and it throws if the field or
 * either key is missing.
 */
package com.velvovik.adapters.applovin;

import com.applovin.impl.sdk.c.a_2;
import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.c.c_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.sdk.AppLovinSdk;
import com.velvovik.mediation.MediationAd;
import strings.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public abstract class AppLovinUtilsKt {
   public static final ArrayList entries = new ArrayList<>();

   public static final void reportLoadError(MediationAd ad, int code) {
      int errorCode;
      // Codes -1009 and -1001 both become failWithCode(2), -900 and -7 become 6, and 204 becomes
      // 3. Every other code ends in postFailure with a message instead.
      if (code != -1009 && code != -1001) {
         if (code != -900) {
            String message;
            if (code == -800) {
               message = "Invalid response or wrong OS";
               ad.postFailure(0, -1, message);
               return;
            }

            if (code == -22) {
               message = "Not initialized";
               ad.postFailure(0, -1, message);
               return;
            }

            if (code == -7) {
               errorCode = 6;
            } else {
               if (code != 204) {
                  // -200, -201 and -202 share one message; any code not matched earlier, such as
                  // -5, gets a message built by formatWithInt from the UNSPECIFIED_ERROR prefix
                  // and the code.
                  switch(code) {
                  case -202:
                  case -201:
                  case -200:
                     message = "Device memory may be out of space";
                     break;
                  default:
                     message = StringUtils.formatWithInt("UNSPECIFIED_ERROR ", code);
                     break;
                  }

                  ad.postFailure(0, -1, message);
                  return;
               }

               errorCode = 3;
            }
         } else {
            errorCode = 6;
         }
      } else {
         errorCode = 2;
      }

      ad.failWithCode(errorCode);
   }

   public static final b_2 getInternalProperty(String key, Map<Object, ? extends Object> properties) {
      Object value = properties.get(key);
      b_2 property;
      // A missing value and a value of another type are both treated as not found and raise
      // NullPointerException naming the key.
      if (value instanceof b_2) {
         property = (b_2)value;
      } else {
         property = null;
      }

      if (property != null) {
         return property;
      } else {
         throw new NullPointerException(com.mbridge.msdk.video.bt.a.d_2.k("Internal AppLovin property with key [", key, "] not found."));
      }
   }

   public static final void disableAutoInitMediationDebugger(AppLovinSdk sdk) throws IllegalAccessException, NoSuchFieldException {
      String key = a_2.V.a();
      String lowerKey = key.toLowerCase(Locale.ROOT);
      // The internal property registry is a private static map, read through reflection
      Field field = b_2.class.getDeclaredField("b");
      field.setAccessible(true);
      Object value = field.get(null);
      // Accessibility is reset right after the read, so only this one get goes past the private
      // modifier.
      field.setAccessible(false);
      Map properties;
      if (value instanceof Map) {
         properties = (Map)value;
      } else {
         properties = null;
      }

      if (properties != null) {
         // The result is discarded; the lookup only makes the method throw when the mra key is
         // absent, before any setting is written.
         getInternalProperty("mra", properties);
         b_2 debuggerProperty = getInternalProperty("auto_init_mediation_debugger", properties);
         Boolean disabled = false;
         o_2 coreSdk = sdk.a();
         c_2 settings = coreSdk.H();
         // Stores false under the debugger property in the object reached through sdk.a().H().
         settings.a(debuggerProperty, disabled);
      } else {
         // Reached when the field holds null or something other than a Map.
         throw new NullPointerException("Internal AppLovin properties field name mismatch");
      }
   }
}
