/*
 * Shared constant values; the three time-token factors differ in type (long, double, long), and
 * the first is 1000 times the last.
 */
package com.obmebex.app.utils;

public interface Constants {
	public int LENTGH_VERY_LONG = 2;
    
	public static final long TIME_TOKEN_FACTOR =10000000;
    public static final double TIME_TOKEN_FACTOR_IOS = 1000;
    public static final long    TIME_TOKEN_FACTOR_MS = 10000;
    
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String PUSH_NOTIFICATION = "pushNotification";
}
