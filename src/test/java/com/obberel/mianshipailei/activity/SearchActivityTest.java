/*
 * Drives SearchActivity under Robolectric against the in-memory service. Records are seeded
 * through MainActivityTest.create, and the screen is opened with the word in EXTRA_WORD. Each
 * check waits with until for the three tab lists to settle. The helpers reach a tab's RecyclerView
 * through the fragment manager and read its first row. marked pulls out the part of a text that
 * carries the highlight span. Row counts include the list's footer, so a tab with one match has
 * two rows and a tab with none has one.
 */
package com.obberel.mianshipailei.activity;

import static com.obberel.mianshipailei.activity.MainActivityTest.create;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.obberel.mianshipailei.AppTest;
import com.obberel.mianshipailei.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class SearchActivityTest extends AppTest {

    private static SearchActivity search(String word) {
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra(SearchActivity.EXTRA_WORD, word)).setup().get();
    }

    /** The list of the tab at that index: title, company, content. */
    private static RecyclerView tab(SearchActivity activity, int index) {
        // Relies on the manager listing the tab fragments in tab order; a fragment whose view is
        // not created yet has a null view, and this throws.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(index).getView().findViewById(R.id.rv);
    }

    private static int rows(SearchActivity activity, int index) {
        return rows(tab(activity, index));
    }

    private static CharSequence text(SearchActivity activity, int index, int id) {
        // Reads row 0, the newest match, since the service lists newest first.
        return text(tab(activity, index), 0, id);
    }

    private static String marked(CharSequence text) {
        // Takes the first ForegroundColorSpan only. A text that is not Spanned throws
        // ClassCastException, and one with no such span throws ArrayIndexOutOfBoundsException, so
        // a missing highlight fails the test.
        Spanned spanned = (Spanned) text;
        ForegroundColorSpan span = spanned.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        return text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
    }

    @Test
    public void eachTabFindsAndMarksTheWordInItsFieldAndANewWordReplacesTheResults() {
        // Each record matches the word in one field only, and the fourth holds the word used after
        // the query changes; the space and slash in the word must survive path encoding.
        create("标题有雷 区/1", "甲", "雷 区/1", "无");
        create("无", "公司雷 区/1", "乙", "");
        create("无", "丙", "", "内容<雷 区/1>");
        create("雷 区/2", "丁", "", "");
        SearchActivity activity = search("雷 区/1");
        // Two rows per tab: one match plus the footer.
        until(() -> rows(activity, 0) == 2 && rows(activity, 1) == 2 && rows(activity, 2) == 2);
        assertEquals("雷 区/1", marked(text(activity, 0, R.id.tvTitle)));
        assertEquals("标题有雷 区/1", text(activity, 0, R.id.tvTitle).toString());
        // The third argument of create is shown as the place, after a label.
        assertEquals("所在地：雷 区/1", text(activity, 0, R.id.tvPlace).toString());
        assertEquals("雷 区/1", marked(text(activity, 1, R.id.tvCompany)));
        assertEquals("内容<雷 区/1>", text(activity, 2, R.id.tvContent).toString());
        assertEquals("雷 区/1", marked(text(activity, 2, R.id.tvContent)));
        // One match is shorter than a page of 20, so the footer shows the end-of-list text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoMore).getVisibility());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        assertEquals("雷 区/1", searchView.getQuery().toString());
        // The argument true submits the query, which runs a new search in every tab and replaces
        // the old rows.
        searchView.setQuery("雷 区/2", true);
        // Now only the fourth record matches, by title, so the company and content tabs hold the
        // footer alone.
        until(() -> rows(activity, 0) == 2 && "雷 区/2".equals(text(activity, 0, R.id.tvTitle).toString())
                && rows(activity, 1) == 1 && rows(activity, 2) == 1);

        // After the views are rebuilt, the results must still be for the new word, not the one in
        // the launching intent.
        recreateViews(activity);
        until(() -> rows(activity, 0) == 2 && "雷 区/2".equals(text(activity, 0, R.id.tvTitle).toString())
                && rows(activity, 1) == 1 && rows(activity, 2) == 1);
    }

    @Test
    public void aFullPageOfTwentyOffersMoreAFailedLoadIsAskedAgainAndAShorterPageEndsTheList()
            throws Exception {
        // i runs from 0 to 20, which makes 21 records: one more than a page of 20.
        for (int i = 0; i <= 20; i++) {
            create("整二十 " + i, "公司", "", "");
        }
        SearchActivity activity = search("整二十");
        // 21 rows are the first page of the 20 newest records plus the footer.
        until(() -> rows(activity, 0) == 21);
        // Scrolls the footer into view so it is bound and its load-more button can be found.
        tab(activity, 0).scrollToPosition(20);
        until(() -> activity.findViewById(R.id.btnLoadMore) != null);
        View loadMore = activity.findViewById(R.id.btnLoadMore);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        // With the service down the click fails and the button is shown again, so the page can be
        // asked for anew.
        withServiceDown(() -> {
            loadMore.performClick();
            until(() -> loadMore.getVisibility() == View.VISIBLE);
        });
        // Page 1 holds only the oldest record and, being shorter than 20, ends the list: 20 + 1 +
        // footer = 22 rows and no load-more button.
        loadMore.performClick();
        until(() -> activity.findViewById(R.id.tvNoMore).getVisibility() == View.VISIBLE);
        assertEquals(22, rows(activity, 0));
        assertTrue(loadMore.getVisibility() != View.VISIBLE);
    }
}
