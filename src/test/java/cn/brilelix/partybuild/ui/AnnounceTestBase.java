package cn.brilelix.partybuild.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.stub.server.StubServer;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;

import org.robolectric.RuntimeEnvironment;

/** Opens screens as a home menu item does and reads list rows, on the "announce" data. */
public abstract class AnnounceTestBase extends AppTestBase {

    @Override
    protected String dataName() {
        return "announce";
    }

    /** From now on the stand-in answers from another data folder under src/test/resources/data first. */
    protected void serve(String folder) throws IOException {
        server.stop();
        server = StubServer.start(0, new File("src/test/resources/data", folder), new File("stubs/server/data"));
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** The intent MyHomeMenuAdapter sends for a menu title: ColumnsManger's class, the title as "_title". */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openMenu(String title) {
        Class<?> cls = ColumnsManger.getInstance().getClass(title, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("_title", title);
        return (T) start(intent);
    }

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The list row showing the text, after a layout pass. */
    protected static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(list.getChildAt(i)).append(list.getChildAt(i).getHeight()).append(';');
        }
        throw new AssertionError("no row shows " + text + " " + list.getHeight() + " " + b);
    }

    private static boolean hasText(View view, String text) {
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
