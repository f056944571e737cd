/*
 * Shows the tools screen as a vertical list of menu rows and opens the matching screen when an
 * entry is tapped. Once the views are bound, setUpViews attaches a divider, a layout manager and
 * an adapter over the shared mToolMenus list, then fills that list. Clicks come back through
 * onAdapterItemClickListen carrying the tapped entry's title.
 */
package cn.brilelix.partybuild.ui.tool.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.addressbook.activity.ToolContactActivity_;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;
import cn.brilelix.partybuild.ui.email.activity.EmailActivity_;
import cn.brilelix.partybuild.ui.gaode.activity.MarkerMapActivity_;
import cn.brilelix.partybuild.ui.tool.activity.PartyFeeCountActivity_;
import cn.brilelix.partybuild.ui.tool.activity.PolicyRulesActivity_;
import cn.brilelix.partybuild.ui.tool.adapter.ToolAdapter;
import cn.brilelix.partybuild.ui.tool.data.ToolMenu;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 工具
 */
@EFragment(R.layout.fragment_tool_layout)
public class ToolFragment extends BaseFragment implements BaseAdapter.AdapterItemClickListen {
    public static final String TAG = ToolFragment.class.getName();

    @ViewById
    RecyclerView recy;

    private ToolAdapter toolAdapter;
    private List<ToolMenu> mToolMenus = new ArrayList<>();

    @AfterViews
    void setUpViews() {
        MyDividerItemDecoration decoration = new MyDividerItemDecoration(getActivity(), 1).setDividerColor(ContextCompat.getColor(getActivity(), R.color.bgcolor));
        recy.addItemDecoration(decoration);
        recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must exist before loadData runs, because loadData calls notifyDataSetChanged
        // on it.
        toolAdapter = new ToolAdapter(getActivity(), mToolMenus);
        toolAdapter.setAdapterItemClickListen(this);
        recy.setAdapter(toolAdapter);
        // loadData clears the list before adding, so setting up the views again does not repeat
        // the menu rows.
        loadData();
    }

    /**
     * Builds two rows: the first holds contacts and mail, the second holds fee calculation, policy
     * rules and find-organisation; the final notify call makes the adapter redraw after the list
     * changes.
     */
    private void loadData() {
        mToolMenus.clear();
        //通讯录 邮件
        mToolMenus.add(new ToolMenu("通讯录", R.drawable.icon_contacts, "邮件", R.drawable.icon_mail));
        //党费 政策法规 找组织
        mToolMenus.add(new ToolMenu("党费计算", R.drawable.icon_calculator, "政策法规", R.drawable.icon_policy, "找组织", R.drawable.icon_orgnation));

        toolAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        // Expects the click payload to be the title String. Each case label must match a title in
        // loadData character for character, and a title with no matching case does nothing.
        String item = (String) o;
        switch (item) {
            case "通讯录":
                openActivity(ToolContactActivity_.class, getActivity());
                break;
            case "邮件":
                openActivity(EmailActivity_.class, getActivity());
                break;
            case "党费计算":
                openActivity(PartyFeeCountActivity_.class, getActivity());
                break;
            case "政策法规":
                openActivity(PolicyRulesActivity_.class, getActivity());
                break;
            case "找组织":
                openActivity(MarkerMapActivity_.class, getActivity());
                break;
        }
    }
}
