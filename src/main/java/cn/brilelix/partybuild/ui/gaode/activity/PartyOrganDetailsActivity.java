/*
 * Shows the details of one organ received as the markOrgan extra. setViews fills each field from
 * it and hides the view for any value that is null or empty. Tapping the phone number dials it,
 * and tapping the address opens TrafficMapActivity_ with the same organ.
 */
package cn.brilelix.partybuild.ui.gaode.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.gaode.data.MarkOrgan;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_party_organ_details)
public class PartyOrganDetailsActivity extends ToolBarBaseActivity {

    @Extra
    MarkOrgan markOrgan;

    @ViewById
    TextView name;
    @ViewById
    TextView phone;
    @ViewById
    TextView address;
    @ViewById
    TextView synopsis;
    @ViewById(R.id.synopsis_container)
    LinearLayout synopsisContainer;
    @ViewById
    SimpleDraweeView imageView;

    @AfterViews
    void setViews() {
        setBarTitle("党组织详情", 17);
        if (TextUtils.isEmpty(markOrgan.getName())) {
            name.setVisibility(View.GONE);
        } else {
            name.setText(markOrgan.getName());
        }
        if (TextUtils.isEmpty(markOrgan.getPhone())) {
            phone.setVisibility(View.GONE);
        } else {
            phone.setText(markOrgan.getPhone());
        }
        if (TextUtils.isEmpty(markOrgan.getAddress())) {
            address.setVisibility(View.GONE);
        } else {
            address.setText(markOrgan.getAddress());
        }
        if (TextUtils.isEmpty(markOrgan.getSummary())) {
            // The whole synopsis container is hidden, not just the text view inside it.
            synopsisContainer.setVisibility(View.GONE);
        } else {
            synopsis.setText(markOrgan.getSummary());
        }
        if (TextUtils.isEmpty(markOrgan.getImgUrl())) {
            imageView.setVisibility(View.GONE);
        } else {
            // The image URL is parsed as a Uri and handed to the SimpleDraweeView to load.
            imageView.setImageURI(Uri.parse(markOrgan.getImgUrl()));
        }

    }

    @Click
    void phone() {
        // The number is taken from the phone view's text, which setViews filled from the organ; a
        // hidden phone view cannot be tapped.
        Uri data = Uri.parse("tel:" + phone.getText());
        Intent intent = new Intent(Intent.ACTION_CALL, data);
        // Without CALL_PHONE granted, the tap does nothing: no permission request is made and no
        // call is placed.
        if (ActivityCompat.checkSelfPermission(PartyOrganDetailsActivity.this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @Click
    void address() {
        // Passes the same organ on under the "markOrgan" key.
        openActivity(TrafficMapActivity_.class, "markOrgan", markOrgan);
    }
}
