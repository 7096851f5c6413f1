/*
 * Gives every screen a context field, a one-line way to start another screen, and two helpers that
 * wire up the shared layouts. setupTabs binds the activity_tabs views into a pager whose pages and
 * titles come from parallel arrays. addSearchView puts the search action into an options menu and
 * forwards each submitted query to a listener. Both helpers look views up by id, so they work only
 * after setContentView has loaded a layout with those ids, and addSearchView belongs in
 * onCreateOptionsMenu.
 */
package com.obberel.mianshipailei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.dummyview.ToolTabBarDummyView;

/**
 * Base of every screen: its context for helpers, a shortcut to open another screen, and the
 * tab bar and search field that the main and search screens share.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set to the activity itself at construction, so subclasses and anonymous listeners can pass
     * it wherever a Context is needed.
     */
    protected Context context = this;

    public void go(Class<?> cls) {
        // Starts the class with an explicit intent and no extras; the current screen stays on the
        // back stack unless the caller finishes it.
        startActivity(new Intent(context, cls));
    }

    /**
     * For screens on the activity_tabs layout: one tab a fragment, under a toolbar that holds the
     * menu.
     */
    protected ViewPager setupTabs(final String[] titles, final Fragment... fragments) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // No reference to this object is kept.
        new ToolTabBarDummyView(toolbar, tabLayout);
        // Makes the toolbar the action bar, so that onCreateOptionsMenu fills it.
        setSupportActionBar(toolbar);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Titles and fragments are read by the same position, and the count comes from
                // fragments alone, so titles needs at least as many entries as fragments.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Builds one tab per page from getPageTitle and keeps tab selection and page selection in
        // step.
        tabLayout.setupWithViewPager(viewPager);
        // Returned so a caller can tune the pager, as SearchActivity does with its offscreen
        // limit.
        return viewPager;
    }

    public interface OnWordListener {
        void onWord(String word);
    }

    /**
     * Adds the search field of menu_search to the menu; a submitted word goes to the listener.
     */
    protected SearchView addSearchView(Menu menu, final OnWordListener listener) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clearing focus before the listener runs drops the keyboard, whether or not the
                // listener opens another screen.
                searchView.clearFocus();
                listener.onWord(query);
                // Returning true tells SearchView the submit is handled, so it does not fire its
                // own search intent.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling; only a submit
                // reaches the listener.
                return false;
            }
        });
        return searchView;
    }
}
