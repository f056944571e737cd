/*
 * Screen for composing and publishing a post made of text, up to nine pictures or attachments, one
 * or more labels, an optional location and a visibility setting. The publish button in the title
 * bar is enabled once there is text or at least one picture, and rightText also requires a
 * selected label before calling subDataToServe. Labels, visibility and location are each picked on
 * another screen and come back through onActivityResult, which stores them in fields. addOtherData
 * later reads those fields, posts them as JSON, and passes the reply to parseLabel. finish always
 * returns RESULT_OK with an add_success flag that is true only after the server accepts the post.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BasePicConfigerBuilder;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoActivity;
import cn.brilelix.partybuild.ui.gaode.activity.LocationActivity_;
import cn.brilelix.partybuild.ui.gaode.data.LocationData;
import cn.brilelix.partybuild.ui.partycircle.data.Label;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 添加动态
 */
@EActivity(R.layout.activity_add_dynamic)
public class AddDynamicActivity extends BasePicVideoActivity {
    public static final int AddDynamicCode = 102;
    /**
     * Request codes for the visibility and location pickers; the label picker uses REQUESTCODE.
     */
    private static final int WHO_CAN_SEE_CODE = 1050;
    private static final int LOCATION_CODE = 1055;

    @ViewById
    EditText content;
    @ViewById
    TextView canSee;
    @ViewById
    TextView location;

    @ViewById
    View flowlayout;
    @ViewById(R.id.label)
    TextView tvLabel;

    private String tags;
    /**
     * Trimmed post text, set in rightText just before submission and read by addOtherData.
     */
    private String contents;
    private String locationAddr;
    /**
     * locationX receives the latitude and locationY the longitude; both are kept as strings.
     */
    private String locationX;
    private String locationY;
    /**
     * Passed back to the location picker so it can show the current choice.
     */
    private LocationData selLocationData;
    //权限1表示公开 2表示仅支部可见
    private int publicStatus = 1;
    /**
     * Every label returned by the label picker, selected or not; only labels whose isSelect() is
     * true are submitted.
     */
    List<Label> labelArrayList = new ArrayList<>();
    private int REQUESTCODE = 105;
    private ViewPopupWindow mPop;
    /**
     * Reported to the caller in finish as add_success.
     */
    private boolean addSucess;


