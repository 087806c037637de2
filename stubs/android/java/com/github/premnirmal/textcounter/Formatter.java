/*
 * Small stand-in for the TextCounter library (com.github.premnirmal.textcounter), which no
 * registry here serves; only what this app uses.
 */
package com.github.premnirmal.textcounter;

/**
 * Turns the counter's current value into the text shown.
 */
public interface Formatter {
    String format(String prefix, String suffix, float value);
}
