/*
 * A singleton bean, per its AndroidAnnotations scope, that creates a partial wake lock, plus a
 * static check of whether the device has a usable network, asked of ConnectivityManager through
 * the application context.
 */
package com.obmebex.app.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.Log;

import com.obmebex.app.ObmebexApplication_;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ConnectionsManager {

	private static final String TAG = "ConnectionsManager";

	
	/**
	 * Stays null if building the lock fails in the constructor.
	 */
	private PowerManager.WakeLock wakeLock = null;
	
	public ConnectionsManager() {
		try {
			PowerManager pm = (PowerManager)ObmebexApplication_.applicationContext.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "lock");
			// Without reference counting, a single release frees the lock however many times it
			// was acquired.
			wakeLock.setReferenceCounted(false);
		} 
		catch (Exception e) {
			Log.e(TAG, "ConnectionsManager", e);
		}
	}
	
	public void init() {
		  IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	}

	// Reports online when the check itself fails
	public static boolean isNetworkOnline() {
		// Starts true, so only the final Wi-Fi check can turn the answer to false.
		boolean status = true;
		
		try {
			
			ConnectivityManager cm = (ConnectivityManager) ObmebexApplication_.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);	
			
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			
			if (netInfo != null && (netInfo.isConnectedOrConnecting() || netInfo.isAvailable())) {
				status = true;
			}
			else {
				// Example: with no active network, a connecting mobile network gives true; with
				// mobile absent and Wi-Fi info null the result is false.
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				
				if (netInfo != null && netInfo.isConnectedOrConnecting()) {
					status = true;
				}
				else {
					netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					
					if(netInfo==null || !netInfo.isConnectedOrConnecting()) {
						status = false;
					}
				}
			}
		}
		catch (Exception e) {
			Log.e(TAG, "isNetworkOnline", e);
		}
		
		return status;
	}
}
