/*
 * Random integers from one shared Random; max must exceed min.
 */
package com.soldalio.commlib.http.utils;

import java.util.Random;

public class MathUtil {
    private static final Random RANDOM = new Random();

    /**
     * Random int in [min, max).
     */
    public static int getRandomInteger(int min, int max) {
        // If max is not above min, nextInt throws IllegalArgumentException.
        return min + RANDOM.nextInt(max - min);
    }
}
