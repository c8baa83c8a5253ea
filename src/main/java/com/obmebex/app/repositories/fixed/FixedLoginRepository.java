/*
 * Login repository that never reads its arguments. Authentication calls return placeholder
 * payloads or false/0, positions come back as null, and restricted-access text is built entirely
 * from empty strings.
 */
package com.obmebex.app.repositories.fixed;

import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.TextStructurePayload;
import com.obmebex.app.api.payloads.TextsPayload;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.values.Position;

import java.util.List;

public class FixedLoginRepository implements LoginRepository {

    @Override
    public AuthenticationResponsePayload loginViaEmail(String email, String password) {
        // Email login returns a payload of zero, three nulls and "Erro", whatever email and
        // password are given.
        return new AuthenticationResponsePayload(0, null, null, null,"Erro");
    }

    @Override
    public int loginViaFacebook(String accessCode) {
        // Always 0 for any access code.
        return 0;
    }

    @Override
    public boolean loginViaLinkedin(String accessCode) {
        return false;
    }

    @Override
    public boolean requestNewPassword(String email) {
        return false;
    }

    @Override
    public AuthenticationResponsePayload registerNewUser(String name, String email, String password) {
        // Unlike email login, registration fills the payload with an empty string, an empty array
        // and "" instead of nulls.
        return new AuthenticationResponsePayload(0, null, "", new String[0],"");
    }

    @Override
    public List<com.obmebex.app.values.Position> loadPositions() {
        // Returns null, not an empty list, so code iterating positions must guard against it.
        return null;
    }

    @Override
    public boolean savePosition(Position position) {
        return false;
    }

    @Override
    public CheckCodePayload checkCode(int userID, String code ,String registerType) {
        // Always false, "error", "msg", false, regardless of user, code or registration type.
        return new CheckCodePayload(false, "error", "msg", false);
    }

    @Override
    public RestrictedAccessTextPayload getRestrictedAccessText(){
        TextStructurePayload vip = new TextStructurePayload("","","","","");
        TextStructurePayload speaker = new TextStructurePayload("","","","","");
        // The vip and speaker texts are each five empty strings, wrapped with false and an empty
        // string.
        TextsPayload texts = new TextsPayload(vip,speaker);

        return new RestrictedAccessTextPayload(false,texts,"");
    }

}
