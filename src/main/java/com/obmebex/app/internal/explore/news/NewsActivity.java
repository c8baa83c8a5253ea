/*
 * Shows a Twitter user timeline in a list that the user can swipe down to reload, under a toolbar
 * whose home button closes the screen. Both @AfterViews methods run once the layout's views are
 * injected. fetchNews sets up Fabric with the Twitter kits, builds a timeline adapter for
 * SCREEN_NAME and wires the swipe gesture to that adapter's refresh. progressDialog is shared by
 * showLoadingDialog, which creates and shows it, and dismissDialog, which closes and clears it.
 */
package com.obmebex.app.internal.explore.news;

import android.app.ProgressDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.obmebex.app.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.TweetUi;
import com.twitter.sdk.android.tweetui.UserTimeline;

import io.fabric.sdk.android.Fabric;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.news)
public class NewsActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    /**
     * Shared by both timeline builders so they read the same account.
     */
    private static final String SCREEN_NAME = "";

    @ViewById
    protected Toolbar toolbar;

    @AfterViews
    protected void setupToolbar() {
        // The injected toolbar becomes the action bar, and its home button is handled by
        // homeSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void fetchNews() {
        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_KEY", "YOUR_TWITTER_SECRET");
        // Fabric is set up with the Twitter kits before any timeline or adapter below is built
        // from them.
        Fabric.with(this, new TwitterCore(authConfig), new TweetUi());

        ListView newsList = (ListView) findViewById(R.id.list_news);
        UserTimeline userTimeline = new UserTimeline.Builder()
                .screenName(SCREEN_NAME)
                .build();
        final TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(this)
                .setTimeline(userTimeline)
                .build();

        newsList.setAdapter(adapter);

        final SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        final UserTimeline userTimeline2 = new UserTimeline.Builder().screenName(SCREEN_NAME).build();
        final TweetTimelineListAdapter adapter2 = new TweetTimelineListAdapter.Builder(this)
                .setTimeline(userTimeline2)
                .build();

        // The list ends up showing adapter2, which is the adapter the refresh listener reloads, so
        // a swipe updates what is on screen.
        newsList.setAdapter(adapter2);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both callbacks turn the spinner off, so it stops whether the reload succeeds or
                // fails; a failure is only printed.
                swipeLayout.setRefreshing(true);
                adapter2.refresh(new Callback<TimelineResult<Tweet>>() {
                    @Override
                    public void success(Result<TimelineResult<Tweet>> result) {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        swipeLayout.setRefreshing(false);
                        System.out.println(exception);
                    }
                });
            }
        });
    }

    @UiThread
    protected void dismissDialog () {
        // The null check and the reset below make a second call do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }

    protected void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde ...");
        progressDialog.setIndeterminate(true);
        // The user cannot dismiss it, so it stays until dismissDialog is called.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
