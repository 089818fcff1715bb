/*
 * Evaluates filters against single values and returns null whenever a filter is incomplete or the
 * input cannot be compared, so callers get a three-way result. evaluateNumericFilter compares a
 * BigDecimal with one or two parsed bounds. evaluateStringFilter matches a string by regex,
 * prefix, suffix, substring, equality or list membership. negate flips a non-null result.
 * Subclasses are built with a key and an integer kind, and the public Boolean and Long fields
 * start as null.
 */
package app.measurement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.s1_2;

import common.Checks;

public abstract class FilterEvaluator {
    public final String key;
    public final int kind;
    public Boolean stringMatch;

    public Boolean numericMatch;
    public Long minTime;
    public Long maxTime;

    public FilterEvaluator(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    public static Boolean evaluateNumericFilter(BigDecimal bigDecimal, o1_2 filter, double tolerance) {
        Checks.checkNotNull(filter);
        Boolean result = null;
        // The filter type comes from B(). An unset type or type 1 gives null. Type 5 needs both
        // bounds present, and every other type needs its single comparison value.
        if (filter.w() && filter.B() != 1) {
            if (filter.B() == 5) {
                if (!filter.A() || !filter.z()) {
                    return null;
                }
            } else if (!filter.x()) {
                return null;
            }
            int filterType = filter.B();
            BigDecimal bound = null;
            BigDecimal upperBound = null;
            // Each bound is checked with isNumeric before parsing, and a NumberFormatException
            // still ends in null instead of propagating.
            if (filter.B() == 5) {
                if (!MeasurementUtils.isNumeric(filter.u()) || !MeasurementUtils.isNumeric(filter.t())) {
                    return null;
                }
                try {
                    bound = new BigDecimal(filter.u());
                    upperBound = new BigDecimal(filter.t());
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                if (!MeasurementUtils.isNumeric(filter.s())) {
                    return null;
                }
                try {
                    bound = new BigDecimal(filter.s());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if (filterType != 5 ? bound != null : bound != null) {
                // Types are matched on type minus one: 2 is less-than, 3 is greater-than, 4 is
                // equality and 5 is an inclusive range. Any other type returns null.
                int i = filterType - 1;
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                return null;
                            }
                            if (bound == null) {
                                return null;
                            }
                            // Both ends are inclusive, so a range of 1 to 5 accepts 1 and 5.
                            result = Boolean.valueOf(bigDecimal.compareTo(bound) >= 0 && bigDecimal.compareTo(upperBound) <= 0);
                        } else {
                            if (bound == null) {
                                return null;
                            }
                            // A non-zero tolerance turns equality into a strict window of twice
                            // the tolerance on each side, so bound 10 with tolerance 0.5 accepts
                            // only values strictly between 9 and 11. Zero tolerance uses
                            // compareTo, so 10.0 equals 10.
                            result = Boolean.valueOf(tolerance != 0.0d ? bigDecimal.compareTo(bound.subtract(new BigDecimal(tolerance).multiply(new BigDecimal(2)))) > 0 && bigDecimal.compareTo(bound.add(new BigDecimal(tolerance).multiply(new BigDecimal(2)))) < 0 : bigDecimal.compareTo(bound) == 0);
                        }
                    } else if (bound != null) {
                        result = Boolean.valueOf(bigDecimal.compareTo(bound) > 0);
                    }
                } else if (bound != null) {
                    result = Boolean.valueOf(bigDecimal.compareTo(bound) < 0);
                }
            }
        }
        return result;
    }

    public static Boolean evaluateStringFilter(String str, s1_2 filter, Logger logger) {
        Checks.checkNotNull(filter);
        if (str == null) {
            return null;
        }
        // Type 1 or an unset type gives null. Type 7 needs a non-zero value count q(), and the
        // other types need x().
        if (!filter.y() || filter.z() == 1) {
            return null;
        }
        if (filter.z() == 7) {
            if (filter.q() == 0) {
                return null;
            }
        } else if (!filter.x()) {
            return null;
        }
        int matchType = filter.z();
        boolean caseSensitive = filter.v();
        // Without case sensitivity, the expected text, the list entries and the input are
        // upper-cased with Locale.ENGLISH. Regex (type 2) keeps its pattern and input unchanged
        // and relies on pattern flags instead, and type 7 never reads expected.
        String expected = (caseSensitive || matchType == 2 || matchType == 7) ? filter.t() : filter.t().toUpperCase(Locale.ENGLISH);
        List values = filter.q() == 0 ? null : filter.u();
        if (!caseSensitive && values != null) {
            ArrayList upperCased = new ArrayList(values.size());
            Iterator it = values.iterator();
            while (it.hasNext()) {
                upperCased.add(((String) it.next()).toUpperCase(Locale.ENGLISH));
            }
            values = Collections.unmodifiableList(upperCased);
        }
        String regex = matchType == 2 ? expected : null;
        // Type 7 needs a non-empty list, and every other type needs an expected string.
        if (matchType == 7 ? values == null || values.isEmpty() : expected == null) {
            return null;
        }
        if (!caseSensitive && matchType != 2) {
            str = str.toUpperCase(Locale.ENGLISH);
        }
        int i = matchType - 1;
        if (i == 1) {
            if (regex == null) {
                return null;
            }
            // matches() requires the whole input to match, so the pattern "ab" rejects "abc". An
            // invalid pattern is logged as a warning and gives null.
            try {
                // 66 = CASE_INSENSITIVE | UNICODE_CASE
                return Boolean.valueOf(Pattern.compile(regex, true != caseSensitive ? 66 : 0).matcher(str).matches());
            } catch (PatternSyntaxException e) {
                logger.warn.logValue(regex, "Invalid regular expression in REGEXP audience filter. expression");
                return null;
            }
        }
        if (i == 2) {
            return Boolean.valueOf(str.startsWith(expected));
        }
        if (i == 3) {
            return Boolean.valueOf(str.endsWith(expected));
        }
        if (i == 4) {
            return Boolean.valueOf(str.contains(expected));
        }
        if (i == 5) {
            return Boolean.valueOf(str.equals(expected));
        }
        // Only type 7 reaches the membership test. For example, a case-insensitive list [a, b]
        // becomes [A, B] and the input "b" becomes "B", so it matches.
        if (i != 6 || values == null) {
            return null;
        }
        return Boolean.valueOf(values.contains(str));
    }

    /**
     * Null stays null; otherwise the result is XORed with invert, so true with invert set gives
     * false and false with invert set gives true.
     */
    public static Boolean negate(Boolean bool, boolean invert) {
        if (bool == null) {
            return null;
        }
        return Boolean.valueOf(bool.booleanValue() != invert);
    }
}
