/*
 * Shows one tab of follows and one of fans, either for the current user or for the member named by
 * otherName, and returns the updateDynamic flag when the screen closes. setUpViews sets the title,
 * fills in the tab titles, and builds one AttentionFansFragment_ per title carrying the member id
 * and a mode flag. It then selects the starting tab from the index extra.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseTabActivity;
import cn.brilelix.partybuild.ui.partycircle.fragment.AttentionFansFragment_;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_attention_fans)
public class AttentionFansActivity extends BaseTabActivity {
	@Extra
	int index;
	@Extra
	String otherName;
	@Extra
	long partyMemberId;

	private boolean updateDynamic;

	List<String> types = new ArrayList<String>();

	@Override
	protected void setUpViews() {
		super.setUpViews();
		if (StringUtil.isNotEmpty(otherName)) {
			setBarTitle(otherName + "的关注和粉丝", 17);
		} else {
			setBarTitle("关注和粉丝", 17);
		}
		// fixed tab mode
		tabLayout.setTabMode(1);

		// The tab titles must exist before setTabFragment builds fragments from them, and the tabs
		// must exist before setSelectTabIndex picks one.
		loadData();
		setTabFragment();
		setUpIndicatorWidth(20f);
		setSelectTabIndex(index);
	}

	void loadData() {
		if (StringUtil.isNotEmpty(otherName)) {
			types.add("他的关注");
			types.add("他的粉丝");
		} else {
			types.add("我的关注");
			types.add("我的粉丝");
		}
	}

	private void setTabFragment() {
		if (mTabPageAdapter != null) {
			if (types.size() > 0) {
				mTabPageAdapter.clear();
			}
			for (String name : types) {
				Bundle bundle = new Bundle();
				Fragment fragment = null;
				// The fragment's mode comes from the title text: titles containing 关注 get
				// attention, and titles containing 粉丝 get fans.
				if (name.contains("关注")) {
					fragment = new AttentionFansFragment_();
					bundle.putString("_flag", "attention");
				} else if (name.contains("粉丝")) {
					fragment = new AttentionFansFragment_();
					bundle.putString("_flag", "fans");
				}
				bundle.putString("otherName", otherName);
				bundle.putLong("partyMemberId", partyMemberId);
				fragment.setArguments(bundle);
				mTabPageAdapter.addFragment(fragment, name);
			}
			mTabPageAdapter.notifyDataSetChanged();
		}
	}

	public void setUpdateDynamic(boolean updateDynamic) {
		this.updateDynamic = updateDynamic;
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("update_dynamic", updateDynamic);
		this.setResult(Activity.RESULT_OK, intent);
		super.finish();
	}
}
