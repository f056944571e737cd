/*
 * Builds the form for recording a new organisation meeting: a type label from the intent extras, a
 * theme, a date, a body text, and four lists of members grouped by rating. Each of the four member
 * labels opens MeetJoinerFragment_ in the container frame, and that fragment's callback replaces
 * the matching list and writes the joined names back into the tapped label. submit validates the
 * form, serializes each list with Gson and stores everything in fields. addOtherData later copies
 * those fields into the POST map, and parseAddMeeting reads the reply on the main thread.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.data.MeetingJoiner;
import cn.brilelix.partybuild.admin.fragment.organlife.MeetJoinerFragment;
import cn.brilelix.partybuild.admin.fragment.organlife.MeetJoinerFragment_;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoActivity;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BasePicVideoActivity and overrides its getReceiveType and addOtherData hooks; views and
 * extras are bound by the NewMeeting2Activity_ subclass before setViews runs.
 */
@EActivity(R.layout.activity_new_meeting2)
public class NewMeeting2Activity extends BasePicVideoActivity {

    @Extra
    String typeName;
    /**
     * Used twice: copied into meetingType for the server, and passed as the "type" argument to
     * every picker fragment.
     */
    @Extra
    String typeCode;
    @ViewById
    TextView meetType;

    @ViewById
    EditText meetTheme;

    @ViewById
    TextView addTime;

    @ViewById
    TextView qualifiedMember;

    @ViewById
    TextView basicallyQualifiedMember;

    @ViewById
    TextView unqualifiedMember;

    @ViewById
    TextView excellentMember;

    @ViewById
    FrameLayout container;

    /**
     * Stays 0 when the extra is absent, and is then sent to the server as 0.
     */
    @Extra
    long organId;// 支部id

    @ViewById
    EditText mainText;

    /**
     * Current picks for each rating. Each picker callback clears and refills its list in place
     * instead of swapping the reference, so the list handed to setSelMeetingJoiner stays the same
     * object.
     */
    private List<MeetingJoiner> excellentMembers = new ArrayList<>();
    private List<MeetingJoiner> qualifiedMembers = new ArrayList<>();
    private List<MeetingJoiner> basicallyQualifiedMembers = new ArrayList<>();
    private List<MeetingJoiner> unqualifiedMembers = new ArrayList<>();

    /**
     * Runs once the views are bound. meetingType is copied from typeCode here because addOtherData
     * reads meetingType, not typeCode.
     */
    @Override
    @AfterViews
    protected void setViews() {
        setBarTitle("新增会议", 17);
        super.setViews();
        meetingType = typeCode;
        meetType.setText(typeName);

        initTime();
    }

