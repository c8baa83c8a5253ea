/*
 * Asks for an access code before the summary list opens. Once its views are bound, it shows a
 * blocking dialog and loads the prompt and hint texts on a background thread. Each text falls back
 * to a built-in string when the reply or that field is missing. A code is submitted with the
 * keyboard's Done key or the send button, and is checked against the stored user id on a
 * background thread. A true result opens the summary list and closes this screen, while a false
 * one reveals the error label. The progressDialog field is set while a load or check runs and
 * cleared when it ends.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.TextStructurePayload;
import com.obmebex.app.authentication.HelpActivity_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.restricted_access)
public class RestrictedAccessSummaryActivity extends AppCompatActivity{

    @ViewById
    protected TextView codeTitle;
    @ViewById
    protected EditText code;
    @ViewById
    protected TextView codeError;
    @ViewById
    protected TextView needHelp;
    @ViewById
    protected Toolbar toolbar;

    private ProgressDialog progressDialog;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.summary_restricted_access_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @AfterViews
    protected void setupEnterButton() {
        // loadTexts dismisses this dialog when it finishes, so no code check can begin until the
        // texts have loaded or failed.
        showLoadingDialog();
        loadTexts();
        code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handleClickSend();

                    // Closes the keyboard that was open while the code was typed, once the check
                    // has been started.
                    InputMethodManager imm =(InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);

                    // Only the Done action is consumed; any other action returns false so the
                    // editor's default handling runs.
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Background
    protected void loadTexts() {
        RestrictedAccessTextPayload result = Repository.get().forLogin().getRestrictedAccessText();
        // A null reply still goes on to updateTexts, which then shows both default strings after
        // the connection toast.
        if (result == null) {
            showToast(R.string.connection_error);
        }
        updateTexts(result);
        // Runs whatever the outcome, so the dialog never stays up after the texts request returns.
        hideLoadingDialog();
    }

    @Background
    protected void checkCode() {
        // The code is checked for the stored user id together with the fixed area value
        // "abstracts".
        CheckCodePayload result = Repository.get().forLogin().checkCode(
                new UserPrefs_(this).userId().get(),
                code.getText().toString(),
                "abstracts"
        );
        if (result == null) {
            showToast(R.string.connection_error);
        } else if (result.getResult()) {
            SummaryListActivity_.intent(this).start();
            // Closing this screen after starting the list keeps it out of the back stack, so Back
            // from the list does not return here.
            finish();
        } else {
            // A wrong code only reveals the error label; the message from the reply goes to the
            // log, not to the user.
            showHideError(true);
            Log.e("Error", result.getMsg());
        }
        // Dismissing on every outcome clears progressDialog, which lets the next submit through.
        hideLoadingDialog();
    }

    @Click
    protected void send() {
        handleClickSend();
    }

    @Click
    protected void needHelp() {
        Intent intent = HelpActivity_.intent(this).get();
        startActivity(intent);
    }

    @UiThread
    protected void showHideError(boolean show) {
        if (show) {
            codeError.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space, so the layout does not shift when the error
            // appears.
            codeError.setVisibility(View.INVISIBLE);
        }
    }

    @UiThread
    protected void showToast(int msg) {
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }

    @UiThread
    protected void updateTexts(RestrictedAccessTextPayload payload) {

        // Title and hint fall back separately. Within a text the value wins over the def, so a
        // code description with a null value and a def of "Enter code" shows "Enter code".
        if (payload == null || payload.getTexts() == null || payload.getTexts().getCodeDesc() == null) {
            codeTitle.setText(R.string.default_access_code_message);
        } else {
            TextStructurePayload textObject = payload.getTexts().getCodeDesc();
            codeTitle.setText(textObject.getValue() != null ?
                    textObject.getValue() :
                    textObject.getDef());
        }

        if (payload == null || payload.getTexts() == null || payload.getTexts().getCodeHint() == null) {
            code.setHint(R.string.default_access_code_placeholder);
        } else {
            TextStructurePayload hintObject = payload.getTexts().getCodeHint();
            code.setHint(hintObject.getValue() != null ?
                    hintObject.getValue() :
                    hintObject.getDef());
        }
    }

    protected void handleClickSend() {
        // While a load or check still holds its dialog, a second submit starts nothing.
        if (progressDialog != null) {
            return;
        }
        showLoadingDialog();
        showHideError(false);
        checkCode();
    }

    protected void showLoadingDialog() {
        // Runs on the caller's thread; both callers are on the UI thread, and a new dialog
        // replaces the field on each call.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Aguarde ...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @UiThread
    protected void hideLoadingDialog() {
        progressDialog.dismiss();
        progressDialog = null;
    }
}
