/*
 * Lets the user pick between two visibility options and returns the choice as a "type" result. The
 * incoming type decides which check image shows first. Each option's click switches the images and
 * sets the value, and the right-hand text sends the value back and closes the screen.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_who_can_see)
public class WhoCanSeeActivity extends ToolBarBaseActivity
{

    @ViewById(R.id.open_img)
    ImageView openImg;

    @Extra
    int type;

    @ViewById(R.id.part_img)
    ImageView partImg;

    @AfterViews
    void setViews()
    {
        setBarTitle("谁可以看", 17);
        // Only 1 shows the open image; any other value, including 0 when no extra was passed,
        // shows the part image while type keeps that value until a click. Launched without the
        // extra and confirmed at once, the result carries 0.
        if(type!=1)
        {
            openImg.setVisibility(View.INVISIBLE);
            partImg.setVisibility(View.VISIBLE);
        }
        setRightText("发表");
    }

    @Click(2131296861)
    void openLy()
    {
        // The chosen value is stored here so that rightText returns it; partLy sets 2 in the same
        // way.
        type=1;
        openImg.setVisibility(View.VISIBLE);
        partImg.setVisibility(View.INVISIBLE);
    }


    @Click(2131296891)
    void partLy()
    {
        type=2;
        openImg.setVisibility(View.INVISIBLE);
        partImg.setVisibility(View.VISIBLE);
    }

    @Click
    void rightText()
    {
        Intent intent = new Intent();
        // The caller reads the choice from the "type" extra of this result, sent together with
        // RESULT_OK.
        intent.putExtra("type",type);
        setResult(RESULT_OK,intent);
        finish();
    }
}
