/*
 * Gathers unrelated static helpers and leaves two listener callbacks abstract for subclasses. Most
 * helpers build strings, either by concatenating or by appending to a caller's StringBuilder,
 * which they change in place. Others map small integer codes to fixed names, keys or numbers. The
 * name lookups return the text "null" for unknown codes, while the number and key lookups throw
 * NullPointerException through "throw null". The remaining helpers build an event, fill a map
 * entry, log throwables and hand out a one-element service iterator.
 */
package com.mbridge.msdk.video.bt.util;

import android.view.View;

import com.mbridge.msdk.foundation.tools.y_2;

import coroutines.CoroutineServiceProvider;

import events.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.internal.i_2;

import loader.AdLoaderBase;

import loading.ItemsLoadedListener;
import loading.ListLoadedListener;
import loading.LoadResult;

/**
 * Subclasses must implement both listener callbacks; the static helpers need no instance.
 */
public abstract class MiscHelper implements ItemsLoadedListener, ListLoadedListener {

    public abstract void onItemsLoaded(LoadResult loaderId, ArrayList arrayList);

    public abstract void onListLoaded(LoadResult loaderId, List list);

    /**
     * Builds an event for the given key with two parameters added in order. Any Throwable from the
     * constructor or addParam propagates unchanged, checked or not.
     */
    public static Event createEvent(int keyHold, String paramString, String taskRemainInfo) {
        try {
            Event e = new Event(keyHold);
            e.addParam(paramString);
            e.addParam(taskRemainInfo);
            return e;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Appends the int as decimal text; for example, ("n=", 5, "ms") gives "n=5ms".
     */
    public static String concatWithInt(String latInfo, int maxTaskLimit, String latencyPrefix) {
        return new StringBuilder(latInfo).append(maxTaskLimit).append(latencyPrefix).toString();
    }

    public static String concatTwo(String taskName, String taskRemainInfo) {
        return taskName + taskRemainInfo;
    }

    public static void noOp() {
    }

    /**
     * A null first part makes the StringBuilder constructor throw NullPointerException, while null
     * later parts are appended as "null".
     */
    public static String concatThree(String firstPart, String secondPart, String thirdPart) {
        return new StringBuilder(firstPart).append(secondPart).append(thirdPart).toString();
    }

    public static String concatFive(String firstPart, String secondPart, String thirdPart, String fourthPart, String fifthPart) {
        return new StringBuilder(firstPart).append(secondPart).append(thirdPart).append(fourthPart).append(fifthPart).toString();
    }

    /**
     * Changes the caller's builder and returns its entire content. For example, a builder holding
     * "gc=" with 7 and "ms" returns "gc=7ms" and keeps that text.
     */
    public static String appendLongAndString(StringBuilder kernelTaskTimeout, long thisGcCount, String s) {
        kernelTaskTimeout.append(thisGcCount);
        kernelTaskTimeout.append(s);
        return kernelTaskTimeout.toString();
    }

    /**
     * Leaves the caller's builder extended as well; appendFour below works the same way with one
     * more part.
     */
    public static String appendThree(StringBuilder builder, String firstPart, String secondPart, String thirdPart) {
        builder.append(firstPart);
        builder.append(secondPart);
        builder.append(thirdPart);
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String firstPart, String secondPart, String thirdPart, String fourthPart) {
        builder.append(firstPart);
        builder.append(secondPart);
        builder.append(thirdPart);
        builder.append(fourthPart);
        return builder.toString();
    }

    /**
     * Unlike concatThree, null parts here never throw and become "null"; for example, ("a", null,
     * "b") gives "anullb".
     */
    public static String concatPlainThree(String taskName, String taskRemainInfo, String taskPeekInfo) {
        return taskName + taskRemainInfo + taskPeekInfo;
    }

    public static StringBuilder newBuilderWithLong(String avgStats, long thisGcCount, String s) {
        return new StringBuilder(avgStats).append(thisGcCount).append(s);
    }

    public static StringBuilder newBuilderFrom(String totalWorkTime) {
        return new StringBuilder().append(totalWorkTime);
    }

    /**
     * Three steps: append the int to the first builder, copy the first builder's text onto the
     * second, then return a new builder seeded with sb. For example, "x" with 2 appends "x2" to
     * the second builder.
     */
    public static StringBuilder appendAndReset(StringBuilder taskPeekInfoStrb, int taskTimeInfoFlag, StringBuilder taskRemainInfoStrb, String sb) {
        taskPeekInfoStrb.append(taskTimeInfoFlag);
        taskRemainInfoStrb.append(taskPeekInfoStrb.toString());
        return new StringBuilder(sb);
    }

    /**
     * Unknown codes return the four-letter text "null", not a null reference; the three lookups
     * below follow the same rule.
     */
    public static String getBackoffPolicyName(int backoffPolicy) {
        if (backoffPolicy == 1) {
            return "EXPONENTIAL";
        }
        if (backoffPolicy == 2) {
            return "LINEAR";
        }
        return "null";
    }

    public static String getWorkPolicyName(int workPolicy) {
        if (workPolicy == 1) {
            return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        }
        if (workPolicy == 2) {
            return "DROP_WORK_REQUEST";
        }
        return "null";
    }

    public static String getWorkResultName(int workResult) {
        if (workResult == 1) {
            return "OK";
        }
        if (workResult == 2) {
            return "TRANSIENT_ERROR";
        }
        if (workResult == 3) {
            return "FATAL_ERROR";
        }
        if (workResult == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }

    public static String getDataSourceName(int dataSource) {
        if (dataSource == 1) {
            return "MEMORY";
        }
        if (dataSource == 2) {
            return "DISK";
        }
        if (dataSource == 3) {
            return "NETWORK";
        }
        return "null";
    }

    /**
     * Returns whatever AdLoaderBase.createValues produces for 15.
     */
    public static int[] allValues() {
        return AdLoaderBase.createValues(15);
    }

    /**
     * The mapping is not in order: 1→3, 2→1, 3→2. Any other input throws NullPointerException.
     */
    public static int getPriorityValue(int priority) {
        if (priority == 1) {
            return 3;
        }
        if (priority == 2) {
            return 1;
        }
        if (priority == 3) {
            return 2;
        }
        throw null;
    }

    /**
     * Maps codes 1 to 3 to fixed int constants; any other code throws NullPointerException.
     */
    public static int getColorValue(int color) {
        if (color == 1) {
            return -16711936;
        }
        if (color == 2) {
            return -16776961;
        }
        if (color == 3) {
            return -65536;
        }
        throw null;
    }

    /**
     * 1→96, 2→384, 3→-1; other codes throw NullPointerException. getImageSize below matches this
     * except that 2 gives 512.
     */
    public static int getSizeDp(int sizeDp) {
        if (sizeDp == 1) {
            return 96;
        }
        if (sizeDp == 2) {
            return 384;
        }
        if (sizeDp == 3) {
            return -1;
        }
        throw null;
    }

    /**
     * Codes run from 1 to 13 without gaps; 0, 14 or higher throws NullPointerException.
     */
    public static String getThemeKey(int prefsKey) {
        if (prefsKey == 1) {
            return "th_onboard_3_btn_test";
        }
        if (prefsKey == 2) {
            return "th_owm_apikey";
        }
        if (prefsKey == 3) {
            return "th_rate_first_delay_sec";
        }
        if (prefsKey == 4) {
            return "th_rate_second_delay_sec";
        }
        if (prefsKey == 5) {
            return "th_trial_time";
        }
        if (prefsKey == 6) {
            return "th_enable_rewarded_inter";
        }
        if (prefsKey == 7) {
            return "th_rewarded_inter_seq";
        }
        if (prefsKey == 8) {
            return "th_show_onboard";
        }
        if (prefsKey == 9) {
            return "th_show_ad_after_splash";
        }
        if (prefsKey == 10) {
            return "th_show_sub_screen";
        }
        if (prefsKey == 11) {
            return "th_display_sub";
        }
        if (prefsKey == 12) {
            return "th_month_sub";
        }
        if (prefsKey == 13) {
            return "th_year_sub";
        }
        throw null;
    }

    /**
     * Codes run from 1 to 21 without gaps; any other code throws NullPointerException.
     */
    public static String getPreferenceKey(int prefsKey) {
        if (prefsKey == 1) {
            return "new_history";
        }
        if (prefsKey == 2) {
            return "not_ask_record_audio_permission_again";
        }
        if (prefsKey == 3) {
            return "rating_to_unlock_dialog_show_time";
        }
        if (prefsKey == 4) {
            return "rating_to_unlock_dialog_yes_clicked";
        }
        if (prefsKey == 5) {
            return "theme";
        }
        if (prefsKey == 6) {
            return "adjust_temp";
        }
        if (prefsKey == 7) {
            return "app_open_count";
        }
        if (prefsKey == 8) {
            return "history";
        }
        if (prefsKey == 9) {
            return "units";
        }
        if (prefsKey == 10) {
            return "enabled_notifications";
        }
        if (prefsKey == 11) {
            return "current_weather";
        }
        if (prefsKey == 12) {
            return "current_city";
        }
        if (prefsKey == 13) {
            return "last_location";
        }
        if (prefsKey == 14) {
            return "language";
        }
        if (prefsKey == 15) {
            return "rating_dialog_show_time";
        }
        if (prefsKey == 16) {
            return "rating_dialog_yes_clicked";
        }
        if (prefsKey == 17) {
            return "premium";
        }
        if (prefsKey == 18) {
            return "premium_monthly";
        }
        if (prefsKey == 19) {
            return "premium_yearly";
        }
        if (prefsKey == 20) {
            return "premium_trial";
        }
        if (prefsKey == 21) {
            return "onboard_viewed";
        }
        throw null;
    }

    public static int getImageSize(int imageWidthPixels) {
        if (imageWidthPixels == 1) {
            return 96;
        }
        if (imageWidthPixels == 2) {
            return 512;
        }
        if (imageWidthPixels == 3) {
            return -1;
        }
        throw null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Keyed by the event, so a second call with an equal event replaces the earlier pair value.
     */
    public static void putAdUnitEntry(int adaptMaxAD, int adaptUnitId, HashMap hashMap, com.ironsource.mediationsdk.adunit.b.b_2 internalEvent) {
        hashMap.put(internalEvent, new com.ironsource.mediationsdk.adunit.b.f_2(adaptMaxAD, adaptUnitId));
    }

    /**
     * Logs s followed by the throwable's toString through y_2.d under the given tag.
     */
    public static void logThrowable(String s, Throwable e, String tag) {
        y_2.d(tag, new StringBuilder(s).append(e).toString());
    }

    /**
     * Appends the message to the caller's builder, so the builder keeps it; a null message is
     * appended as "null". The result is logged through y_2.a.
     */
    public static void logErrorMessage(Throwable e, StringBuilder params, String tag) {
        params.append(e.getMessage());
        y_2.a(tag, params.toString());
    }

    public static void checkNullView(View view) {
        if (view != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Offers exactly one provider. The list backing the iterator is fixed-size, so remove throws
     * UnsupportedOperationException. A failure while building it is wrapped in
     * ServiceConfigurationError.
     */
    public static Iterator loadServices() {
        try {
            i_2[] array = new i_2[]{new CoroutineServiceProvider()};
            return Arrays.asList(array).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
