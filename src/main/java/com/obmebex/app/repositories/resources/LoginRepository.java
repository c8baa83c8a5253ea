/*
 * Declares sign-in by email, Facebook token or LinkedIn token, registration, password reset,
 * loading and saving the user's position, and restricted-access text and code checks.
 */
package com.obmebex.app.repositories.resources;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.values.Position;

import java.util.List;

public interface LoginRepository {

    public AuthenticationResponsePayload loginViaEmail(String email, String password);

    /**
     * The result types differ by method: email sign-in and registration return an authentication
     * payload, Facebook sign-in returns an int, and LinkedIn sign-in returns a boolean.
     */
    public int loginViaFacebook(String facebookToken);

    public boolean loginViaLinkedin(String linkedinToken);

    public AuthenticationResponsePayload registerNewUser(String name, String email,
                                                         String password);

    public boolean requestNewPassword(String email);

    public List<Position> loadPositions();

    boolean savePosition(final Position userPosition);

    RestrictedAccessTextPayload getRestrictedAccessText();

    CheckCodePayload checkCode(int userId, String code, String registerType);
}
