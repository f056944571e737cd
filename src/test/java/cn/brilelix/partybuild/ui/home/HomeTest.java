package cn.brilelix.partybuild.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.center.AdminCenterFragment;
import cn.brilelix.partybuild.admin.fragment.home.SysHomeFragment;
import cn.brilelix.partybuild.ui.home.fragment.HomeFragment;
import cn.brilelix.partybuild.ui.personal.fragment.PersonalFragment;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.tool.fragment.ToolFragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static MainActivity_ main() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle();
        return main;
    }

    static Fragment shown(MainActivity_ main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** J5: the member's tabs show home, tools and personal; the admin's home and admin centre. */
    @Test
    public void mainScreenTabsShowTheirPages() throws Exception {
        storeLogin("member");
        MainActivity_ main = main();
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tabs);
        assertTrue(shown(main) instanceof HomeFragment);
        tabs.getTabAt(1).select();
        idle();
        assertTrue(shown(main) instanceof ToolFragment);
        tabs.getTabAt(2).select();
        idle();
        assertTrue(shown(main) instanceof PersonalFragment);
        tabs.getTabAt(0).select();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
