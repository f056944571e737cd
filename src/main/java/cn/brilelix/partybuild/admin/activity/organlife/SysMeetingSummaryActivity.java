/*
 * Shows a meeting-summary editing screen. setViews fills the text box from the meetingContent
 * extra. It also turns the comma-separated filePath and ids extras into picture items for the
 * inherited picture list. submit checks the trimmed text and stores it in meetingContent.
 * addOtherData adds type, meetingId and meetingContent to the form map, posts it, and passes the
 * reply to parseSaveMeetingSummary. That method closes the screen on a nonzero status and
 * otherwise shows the server's desc message.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.text.TextUtils;
import android.widget.EditText;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoActivity;
import cn.brilelix.partybuild.util.Loger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_meeting_summary)
public class SysMeetingSummaryActivity extends BasePicVideoActivity {

    @ViewById
    EditText content;

    @Extra
    String meetingId;
    @Extra
    String meetingContent;
    @Extra
    String filePath;
    @Extra
    String ids;

    @Extra
    String typeName;
    @Extra
    String typeCode;

    @AfterViews
    @Override
    protected void setViews() {
        super.setBarTitle("会议纪要", 17);
        super.setViews();

        content.setText(meetingContent);
        // With no filePath extra, the picture list is left as the base class set it up.
        if (!TextUtils.isEmpty(filePath)) {
            String paths[] = filePath.split(",");
            // ids is split in parallel with filePath, so the i-th id belongs to the i-th path; a
            // missing or shorter ids list leaves the remaining file ids unset.
            String paths2[] = ids == null ? new String[0] : ids.split(",");
            ArrayList<PicItem> picItems = new ArrayList<>();
            for (int i = 0; i < paths.length; i++) {
                PicItem picItem = new PicItem();
                // The display name is the text after the last slash, so "upload/2/a.jpg" gives
                // "a.jpg"; a path without a slash keeps its whole text, because lastIndexOf
                // returns -1 and the start becomes 0.
                picItem.setName(paths[i].substring(paths[i].lastIndexOf("/") + 1));
                // A path not starting with "http" is relative to the server and gets its address.
                if (!paths[i].startsWith("http")) {
                    paths[i] = "http://server.example/" + paths[i];
                }
                picItem.setPath(paths[i]);
                // Integer.valueOf parses each id, so each one is expected to be a decimal integer
                // string; an empty entry, such as the middle one in "3,,5", is skipped and leaves
                // that item without a file id.
                if (i < paths2.length && !TextUtils.isEmpty(paths2[i])) {
                    picItem.setFileId(Integer.valueOf(paths2[i]));
                }
                picItems.add(picItem);
            }
            super.resetPicItems(picItems);
        }
    }

    @Click
    void submit() {
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            showToastInUI("请填写会议内容！");
            return;
        }
        // addOtherData sends this field rather than reading the EditText, so the trimmed text is
        // stored here before the upload starts.
        meetingContent = content.getText().toString().trim();
        subDataToServe();
    }

    @Override
    public String[] getReceiveType() {
        return new String[]{"OrganLifeReviewPartyMember"};
    }

    @Override
    protected void addOtherData(Map<String, Object> datas) {
        datas.put("type", typeCode);
        datas.put("meetingId", meetingId);
        datas.put("meetingContent", meetingContent);

        String data = NetHelper.postByFieldMap("http://server.example/mobile/organLife/saveMeetingContent",
                getRetrofit(), datas);
        // When checkException reports a problem with the reply, parsing is skipped.
        if (checkException(data)) return;
        parseSaveMeetingSummary(data);
    }

    @UiThread
    void parseSaveMeetingSummary(String data) {
        dismissProgressDialog();
        try {
            JSONObject jo = new JSONObject(data);
            // Any nonzero status counts as success; a missing or non-numeric status reads as 0
            // through optInt and falls to the branch that shows desc, which is empty if absent.
            if (!"0".equals("" + jo.optInt("status"))) {
                showToastInUI("提交成功！");
                finish();
            } else {
                showToastInUI(jo.optString("desc"));
            }
        } catch (JSONException e) {
            // On a parse error the progress dialog is already gone and the screen stays open with
            // a failure message.
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("提交失败！");
        }
    }
}
