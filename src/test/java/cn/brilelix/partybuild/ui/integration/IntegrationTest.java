/*
 * Robolectric tests of the points-detail screen and of IntegrationChartView. The first test opens
 * the screen from the home menu, walks its tabs and checks that the pioneer table expands and
 * collapses. The other tests build the chart directly at 600 px square and read its private scroll
 * fields by reflection to check scroll limits, drawing and flinging. The chart() helper sets
 * values before measure and layout, while the limits test lays the chart out first, so both orders
 * of setValue and layout are covered.
 */
package cn.brilelix.partybuild.ui.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.education.EducationTest;
import cn.brilelix.partybuild.ui.integration.activity.IntegrationActivity_;
import cn.brilelix.partybuild.ui.integration.fragment.IntegrationPioneerFragment;
import cn.brilelix.partybuild.ui.integration.fragment.InteractionFragment;
import cn.brilelix.partybuild.view.IntegrationChartView;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

public class IntegrationTest extends AppTestBase {

    /**
     * Returns the first fragment of the given type in the activity's support fragment manager.
     * Callers select the tab and idle before calling, so that fragment is in place when the search
     * runs.
     */
    private static <T extends Fragment> T tab(IntegrationActivity_ points, Class<T> type) {
        for (Fragment f : points.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Throwing AssertionError turns a missing fragment into a test failure that names the
        // type, instead of a null that fails later.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Four tabs; the pioneer table collapses to four rows and back, its chart has data. */
    @Test
    public void pointsTabsAndPioneerTable() throws Exception {
        storeLogin("member");
        IntegrationActivity_ points = EducationTest.openFromHome("积分明细");
        TabLayout tabs = points.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("互动积分", tabs.getTabAt(3).getText());
        // Index 2 is the third tab. idle() runs the pending main-looper work, so the pioneer
        // fragment and its view exist before tab() looks for them.
        tabs.getTabAt(2).select();
        idle();
        IntegrationPioneerFragment pioneer = tab(points, IntegrationPioneerFragment.class);
        RecyclerView table = pioneer.getView().findViewById(R.id.recy);
        // The table's rows arrive asynchronously, so the test waits for the collapsed count of
        // four rows instead of asserting at once.
        waitFor(() -> table.getAdapter() != null && table.getAdapter().getItemCount() == 4);
        View shrink = pioneer.getView().findViewById(R.id.shrink);
        // The first click expands the table to nine rows and relabels the button. The second click
        // restores four, so the toggle is checked in both directions.
        shrink.performClick();
        assertEquals(9, table.getAdapter().getItemCount());
        assertEquals("收缩", ((TextView) shrink).getText().toString());
        shrink.performClick();
        assertEquals(4, table.getAdapter().getItemCount());
        // mNotes is the chart's private series list, read by reflection. One entry means the
        // pioneer data produced a single series.
        List<?> notes = ReflectionHelpers.getField(pioneer.getView().findViewById(R.id.chartview), "mNotes");
        assertEquals(1, notes.size());
        tabs.getTabAt(3).select();
        idle();
        View interaction = tab(points, InteractionFragment.class).getView();
        assertEquals("互动", ((TextView) interaction.findViewById(R.id.title)).getText().toString());
        // The interaction tab is expected to show its no-data view.
        assertTrue(interaction.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
    }

    /** A chart laid out before its twelve months come, too narrow for them, scrolls back to its end. */
    @Test
    public void chartGivenDataAfterLayoutScrollsWithinIt() {
        IntegrationChartView chart = new IntegrationChartView(RuntimeEnvironment.getApplication());
        // Here the chart is sized and laid out before setValue, the reverse of chart(). The scroll
        // limits must therefore be worked out from data that arrives after the view already has
        // its 600 px width.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 600);
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        chart.setValue(new ArrayList<>(), months, Arrays.asList(0, 20, 40, 60));
        float start = ReflectionHelpers.getField(chart, "maxXInit");
        float end = ReflectionHelpers.getField(chart, "minXInit");
        // Twelve month labels do not fit in 600 px, so the far limit minXInit must lie below the
        // start maxXInit. If they were equal there would be no range to scroll.
        assertTrue(end < start);
    }

    /** A 600 px chart of twelve months, scrolling if asked, with one series of the given months. */
    private static IntegrationChartView chart(boolean scroll, Map<String, Integer> series) {
        // isScroll is passed through a built attribute set, as a layout file would pass it.
        IntegrationChartView chart = new IntegrationChartView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.isScroll, String.valueOf(scroll)).build());
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        // One Note with the fixed colour 0xFF123456 lets the drawing test pick out this series'
        // path by its paint. The y labels run from 0 to 60 in steps of 20.
        chart.setValue(new ArrayList<>(Arrays.asList(new IntegrationChartView.Note(series, 0xFF123456))),
                months, Arrays.asList(0, 20, 40, 60));
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(chart);
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 600);
        return chart;
    }

    /** A series without a value for the first month still gets its line, from its first month on. */
    @Test
    public void seriesWithoutTheFirstMonthIsStillLined() {
        Map<String, Integer> series = new HashMap<>();
        series.put("2月", 20);
        series.put("3月", 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        // Scrolling is off. The canvas is backed by a bitmap, and its legacy Robolectric shadow
        // records each drawPath call together with the paint used.
        chart(false, series).draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        boolean lined = false;
        // Every recorded path paint is scanned, and a single match on the series colour is enough.
        // The other paths drawn therefore do not affect the result.
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            lined |= drawn.getDrawnPathPaint(i).getColor() == 0xFF123456;
        }
        assertTrue(lined);
    }

    /** A slow fling moves the chart a part of its range, and stops short of its end. */
    @Test
    public void slowFlingMovesPartOfTheRange() {
        IntegrationChartView chart = chart(true, new HashMap<>());
        // xInit is the current horizontal offset and minXInit the far end of the range. The fling
        // must move xInit toward minXInit without reaching it.
        float start = ReflectionHelpers.getField(chart, "xInit");
        float end = ReflectionHelpers.getField(chart, "minXInit");
        long t = SystemClock.uptimeMillis();
        // The gesture is a DOWN at x=500, then three MOVEs of 30 px each at 20 ms steps (470, 440,
        // 410), then an UP at 410 at 80 ms. That is a 90 px leftward drag, slow enough to leave
        // the end out of reach.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
        for (int i = 1; i <= 3; i++) {
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 500 - 30 * i, 300, 0));
        }
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 410, 300, 0));
        // Two seconds of looper time let any fling animation run to its end before xInit is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        float flung = ReflectionHelpers.getField(chart, "xInit");
        // past the 90 px dragged, and short of the end
        assertTrue(start + " " + flung + " " + end, flung < start - 90 && flung > end);
    }
}
