/*
 * Shows a personal statistics screen: the member's photo, name, organisation and fan count,
 * monthly and total published counts, a per-capita figure, and a list of tag entries drawn by
 * DynamicStaicsView. setViews hides the content and shows a progress dialog. loadData then fetches
 * the statistics off the main thread, and parseMessages fills the views and reveals the container
 * on the UI thread. Three help buttons open a popup whose text comes from a string resource
 * rendered as HTML. onDestroy dismisses the latest popup and cancels a pending load by its
 * background id.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.partycircle.data.DynamicStaics;
import cn.brilelix.partybuild.ui.partycircle.view.DynamicStaicsView;
import cn.brilelix.partybuild.util.DensityUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.ViewPopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于展示动态统计信息
 */
@EActivity(R.layout.activity_dynamic_staics)
public class DynamicStaicsActivity extends ToolBarBaseActivity {

    @ViewById(R.id.root_container)
    LinearLayout rootContainer;

    @ViewById
    DynamicStaicsView dynamicStaicsView;

    @ViewById(R.id.every_pubic)
    TextView everyPubic;

    @ViewById(R.id.total_pubic)
    TextView totalPubic;

    @ViewById(R.id.month_pubic)
    TextView monthPubic;

    @ViewById(R.id.all_pubic)
    TextView allPubic;

    //大图标
    @ViewById(R.id.head_icon)
    SimpleDraweeView headIcon;

    @ViewById
    TextView name;

    @ViewById(R.id.organ_name)
    TextView organName;

    @ViewById
    TextView fans;

    ViewPopupWindow mPop;

    @AfterViews
    void setViews() {
        setBarTitle("统计", 17);
        // The container stays hidden until parseMessages has filled it; if the response is
        // rejected or unparsable it stays hidden.
        rootContainer.setVisibility(View.GONE);
        showProgressDialog(R.string.please_wait, R.string.loding);
        loadData();
    }


    /**
     * This id ties the task to the cancelAll call in onDestroy, so the two strings must stay
     * equal.
     */
    @Background(id = "DynamicStaicsActivity_loadData")
    protected void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        String serData = NetHelper.getByFieldMap("http://partybuild.example/mobile/space/statics/dataStatics", getRetrofit(), map);
        // checkException decides whether the response is usable; when it returns true, parsing is
        // skipped and the views stay as setViews left them.
        if (checkException(serData)) {
            return;
        }
        parseMessages(serData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject object = new JSONObject(servData);
            // optInt yields 0 for a missing or non-numeric status, so such a response goes to the
            // desc toast branch. Any other status, e.g. 1 becoming "1", is handled as success.
            String status = "" + object.optInt("status");
            if (!"0".equals(status)) {
                JSONObject dataObj = object.optJSONObject("data");
                if (dataObj != null) {
                    /**
                     * 分别展示人均，热门标签
                     */
                    String perCapita = dataObj.optString("perCapita");

                    // The response must contain both the count and memberInfoEO objects, because
                    // their fields are read without a null check.
                    JSONObject countObj = dataObj.optJSONObject("count");
                    String monthCount = countObj.optString("monthCount");
                    String allCount = countObj.optString("allCount");

                    JSONObject partyMemberInfoEO = dataObj.optJSONObject("memberInfoEO");
                    String fensCount = partyMemberInfoEO.optString("fans");
                    String partyMemberName = partyMemberInfoEO.optString("partyMemberName");
                    String photoUri = partyMemberInfoEO.optString("photoUri");
                    String partyOrganName = partyMemberInfoEO.optString("partyOrganName");

                    showPic(photoUri, headIcon);
                    // Each value is shown only when StringUtil.isNotEmpty accepts it; otherwise
                    // the view is set to an empty string rather than keeping old text.
                    name.setText(StringUtil.isNotEmpty(partyMemberName) ? partyMemberName : "");
                    organName.setText(StringUtil.isNotEmpty(partyOrganName) ? partyOrganName : "");
                    fans.setText(StringUtil.isNotEmpty(fensCount) ? fensCount : "");

                    allPubic.setText(StringUtil.isNotEmpty(allCount) ? allCount : "");
                    totalPubic.setText(StringUtil.isNotEmpty(allCount) ? allCount : "");
                    monthPubic.setText(StringUtil.isNotEmpty(monthCount) ? monthCount : "");
                    everyPubic.setText(StringUtil.isNotEmpty(perCapita) ? perCapita : "");

                    String tag = dataObj.optString("tag");
                    // When tag passes StringUtil.isNotNull, it is parsed by Gson as a JSON array
                    // of DynamicStaics; otherwise dynamicStaicsView keeps whatever visibility the
                    // layout gave it.
                    if (StringUtil.isNotNull(tag)) {
                        Type partyType = new TypeToken<List<DynamicStaics>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<DynamicStaics> mList = gson.fromJson(tag, partyType);
                        // Each entry becomes an Item of tag name, count and rate, in server order;
                        // a null or empty list hides the chart instead.
                        if(mList != null && !mList.isEmpty()){
                            List<DynamicStaicsView.Item> items = new ArrayList<>();
                            for (DynamicStaics dynamicStaics : mList) {
                                items.add(new DynamicStaicsView.Item(dynamicStaics.getTagName(), dynamicStaics.getTagCount(), dynamicStaics.getTagRate()));
                            }
                            dynamicStaicsView.setItems(items);
                            dynamicStaicsView.setVisibility(View.VISIBLE);
                        }else {
                            dynamicStaicsView.setVisibility(View.GONE);
                        }
                    }

                    rootContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // On status 0 the server's desc is toasted; optString gives "" when desc is
                // absent.
                String desc = object.optString("desc");
                showToastInUI(desc);
            }
        } catch (JSONException e1) {
            // A malformed body is only logged, so the container remains hidden.
            Loger.e("json parse error-->>" + e1.getMessage());
        }

    }

