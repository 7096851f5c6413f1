/*
 * Base of the Robolectric tests. It starts the service from ServiceStandIn before the tests of
 * each class, and gives helpers to type text, read errors and rows, rebuild fragment views and
 * wait. Network answers arrive on io threads and are posted to the main looper, so tests call
 * until, which drains the looper while polling a condition. withServiceDown stops the service for
 * one step and always restarts it, so later tests find it running.
 */
package com.obberel.mianshipailei;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.ServiceStandIn;

/**
 * Runs the app under Robolectric against the service stand-in, started once for the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by all subclasses through this static field.
     */
    protected static ServiceStandIn service;

    @BeforeClass
    public static void startService() throws IOException {
        service = ServiceStandIn.startForApp();
    }

    /** Runs the step with the service stopped, then starts the service again. */
    public static void withServiceDown(Runnable step) throws IOException {
        service.stop();
        try {
            step.run();
        } finally {
            // Inside finally, so a failing step cannot leave the service down for later tests.
            service.start();
        }
    }

    /** Types the text into the EditText of that id, or of the TextInputLayout of that id. */
    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // The log-in fields are TextInputLayouts while the create form uses plain EditTexts, so an
        // id of either kind works.
        EditText editText = view instanceof TextInputLayout
                ? ((TextInputLayout) view).getEditText() : (EditText) view;
        editText.setText(text);
    }

    /** The error shown by the TextInputLayout of that id. */
    public static CharSequence error(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    /** The rows of the list, footer included, or -1 while it has no adapter. */
    public static int rows(RecyclerView rv) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        // Returning -1 lets a caller tell an unbound list from an empty one.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The text of that view in the list's row at that position. */
    public static CharSequence text(RecyclerView rv, int position, int id) {
        // A row that is not laid out has no view holder and this throws NullPointerException, so
        // callers scroll the row into view first.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText();
    }

    /** Destroys and re-creates the views of the activity's fragments, as a pager or back stack does. */
    public static void recreateViews(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Walks a copy, so the transactions cannot change the list being iterated.
        for (Fragment fragment : new ArrayList<>(manager.getFragments())) {
            // commitNow runs each step at once, so the view is destroyed before attach builds it
            // again.
            manager.beginTransaction().detach(fragment).commitNow();
            manager.beginTransaction().attach(fragment).commitNow();
        }
    }

    /** Lets the main looper run until the condition holds, as answers come from io threads. */
    public static void until(BooleanSupplier condition) {
        // A ten-second limit; the condition is checked after each idle, so one that already holds
        // returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // Short sleeps give the io threads time to post their results to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
