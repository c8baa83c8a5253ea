/*
 * Authenticates the user against the remote API by email, Facebook or LinkedIn. It also registers
 * new accounts, requests password resets, and loads and updates the user's position. Each
 * successful authentication response goes through saveUser, which writes the user id, token,
 * position flag and user JSON into UserPrefs_ and then calls AnalyticsHolder.registerUser. The
 * other repositories read the token from those prefs. A RetrofitError becomes a neutral result:
 * false, 0, null, an empty list or a fallback payload, depending on the method.
 */
package com.obmebex.app.repositories.production;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.analytics.AnalyticsHolder;
import com.obmebex.app.api.SinnapseApi;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.EmailLoginPayload;
import com.obmebex.app.api.payloads.FacebookLoginPayload;
import com.obmebex.app.api.payloads.LinkedinLoginPayload;
import com.obmebex.app.api.payloads.RegisterUserPayload;
import com.obmebex.app.api.payloads.RequestNewPasswordPayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.UserUpdatePositionPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.fixed.FixedLoginRepository;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;

public class ProductionLoginRepository implements LoginRepository {

    @Override
    public AuthenticationResponsePayload loginViaEmail(String email, String password) {
        AuthenticationResponsePayload result;
        try {
            result = SinnapseApi.getServices(false).loginViaEmail(40, new EmailLoginPayload(email, password));
            if (result.wasSuccess()) {
                saveUser(result);
            }
        } catch (RetrofitError retrofitError) {
            // A network failure is answered with whatever FixedLoginRepository returns for empty
            // credentials, so callers get a payload and not an exception.
            result = new FixedLoginRepository().loginViaEmail("","");
        }
        return result;
    }

    @Override
    public int loginViaFacebook(String facebookATK) {
        // The result codes are 1 when logged in, -1 when the server lists fb_email among the
        // missing fields, and 0 for any other refusal or a network failure.
        int result = 0;
        try {
            AuthenticationResponsePayload fbResult
                    = SinnapseApi.getServices(false).loginViaFacebook(40, new FacebookLoginPayload(facebookATK));

            if (fbResult.wasSuccess()) {
                saveUser(fbResult);
                result = 1;
            } else {
                String[] requiredFields = fbResult.getMissingFields();
                // For example, missing fields ["fb_email", "phone"] give -1, while ["phone"] alone
                // leaves 0.
                if (Arrays.asList(requiredFields).contains("fb_email")) {
                    result = -1;
                }
            }
        } catch (RetrofitError retrofitError) {
        }
        return result;
    }

    @Override
    public boolean loginViaLinkedin(String linkedinAccessCode) {
        boolean success = false;

        try {
            AuthenticationResponsePayload result = SinnapseApi.getServices(false).loginViaLinkedin(
                    40,
                    new LinkedinLoginPayload(linkedinAccessCode));
            if (result.wasSuccess()) {
                saveUser(result);
                success = true;
            }
        } catch (RetrofitError retrofitError) {
        }

        return success;
    }

    @Override
    public boolean requestNewPassword(String email) {
        boolean success = false;

        try {
            // The response's isResult value is returned directly. A failed request leaves false.
            success = SinnapseApi.getServices(false).requestNewPassword(
                    40,
                    new RequestNewPasswordPayload(email)).isResult();
        } catch (RetrofitError retrofitError) {
        }

        return success;
    }

    @Override
    public AuthenticationResponsePayload registerNewUser(String name, String email, String password) {
        AuthenticationResponsePayload result;
        try {
            result = SinnapseApi.getServices(false).singUp(
                    40,
                    new RegisterUserPayload(name, email, password));
            // A refusal is rebuilt into a new payload that keeps only the missing fields and the
            // error, with 0, a null user and an empty token.
            if (!result.wasSuccess()) {
                result = new AuthenticationResponsePayload(0,
                        null,
                        "",
                        result.getMissingFields(),
                        result.getError());
            } else {
                saveUser(result);
            }
        } catch (RetrofitError retrofitError) {
            // A network failure gives the same shape, with no missing fields and an empty error
            // string.
            result = new AuthenticationResponsePayload(0,
                    null,
                    "",
                    new String[0],
                    "");
        }
        return result;
    }

    @Override
    public List<Position> loadPositions() {
        List<Position> positions;
        try {
            // A failed request yields an empty list, not null.
            positions = SinnapseApi.getServices(false).fetchPositions(40).getPositions();
        } catch (RetrofitError retrofitError) {
            positions = new ArrayList<>();
        }
        return positions;
    }

    @Override
    public boolean savePosition(Position position) {
        boolean success = false;

        try {
            // The user id read from UserPrefs_ is sent with the chosen position's id, and the
            // response carries the user that saveUser stores.
            AuthenticationResponsePayload result =
                    SinnapseApi.getServices(false).updatePosition(
                            new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                            40,
                            new UserUpdatePositionPayload(new UserPrefs_(ObmebexApplication_.getInstance()).userId().get(),
                                    position.id));

            if (result.wasSuccess()) {
                saveUser(result);
                // This is always true here, because the line is only reached when wasSuccess() is
                // true.
                success = result.wasSuccess();
            }
        } catch (RetrofitError retrofitError) {
        }

        return success;
    }

    /**
     * Writes all four preferences in one editor and applies them together, then registers the user
     * with analytics. result.getUser() must be non-null, because its id and position are read.
     */
    private void saveUser(AuthenticationResponsePayload result) {
        // An empty token in the response keeps the stored one
        new UserPrefs_(ObmebexApplication_.getInstance())
                .edit()
                .userId().put(result.getUser().id)
                .token().put(result.getToken() != null && !result.getToken().isEmpty() ? result.getToken() : new UserPrefs_(ObmebexApplication_.getInstance()).token().get())
                .hasPosition().put(hasPosition(result.getUser()))
                .userObject().put(new Gson().toJson(result.getUser()))
                .apply();

        // This runs after every stored login, registration or position change.
        AnalyticsHolder.registerUser();
    }

    /**
     * A user counts as having a position when the position field is non-null.
     */
    private boolean hasPosition(User user) {
        return user.position != null;
    }

    @Override
    public CheckCodePayload checkCode(int userId, String codePtoCheck, String registerType) {

        CheckCodePayload payload = null;

        try {
            // Uses the getServices(true) variant with the action name "code-authorize". The method
            // returns null if the request throws a RetrofitError.
            payload = SinnapseApi.getServices(true).checkCode(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "code-authorize",
                    40,
                    userId,
                    codePtoCheck,
                    registerType);
        } catch (RetrofitError retrofitError) {
        }

        return payload;
    }

    @Override
    public RestrictedAccessTextPayload getRestrictedAccessText() {
        RestrictedAccessTextPayload payload = null;
        try {
            // The method returns null when this request throws a RetrofitError.
            payload = SinnapseApi.getServices(true).getRestrictedAccessText(
                    new UserPrefs_(ObmebexApplication_.getInstance()).token().get(),
                    "text-apptext",
                    40
            );
        } catch (RetrofitError retrofitError) {
            return payload;
        }
        return payload;
    }
}
