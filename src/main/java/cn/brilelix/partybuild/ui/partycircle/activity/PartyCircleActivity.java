/*
 * Hosts the party circle segment fragment under a toolbar with a fixed title, and shows the stored
 * user's picture in a header that opens MyDynamicActivity_. On back it returns to MainActivity_.
 * It also keeps two per-position flags that every onResume raises, for other code to check and
 * lower.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.os.Bundle;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.partycircle.fragment.PartyCircleSegmentFragment;
import cn.brilelix.partybuild.ui.partycircle.fragment.PartyCircleSegmentFragment_;
import cn.brilelix.partybuild.ui.pub.activity.MainActivity_;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_party_circle)
public class PartyCircleActivity extends ToolBarBaseActivity
{

    @ViewById(R.id.head_pic)
    SimpleDraweeView headPic;

    UserServer mUserServer = new UserServer();
    // Per-slot flags set on every resume; readers clear them via setHasExcuteResume
    private boolean[] hasExcuteResume = new boolean[2];

    @AfterViews
    void setViews()
    {
        setBarTitle("微党圈", 17);
        // The fragment gets a "flag" argument of "hideTitle" before it is shown in the container.
        PartyCircleSegmentFragment fragment = new PartyCircleSegmentFragment_();
        Bundle bundle = new Bundle();
        // Expects a stored user to exist, since its image URL is read directly.
        User userInfo = mUserServer.queryUserFromRealm();
        bundle.putString("flag", "hideTitle");
        fragment.setArguments(bundle);
        showPic(userInfo.getImgUrl(), headPic);
        showFragment(R.id.container, fragment, PartyCircleSegmentFragment.TAG);
    }

    @Click(2131296659)
    void headPic()
    {
        openActivity(MyDynamicActivity_.class);
    }

    public void onBackPressed()
    {
        super.onBackPressed();
        // Runs after the base back handling, so MainActivity_ is started as this screen goes back.
        openActivity(MainActivity_.class);
    }

    protected void onResume()
    {
        // Both flags are raised before super.onResume, so any check made during the resume already
        // sees them true.
        hasExcuteResume[0] = true;
        hasExcuteResume[1] = true;
        super.onResume();
    }

    public boolean isHasExcuteResume(int position)
    {
        // Only positions 0 and 1 are valid; any other index throws ArrayIndexOutOfBoundsException.
        return hasExcuteResume[position];
    }

    public void setHasExcuteResume(int position, boolean hasExcuteResume)
    {
        this.hasExcuteResume[position] = hasExcuteResume;
    }
}
