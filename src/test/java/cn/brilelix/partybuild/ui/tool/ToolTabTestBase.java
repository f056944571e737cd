package cn.brilelix.partybuild.ui.tool;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;

import org.robolectric.Robolectric;

/** The member's second tab ("工具") and its menu entries, as the app opens them. */
public abstract class ToolTabTestBase extends AppTestBase {

    @Override
    protected String dataName() {
        return "tool";
    }

    /** Logs in the member, selects the tool tab and taps the menu entry with the given title. */
    protected <T extends Activity> T openTool(String title) throws Exception {
        storeLogin("member");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle();
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(2).select();
        idle();
        RecyclerView recy = main.findViewById(R.id.recy);
        layout(recy);
        TextView menu = findText(recy, title);
        menu.performClick();
        return follow(main);
    }

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The first TextView under root showing exactly this text. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
