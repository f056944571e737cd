/*
 * Chooses which column-settings fragment fills the container once the views are bound: it reads
 * the current user from Realm through UserServer and shows ColumnFragment_ only when the user type
 * is exactly "PartyMember", otherwise SysColumnFragment_.
 */
package cn.brilelix.partybuild.ui.home.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.fragment.home.SysColumnFragment;
import cn.brilelix.partybuild.admin.fragment.home.SysColumnFragment_;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.home.fragment.ColumnFragment;
import cn.brilelix.partybuild.ui.home.fragment.ColumnFragment_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_container)
public class ColumnActivity extends ToolBarBaseActivity {
	private UserServer mUserServer;
	private User user;

	@AfterViews
	void setViews() {
		setBarTitle("应用设置", 17);
		mUserServer = new UserServer();
		user = mUserServer.queryUserFromRealm();
		// equals is called on the literal, so a null user type picks the system fragment instead
		// of throwing; a null user from the query would still throw here.
		if (!"PartyMember".equals(user.getUserType())) {
			showFragment(R.id.container, new SysColumnFragment_(),
					SysColumnFragment.TAG);
		} else {
			showFragment(R.id.container, new ColumnFragment_(),
					ColumnFragment.TAG);
		}

	}
}
