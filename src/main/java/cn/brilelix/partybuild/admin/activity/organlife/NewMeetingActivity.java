/*
 * Screen for entering a new meeting record for an organisation and posting it to the server. The
 * launching intent supplies typeName, typeCode and organId, and setViews uses typeCode to reveal
 * extra sections; for the types that hasDict accepts, it also builds the sub-type list and fetches
 * its items in the background, and parseDictData fills them on the UI thread. Attendees are picked
 * in MeetJoinerFragment, shown in the container overlay, and kept in mJoiners. submit checks the
 * required inputs and copies every value into the string fields that addOtherData puts into the
 * save request, so those fields hold nothing useful until submit has run.
 */
package cn.brilelix.partybuild.admin.activity.organlife;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.admin.adapter.organlife.MeetType2Adapter;
import cn.brilelix.partybuild.admin.data.MeetingJoiner;
import cn.brilelix.partybuild.admin.data.MetType;
import cn.brilelix.partybuild.admin.fragment.organlife.MeetJoinerFragment;
import cn.brilelix.partybuild.admin.fragment.organlife.MeetJoinerFragment_;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoActivity;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.ViewDateTimePickDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields marked ViewById and Extra are assigned by NewMeetingActivity_ (extras in onCreate,
 * views on setContentView), so they must not be read before setViews.
 */
@EActivity(R.layout.activity_new_meeting)
public class NewMeetingActivity extends BasePicVideoActivity {
    @ViewById
    TextView addTime;
    @ViewById
    TextView meetType;
    @ViewById
    EditText meetTheme;
    // 会议二级菜单
    @ViewById
    TextView meetType2;
    @ViewById
    LinearLayout meetType2Root;
    @ViewById
    EditText address, emcee,lecturers;
    @ViewById
    TextView joiner, peoples;
    @ViewById
    EditText meetPrepare, meetContent, meetReform, meetProblems, meetOpinions;
    @ViewById
    LinearLayout meetReformLy, meetProblemsOpinionsLy;
    // 二级菜单
    @ViewById
    RecyclerView meetType2Recy;
    @ViewById
    FrameLayout container;

    /**
     * Read from the intent extra of the same name; a missing key leaves it null. setViews calls
     * typeCode.equals directly, so the launcher must supply typeCode.
     */
    @Extra
    String typeName;
    @Extra
    String typeCode;
    /**
     * Stays 0 when the extra is absent, and is sent as-is in addOtherData.
     */
    @Extra
    long organId;
    private MeetType2Adapter meetType2Adapter;

    /**
     * The same list instance is handed to MeetType2Adapter, so parseDictData changes its contents
     * in place instead of replacing the reference.
     */
    private List<MetType> mMetTypes = new ArrayList<>();

    /**
     * Current attendee selection, replaced by the fragment callback in joiner and serialised to
     * JSON in submit.
     */
    private List<MeetingJoiner> mJoiners = new ArrayList<>();

    private String meetingType;  //String	会议分类id
    private String theme; //String	会议主题
    private String place;//String	地点
    private String time; //String	开会时间
    private String host; //String	主持人
    private String lecturer; //String	主讲人
    private String receivers; //String	参会人
    private String totalPerson;   //String	总计人数
    private String meetingContent;    //String	会议内容
    private String meetingPrepare;    //String	会前准备
    private String meetingReform;    //String	落实上次民主生活会存在的问题
    private String problems;//String	问题（条）
    private String opinions;   //String	意见（条）
    /**
     * Value of the chosen sub-type. It stays null until an item is picked, and addOtherData sends
     * it only when non-empty.
     */
    private String type;


    @AfterViews
    @Override
    protected void setViews() {
        setBarTitle("新增会议", 17);
        super.setViews();

        // The category sent with the save request is the launch code itself, not anything the user
        // picks.
        meetingType = typeCode;
        meetType.setText(typeName);
        initTime();

        // Each type code can reveal sections that are hidden by default: MZSHH shows both the
        // problems/opinions block and the reform block, and ZZSHH shows only the reform block.
        if (typeCode.equals("MZSHH")) {
            showView(meetProblemsOpinionsLy, View.VISIBLE);
            showView(meetReformLy, View.VISIBLE);

        }

        if (typeCode.equals("ZZSHH"))
            showView(meetReformLy, View.VISIBLE);

        // For these codes the preparation box takes the meeting content instead, so only its hint
        // changes; the value is still sent as meetingPrepare.
        if(typeCode.equals("SHYK") || typeCode.equals("DYHDR") || typeCode.equals("DGW")){
            meetPrepare.setHint("会议内容");
        }

        // The adapter must exist before loading starts, because parseDictData calls
        // notifyDataSetChanged on it without a null check.
        if (hasDict()) {
            initMeetType2Recy();
            // 加载dict数据
            loadDictData();

            meetType2Root.setVisibility(View.VISIBLE);
        }
    }

