/*
 * Toolbar screen that hosts a single microwish list: once views are bound it sets the title and
 * shows a SysMicroWishAllFragment_ in the container, passing the list endpoint under the "_url"
 * argument key.
 */
package cn.brilelix.partybuild.admin.activity.wish;

import android.os.Bundle;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.wish.SysMicroWishAllFragment;
import cn.brilelix.partybuild.admin.fragment.wish.SysMicroWishAllFragment_;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_container)
public class SysAllMicroWishActivity extends ToolBarBaseActivity {
    @AfterViews
    void setViews() {
        setBarTitle("志愿心愿", 17);

        // The underscore subclass is instantiated so its runtime wiring runs; the tag comes from
        // the base fragment class.
        SysMicroWishAllFragment fragment = new SysMicroWishAllFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("_url", "http://server.example/mobile/microWish/getMicroWishPage");
        fragment.setArguments(bundle);
        showFragment(R.id.container, fragment, SysMicroWishAllFragment.TAG);
    }
}
