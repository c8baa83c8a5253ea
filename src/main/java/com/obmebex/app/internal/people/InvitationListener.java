/*
 * Callbacks a person row uses to accept or deny an invitation at a list position.
 */
package com.obmebex.app.internal.people;

public interface InvitationListener {

    public void acceptInvitation(String chatToken, int position);

    public void denyInvitation(int id, int position);
}
