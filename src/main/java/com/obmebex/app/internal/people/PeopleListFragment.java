/*
 * Shows a paged list of people, or of pending invitations when the invitations argument is set,
 * and handles accepting and declining invitations. After the views are injected, showPeopleList
 * creates an empty list and adapter, shows a loading text and starts fetchPeopleList in the
 * background. That method asks the repository for the next page, starting at the current list
 * size, and passes the result to renderPeopleList on the UI thread. The loading flag lets the
 * scroll listener start only one further fetch at a time. reloadFiltered replaces the list and
 * fetches again from offset zero.
 */
package com.obmebex.app.internal.people;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.internal.people.profile.PersonProfileActivity_;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.wrappers.PersonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.complete_people_list)
public class PeopleListFragment extends Fragment implements InvitationListener {

    @ViewById
    protected ListView list;

    @ViewById
    protected LinearLayout emptyWrapper;

    @ViewById
    protected TextView empty;

    @ViewById
    protected TextView update;

    @FragmentArg
    protected boolean invitations;

    private List<Person> persons;

    private PeopleAdapter adapter;

    private boolean loading;

    private int[] filteredBy = new int[0];

    @AfterViews
    protected void showPeopleList() {
        persons = new ArrayList<>();

        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the system notification whose id is the received-friend-request type's ordinal
        // plus one.
        notificationManager.cancel(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED.ordinal() + 1);

        adapter = new PeopleAdapter(persons, getActivity(), invitations, this);
        list.setAdapter(adapter);
        list.setEmptyView(emptyWrapper);
        loading = true;
        empty.setText("Carregando...");
        update.setVisibility(View.GONE);

        setupScroll();
        fetchPeopleList();
    }

    @Background
    protected void fetchPeopleList() {
        List<Person> persons;
        if (invitations) {
            // The offset is the count already held, read from the field, not the local: with 20
            // loaded, the next request starts at 20.
            persons = Repository.get().forPeople().fetchInvitations(this.persons.size());
        } else {
            persons = Repository.get().forPeople().fetchAll(filteredBy, this.persons.size());
        }

        renderPeopleList(persons);
    }

    @UiThread
    protected void renderPeopleList(List<Person> persons) {
        // loading is reset only when a page brings people. An empty page leaves it true, so
        // scrolling stops requesting more until a reload.
        if (!persons.isEmpty()) {
            this.persons.addAll(persons);
            //caso traga algum cara, ainda há carga lazy
            loading = false;
        }

        // After a fetch, the empty-view text changes from the loading message to the final one,
        // and the update button is made visible.
        empty.setText(invitations ? "Você não tem nenhum convite." : "Não há usuários.");
        update.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void setupScroll() {
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires when the last row is visible.
                if ( list.getLastVisiblePosition() == totalItemCount - 1
                        && !loading ) {

                    loading = true;
                    fetchPeopleList();
                }
            }
        });
    }

    @ItemClick
    protected void listItemClicked(Person person) {
        // Opens the person's profile, passing the person inside a PersonWrapper.
        PersonProfileActivity_.intent(this).wrapper(new PersonWrapper(person)).start();
    }

    @Override
    public void acceptInvitation(String chatToken, int position) {
        acceptFriendRequest(chatToken, position);
        getChatList();
    }

    @Background
    protected void acceptFriendRequest(String chatToken, int position) {
        // Runs on a background thread. On success the row is removed on the UI thread. The
        // channels service is started either way.
        boolean success = Repository.get().forPeople().acceptInvitation(chatToken);
        if (success) {
            removeInvitationFrom(position, "Convite aceito com sucesso!");
        } else {
            showRequestErrorMessage("Erro ao aceitar o convite, tente novamente.");
        }
        getChatList();
    }

    @UiThread
    protected void showRequestErrorMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @UiThread
    protected void removeInvitationFrom(int index, String message) {
        // index is the position captured when the row was bound, so it must still match this list.
        // The adapter is refreshed before the toast.
        persons.remove(index);
        adapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void denyInvitation(int denyId, int position) {
        declineFriendRequest(denyId, position);
    }

    @Background
    protected void declineFriendRequest(int denyId, int position) {
        boolean success = Repository.get().forPeople().denyInvitation(denyId);
        if (success) {
            removeInvitationFrom(position, "Convite recusado com sucesso!");
        } else {
            showRequestErrorMessage("Erro ao recusar o convite, tente novamente.");
        }
    }

    @UiThread
    protected void reloadFiltered() {
        loading = true;
        // Installs a new list and adapter instead of clearing the old ones, so the fetch starts at
        // offset 0 with the current filteredBy.
        persons = new ArrayList<>();
        adapter = new PeopleAdapter(persons, getActivity(), invitations, this);
        list.setAdapter(adapter);
        empty.setText("Carregando...");
        update.setVisibility(View.GONE);
        fetchPeopleList();
    }

    /**
     * Stores the ids first, because fetchPeopleList reads filteredBy.
     */
    public void reloadFiteredList(int[] filteredBy) {
        this.filteredBy = filteredBy;
        reloadFiltered();
    }

    @Click
    protected void update(){
        reloadFiltered();
    }

    protected void getChatList(){
        // Uses the application context, so starting the service does not depend on this fragment's
        // activity.
        ObmebexApplication_.applicationContext.startService(new Intent(ObmebexApplication_.applicationContext, GetChannelsIService.class));
    }
}
