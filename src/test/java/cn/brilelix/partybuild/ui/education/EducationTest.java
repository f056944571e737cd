package cn.brilelix.partybuild.ui.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.education.activity.EducationActivity_;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EducationTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "edu";
    }

    /** Opens the screen of a home menu item as MyHomeMenuAdapter does (ColumnsManger, "_title"). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openFromHome(String menu) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnsManger.getInstance().getClass(menu, false));
        return (T) start(intent.putExtra("_title", menu));
    }

    /** J18: the study centre shows header, learning tasks and exams from one request. */
    @Test
    public void studyCentreShowsItsThreeSections() throws Exception {
        storeLogin("member");
        EducationActivity_ centre = openFromHome("学习中心");
        waitFor(() -> Views.findText(centre, "党规考试") != null);
        assertEquals("86", ((TextView) centre.findViewById(R.id.integration)).getText().toString());
        assertEquals("3", ((TextView) centre.findViewById(R.id.grade)).getText().toString());
        assertNotNull(Views.findText(centre, "党章学习第一课"));
        assertNotNull(Views.findText(centre, "我的考试任务"));
        assertEquals(1, requestsTo("mobile/onlineClass/getStudyCenterPage").size());
    }
}