    private void initMeetType2Recy() {
        meetType2Recy.setLayoutManager(new LinearLayoutManager(this));
        meetType2Adapter = new MeetType2Adapter(this, mMetTypes);
        meetType2Adapter.setAdapterItemClickListen(this);
        meetType2Recy.setAdapter(meetType2Adapter);
    }


    @Override
    public void onAdapterItemClickListen(Object item) {
        super.onAdapterItemClickListen(item);
        if (item instanceof MetType) {
            showView(meetType2Recy, View.GONE);
            MetType metType = (MetType) item;
            meetType2.setText(metType.getText());
            type = metType.getValue();
        }
    }

    @Click
    void meetType2Root() {
        if (!mMetTypes.isEmpty())
            showView(meetType2Recy, View.VISIBLE);
    }

    private boolean hasDict() {
        // isEmpty covers both null and "", so a missing code counts as having no sub-types.
        if (TextUtils.isEmpty(typeCode))
            return false;
        return typeCode.equals("SHYK") || typeCode.equals("DGW");
    }

    /**
     * Runs on a background thread under an id that onDestroy cancels. If checkException reports a
     * failed reply, it returns early and the list stays empty.
     */
    @Background(id="NewMeetingActivity_loadDictData")
    void loadDictData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", typeCode);
        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/organLife/getMetingTypeList", getRetrofit(), map);

        if (checkException(servData))
            return;

