/*
 * Gives the same toolbar and title handling as the plain toolbar base, built on
 * BasePgyUpdateActivity, and adds fragment helpers. Subclasses call showFragment to swap the
 * fragment in a container without history. They call showFragmentCanBackStack when the back key or
 * popBackStack should return to the previous fragment. showView is a visibility setter that
 * tolerates null.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class ToolBarBasePgyActivity extends BasePgyUpdateActivity {

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected TextView barTitle;

    @AfterViews
    protected void setToolbar() {
        setSupportActionBar(toolbar);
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
        // Only the value 17 changes anything. barTitle is filled only for non-empty text, and then
        // the action bar title is set to a single space.
        if(leftInAniamtion==17){
            if(!TextUtils.isEmpty(title))
                barTitle.setText(title);
            setBarTitle();
        }
    }

    protected void setBarTitle() {
        setBarTitle(" ");
    }

    @Override
    protected void showView(View view, int flag) {
        // Null views are ignored, so callers may pass injected views that a layout does not
        // contain.
        if(view!=null){
            view.setVisibility(flag);
        }
    }

    @Override
    public int showFragment(@IdRes int id,Fragment fragment,String tag){
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction replace = supportFragmentManager.beginTransaction().replace(id, fragment, tag);
        // The transaction is not added to the back stack, so by FragmentTransaction.commit's
        // contract the returned id is negative, and the back key will not restore the replaced
        // fragment.
        return replace.commit();
    }

    @Override
    public int showFragmentCanBackStack(@IdRes int id, Fragment fragment, String tag) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Because this transaction is on the back stack, commit returns its back stack entry id,
        // and popping that entry restores the fragment that was replaced.
        FragmentTransaction replace = supportFragmentManager.beginTransaction().addToBackStack(null).replace(id, fragment, tag);
        return replace.commit();
    }

    @Override
    public void popBackStack(){
        // Pops synchronously, so the previous fragment is back before this returns; the boolean
        // result, which is false on an empty stack, is ignored.
        getSupportFragmentManager().popBackStackImmediate();
    }

}
