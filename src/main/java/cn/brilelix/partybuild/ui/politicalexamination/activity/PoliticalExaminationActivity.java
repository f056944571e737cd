/*
 * Hosts the political examination fragment on a full-screen page. onCreate applies the immersive
 * status-bar mode before the superclass sets up the window. setViews runs once the layout exists:
 * it creates the fragment with the "isHide" argument set to true and shows it in the content
 * container. onBackPressed first lets the fragment return to its main view, and only then lets the
 * activity close.
 */
package cn.brilelix.partybuild.ui.politicalexamination.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseThemeActivity;
import cn.brilelix.partybuild.ui.politicalexamination.fragment.PoliticalExaminationFragment;
import cn.brilelix.partybuild.ui.politicalexamination.fragment.PoliticalExaminationFragment_;
import cn.brilelix.partybuild.util.FitStateUI;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * @Title: PoliticalExaminationActivity
 */
@EActivity(R.layout.activity_political_examination)
public class PoliticalExaminationActivity extends BaseThemeActivity {

    /**
     * Kept so onBackPressed can query and reset the fragment; it is null until setViews has run.
     */
    PoliticalExaminationFragment politicalExaminationFragment;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the status-bar styling is in place before the base class
        // builds the window.
        FitStateUI.setImmersionStateMode(this);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void setViews() {
        politicalExaminationFragment = new PoliticalExaminationFragment_();
        Bundle bundle = new Bundle();
        // Passed as a fragment argument, so it must be set before setArguments and before the
        // fragment is shown.
        bundle.putBoolean("isHide",true);
        politicalExaminationFragment.setArguments(bundle);
        showFragment(R.id.content, politicalExaminationFragment, PoliticalExaminationFragment.TAG);
    }

    @Override
    public void onBackPressed() {
        // If the fragment reports any state other than "FLAG_HEAD", back sends it to its main info
        // view instead of finishing. A null fragment, or the head state, falls through to normal
        // back handling.
        if(politicalExaminationFragment != null && !"FLAG_HEAD".equals(politicalExaminationFragment.getCurFalg())){
            politicalExaminationFragment.setShowMainInfo();
        }else{
            super.onBackPressed();
        }
    }
}
