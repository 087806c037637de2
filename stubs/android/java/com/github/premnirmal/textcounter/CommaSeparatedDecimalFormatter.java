/*
 * Small stand-in for the TextCounter library (com.github.premnirmal.textcounter), which no
 * registry here serves; only what this app uses. Kept in the root package, as the app imports it.
 */
package com.github.premnirmal.textcounter;

import java.text.DecimalFormat;

/**
 * Formats the value with thousands separators and up to two decimals, e.g. 1,234.5.
 */
public class CommaSeparatedDecimalFormatter implements Formatter {

    private final DecimalFormat format = new DecimalFormat("#,##0.##");

    @Override
    public String format(String prefix, String suffix, float value) {
        return prefix + format.format(value) + suffix;
    }
}
