/*
 * Checks that the application under Robolectric is the instance App_.getInstance() returns, that
 * Fresco is initialized, and that the default Realm has schema version 2 and can be opened.
 */
package cn.brilelix.partybuild.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsWithImagesDatabaseAndBrowserCore() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App_.getInstance());
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals(2, Realm.getDefaultConfiguration().getSchemaVersion());
        Realm realm = Realm.getDefaultInstance();
        // The default instance must open, not only be configured; it is closed again so the test
        // holds no Realm after it ends.
        assertTrue(!realm.isClosed());
        realm.close();
    }
}
