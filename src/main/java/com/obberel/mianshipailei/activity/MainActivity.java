/*
 * Hosts the intelligence list and the tools page as two tabs, with a search field and a log-out
 * item in the toolbar. A submitted word opens SearchActivity with the word as an extra. Log-out
 * clears the stored user, starts WelcomeActivity and finishes this screen so that back does not
 * return to it.
 */
package com.obberel.mianshipailei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.fragment.IntelligenceFragment;
import com.obberel.mianshipailei.fragment.ToolsFragment;
import com.obberel.mianshipailei.util.data.sp.SPManager;

/**
 * Main screen: the intelligence list and the tools, a search field and log out.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        setupTabs(new String[]{getString(R.string.intelligence), getString(R.string.tools)},
                IntelligenceFragment.newInstance(), ToolsFragment.newInstance());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item is added before menu_main is inflated, so among items of equal order it
        // comes first.
        addSearchView(menu, new OnWordListener() {
            @Override
            public void onWord(String word) {
                startActivity(new Intent(context, SearchActivity.class)
                        .putExtra(SearchActivity.EXTRA_WORD, word));
            }
        });
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            new SPManager(context).removeUser();
            go(WelcomeActivity.class);
            finish();
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
