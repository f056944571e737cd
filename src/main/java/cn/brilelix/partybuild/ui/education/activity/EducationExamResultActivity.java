/*
 * Shows an exam result that arrives entirely through intent extras. After the views are bound,
 * setView fills the rank, correct-rate and points texts and parses the score into val. loadData
 * then colours the header by score band and passes val to the MoreDynamicCircle, and setStatusBar
 * lays the content under the status bar. The two buttons open WebViewActivity_ with either the
 * analysis URL or, when _status is 1, the retake URL.
 */
package cn.brilelix.partybuild.ui.education.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MoreDynamicCircle;

import com.example.gaodemap.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**考试结果
 */
@EActivity(R.layout.activity_education_exam_result)
public class EducationExamResultActivity extends ToolBarBaseActivity {

    @ViewById
    LinearLayout root;
    @ViewById(R.id.top_layout)
    LinearLayout topLayout;
    @ViewById
    MoreDynamicCircle moreDynamicCircle;
    @ViewById(R.id.correct_rate)
    TextView correctRate;
    @ViewById
    TextView integral, sort;
    @Extra
    String _score, _correctRate, _sort, _integralNum,_analysisUrl,_againExamUrl;
    @Extra
    int _status;
    @Extra
    long id;

    /**
     * The numeric score, shared by setView and loadData; it stays 0 when no score extra was given.
     */
    private int val;

    protected boolean useThemestatusBarColor = false;//是否使用特殊的标题栏背景颜色，android5.0以上可以设置状态栏背景色，如果不使用则使用透明色值
    protected boolean withoutUseStatusBarColor = true;//是否已经弃用状态色值

    @AfterViews
    void setView(){
        // _score must be an integer string such as "85"; any other text makes Integer.valueOf
        // throw NumberFormatException here.
        if(StringUtil.isNotNull(_score)) {
            val = Integer.valueOf(_score);
        }
        if(StringUtil.isNotNull(_sort)) {
            sort.setText(_sort);
        }
        if(StringUtil.isNotNull(_correctRate)) {
            correctRate.setText(_correctRate);
        }
        if(StringUtil.isNotNull(_integralNum)) {
            integral.setText(_integralNum);
        }
        root.setVisibility(View.GONE);
        loadData();
        setBarTitle("考试结果", 17);
        setStatusBar();

    }

    /**
     * Makes root visible, chooses the header background from val, and gives val to the circle
     * view.
     */
    private void loadData() {
        root.setVisibility(View.VISIBLE);
        // Score bands: for example, 59 gives red_bg, 60 to 79 gives lred_bg, and 80 or more gives
        // green_bg. A missing score (val 0) falls in the red band.
        if(val<60) {
            topLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.red_bg));
        } else if(val>=80) {
            topLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.green_bg));
        } else {
            topLayout.setBackground(ContextCompat.getDrawable(this,R.drawable.lred_bg));
        }

        moreDynamicCircle.setEffVal(val);
    }

    protected void setStatusBar() {
        // On API 21 and above, the content is laid out behind the status bar and the bar colour is
        // set; with useThemestatusBarColor false, that colour is transparent. On API 19 to 20, the
        // translucent-status flag is set instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (useThemestatusBarColor) {
                window.setStatusBarColor(getResources().getColor(R.color.red_color_primary));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // With withoutUseStatusBarColor left true, this dark-text branch is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //修改状态栏字体为深色
            if(!withoutUseStatusBarColor) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Click
    void look() {
            Map<String, Object> intent = new HashMap<>();
            intent.put("_title", "查看解析");
            intent.put("_url", _analysisUrl);
            intent.put("_date", "CancelFavourit");
            openActivity(WebViewActivity_.class, intent);
    }

    @Click
    void again() {
        // A _status of 1 opens the retake page. Any other value, including the default 0 when the
        // extra is absent, only shows a toast.
        if(_status==1) {
            Map<String, Object> intent = new HashMap<>();
            intent.put("_title", "再考一次");
            intent.put("_url", _againExamUrl);
            intent.put("_date", "CancelFavourit");
            openActivity(WebViewActivity_.class, intent);
        } else {
            ToastUtil.show(this,"考试时间已结束！");
        }

    }
}
