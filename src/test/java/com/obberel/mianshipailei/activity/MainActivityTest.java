/*
 * Exercises MainActivity end to end against the running service. open stores a logged-in user
 * named author and starts the screen; create posts an intelligence as poster straight through the
 * service and blocks until it is stored. The tests cover the tabs, the search hand-off and
 * log-out, paging of the list through a failed and a retried load, the create form's round trip
 * back to the list, the error toast while the service is stopped, and the links of the tool cards.
 * Rows are read from the RecyclerView with id rv.
 */
package com.obberel.mianshipailei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.obberel.mianshipailei.AppTest;
import com.obberel.mianshipailei.R;
import com.obberel.mianshipailei.httpservice.IntelligenceService;
import com.obberel.mianshipailei.pojo.Intelligence;
import com.obberel.mianshipailei.pojo.User;
import com.obberel.mianshipailei.util.data.sp.SPManager;
import com.obberel.mianshipailei.util.http.HttpServiceFactory;
import com.obberel.mianshipailei.view.TagCardView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    private static MainActivity open() {
        User user = new User();
        user.setName("author");
        // Stored before the activity starts, because the screen and the create form read the user
        // from SPManager.
        new SPManager(RuntimeEnvironment.getApplication()).putUser(user);
        return Robolectric.setupActivity(MainActivity.class);
    }

    public static void create(String title, String company, String place, String content) {
        Intelligence intelligence = new Intelligence();
        intelligence.setTitle(title);
        intelligence.setCompany(company);
        intelligence.setPlace(place);
        intelligence.setContent(content);
        User user = new User();
        user.setName("poster");
        intelligence.setUser(user);
        IntelligenceService service = HttpServiceFactory.getInstance().intelligenceService();
        // blockingFirst waits for the answer, so the entry exists before any list loads.
        service.create(intelligence).blockingFirst();
    }

    /** The text of that view in the list's row at that position. */
    public static String row(Activity activity, int position, int id) {
        return text(activity.<RecyclerView>findViewById(R.id.rv), position, id).toString();
    }

    public static int rows(Activity activity) {
        return rows(activity.<RecyclerView>findViewById(R.id.rv));
    }

    @Test
    public void itHasTwoTabsASearchFieldAndLogOut() {
        MainActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("工具", tabs.getTabAt(1).getText());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView())
                .setQuery("外包", true);
        // Submitting with setQuery fires the listener, which starts SearchActivity at once, so its
        // intent is already recorded here.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("外包", search.getStringExtra(SearchActivity.EXTRA_WORD));

        // Runs the item's selection the way a tap does, through onOptionsItemSelected.
        toolbar.getMenu().performIdentifierAction(R.id.action_logout, 0);
        assertNull(new SPManager(activity).getUser());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theListShowsPagesNewestFirstLoadsMoreAndExpandsContent() throws Exception {
        // Newest first, the first page holds pages 20 down to 1 plus the footer, which makes 21
        // rows, so page 0 arrives with the next load; entries created by other tests may follow
        // it.
        for (int i = 0; i <= 20; i++) {
            create("page " + i, "company " + i, i == 20 ? "" : "city", "content " + i);
        }
        MainActivity activity = open();
        until(() -> rows(activity) == 21);
        assertEquals("page 20", row(activity, 0, R.id.tvTitle));
        // The row ends with the author's name and a fixed suffix after two spaces; the date in
        // front of it varies, so only the end is checked.
        assertTrue(row(activity, 0, R.id.tvCreateTimeAndAuthor).endsWith("  poster提供"));
        assertEquals("相关公司：company 20", row(activity, 0, R.id.tvCompany));
        RecyclerView rv = activity.findViewById(R.id.rv);
        View item = rv.findViewHolderForAdapterPosition(0).itemView;
        // An empty place hides its line entirely instead of showing an empty label.
        assertEquals(View.GONE, item.findViewById(R.id.tvPlace).getVisibility());
        assertEquals("所在地：city", row(activity, 1, R.id.tvPlace));

        TextView content = item.findViewById(R.id.tvContent);
        // Content starts clipped to 3 lines, and a click on the row toggles it to 10000 lines and
        // back.
        assertEquals(3, content.getMaxLines());
        item.performClick();
        assertEquals(10000, content.getMaxLines());
        item.performClick();
        assertEquals(3, content.getMaxLines());
        // The first row is left expanded and then scrolled away; every row bound during the scroll
        // must show 3 lines, so a recycled view cannot carry over the expanded state.
        item.performClick();
        for (int i = 0; i < 6; i++) {
            rv.scrollBy(0, item.getHeight());
            for (int child = 0; child < rv.getChildCount(); child++) {
                TextView shown = rv.getChildAt(child).findViewById(R.id.tvContent);
                // A child without tvContent, such as the footer, is skipped.
                assertTrue(shown == null || shown.getMaxLines() == 3);
            }
        }

        rv.scrollToPosition(20);
        // Scrolling to the last position binds the footer, which holds the load-more button and
        // the no-more text.
        until(() -> activity.findViewById(R.id.btnLoadMore) != null);
        View loadMore = activity.findViewById(R.id.btnLoadMore);
        View noMore = activity.findViewById(R.id.tvNoMore);
        // A load with the service down must bring the button back, so that the user can retry.
        withServiceDown(() -> {
            loadMore.performClick();
            until(() -> loadMore.getVisibility() == View.VISIBLE);
        });
        loadMore.performClick();
        // The retry with the service running must add rows and show the button again.
        until(() -> rows(activity) > 21 && loadMore.getVisibility() == View.VISIBLE);
        rv.scrollToPosition(20);
        until(() -> rv.findViewHolderForAdapterPosition(20) != null);
        // Row 20 was the footer; after the retried load it holds page 0, the oldest entry created
        // here, so the failed load did not move the list on by a page.
        assertEquals("the page after a failed load", "page 0", row(activity, 20, R.id.tvTitle));
        // Loads until the service runs out of entries, since other tests add entries too; each
        // round must add rows or end with the no-more text.
        while (noMore.getVisibility() != View.VISIBLE) {
            int before = rows(activity);
            loadMore.performClick();
            until(() -> loadMore.getVisibility() == View.VISIBLE || noMore.getVisibility() == View.VISIBLE);
            assertTrue(rows(activity) > before || noMore.getVisibility() == View.VISIBLE);
        }
        // Once everything is loaded the button is INVISIBLE rather than GONE, while the no-more
        // text shows.
        assertEquals(View.INVISIBLE, loadMore.getVisibility());

        // After the fragment's view is rebuilt, the list starts over with the first page of 21
        // rows and the newest entry on top.
        recreateViews(activity);
        until(() -> rows(activity) == 21);
        ((RecyclerView) activity.findViewById(R.id.rv)).scrollToPosition(0);
        until(() -> "page 20".equals(row(activity, 0, R.id.tvTitle)));
    }

    @Test
    public void theCreatedIntelligenceHeadsTheListOnReturn() {
        MainActivity activity = open();
        until(() -> rows(activity) > 0);
        // The button starts the form for a result, which the shadow records instead of launching.
        activity.findViewById(R.id.fabCreateIntelligence).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Built from the recorded intent, so the form runs as if the list had started it.
        IntelligenceCreateActivity form =
                Robolectric.buildActivity(IntelligenceCreateActivity.class, request.intent).setup().get();
        type(form, R.id.etTitle, "new one");
        form.findViewById(R.id.btnCreate).performClick();
        // Company is still empty, so the form refuses locally and stays open.
        assertEquals(form.getString(R.string.pls_edit_first), ShadowToast.getTextOfLatestToast());

        type(form, R.id.etCompany, "some company");
        form.findViewById(R.id.btnCreate).performClick();
        until(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Hands RESULT_OK back to the main screen by hand, which makes the list reload with the
        // new entry on top.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        until(() -> rows(activity) > 0 && "new one".equals(row(activity, 0, R.id.tvTitle)));
        // The author is the user stored by open, since the form attaches the stored user.
        assertTrue(row(activity, 0, R.id.tvCreateTimeAndAuthor).endsWith("  author提供"));
    }

    @Test
    public void withTheServiceDownTheListToastsTheLostConnection() throws Exception {
        // The screen's first load fails, and the test waits for ErrConsumer's toast before the
        // service comes back.
        withServiceDown(() -> {
            open();
            until(() -> "与服务器失去连接".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void eachToolCardOpensItsPage() {
        MainActivity activity = open();
        // Cards and urls are parallel arrays; two of the cards open the same page.
        int[] cards = {R.id.tcvHow, R.id.tcvTyc, R.id.tcvQxb, R.id.tcvGsxt};
        String[] urls = {"https://yanzhi.lagou.com/question/8006.html", "http://www.tianyancha.com/",
                "http://www.qixin.com/", "http://www.tianyancha.com/"};
        for (int i = 0; i < cards.length; i++) {
            TagCardView card = activity.findViewById(cards[i]);
            // Each card must show a non-empty label in its first child.
            assertTrue(((TextView) card.getChildAt(0)).getText().length() > 0);
            card.performClick();
            // getNextStartedActivity consumes the recorded intent, so each pass of the loop sees
            // only the intent of its own card's click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }
}
