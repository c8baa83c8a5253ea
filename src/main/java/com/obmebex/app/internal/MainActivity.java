package com.obmebex.app.internal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.obmebex.app.R;
import com.obmebex.app.internal.navigationMenu.Section;
import com.obmebex.app.internal.navigationMenu.SectionMenuItem;
import com.obmebex.app.internal.navigationMenu.SectionMenuItem_;
import com.obmebex.app.services.GetChannelsIService;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The main screen: the fragment of the chosen section under the toolbar, and the section menu
 * that the toolbar's navigation button shows and hides.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected View menuWrapper;

    @ViewById
    protected LinearLayout menu;

    /**
     * Index in Section.createSections of the section shown first; notifications pick it.
     */
    @Extra
    protected int selected;

    private List<Section> sections;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is rebound each time it opens, so its badges are current when shown.
                if (menuWrapper.getVisibility() == View.VISIBLE) {
                    menuWrapper.setVisibility(View.GONE);
                } else {
                    bindMenu();
                    menuWrapper.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @AfterViews
    protected void setupMenu() {
        // Rows are added in section order, so menu child i always belongs to section i, which
        // bindMenu relies on. The menu layout must hold no other children beforehand.
        sections = Section.createSections(this);
        for (final Section section : sections) {
            SectionMenuItem item = SectionMenuItem_.build(this);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is hidden first, so it closes even when the section gives no
                    // fragment.
                    menuWrapper.setVisibility(View.GONE);
                    showSection(section);
                }
            });
            menu.addView(item);
        }
        bindMenu();
        // showSection also sets the toolbar title, so the support action bar from setupToolbar
        // must already be in place.
        showSection(sections.get(selected));

        // Subscribes the chat channels of the signed-in user.
        startService(new Intent(this, GetChannelsIService.class));
    }

    /**
     * Binds the rows again, so the badges follow the notifications held since the last time.
     */
    private void bindMenu() {
        for (int i = 0; i < sections.size(); i++) {
            ((SectionMenuItem) menu.getChildAt(i)).bind(sections.get(i));
        }
    }

    private void showSection(Section section) {
        Fragment fragment = section.getFragmentForSection();
        // Share opens a chooser and gives no fragment, so the current section stays.
        if (fragment == null) {
            return;
        }
        // replace drops the previous section's fragment without a back stack entry, so back leaves
        // the activity rather than returning to an earlier section.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
        getSupportActionBar().setTitle(section.getTitle());
    }
}
