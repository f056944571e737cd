/*
 * Base for activities with a toolbar. After views are injected, the toolbar becomes the support
 * action bar with the Up button turned on. Subclasses then set the title through the action bar or
 * the barTitle view, and show or hide the right-hand text.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class ToolBarBaseActivity extends BaseThemeActivity {

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected TextView barTitle;
    @ViewById
    protected TextView rightText;

    @AfterViews
    protected void setToolbar() {
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first, because setHomeButton reads getSupportActionBar,
        // which returns this toolbar only after that call.
        setHomeButton(true);
    }

    protected void setHomeButton(boolean show){
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowHomeEnabled(show);
        supportActionBar.setDisplayHomeAsUpEnabled(show);
        supportActionBar.setHomeButtonEnabled(show);
    }

    public void setBarTitle(String title) {
        if (title != null)
            setTitle(title);
    }

    protected void setBarTitle(String title,int leftInAniamtion){
        // Only a value of exactly 17 has any effect; any other value leaves both titles unchanged.
        if(leftInAniamtion==17){
            if(!TextUtils.isEmpty(title))
                barTitle.setText(title);
            // After barTitle is filled, the action bar title is replaced with a single space,
            // which leaves barTitle as the visible title text.
            setBarTitle();
        }
    }

    protected void setBarTitle() {
        setBarTitle(" ");
    }

    protected void setRightText(String text){
        // Text that StringUtil.isNotNull rejects hides the view with GONE, so it takes no layout
        // space.
        if(StringUtil.isNotNull(text)){
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
        } else
            rightText.setVisibility(View.GONE);
    }
}
