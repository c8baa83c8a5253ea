/*
 * Shows the signed-in person's contacts in pages fetched as the list is scrolled. showContacts
 * clears the friend-approval and message notifications, attaches a PeopleAdapter to the persons
 * list and fetches the first page. fetchContacts runs on a background thread, using the current
 * list size as the offset, and hands the page to renderContacts on the UI thread, which appends it
 * and refreshes the adapter. The loading flag, shared by the scroll listener and renderContacts,
 * makes sure only one request runs at a time.
 */
package com.obmebex.app.internal.messages;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.internal.people.PeopleAdapter;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.wrappers.PersonWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Paged list of the signed-in person's contacts; a tap opens the chat with that contact.
 */
@EFragment(R.layout.fragment_messages)
public class MessagesFragment extends Fragment {

    @ViewById
    protected ListView list;

    @ViewById
    protected TextView empty;

    private List<Person> persons;

    private PeopleAdapter adapter;

    /**
     * True while a request runs, and stays true after an empty page; the scroll listener fetches
     * only while it is false.
     */
    private boolean loading;

    @AfterViews
    protected void showContacts() {
        // The key argument is passed as the literal "IGNORED".
        NotificationHolder.removeNotification(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_APPROVED, "IGNORED");
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification ids are the type's ordinal plus one, as in PeopleListFragment.
        notificationManager.cancel(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_APPROVED.ordinal() + 1);
        notificationManager.cancel(NotificationHolder.NOTIFICATION_TYPE.MESSAGE.ordinal() + 1);

        persons = new ArrayList<>();
        // The adapter holds the same persons list, so renderContacts' addAll plus
        // notifyDataSetChanged shows the new rows.
        adapter = new PeopleAdapter(persons, getActivity(), false, null);
        list.setAdapter(adapter);
        list.setEmptyView(empty);
        // Set before the first fetch so that scroll callbacks during the first layout do not start
        // a second request.
        loading = true;
        empty.setText("Carregando...");

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 20 rows this fires when position 19 is the last visible one; the flag is
                // set before fetching because onScroll fires repeatedly.
                if (list.getLastVisiblePosition() == totalItemCount - 1 && !loading) {
                    loading = true;
                    fetchContacts();
                }
            }
        });
        fetchContacts();
    }

    @Background
    protected void fetchContacts() {
        // The number of contacts already shown is the offset of the next page.
        List<Person> persons = Repository.get().forPeople().fetchFriends(this.persons.size());
        renderContacts(persons);
    }

    @UiThread
    protected void renderContacts(List<Person> persons) {
        this.persons.addAll(persons);
        // An empty page means there is nothing more to load.
        loading = persons.isEmpty();
        // The empty view shows this text only while the list has no rows.
        empty.setText("Você ainda não tem contatos.");
        adapter.notifyDataSetChanged();
    }

    @ItemClick
    protected void listItemClicked(Person person) {
        // The tapped contact travels to the chat as a PersonWrapper extra.
        FirebaseChatActivity_.intent(this).wrapper(new PersonWrapper(person)).start();
    }
}
