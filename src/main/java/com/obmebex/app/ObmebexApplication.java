package com.obmebex.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.obmebex.app.api.payloads.SearchResultPayload;
import com.obmebex.app.services.RemoteImService;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.androidannotations.annotations.EApplication;

/**
 * The application: keeps its context for code without one and owns the event bus the chat
 * services talk through.
 */
@EApplication
public class ObmebexApplication extends Application {

    public static Context applicationContext;

    /**
     * Services post to it from their worker threads, so it accepts posts from any thread.
     */
    public final Bus EVENT_DISPATCHER = new Bus(ThreadEnforcer.ANY);

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before anything else here because SearchResultPayload and, later,
        // SinnapseApi.getServices read it. Code running before onCreate would find it null.
        applicationContext = getApplicationContext();
        SearchResultPayload.setContext(applicationContext);
        // The chat service is started on every process start, ahead of any screen.
        startService(new Intent(this, RemoteImService.class));
    }
}
