/*
 * Starts RemoteImService on any broadcast it receives, ignoring the intent's contents, and on
 * KitKat and later then cancels an alarm aimed at that service.
 */
package com.obmebex.app.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obmebex.app.ObmebexApplication_;

public class AppStartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		ObmebexApplication_.applicationContext.startService(new Intent(ObmebexApplication_.applicationContext, RemoteImService.class));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			// Cancel any alarm that still targets the service
			Intent intentOntime = new Intent(ObmebexApplication_.applicationContext, RemoteImService.class);
			// Request code 0 and an intent for the same service let cancel match an alarm that was
			// set with those same values.
			PendingIntent pintent = PendingIntent.getService(context, 0, intentOntime, 0);
			AlarmManager alarm = (AlarmManager) ObmebexApplication_.applicationContext
					.getSystemService(Context.ALARM_SERVICE);
			alarm.cancel(pintent);
		}

	}

}
