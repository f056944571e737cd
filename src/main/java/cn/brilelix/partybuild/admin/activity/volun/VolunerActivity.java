/*
 * Shows two tabs of volunteers, each a fragment that gets its own page address in the "_url"
 * argument. setUpViews sets the bar title, starts loadData as a background task and calls
 * setTabFragment straight away; loadData appends the two tab labels to types, and refreshView then
 * reruns setTabFragment on the UI thread, which rebuilds the adapter's pages from types. onDestroy
 * cancels the background task by its id.
 */
package cn.brilelix.partybuild.admin.activity.volun;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.volun.VolunerAllFragment_;
import cn.brilelix.partybuild.admin.fragment.volun.VolunerCheckFragment_;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.util.MSaveList;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_voluner)
public class VolunerActivity extends BaseTabActivity {
    /**
     * Written by the background loadData and read by setTabFragment on the UI thread; the order of
     * insertion sets the order of the tabs.
     */
    List<String> types = new MSaveList<>();
    @ViewById
    View segmentation;

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("志愿者", 17);
        loadData();
        setTabFragment();
    }

    @Background(id = "VolunerActivity_loadData")
    void loadData() {
        types.add("待审核志愿者");
        types.add("全部志愿者");
        refreshView();
    }

    private void setTabFragment() {
        // Old pages are cleared only when there are labels to add. Example: the first call, with
        // types still empty, adds nothing; after loadData types holds 2 labels, so the adapter is
        // cleared and two fragments are added.
        if (mTabPageAdapter != null) {
            if (types.size() > 0) {
                mTabPageAdapter.clear();
            }
            for (String type : types) {
                Fragment fragment = null;
                Bundle bundle = new Bundle();
                // The label picks both the fragment class and the address: the first label gets
                // the list filtered with isApprove=0, and the second gets the unfiltered list.
                switch (type) {
                    case "待审核志愿者":
                        fragment = new VolunerCheckFragment_();
                        bundle.putString("_url",
                                "http://partybuild.example/mobile/volunteer/getVolunteerPage?isApprove=0"
                        );
                        break;
                    case "全部志愿者":
                        fragment = new VolunerAllFragment_();
                        bundle.putString("_url",
                                "http://partybuild.example/mobile/volunteer/getVolunteerPage"
                        );
                        break;
                }
                fragment.setArguments(bundle);
                mTabPageAdapter.addFragment(fragment, type);
            }
        }
        mTabPageAdapter.notifyDataSetChanged();
    }

    /**
     * Reached from the background loadData; the posting to the UI thread is what allows it to
     * touch the adapter.
     */
    @UiThread
    protected void refreshView() {
        setTabFragment();
    }

    @Override
    protected void onDestroy() {
        // The id has to match the one in loadData's @Background annotation, or the pending task is
        // not cancelled.
        BackgroundExecutor.cancelAll("VolunerActivity_loadData", true);
        super.onDestroy();
    }
}
