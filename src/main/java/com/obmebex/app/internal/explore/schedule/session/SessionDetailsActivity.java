/*
 * Shows one talk's details, fetched in the background by the id extra. It lets the user add the
 * talk to or remove it from a personal schedule stored in Firebase, set a reminder alarm, or open
 * the ask-speaker screen. One @AfterViews method starts the fetch, and another attaches a child
 * listener to the user's schedule node. That listener sets isAdded and the add button's colour,
 * and onDestroy detaches it. The rendered session is kept in a field that the reminder and rating
 * handlers read.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.payloads.GetRatingPayload;
import com.obmebex.app.api.payloads.RatingPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.schedule.FirebaseTalkID;
import com.obmebex.app.internal.presenters.DatePresenter;
import com.obmebex.app.internal.presenters.SessionSpeakersPresenter;
import com.obmebex.app.internal.presenters.TimePresenter;
import com.obmebex.app.notification.NotificationPublisher;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.repositories.resources.RepositoryFactory;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.User;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.session_details)
public class SessionDetailsActivity extends AppCompatActivity {
    /**
     * Milliseconds in one second, used to turn reminder minutes into an offset before the start
     * time.
     */
    private static final int SECOND = 1000;

    /**
     * The talk id. It keys the detail fetch, the schedule entry, the analytics event and the
     * ask-speaker extra.
     */
    @Extra
    protected long id;

    /**
     * Shown as the toolbar title.
     */
    @Extra
    protected String type;

    /**
     * Passed in rather than fetched. When it is null or empty, the venue header, value and divider
     * are hidden.
     */
    @Extra
    protected String venueName;

    @Extra
    protected String title;

    @ViewById
    protected ImageView cover;

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected TextView description;

    @ViewById
    protected TextView category;

    @ViewById
    protected TextView sessionTitle;

    @ViewById
    protected TextView date;


    @ViewById
    protected TextView time;

    @ViewById
    protected TextView venue;

    @ViewById
    protected TextView presenters;

    @ViewById
    protected TextView descriptionHeader;

    @ViewById
    protected TextView categoryHeader;

    @ViewById
    protected TextView venueHeader;

    @ViewById
    protected CardView askCard;

    @ViewById
    protected View descriptionDivider;

    @ViewById
    protected View venueDivider;

    @ViewById
    protected LinearLayout calendarTimeDetails;

    @ViewById
    protected LinearLayout add;

    @ViewById
    protected TextView addText;

    @ViewById
    protected LinearLayout remember;

    @ViewById
    protected TextView rememberText;

    @ViewById
    protected TextView card_title;

    @ViewById
    protected View ask_divider;

    @ViewById
    protected TextView session_text_rating;

    @ViewById
    protected LinearLayout session_layout_rating;

    @ViewById
    protected View session_rating_divider;

    @ViewById
    protected RatingBar stars_rating;

    private Session session;
    /**
     * Tracks whether the talk is in the user's schedule. Only the Firebase listener callbacks set
     * it, and add() uses it to choose between writing an entry and offering removal.
     */
    private boolean isAdded;
    /**
     * Kept so onDestroy can remove the listener from the same node it was added to.
     */
    private DatabaseReference scheduleRef;
    private ChildEventListener scheduleListener;

    @AfterViews
    protected void setupToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(type);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        showSessionDetails();
    }

    /**
     * Posts to the UI thread whichever thread calls it. The grey colour marks the talk as already
     * in the schedule.
     */
    @UiThread
    protected void disableAdd(){
        isAdded = true;
        add.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.secondary_text, null));
    }

    @AfterViews
    protected void setupFireBase(){
        // The signed-in user is stored as JSON in preferences and is decoded here only for its id.
        final User me = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);
        DatabaseReference mDatabase;
        mDatabase= FirebaseDatabase.getInstance().getReference();
        // Path is 40/user_schedule/<userId>; each child entry holds talk ids as string values.
        // onDestroy removes the listener.
        scheduleRef = mDatabase.child(String.valueOf(40)).child("user_schedule").child(String.valueOf(me.id));
        scheduleListener = scheduleRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Compares this screen's id as a string with each stored value. For example, id 57
                // matches "57" and greys the button.
                for(DataSnapshot snap : dataSnapshot.getChildren()){
                    String fbId=snap.getValue(String.class);
                    if(String.valueOf(id).equals(fbId)){
                        disableAdd();
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                // When the entry holding this talk's id is removed, the button is restored, so
                // add() will write the entry again.
                for(DataSnapshot snap : dataSnapshot.getChildren()){
                    String fbId=snap.getValue(String.class);
                    if(String.valueOf(id).equals(fbId)){
                        enableAdd();                    }
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Relies on setupFireBase having run, since it sets both scheduleRef and scheduleListener.
        scheduleRef.removeEventListener(scheduleListener);
        super.onDestroy();
    }

    /**
     * Reverses disableAdd: it clears the flag and restores the primary colour.
     */
    private void enableAdd(){
        isAdded=false;
        add.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.primary, null));
    }

    protected void showSessionDetails() {
        // The analytics event is sent before the fetch starts, so it is logged even when the fetch
        // fails.
        sendEvent();
        fetchSessionDetails();
    }

    private void sendEvent() {
        HashMap<String, String> propertyMap = new HashMap<>();
        propertyMap.put("talk id", String.valueOf(id));
        propertyMap.put("talk name", title);

        AnalyticsHolder.registerEvent("Talk Selected", propertyMap);
    }

    @Background
    protected void fetchSessionDetails() {

        RepositoryFactory repository = Repository.get();
        Session session = repository.forSession().fetchDetails(id);
        // A failed request gives no session, which is told instead of rendered.
        if (session == null) {
            showMessage(getString(R.string.fetch_error));
        } else {
            renderSession(session);
        }

    }

    @UiThread
    protected void renderSession(Session session) {
        // A null or empty cover URL is replaced by a fixed path string before loading. The
        // placeholder drawable is shown until an image arrives.
        Picasso.with(this)
                .load(session.coverUrl != null && !session.coverUrl.isEmpty()
                        ? session.coverUrl
                        : "EMPTY_PATH")
                .placeholder(R.drawable.cover_placeholder).into(cover);
        sessionTitle.setText(session.title);
        presenters.setText(SessionSpeakersPresenter.presentSimplified(session.speakers));
        date.setText(DatePresenter.present(session.startTime));
        time.setText(TimePresenter.present(session.startTime, session.finishTime));

        category.setText(session.type);
        // Type, venue and description each hide their header, their value and any divider when
        // empty, so no blank section is left on screen.
        if(session.type==null || session.type.isEmpty()){
            categoryHeader.setVisibility(View.GONE);
            category.setVisibility(View.GONE);
        }

        venue.setText(venueName);

        if (venueName == null || venueName.isEmpty())
        {
            venueDivider.setVisibility(View.GONE);
            venueHeader.setVisibility(View.GONE);
            venue.setVisibility(View.GONE);
        }

        description.setText(session.description);

        if(session.description==null || session.description.isEmpty()){
            descriptionDivider.setVisibility(View.GONE);
            descriptionHeader.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
        }

            // The rating row is hidden on every render, whatever the session holds.
            session_layout_rating.setVisibility(View.GONE);
            session_text_rating.setVisibility(View.GONE);
            session_rating_divider.setVisibility(View.GONE);

        // Kept for the reminder and rating handlers; until this runs, remember() does nothing.
        this.session=session;
        // Once the finish time has passed, asking is disabled and the ask title and reminder
        // button turn grey. remember() still responds, but only with a toast.
        if(session.finishTime.getTime()<new Date().getTime()){
            askCard.setEnabled(false);
            card_title.setTextColor(ResourcesCompat.getColor(getResources(), R.color.secondary_text, null));
            remember.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.secondary_text, null));
        }
    }

    @Click
    protected void askCard()
    {
        // The talk id goes as a string extra, the form the ask request sends to the server.
        AskSpeakerActivity_.intent(this).talkId(String.valueOf(id)).start();
    }

    @Click
    protected void add(){
        // Each entry's key is the talk id, so the removal below targets the same node. The
        // listener, not this method, sets isAdded once the write arrives.
        if(!isAdded){
            User me = new Gson().fromJson(new UserPrefs_(this).userObject().get(), User.class);
            DatabaseReference mDatabase;
            mDatabase= FirebaseDatabase.getInstance().getReference();
            DatabaseReference ref = mDatabase.child(String.valueOf(40)).child("user_schedule").child(String.valueOf(me.id)).child(String.valueOf(id));
            ref.setValue(FirebaseTalkID.create(String.valueOf(id)).toMap());
            // The toast appears right away, without waiting for the write to be confirmed.
            Toast.makeText(this, "Adicionado a agenda", Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Deseja remover da sua agenda?")
                    .setPositiveButton("Remover", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            final User me = new Gson().fromJson(new UserPrefs_(SessionDetailsActivity.this).userObject().get(), User.class);
                            DatabaseReference mDatabase;
                            mDatabase= FirebaseDatabase.getInstance().getReference();
                            // The click parameter named id hides the field, so the talk id is
                            // reached through the outer instance.
                            DatabaseReference ref = mDatabase.child(String.valueOf(40)).child("user_schedule").child(String.valueOf(me.id)).child(String.valueOf(SessionDetailsActivity.this.id));
                            // Deleting the node fires onChildRemoved on the listener, which
                            // enables adding again.
                            ref.removeValue();
                        }
                    })
                    .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    }).create().show();
        }
    }

    @Click
    protected void remember(){

        // A tap before the details have loaded has no session to remind of.
        if(session == null){
            return;
        }
        // If the talk has already started, a toast says whether it has ended or is running now,
        // and no reminder is offered.
        if(session.startTime.getTime()<new Date().getTime()){
            if(session.finishTime.getTime()<new Date().getTime()){
                Toast.makeText(this, "Esta "+session.type+" já terminou.", Toast.LENGTH_SHORT).show();
            } else Toast.makeText(this, "Esta "+session.type+" está acontecendo agora.", Toast.LENGTH_SHORT).show();
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Lembrete para:");
            builder.setItems(new CharSequence[]
                            {"15 minutos antes", "30 minutos antes", "45 minutos antes"},
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Item index 0, 1 or 2 maps to 15, 30 or 45 minutes.
                            int minutes = (which + 1) * 15;
                            setAlarm(minutes);
                        }
                    });
            builder.setNegativeButton(
                    "Cancelar",
                    null);
            builder.show();


        }
    }

    private void setAlarm(int minutes){
        Intent notificationIntent = new Intent(this, NotificationPublisher.class);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, session.id);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_TITLE, "Lembrete de "+session.type);
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_MESSAGE, "A apresentação "+session.title+" começará em "+minutes+" minutos, não perca!");

        // The talk's id is the request code, with FLAG_UPDATE_CURRENT, so a new reminder replaces
        // the earlier one of the same talk only.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, session.id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // For example, a 30-minute reminder for a talk starting at 10:00 fires at 09:30, which is
        // 60 × 1000 × 30 = 1,800,000 ms earlier.
        long futureInMillis = session.startTime.getTime()-(60*SECOND*minutes);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes wall-clock time and wakes the device. On newer Android versions set may
        // deliver later than asked, because inexact alarms are batched.
        alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent);
        Toast.makeText(this, "Lembrete criado com sucesso!", Toast.LENGTH_SHORT).show();
    }

    @Background
    protected void ratingTalk(int talkId, long userId, int score) {

        RepositoryFactory repository = Repository.get();
        RatingPayload payload  = repository.forSession().ratingSession(talkId, userId, score);
        // On success the bar becomes an indicator, so it cannot be changed again from this screen.
        // Otherwise the server's message is shown as a toast.
        if(payload.isResult()){
            stars_rating.setIsIndicator(true);
            showMessage("Seu voto foi realizado com sucesso.");
        }else {
            showMessage(payload.getMsg());
        }

    }

    @Background
    protected void getRating(int talkId,long userId){

        RepositoryFactory repository = Repository.get();
        GetRatingPayload payload  = repository.forSession().getRating(talkId,userId);
        // An existing score is shown as the bar's progress. With no score, the bar is unlocked on
        // the UI thread and starts listening for changes.
        if(payload.isResult()){
            stars_rating.setProgress(payload.getScore());
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stars_rating.setIsIndicator(false);
                    stars_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(SessionDetailsActivity.this);
                            builder.setMessage("Gostaria de confirmar a nota de: "+((int)rating)+" estrelas?");
                            builder.setNegativeButton("Não",null);
                            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Reads session.id, so the talk details must already have been
                                    // rendered.
                                    ratingTalk(session.id,new UserPrefs_(SessionDetailsActivity.this).userId().get(),(int)rating);
                                }
                            });
                            builder.show();
                        }
                    });

                }
            });
        }

    }



    @UiThread
    protected void showMessage(String message){
        // Background methods call this, and the annotation moves the toast onto the UI thread.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected(){
        finish();
    }
}
