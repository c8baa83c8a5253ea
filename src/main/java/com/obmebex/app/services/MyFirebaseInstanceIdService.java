package com.obmebex.app.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;

/**
 * Listens for Firebase instance ID changes, subscribes to the topic and hands the new token to
 * sendToServer.
 */
public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

	private static final String TAG = "FirebaseIIDService";
	private static final String FRIENDLY_ENGAGE_TOPIC = "friendly_engage";

    
    @Override
    public void onCreate() {
    	super.onCreate();
    	Log.d(TAG, "ID SERVICE CREATED");
    	String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		// Only whether the token exists is logged, not its value; the token may still be null on
		// first creation.
		Log.d("FCM", "FCM Token available: " + (refreshedToken != null));
    }
    
	/**
	 * Called when the InstanceID token is generated or updated.
	 */
	@Override
	public void onTokenRefresh() {
		// Get updated InstanceID token.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.d(TAG, "FCM Token refreshed");

		// Subscribing again on every refresh keeps the topic subscription attached to the new
		// token.
		FirebaseMessaging.getInstance().subscribeToTopic(FRIENDLY_ENGAGE_TOPIC);

		sendToServer(refreshedToken);
	}

	/**
	 * Hands the token to the event's server for the signed-in user.
	 * 
	 * @param token
	 *            The new token.
	 */
	public void sendToServer(String token) {
		Repository.get().forChat().sendToken(token, String.valueOf(new UserPrefs_(this).userId().get()));
	}
	
}
