package cn.brilelix.partybuild;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.brilelix.partybuild.stub.server.StubServer;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Prefs_;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the backend stand-in in-process (on the start data, or a test's own data folder) and routes
 * the app's HTTP through it; helpers to wait for background work and to follow started screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    /** The test's own data folder under src/test/resources/data, served before the start data. */
    protected String dataName() {
        return null;
    }

    @Before
    public void startServer() throws IOException {
        File start = new File("stubs/server/data");
        server = dataName() == null ? StubServer.start(0, start)
                : StubServer.start(0, new File("src/test/resources/data", dataName()), start);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Serves a subfolder of the test's own data first, for the other answers a case needs. */
    protected void serveFirst(String subfolder) throws IOException {
        server.stop();
        File data = new File("src/test/resources/data", dataName());
        server = StubServer.start(0, new File(data, subfolder), data, new File("stubs/server/data"));
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** The proxy stays set: background work a test leaves behind is refused at once, not sent out. */
    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the user of the data folder's users.json and a token, as a finished login leaves them. */
    protected User storeLogin(String uid) throws IOException {
        User user = null;
        try (Reader reader = new FileReader(new File("stubs/server/data/users.json"))) {
            for (User u : new Gson().fromJson(reader, User[].class)) {
                if (uid.equals(u.getUid())) {
                    user = u;
                }
            }
        }
        UserServer userServer = new UserServer();
        userServer.copyToRealmOrUpdate(user, () -> { });
        waitFor(() -> userServer.queryUserFromRealm() != null);
        new Prefs_(RuntimeEnvironment.getApplication()).edit().token().put("test-token")
                .accountAndpassword().put(uid + ",123456").apply();
        return user;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met in time");
    }

    /** The next activity the app started, built and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        return (T) start(next);
    }

    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            idle();
            System.out.println("screen reached: " + cls.getSimpleName());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Requests the app sent to the given path. */
    public List<Map<String, Object>> requestsTo(String path) {
        List<Map<String, Object>> all = server.requests();
        all.removeIf(r -> !path.equals(r.get("path")));
        return all;
    }

    /** The fields of the last request the app sent to the given path. */
    protected Map<?, ?> fields(String path) {
        List<Map<String, Object>> sent = requestsTo(path);
        return (Map<?, ?>) sent.get(sent.size() - 1).get("fields");
    }
}
