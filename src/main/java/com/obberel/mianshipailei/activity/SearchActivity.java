/*
 * Shows the results for one word in three tabs, one per search type, and lets the word be changed
 * in place. The word arrives as EXTRA_WORD and seeds the three fragments and the search field. A
 * new submit updates the stored word and calls setWord on each fragment in the fragments array,
 * rather than opening another SearchActivity.
 */
package com.obberel.mianshipailei.activity;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;

import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.fragment.SearchResultFragment;

/**
 * Search screen: the word's matches in titles, companies and contents, a tab each. A new word
 * submitted here replaces the results of every tab.
 */
public class SearchActivity extends BaseActivity {
    /**
     * Key of the extra that MainActivity fills with the submitted word.
     */
    public static final String EXTRA_WORD = "word";

    private String word;
    private SearchResultFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        // Null when the extra is missing; it is then passed on unchanged to the fragments and to
        // the field.
        word = getIntent().getStringExtra(EXTRA_WORD);
        fragments = new SearchResultFragment[]{
                SearchResultFragment.newInstance(word, SearchResultFragment.TYPE_TITLE),
                SearchResultFragment.newInstance(word, SearchResultFragment.TYPE_COMPANY),
                SearchResultFragment.newInstance(word, SearchResultFragment.TYPE_CONTENT)};
        // Every tab keeps its view, so setWord reaches all three.
        setupTabs(new String[]{getString(R.string.title), getString(R.string.company),
                getString(R.string.content)}, fragments).setOffscreenPageLimit(fragments.length);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SearchView searchView = addSearchView(menu, new OnWordListener() {
            @Override
            public void onWord(String newWord) {
                word = newWord;
                for (SearchResultFragment fragment : fragments) {
                    fragment.setWord(newWord);
                }
            }
        });
        // Opens the field expanded, so the current word is visible and editable at once.
        searchView.setIconified(false);
        // Passing false sets the text without submitting it, so the tabs are not searched a second
        // time.
        searchView.setQuery(word, false);
        return true;
    }
}
