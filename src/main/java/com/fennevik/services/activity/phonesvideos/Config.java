/*
 * App-wide constants, currently a single notification identifier.
 */
package com.fennevik.services.activity.phonesvideos;

/**
 * Application configuration.
 *
 */
public class Config {
	
	public static final int APP_NOTIFICATION_ID = 1;
}
