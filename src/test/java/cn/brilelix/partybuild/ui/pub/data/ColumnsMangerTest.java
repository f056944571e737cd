/*
 * Checks how the ColumnsManger instance maps a menu title to the screen class it opens and to its
 * icon drawable, running under Robolectric so the resource ids resolve.
 */
package cn.brilelix.partybuild.ui.pub.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.activity.volun.SysVolunServActivity_;
import cn.brilelix.partybuild.ui.announcement.activity.AnnouncementActivity_;
import cn.brilelix.partybuild.ui.home.activity.ColumnActivity_;
import cn.brilelix.partybuild.ui.infomation.activity.InformationActivity_;
import cn.brilelix.partybuild.ui.instructor.activity.InstructorActivity_;
import cn.brilelix.partybuild.ui.taskrecord.activity.TaskRecordActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.activity.VoluServiceActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColumnsMangerTest {

    /**
     * All tests read the one instance from getInstance.
     */
    private final ColumnsManger columns = ColumnsManger.getInstance();

    /** The menu titles of the keys getClass reads open their screens; isSys picks the admin screen. */
    @Test
    public void titlesOpenTheirScreens() {
        assertEquals(VoluServiceActivity_.class, columns.getClass("志愿服务", false));
        assertEquals(SysVolunServActivity_.class, columns.getClass("志愿服务", true));
        assertEquals(InstructorActivity_.class, columns.getClass("党建指导员", false));
        assertEquals(InformationActivity_.class, columns.getClass("党建资讯", false));
        // Two titles can map to the same screen class.
        assertEquals(InformationActivity_.class, columns.getClass("掌上书记", false));
        assertEquals(TaskRecordActivity_.class, columns.getClass("任务纪实", false));
        assertEquals(ColumnActivity_.class, columns.getClass("全部", false));
        assertEquals(AnnouncementActivity_.class, columns.getClass("通知通告", false));
        // Titles must match exactly: a trailing space or null gives null, not a default screen.
        assertNull(columns.getClass("党建资讯 ", false));
        assertNull(columns.getClass(null, false));
    }

    /** A title's icon is home_ic_<its key>; a title under no key gets ic_all. */
    @Test
    public void titlesPickTheirKeysIcon() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.drawable.home_ic_rwjs, columns.getImage(context, "任务纪实"));
        assertEquals(R.drawable.home_ic_djzx, columns.getImage(context, "党建资讯"));
        // An unknown title falls back to ic_all rather than returning 0.
        assertEquals(R.drawable.ic_all, columns.getImage(context, "未知栏目"));
    }
}
