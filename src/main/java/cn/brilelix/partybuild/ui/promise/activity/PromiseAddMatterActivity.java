/*
 * Shows a form for adding or editing one promise item, prefilled from intent extras, and hands the
 * entered values back to the caller as a result intent. Once views are bound, setViews starts
 * loadData in the background, sets the calendar to the current time, and then lets initData
 * overwrite fields from the extras. loadData fetches a dictionary, and parseMessages fills the two
 * lists that the category and classification pickers show. A tap on a picker whose list is still
 * empty shows a toast and fetches again. Tapping the toolbar's right text runs sendData, which
 * checks every field before returning the result and finishing.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.promise.data.PromiseDict;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
 * 添加承诺事项
 */
@EActivity(R.layout.activity_promise_add_matter)
public class PromiseAddMatterActivity extends ToolBarBaseActivity {

    /**
     * Passed back unchanged under "id" in the result intent.
     */
    @Extra
    long id;

    @Extra
    long promiseId;

    /**
     * sendData passes this to setResult as the result code, so the caller sees it as resultCode,
     * not as its request code.
     */
    @Extra
    int requestCode;

    @Extra
    String promiseItem;

    @Extra
    String promiseCategory;

    @Extra
    String promiseClassify;

    @Extra
    String promiseCategoryStr;

    @Extra
    String promiseClassifyStr;

    /**
     * Parsed as yyyy-MM-dd into calendar. If parsing fails, the text is still shown but calendar
     * keeps the time set in setViews.
     */
    @Extra
    String finishDate;

    @Extra
    String performWay;

    /**
     * Not read here: the result always carries "partyMem" under promiseType, whatever arrives in
     * this extra.
     */
    @Extra
    String promiseType;


    @ViewById
    TextView timeLimit, title, category, classification;

    @ViewById
    EditText measure;

    /**
     * Display texts of the chosen entries, returned as categoryStr and classificationStr.
     */
    private String categoryTxt, classificationTxt;

    /**
     * Dictionary values of the chosen entries, returned as promiseCategory and promiseClassify;
     * null until set from an extra or a picker.
     */
    private String categoryStr, classificationStr;

    /**
     * Created in setViews before initData runs, and the only source of the returned finishDate.
     */
    Calendar calendar;
    /**
     * 承诺分类字典表
     */
    List<PromiseDict> categoryList = new ArrayList<>();
    /**
     * 承诺类别表
     */
    List<PromiseDict> classificationList = new ArrayList<>();

    /**
     * 设置回显数据
     */
    public void initData() {
        if (StringUtil.isNotEmpty(finishDate)) {
            timeLimit.setText(finishDate);
            try {
                // A parsed yyyy-MM-dd date carries no time, so it comes back from sendData as that
                // day at 00:00:00.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(finishDate));
            } catch (ParseException e) {
                Loger.e("date parse error-->>" + e.getMessage());
            }
        }
        if (StringUtil.isNotEmpty(promiseItem)) {
            title.setText(promiseItem);
        }
        // Text and value come from separate extras. If only the text is passed, the field looks
        // filled and passes sendData's check, but promiseCategory is returned as null.
        if (StringUtil.isNotEmpty(promiseCategoryStr)) {
            category.setText(promiseCategoryStr);
            categoryTxt = promiseCategoryStr;
        }
        if (StringUtil.isNotEmpty(promiseCategory)) {
            categoryStr = promiseCategory;
        }
        if (StringUtil.isNotEmpty(promiseClassifyStr)) {
            classification.setText(promiseClassifyStr);
            classificationTxt = promiseClassifyStr;
        }
        if (StringUtil.isNotEmpty(promiseClassify)) {
            classificationStr = promiseClassify;
        }
        if (StringUtil.isNotEmpty(performWay)) {
            measure.setText(performWay);
        }

    }

