package cn.brilelix.partybuild;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Opens screens as the home menus do; finds and taps views by the text they show. */
public abstract class HomeMenuTestBase extends AppTestBase {

    @Override
    protected String dataName() {
        return "organvol";
    }

    /**
     * Logs the user in as stored and opens the home entry with this title as its menu does: the
     * screen ColumnsManger gives for the title, with the title as "_title".
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openFromHome(String uid, String menu) throws Exception {
        storeLogin(uid);
        Class<?> screen = ColumnsManger.getInstance().getClass(menu, "admin".equals(uid));
        return (T) start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("_title", menu));
    }

    /** Measures and lays out the activity's window so lists create their rows. */
    protected static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            idle();
        }
        return root;
    }

    /** The first shown TextView under root whose text is exactly this one. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fields of the i-th request the app sent to path. */
    protected Map<?, ?> sent(String path, int i) {
        return (Map<?, ?>) requestsTo(path).get(i).get("fields");
    }

    /** Taps the row or button showing this text. */
    protected static void clickText(Activity activity, String text) {
        clickText(layout(activity), text);
    }

    /** Taps the row or button under root showing this text (root laid out already). */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }
}
