/*
 * Address-book container screen that puts a ToolContactFragment_ into its container view under a
 * fixed, centered bar title. The subclass fills _title from the extras and calls setViews after
 * the layout is set.
 */
package cn.brilelix.partybuild.ui.addressbook.activity;

import android.os.Bundle;
import android.view.Gravity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.addressbook.fragment.ToolContactFragment;
import cn.brilelix.partybuild.ui.addressbook.fragment.ToolContactFragment_;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_container)
public class ToolContactActivity extends ToolBarBaseActivity {

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setBarTitle("通讯录", Gravity.CENTER);
        // The fragment receives flag="title" in its arguments before it is shown under
        // ToolContactFragment.TAG.
        ToolContactFragment toolContactFragment = new ToolContactFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("flag", "title");
        toolContactFragment.setArguments(bundle);
        showFragment(R.id.container, toolContactFragment, ToolContactFragment.TAG);
    }
}
