/*
 * Builds the side navigation menu's entries, each pairing a title and drawable id with a callback
 * that produces the fragment to show. createSections returns six entries in a fixed order, and a
 * callback runs only when getFragmentForSection is called. Two entries act instead of showing
 * content. The share entry opens a chooser and returns null. The logout entry clears
 * notifications, stored preferences and held notifications, posts an unsubscribe event, starts the
 * launch chooser activity and finishes the current one.
 */
package com.obmebex.app.internal.navigationMenu;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.R;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.events.UnsubscribeToChannelAction;
import com.obmebex.app.internal.explore.ExploreFragment_;
import com.obmebex.app.internal.messages.MessagesFragment_;
import com.obmebex.app.internal.people.PeopleFragment_;
import com.obmebex.app.internal.profile.ProfileFragment_;
import com.obmebex.app.notification.NotificationHolder;

import java.util.ArrayList;
import java.util.List;

public class Section {
    private final String title;
    private final int iconResourceId;
    private final SectionFragmentCreation fragmentCreation;

    public Section(String title, int iconResourceId, SectionFragmentCreation fragmentCreation) {
        this.title = title;
        this.iconResourceId = iconResourceId;
        this.fragmentCreation = fragmentCreation;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    /**
     * Calls the creation callback each time, so no fragment is cached; callers get a new instance
     * or, for the share entry, null.
     */
    public Fragment getFragmentForSection() {
        return fragmentCreation.constructSectionFragment();
    }

    public interface SectionFragmentCreation {
        Fragment constructSectionFragment();
    }

    /**
     * List order is menu order. SectionMenuItem recognises the users and messages entries by their
     * icon ids, so changing either icon also changes which badge that row shows.
     */
    public static List<Section> createSections(final Activity activity) {
        List<Section> sections = new ArrayList<>();
        sections.add(new Section("Explore", R.drawable.explore_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return ExploreFragment_.builder().build();
            }
        }));
        sections.add(new Section("Usuários", R.drawable.user_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return PeopleFragment_.builder().build();
            }
        }));
        sections.add(new Section("Mensagens", R.drawable.messages_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return MessagesFragment_.builder().build();
            }
        }));
        sections.add(new Section("Perfil", R.drawable.perfil_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                return ProfileFragment_.builder().build();
            }
        }));
        sections.add(new Section("Compartilhar", R.drawable.ic_share_black_24dp, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                // Any exception from building or starting the share intent is dropped, and null is
                // returned in every case, so callers must treat a null fragment as nothing to
                // display.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "abmseventos");
                    String sAux = "https://play.google.com/store/apps/details?id=com.obmebex.app.abmseventos\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    activity.startActivity(Intent.createChooser(i, "Escolha um"));
                } catch(Exception e) {
                }
                return null;
            }
        }));
        sections.add(new Section("Sair", R.drawable.logout_icon, new SectionFragmentCreation() {
            @Override
            public Fragment constructSectionFragment() {
                // Notifications are cancelled, preferences cleared and held notifications removed
                // before the unsubscribe event is posted and the activity replaced. The empty
                // Fragment returned gives the caller a non-null value while the activity finishes.
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                new UserPrefs_(ObmebexApplication_.getInstance()).edit().clear().apply();
                NotificationHolder.removeAll();
                ObmebexApplication_.getInstance().EVENT_DISPATCHER.post(new UnsubscribeToChannelAction());
                activity.startActivity(new Intent(activity, LaunchChooserActivity.class));
                activity.finish();
                return new Fragment();
            }
        }));
        return sections;
    }
}