    @AfterViews
    @Override
    protected void setViews() {
        setBarTitle("添加动态", 17);
        showView(rightText, View.VISIBLE);
        setRightText("发表");
        // Pictures are shown three per row, with at most nine allowed, and attachments are
        // enabled.
        setBasePicConfigerBuilder(new BasePicConfigerBuilder()
                .setSpanPicCount(3)
                .setDefaultAddPicIcon(R.drawable.pic_add)
                .setNeedAttachment(true)
                .setLimitPicCount(9));
        super.setViews();
        // Sets the initial publish-button state; the watcher below re-evaluates it on every text
        // change.
        setRightTextColor();
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setRightTextColor();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String[] getReceiveType() {
        return new String[]{"Space"};
    }

    @Override
    protected void addOtherData(Map<String, Object> params) {
        // Uses contents from rightText rather than reading the field again, so the submitted text
        // is the trimmed version.
        params.put("content", contents);
        //只传递标签下对象
        List<Object> labels = new ArrayList<>();
        for (Label label : labelArrayList) {
            if (label.isSelect()) {
                labels.add(label.getQuestionBean());
            }
        }
        // The tags key is left out entirely when no label is selected.
        if (!labels.isEmpty()) {
            params.put("tags", labels);
        }
        // Location fields are sent only when locationAddr is set; choosing "不显示位置" sets it to
        // null, so a cleared location is not sent.
        if (StringUtil.isNotEmpty(locationAddr)) {
            params.put("locationX", locationX);
            params.put("locationY", locationY);
            params.put("location", locationAddr);
        }
        params.put("publicStatus", publicStatus);
        // A comma-separated fileIds string becomes an array, so "a,b" is serialized by Gson as
        // ["a","b"]; the value must already be a String, or the cast fails.
        if (params.containsKey("fileIds")) {
            params.put("fileIds", ((String) params.get("fileIds")).split(","));
        }
        String serveData = NetHelper.postJsonFormat("http://partybuild.example/mobile/space/info/save", getRetrofit(), new Gson().toJson(params));
        // On a reported problem the method returns before parseLabel, so the success flag stays
        // false.
        if (checkException(serveData))
            return;
        parseLabel(serveData);
    }

    @UiThread
    void parseLabel(String servData) {
        // The progress dialog is dismissed first, so it closes whether the reply is a failure, a
        // success or unparseable JSON.
        dismissProgressDialog();
        try {
            JSONObject result = new JSONObject(servData);
            // Status 0 is a failure and shows the server's desc; any other status is treated as
            // success and closes the screen.
            if ("0".equals("" + result.optInt("status"))) {
                showToastInUI(result.optString("desc"));
            } else {
                showToastInUI("提交成功！");
                addSucess = true;
                finish();
            }
        } catch (final JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Click(R.id.rightText)
    void rightText() {
        List<Object> labels = new ArrayList<>();
        for (Label label : labelArrayList) {
            if (label.isSelect()) {
                labels.add(label.getQuestionBean());
            }
        }
        // Publishing also needs at least one selected label, even when the button is enabled.
        if (labels.isEmpty()) {
            showToastInUI("请选择标签！");
            return;
        }

        contents = content.getText().toString().trim();
        subDataToServe();
    }

    @Click
    void flowlayout(View view) {
        Map<String, Object> params = new HashMap<>();
        Gson json = new Gson();
        // Sends all current labels, with their selection flags, as JSON under "SELECT" to the
        // label picker.
        params.put("SELECT", json.toJson(labelArrayList));
        openActivityForResult(AddLabelActivity_.class, REQUESTCODE, params);
    }

    private TextView createFlowlayoutChildTextView() {
        TextView tv = new TextView(this);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.leftMargin = DensityUtil.dip2px(this, 5);
        marginLayoutParams.rightMargin = marginLayoutParams.leftMargin;
        marginLayoutParams.topMargin = DensityUtil.dip2px(this, 2);
        marginLayoutParams.bottomMargin = marginLayoutParams.topMargin;
        tv.setLayoutParams(marginLayoutParams);
        tv.setTextSize(
                DensityUtil.px2sp(getApplicationContext(), tvLabel.getTextSize()) - 1);
        tv.setPadding(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 2),
                DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 2));
        return tv;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == WHO_CAN_SEE_CODE) {
            // A missing extra gives -10, and any value other than 1 is shown as "仅支部可见".
            publicStatus = data.getIntExtra("type", -10);
            if (publicStatus == 1) {
                canSee.setText("公开");
                canSee.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color666));
            } else {
                canSee.setText("仅支部可见");
                canSee.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlue));
            }
        } else if (resultCode == RESULT_OK && requestCode == LOCATION_CODE) {
            selLocationData = data.getParcelableExtra("locationData");
            // The returned location is marked as selected before it is stored, so reopening the
            // picker passes it back as chosen.
            selLocationData.setSel(true);
            if ("不显示位置".equals(selLocationData.getTitle())) {
                location.setText("所在位置");
                setLocationSelect(false);
                locationAddr = null;
            } else {
                // A picked POI supplies its title and coordinates; otherwise the location data's
                // own title and point are used.
                if (selLocationData.getItem() != null) {
                    PoiItem item = selLocationData.getItem();
                    location.setText(item.getTitle());
                    locationAddr = item.getTitle();
                    locationX = item.getLatLonPoint().getLatitude() + "";
                    locationY = item.getLatLonPoint().getLongitude() + "";
                } else {
                    location.setText(selLocationData.getTitle());
                    locationAddr = selLocationData.getTitle();
                    locationX = selLocationData.getLatLonPoint().getLatitude() + "";
                    locationY = selLocationData.getLatLonPoint().getLongitude() + "";
                }
                setLocationSelect(true);
            }

        } else if (resultCode == 1 && requestCode == REQUESTCODE && StringUtil.isNotEmpty(data.getStringExtra("SELECT"))) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Label>>() {
            }.getType();
            List<Label> list = gson.fromJson(data.getStringExtra("SELECT"), type);
            labelArrayList.clear();
            labelArrayList.addAll(list);
            setLabelSelect();
        }
    }

    private void setLocationSelect(boolean sel) {
        Drawable drawable;
        if (sel) {
            drawable = getResources().getDrawable(R.drawable.ic_map_point);
            location.setTextColor(ContextCompat.getColor(this, R.color.colorLGreen));
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_map);
            location.setTextColor(ContextCompat.getColor(this, R.color.color333));
        }
        // Bounds must be set before setCompoundDrawables, which does not size the drawable itself.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        location.setCompoundDrawables(drawable, null, null, null);
    }

    @Click
    void canSeeLy() {
        // Passes 2 to the visibility picker when the label currently reads "仅支部可见", otherwise 1,
        // matching the publicStatus codes.
        int type = "仅支部可见".equals(canSee.getText()) ? 2 : 1;
        openActivityForResult(WhoCanSeeActivity_.class, WHO_CAN_SEE_CODE, "type", type);
    }

    @Click
    void locationLy() {
        Intent it = new Intent(this, LocationActivity_.class);
        it.putExtra("locationData", selLocationData);
        startActivityForResult(it, LOCATION_CODE);
    }

    @Override
    public void finish() {
        // RESULT_OK is returned on every exit, so callers must check add_success to know whether a
        // post was made.
        Intent intent = new Intent();
        intent.putExtra("add_success", addSucess);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        BackgroundExecutor.cancelAll("AddDynamicActivity_loadLabelData", true);
        if (mPop != null) mPop.dismiss();
        super.onDestroy();
    }

    @Override
    protected void updatePictureSizeListener() {
        setRightTextColor();
    }

    private void setRightTextColor() {
        // The button is disabled only when both the picture count is zero or less and the text box
        // is empty.
        if (getMiniPicItemRealSize() <= 0 && TextUtils.isEmpty(content.getText().toString())) {
            rightText.setTextColor(ContextCompat.getColor(this, R.color.color999));
            rightText.setClickable(false);
        } else {
            rightText.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            rightText.setClickable(true);
        }
    }

    public void setLabelSelect() {

        // The label text shows "已添加" whenever the list has any entries, even if none of them is
        // selected.
        if (labelArrayList != null && labelArrayList.size() > 0) {
            tvLabel.setText("已添加");
        } else {
            tvLabel.setText("添加标签");
        }
    }
}
