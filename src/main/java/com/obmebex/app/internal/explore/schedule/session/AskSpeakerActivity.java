/*
 * Lets the user type a question for a talk and send it. A send click checks that the text is
 * non-empty, shows a blocking progress dialog, and posts the question off the main thread with the
 * stored user id and the talkId extra. A reply of exactly "1" opens the confirmation screen; any
 * other reply keeps this screen open and shows an error toast.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ask_speaker)
public class AskSpeakerActivity extends AppCompatActivity {

    @ViewById
    protected TextView sendBt;

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected EditText questionText;

    @Extra
    protected String talkId;

    /**
     * Built in setupToolbar after the views are bound. It is shown only by the send click and
     * dismissed once the request returns.
     */
    private ProgressDialog progressDialog;

    @AfterViews
    protected void setupToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde ...");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot press send again while a request is still running.
        progressDialog.setCancelable(false);
    }


    @Click
    protected void sendBt(){
        // An empty field never reaches the network; only the hint toast is shown.
        if (questionText.getText().length() > 0 ){
            progressDialog.show();
            fetchResponse();
        }
        else
            Toast.makeText(this,"Digite uma pergunta ao palestrante.",Toast.LENGTH_SHORT).show();

    }

    @Background
    protected void fetchResponse()
    {
        int userId = new UserPrefs_(this).userId().get();
        // Runs on a background thread and blocks until the server replies. The question text is
        // read from the field at this point, not when the button was pressed.
        String response = Repository.get().forAsk().fetchAll(userId, questionText.getText().toString(), talkId);
        progressDialog.dismiss();

        // Only the exact string "1" counts as success; every other reply falls through to the
        // error toast.
        if (response.equals("1")){
            AskSpeakerConfirmationActivity_.intent(this).start();
        }
        else
            // toasts must be shown from the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AskSpeakerActivity.this,"Erro ao enviar pergunta, tente novamente.",Toast.LENGTH_SHORT).show();
                }
            });

    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected(){
        finish();
    }

}
