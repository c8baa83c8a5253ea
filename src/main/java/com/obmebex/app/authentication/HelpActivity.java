/*
 * AndroidAnnotations inflates activity_help, binds toolbar and then calls setupToolbar, which
 * installs the toolbar as the action bar with an up arrow. Pressing that arrow ends the activity.
 */
package com.obmebex.app.authentication;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * Explains how to get an access code for the restricted areas; up navigation closes it.
 */
@EActivity(R.layout.activity_help)
public class HelpActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar above, so these calls
        // must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.help_title);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        // finish returns to whichever screen opened this one, as the system back button would.
        finish();
    }
}
