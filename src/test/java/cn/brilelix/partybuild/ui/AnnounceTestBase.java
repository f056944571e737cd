/*
 * Base for screens opened from the member's home menu, on the "announce" data. openMenu builds the
 * main activity and keeps trying tap until the menu item with the title can be clicked, then
 * returns the screen that was started. tap searches the view tree for a TextView with the given id
 * and text, scrolling the first RecyclerView it finds one position at a time when the text is not
 * yet visible. It then clicks the nearest ancestor with a click listener. row and hasText find a
 * list row by text anywhere inside it, after the same 1080x1920 layout pass.
 */
package cn.brilelix.partybuild.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.stub.server.StubServer;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;

/** Opens screens from the home menu and reads list rows, on the "announce" data. */
public abstract class AnnounceTestBase extends AppTestBase {

    @Override
    protected String dataName() {
        return "announce";
    }

    /** From now on the stand-in answers from another data folder under src/test/resources/data first. */
    protected void serve(String folder) throws IOException {
        // The running server is stopped before its replacement starts.
        server.stop();
        server = StubServer.start(0, new File("src/test/resources/data", folder), new File("stubs/server/data"));
        // The app's HTTP traffic goes to the port named by the standard http.proxyPort property,
        // so it reaches the new server.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Builds the member's main screen and taps the home menu item with the title; the screen it opens. */
    protected <T extends Activity> T openMenu(String title) {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The menu may not have loaded yet; waitFor repeats the tap until it finds and clicks the
        // item.
        waitFor(() -> tap(main.findViewById(R.id.main_content), R.id.name, title));
        return follow(main);
    }

    /** Taps the clickable view holding the text, scrolling the first list down to it; false if none shows it. */
    private static boolean tap(View root, int id, String text) {
        // Lays out before each search, since views for list rows only exist after a layout.
        layout(root);
        View hit = find(root, id, text);
        RecyclerView list = firstList(root);
        // Scrolls to position 0, 1, 2, … up to two past the adapter's item count, laying out and
        // searching after each step; it stops early when a hit is found or when there is no list
        // or adapter.
        for (int i = 0; hit == null && list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount() + 2; i++) {
            list.scrollToPosition(i);
            layout(root);
            hit = find(root, id, text);
        }
        // The matching TextView itself usually has no listener, so the search climbs its parents
        // to the nearest clickable one; if none has a listener, hit ends up null and nothing is
        // clicked.
        while (hit != null && !hit.hasOnClickListeners()) {
            hit = hit.getParent() instanceof View ? (View) hit.getParent() : null;
        }
        if (hit != null) {
            hit.performClick();
        }
        return hit != null;
    }

    private static View find(View view, int id, String text) {
        // The id and the exact text must both match; contentEquals compares any CharSequence,
        // styled text included.
        if (view instanceof TextView && view.getId() == id && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth first in child order and returns the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView firstList(View view) {
        // The root itself counts when it is a list, otherwise the first list found depth first.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The list row showing the text, after a layout pass. */
    protected static View row(RecyclerView list, String text) {
        // Unlike a lookup that returns null, this fails the test at once when no row shows the
        // text.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean hasText(View view, String text) {
        // Any TextView inside the row counts, whatever its id.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
