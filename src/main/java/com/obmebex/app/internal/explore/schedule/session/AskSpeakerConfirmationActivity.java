/*
 * Shows a fixed confirmation layout after a question has been sent, with a toolbar whose up arrow
 * closes the screen.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ask_speaker_confirmation)
public class AskSpeakerConfirmationActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;

    @AfterViews
    protected void setupToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected(){
        // Finishing returns to the ask screen, which stays open underneath because it is not
        // finished when it starts this one.
        finish();
    }
}