    /**
     * 热门标签帮助信息
     */
    @Click(R.id.label_desc)
    void labelDesc() {
        String title = "热门标签";
        setShowDesc(title, R.string.label_desc_content);
    }

    /**
     * 热门关注帮助信息
     */
    @Click(R.id.attention_desc)
    void attentionDesc() {
        String title = "热门关注";
        setShowDesc(title, R.string.attention_desc_content);
    }

    /**
     * 党员活跃度帮助信息
     */
    @Click(R.id.activity_desc)
    void activityDesc() {
        String title = "党员活跃度";
        setShowDesc(title, R.string.activity_desc_content);
    }

    /**
     * Each call builds a new full-screen popup and keeps it in mPop, which is what onDestroy
     * dismisses. The title is plain text, and the body is HTML taken from the given string
     * resource.
     */
    private void setShowDesc(String title, int strResId) {
        View view = getLayoutInflater().inflate(R.layout.popup_remind, null);
        mPop = new ViewPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        LinearLayout contentView = (LinearLayout) view.findViewById(R.id.content_root);

        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        TextView showInfoTextView = (TextView) view.findViewById(R.id.show_info);

        titleTextView.setText(title);

        // API 24 and later use the overload with FROM_HTML_MODE_COMPACT; older versions only offer
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            showInfoTextView.setText(Html.fromHtml(getString(strResId), Html.FROM_HTML_MODE_COMPACT));
        } else {
            showInfoTextView.setText(Html.fromHtml(getString(strResId)));
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        // Side margins are one eighth of the first value from DensityUtil.getScreenWidthAndHeight;
        // e.g. 1080 gives 135 on each side, leaving three quarters for the content. The cast
        // requires content_root to sit in a RelativeLayout.
        params.leftMargin = params.rightMargin = DensityUtil.getScreenWidthAndHeight(this)[0] / 8;

        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });

        // Tapping the blank view closes the popup the same way as the confirm button.
        view.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The popup is dismissed before destruction so it does not outlive the activity. The
        // cancelAll id matches loadData's annotation, so a queued or running load is cancelled,
        // and a running one is interrupted.
        if(mPop != null)
            mPop.dismiss();
        BackgroundExecutor.cancelAll("DynamicStaicsActivity_loadData", true);
        super.onDestroy();
    }
}