    @AfterViews
    void setViews() {
        setBarTitle("添加承诺事项", 17);
        setRightText("确定");
        // Returns at once because the subclass runs it on a background executor. The lists fill
        // later on the main thread.
        loadData();
        // Must come before initData, which calls setTime on calendar; creating it later would
        // throw when a finishDate is passed.
        calendar = Calendar.getInstance();
        Date currentDate = new Date();
        calendar.setTime(currentDate);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();

            }
        });
        initData();
    }

    /**
     * 传递数据
     */
    void sendData() {
        // The checks read the visible texts in form order. The first one that fails shows a toast
        // and stops, so nothing is returned.
        if (!StringUtil.isNotEmpty(title.getText().toString())) {
            showToastInUI("请填写承诺事项名称");
            return;
        }
        if (!StringUtil.isNotEmpty(timeLimit.getText().toString())) {
            showToastInUI("请填写承诺事项限制完成时间");
            return;
        }
        if (!StringUtil.isNotEmpty(category.getText().toString())) {
            showToastInUI("请选择承诺事项分类");
            return;
        }

        if (!StringUtil.isNotEmpty(classification.getText().toString())) {
            showToastInUI("请选择承诺事项类别");
            return;
        }

        if (!StringUtil.isNotEmpty(measure.getText().toString())) {
            showToastInUI("请填写承诺事项践诺措施");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("id", id);
        // Read from the launching intent, defaulting to -1 when it is absent.
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        intent.putExtra("promiseId", promiseId);
        intent.putExtra("promiseItem", title.getText().toString());
        intent.putExtra("promiseCategory", categoryStr);
        intent.putExtra("promiseClassify", classificationStr);
        intent.putExtra("categoryStr", categoryTxt);
        intent.putExtra("classificationStr", classificationTxt);
        // The result date comes from the calendar, not from the text shown. It is set on open
        // from the incoming date, or to the current time when there is none, and changes when
        // the time picker is used.
        intent.putExtra("finishDate", DateUtil.clanderTodatetime(calendar, "yyyy-MM-dd HH:mm:ss"));
        intent.putExtra("performWay", measure.getText().toString());
        // Fixed value, independent of the promiseType extra.
        intent.putExtra("promiseType", "partyMem");
        setResult(requestCode, intent);
        finish();
    }

    /**
     * 请求字典数据
     */
    @Background(id = "PromiseAddMatterActivity_loadData")
    protected void loadData() {
        // When checkException reports a failure, the method stops and the lists keep their
        // contents.
        String result = NetHelper.getNoField("http://portal.example/mobile/promise/getDict", getRetrofit());
        if (checkException(result)) {
            return;
        }
        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {
        List<PromiseDict> mCategoryList = new ArrayList<>();
        List<PromiseDict> mClassificationList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 when status is absent. For example, status 1 reads data, while status
            // 0 or no status at all shows desc and leaves both local lists empty.
            int status = jsonObject.optInt("status");
            if (!"0".equals(status + "")) {
                JSONObject mJSONObject = jsonObject.optJSONObject("data");
                String categoryData;
                String classificationData;

                // Each key is optional; a missing or empty entry leaves its list empty.
                if (mJSONObject.has("CNFL")) {
                    categoryData = mJSONObject.getString("CNFL");
                    if (StringUtil.isNotEmpty(categoryData)) {
                        // Gson reads the string as a JSON array of PromiseDict.
                        mCategoryList.addAll(new Gson().fromJson(categoryData, new TypeToken<List<PromiseDict>>() {
                        }.getType()));
                    }
                }

                if (mJSONObject.has("CNLB")) {
                    classificationData = mJSONObject.getString("CNLB");
                    if (StringUtil.isNotEmpty(classificationData)) {
                        mClassificationList.addAll(new Gson().fromJson(classificationData, new TypeToken<List<PromiseDict>>() {
                        }.getType()));
                    }
                }

            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            // Entries parsed before the error stay in the local lists and are still copied below.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // The lists are refilled in place even after a failure or status 0, so a failed reload
        // empties a list that was filled earlier.
        categoryList.clear();
        categoryList.addAll(mCategoryList);
        classificationList.clear();
        classificationList.addAll(mClassificationList);
    }

    @Override
    public void onDestroy() {
        // Uses the same id as the background task of loadData, so a pending or running fetch is
        // cancelled; true allows interrupting a running one.
        BackgroundExecutor.cancelAll("PromiseAddMatterActivity_loadData", true);
        super.onDestroy();
    }

    /**
     * 选择限制时间
     */
    @Click
    void timeLimit() {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeLimit.setText(DateUtil.dateToStr("yyyy-MM-dd", date));
                calendar.setTime(date);
            }
        }).setDate(calendar).build().show();
    }

    /**
     * 选择承诺分类
     */
    @Click
    void category() {
        // The user must tap again after the reload finishes; this call does not open the picker.
        if (categoryList.isEmpty()) {
            showToastInUI("获取数据失败");
            loadData();
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(PromiseAddMatterActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes categoryList directly, because only the first picker level is
                // filled.
                String text = categoryList.get(options1).getText();
                categoryTxt = text;
                categoryStr = categoryList.get(options1).getValue();
                category.setText(text);
            }
        }).build();
        pvOptions.setPicker(categoryList);//一级选择器
        pvOptions.show();
    }

    /**
     * 选择承诺类别
     */
    @Click
    void classification() {
        if (classificationList.isEmpty()) {
            showToastInUI("获取数据失败");
            loadData();
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(PromiseAddMatterActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Same as the category picker, but stores into the classification fields.
                String text = classificationList.get(options1).getText();
                classificationTxt = text;
                classificationStr = classificationList.get(options1).getValue();
                classification.setText(text);
            }
        }).build();
        pvOptions.setPicker(classificationList);//一级选择器
        pvOptions.show();
    }
}