        parseDictData(servData);
    }

    @UiThread
    void parseDictData(String servData) {
        List<MetType> metTypes = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            // The server signals success with any non-zero status. A missing status reads as 0
            // through optInt, so it is treated as a failure and desc is shown.
            if (!"0".equals("" + object.optInt("status"))) {
                servData = object.optString("data");
                Loger.d(servData);
                if (servData != null) {
                    Gson gson = new Gson();
                    // Gson returns null for an empty data string, which the following check turns
                    // into an empty result.
                    List<MetType> parsed = gson.fromJson(servData, new TypeToken<List<MetType>>() {
                    }.getType());
                    if (parsed != null)
                        metTypes.addAll(parsed);
                }
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException ex) {
            Loger.e("json parse error-->>" + ex.getMessage());
        }

        mMetTypes.clear();
        mMetTypes.addAll(metTypes);
        meetType2Adapter.notifyDataSetChanged();
    }

    /**
     * Puts today's date in the date field as yyyy-MM-dd, the same text later sent as timeStr.
     */
    private void initTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        final String dateStr = simpleDateFormat.format(c.getTime());
        addTime.setText(dateStr);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending or running dictionary fetch so its reply is not handled after the
        // screen is gone.
        BackgroundExecutor.cancelAll("NewMeetingActivity_loadDictData", true);
        super.onDestroy();
    }

    @Click
    void addTime() {
        // The picker opens at the date currently shown and writes the chosen value back into
        // addTime.
        ViewDateTimePickDialog pick = new ViewDateTimePickDialog(this,
                true, false, addTime.getText().toString().trim());
        pick.dateTimePicKDialog(addTime);
    }

    @Click
    void joiner(final View v) {
        showView(container, View.VISIBLE);
        MeetJoinerFragment fragment = new MeetJoinerFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("type", typeCode);
        fragment.setArguments(bundle);
        fragment.setSleJoinerListener(new MeetJoinerFragment.SleJoinerListener() {
            @Override
            public void OnSleJoinerListener(List<MeetingJoiner> meetingJoiners) {
                mJoiners.clear();
                mJoiners.addAll(meetingJoiners);

                TextView textView = (TextView) v;
                String names = "";
                if (!meetingJoiners.isEmpty()) {
                    for (int i = 0; i < meetingJoiners.size(); i++) {
                        names = names + meetingJoiners.get(i).getName();
                        if (i != meetingJoiners.size() - 1)
                            names = names + ",";
                    }
                }
                textView.setText(names);
                peoples.setText("" + meetingJoiners.size());
            }
        });

        // Hands over the current list so the fragment receives the earlier selection when it is
        // opened again.
        fragment.setSelMeetingJoiner(mJoiners);
        showFragmentCanBackStack(R.id.container, fragment, MeetJoinerFragment.TAG);
    }

    @Click
    void submit() {
        if (TextUtils.isEmpty(meetTheme.getText().toString().trim())) {
            showToastInUI("请填写会议主题！");
            return;
        }

        if (TextUtils.isEmpty(address.getText().toString().trim())) {
            showToastInUI("请填写会议地点！");
            return;
        }

        if (TextUtils.isEmpty(emcee.getText().toString().trim())) {
            showToastInUI("请填写主持人！");
            return;
        }

        if (TextUtils.isEmpty(meetPrepare.getText().toString().trim())) {
            showToastInUI("请填写会前准备！");
            return;
        }

        // The attendee check reads the joiner label, which is only filled by the fragment
        // callback, rather than mJoiners.
        if (TextUtils.isEmpty(joiner.getText().toString().trim())) {
            showToastInUI("请选择参会者！");
            return;
        }

        // MZSHH additionally requires both count fields that setViews reveals for it.
        if (typeCode.equals("MZSHH")) {
            if (TextUtils.isEmpty(meetProblems.getText().toString().trim())) {
                showToastInUI("请填写通报上年度民主生活会整改落实问题（条）！");
                return;
            }

            if (TextUtils.isEmpty(meetOpinions.getText().toString().trim())) {
                showToastInUI("请填写会上提出相互批评意见（条）！");
                return;
            }
        }
        if(hasDict() && TextUtils.isEmpty(type)){
            showToastInUI("请选择会议类型！");
            return;
        }

        theme = meetTheme.getText().toString().trim();
        place = address.getText().toString().trim();
        host = emcee.getText().toString().trim();
        lecturer = lecturers.getText().toString().trim();
        Gson gson = new Gson();
        // Attendees go to the server as a JSON array of MeetingJoiner objects.
        receivers = gson.toJson(mJoiners);
        // The total is the count text set by the joiner callback, such as "3".
        totalPerson = peoples.getText().toString().trim();
        time = addTime.getText().toString().trim();
        meetingPrepare = meetPrepare.getText().toString().trim();
        meetingContent = meetContent.getText().toString().trim();
        meetingReform = meetReform.getText().toString().trim();
        problems = meetProblems.getText().toString().trim();
        opinions = meetOpinions.getText().toString().trim();

        subDataToServe();
    }

    @Override
    public String[] getReceiveType() {
        return new String[]{"OrganLifeReviewPartyMember"};
    }

    @Override
    protected void addOtherData(Map<String, Object> map) {
        map.put("meetingType", meetingType);
        map.put("organId", organId);
        map.put("theme", theme);
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        map.put("timeStr", time);
        map.put("place", place);
        map.put("host", host);
        map.put("lecturer", lecturer);
        map.put("receivers", receivers);
        map.put("totalPerson", totalPerson);
        // The preparation text is sent twice, under both "text" and "meetingPrepare".
        map.put("text", meetingPrepare);
        map.put("meetingPrepare", meetingPrepare);
        map.put("meetingContent", meetingContent);
        map.put("meetingRectification", meetingReform);
        map.put("problems", problems);
        map.put("opinions", opinions);

        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/organLife/saveMeeting", getRetrofit(), map);
        if (checkException(servData))
            return;

        parseAddMeetingRecord(servData);
    }

    @UiThread
    void parseAddMeetingRecord(String servData) {
        dismissProgressDialog();
        try {
            JSONObject object = new JSONObject(servData);
            if (!"0".equals("" + object.optInt("status"))) {
                showToastInUI("提交成功！");
                finish();
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException ex) {
            Loger.e("json parse error-->>" + ex.getMessage());
            showToastInUI("提交失败！");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (container.getVisibility() == View.VISIBLE)
            showView(container, View.GONE);
    }

}
