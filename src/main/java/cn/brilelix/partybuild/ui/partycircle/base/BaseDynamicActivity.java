/*
 * Base screen for dynamic lists that refreshes itself when a child screen reports a published or
 * edited dynamic, and tells whoever opened it about that when it closes.
 */
package cn.brilelix.partybuild.ui.partycircle.base;

import android.content.Intent;

import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;

import org.androidannotations.annotations.EActivity;

@EActivity
public abstract class BaseDynamicActivity extends XrecycleviewActivity {

    /**
     * 发表的文章请求Code
     */
    public static final int UpdateDynamicCode = 0x359;

    protected  boolean updateDynamic;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes only for an OK result from request 102 or UpdateDynamicCode whose data carries
        // add_success or update_dynamic set to true.
        if (data != null && resultCode == RESULT_OK
                && (requestCode == 102 || requestCode == UpdateDynamicCode)
                && (data.getBooleanExtra("add_success", false)
                || data.getBooleanExtra("update_dynamic", false))) {
            //发布成功或者编辑动态
            updateDynamic = true;
            refreshData();
        }
    }

    @Override
    public void finish() {
        // Always returns RESULT_OK, and update_dynamic stays false unless a refresh was triggered,
        // so a caller using the same check refreshes only then.
        Intent data = new Intent();
        data.putExtra("update_dynamic", updateDynamic);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
