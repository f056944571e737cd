/*
 * Static placeholder page: once views are bound it sets the toolbar title to 互动 and makes the
 * empty-data text visible. It loads nothing and handles no list or clicks.
 */
package cn.brilelix.partybuild.ui.integration.fragment;

import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.toolbar_xrecycleview)
public class InteractionFragment extends BaseFragment{
    /**
     * Fully qualified class name, exposed for callers; not read within this class.
     */
    public static final String TAG = InteractionFragment.class.getName();
    @ViewById
    TextView title;

    @ViewById
    TextView noData;

    @AfterViews
    void setViews() {
        title.setText("互动");
        noData.setVisibility(View.VISIBLE);
    }

}
