/*
 * Keeps the last loading time, 0 until it is set; getLoadingCompletedMap copies it.
 */
package com.calbedex.v2.handler;

/**
 * The loading time of the next loading record.
 */
public class LoadingCompletedHandler {
    static int loadingTime;

    public static void setValue(int time) {
        loadingTime = time;
    }
}
