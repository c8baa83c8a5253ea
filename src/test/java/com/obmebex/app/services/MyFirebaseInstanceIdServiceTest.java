/*
 * Signs in, then starts MyFirebaseInstanceIdService with the instance id refresh action. It waits
 * until the current FirebaseInstanceId token is stored under user id 1 in EventServer's
 * deviceTokens map.
 */
package com.obmebex.app.services;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.obmebex.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

import server.EventServer;

import static org.junit.Assert.assertEquals;

public class MyFirebaseInstanceIdServiceTest extends AppTest {

    @Test
    public void aRefreshedTokenReachesTheServer() throws Exception {
        signIn("ana.ribeiro@example.com");
        Robolectric.buildService(MyFirebaseInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 0);
        // The check polls with waitUntil rather than asserting at once, since the token may reach
        // the map after startCommand returns.
        waitUntil(() -> deviceTokens().containsKey(1));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), deviceTokens().get(1));
    }

    /** The device tokens the server stand-in holds, by user id. */
    private static Map<?, ?> deviceTokens() throws Exception {
        Field running = EventServer.class.getDeclaredField("running");
        Field tokens = EventServer.class.getDeclaredField("deviceTokens");
        running.setAccessible(true);
        tokens.setAccessible(true);
        // get(null) works only because running is a static field. deviceTokens is then read from
        // the object that running holds.
        return (Map<?, ?>) tokens.get(running.get(null));
    }
}