    /**
     * Prefills the date label with today's date as yyyy-MM-dd; submit sends that text as timeStr
     * unless the user picks another date.
     */
    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        addTime.setText(sdf.format(calendar.getTime()));
    }

    @Click(R.id.addTime)
    void addTime() {
        // Seeds the picker with the label's current text; the picked value is written back into
        // addTime, which submit reads.
        new ViewDateTimePickDialog(this, true, false, addTime.getText().toString().trim()).dateTimePicKDialog(addTime);
    }

    /**
     * Shows the container and pushes a new picker for this rating. The listener replaces
     * excellentMembers and sets the tapped label to the names joined by commas: joiners named A,
     * B, C give "A,B,C". An empty pick blanks the label, and a blank label then blocks submit.
     */
    @Click
    void excellentMember(View v) {
        showView(container, View.VISIBLE);
        MeetJoinerFragment_ memberFragment = new MeetJoinerFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("type", typeCode);
        memberFragment.setArguments(bundle);
        memberFragment.setSleJoinerListener(new MeetJoinerFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<MeetingJoiner> joiners) {
                excellentMembers.clear();
                excellentMembers.addAll(joiners);
                // v is the tapped view; the click wiring passes the excellentMember TextView
                // itself, so the cast holds.
                TextView view = (TextView) v;
                String names = "";
                if (!joiners.isEmpty()) {
                    for (int i = 0; i < joiners.size(); i++) {
                        names += joiners.get(i).getName();
                        if (i != joiners.size() - 1) {
                            names += ",";
                        }
                    }
                }
                view.setText(names);
            }
        });
        // Hands the picker the current list for this rating before it is shown.
        memberFragment.setSelMeetingJoiner(excellentMembers);
        // All four pickers share one tag and go on the back stack, so Back pops the picker and
        // onBackPressed then hides the container.
        showFragmentCanBackStack(R.id.container, memberFragment, MeetJoinerFragment.TAG);
    }

    /**
     * Same flow as excellentMember, but for qualifiedMembers; an empty pick is allowed because
     * submit does not check this label.
     */
    @Click
    void qualifiedMember(View v) {
        showView(container, View.VISIBLE);
        MeetJoinerFragment_ memberFragment = new MeetJoinerFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("type", typeCode);
        memberFragment.setArguments(bundle);
        memberFragment.setSleJoinerListener(new MeetJoinerFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<MeetingJoiner> joiners) {
                qualifiedMembers.clear();
                qualifiedMembers.addAll(joiners);
                TextView view = (TextView) v;
                String names = "";
                if (!joiners.isEmpty()) {
                    for (int i = 0; i < joiners.size(); i++) {
                        names += joiners.get(i).getName();
                        if (i != joiners.size() - 1) {
                            names += ",";
                        }
                    }
                }
                view.setText(names);
            }
        });
        memberFragment.setSelMeetingJoiner(qualifiedMembers);
        showFragmentCanBackStack(R.id.container, memberFragment, MeetJoinerFragment.TAG);
    }

    /**
     * Same flow for basicallyQualifiedMembers; an empty pick is allowed.
     */
    @Click
    void basicallyQualifiedMember(View v) {
        showView(container, View.VISIBLE);
        MeetJoinerFragment_ memberFragment = new MeetJoinerFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("type", typeCode);
        memberFragment.setArguments(bundle);
        memberFragment.setSleJoinerListener(new MeetJoinerFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<MeetingJoiner> joiners) {
                basicallyQualifiedMembers.clear();
                basicallyQualifiedMembers.addAll(joiners);
                TextView view = (TextView) v;
                String names = "";
                if (!joiners.isEmpty()) {
                    for (int i = 0; i < joiners.size(); i++) {
                        names += joiners.get(i).getName();
                        if (i != joiners.size() - 1) {
                            names += ",";
                        }
                    }
                }
                view.setText(names);
            }
        });
        memberFragment.setSelMeetingJoiner(basicallyQualifiedMembers);
        showFragmentCanBackStack(R.id.container, memberFragment, MeetJoinerFragment.TAG);
    }

    /**
     * Same flow for unqualifiedMembers; an empty pick is allowed.
     */
    @Click
    void unqualifiedMember(View v) {
        showView(container, View.VISIBLE);
        MeetJoinerFragment_ memberFragment = new MeetJoinerFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("type", typeCode);
        memberFragment.setArguments(bundle);
        memberFragment.setSleJoinerListener(new MeetJoinerFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<MeetingJoiner> joiners) {
                unqualifiedMembers.clear();
                unqualifiedMembers.addAll(joiners);
                TextView view = (TextView) v;
                String names = "";
                if (!joiners.isEmpty()) {
                    for (int i = 0; i < joiners.size(); i++) {
                        names += joiners.get(i).getName();
                        if (i != joiners.size() - 1) {
                            names += ",";
                        }
                    }
                }
                view.setText(names);
            }
        });
        memberFragment.setSelMeetingJoiner(unqualifiedMembers);
        showFragmentCanBackStack(R.id.container, memberFragment, MeetJoinerFragment.TAG);
    }

    /**
     * Only the theme and the excellent label are required. The other three lists may be empty, in
     * which case they serialize as "[]". All values are trimmed and cached in fields before
     * subDataToServe, because addOtherData reads them from the fields, not from the views.
     */
    @Click
    void submit() {
        if (TextUtils.isEmpty(meetTheme.getText().toString().trim())) {
            showToastInUI("请填写会议主题！");
            return;
        }

        // Checks the label text, not the list; the two stay in step because the picker callback
        // sets both.
        if (TextUtils.isEmpty(excellentMember.getText().toString().trim())) {
            showToastInUI("请选择优秀党员！");
            return;
        }
        Gson gson = new Gson();
        excellent = gson.toJson(excellentMembers);
        qualified = gson.toJson(qualifiedMembers);
        basicallyQualified = gson.toJson(basicallyQualifiedMembers);
        unqualified = gson.toJson(unqualifiedMembers);
        theme = meetTheme.getText().toString().trim();
        time = addTime.getText().toString().trim();
        text = mainText.getText().toString().trim();
        subDataToServe();
    }

    /**
     * Snapshot of the form taken by submit and read by addOtherData. Each is null until submit
     * runs, except meetingType, which setViews sets.
     */
    private String text;
    private String theme;
    private String time;
    private String meetingType;
    private String excellent;
    private String qualified;
    private String basicallyQualified;
    private String unqualified;

    @Override
    public String[] getReceiveType() {
        return new String[]{"OrganLifeReviewPartyMember"};
    }

    /**
     * Adds the cached form fields to the map and posts it with NetHelper.postByFieldMap using the
     * base class Retrofit instance. It stops when checkException flags the reply string; otherwise
     * the reply goes to parseAddMeeting.
     */
    @Override
    protected void addOtherData(Map<String, Object> map) {
        map.put("meetingType", meetingType);
        map.put("organId", organId);
        map.put("theme", theme);
        map.put("timeStr", time);
        map.put("text", text);
        map.put("excellent", excellent);
        map.put("qualified", qualified);
        map.put("basicallyQualified", basicallyQualified);
        map.put("unqualified", unqualified);

        String data = NetHelper.postByFieldMap("http://meeting-server.example/mobile/organLife/saveMeeting", getRetrofit(), map);
        if (checkException(data)) {
            return;
        }
        parseAddMeeting(data);
    }

    /**
     * Any status other than 0 counts as success: a toast shows and the activity finishes. Status 0
     * shows the server's desc text and keeps the form open. A reply with no status field reads as
     * 0 through optInt.
     */
    @UiThread
    void parseAddMeeting(String data) {
        dismissProgressDialog();
        try {
            JSONObject object = new JSONObject(data);
            if (!"0".equals("" + object.optInt("status"))) {
                showToastInUI("提交成功！");
                finish();
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            // A non-JSON reply shows a failure message. The progress dialog was already dismissed
            // above, so the form stays open.
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("提交失败！");
        }
    }

    /**
     * super runs first so that an open picker is popped off the back stack; the container is then
     * hidden. With nothing on the back stack, super finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (container.getVisibility() == View.VISIBLE)
            showView(container, View.GONE);
    }
}
