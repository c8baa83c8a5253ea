/*
 * Checks the error text and success flag of AuthenticationResponsePayload. The social-network
 * login error is replaced by a Portuguese message, other errors pass through unchanged, and a
 * payload built with 2 and a token is still not a success.
 */
package com.obmebex.app.api.payloads;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AuthenticationResponsePayloadTest {

    @Test
    public void aSocialNetworkLoginIsNamedAndOtherErrorsPassThrough() {
        assertEquals("Seu login está associado a uma rede social", failure("Your login is associated to a social network").getError());
        assertEquals("Facebook sign-in is not available", failure("Facebook sign-in is not available").getError());
        assertFalse(new AuthenticationResponsePayload(2, null, "t", null, "").wasSuccess());
    }

    private static AuthenticationResponsePayload failure(String error) {
        return new AuthenticationResponsePayload(0, null, null, new String[0], error);
    }
}
