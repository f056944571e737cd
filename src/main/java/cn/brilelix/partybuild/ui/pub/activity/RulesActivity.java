/*
 * Shows a rules text: the title extra goes to the bar title and the content extra into
 * rulesContent, each with a fallback when absent.
 */
package cn.brilelix.partybuild.ui.pub.activity;

import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 规则说明: 标题栏显示 title, 正文显示 content (如得分规则, 党费计算规则)
 */
@EActivity(R.layout.activity_rules)
public class RulesActivity extends ToolBarBaseActivity {

    /** 默认标题 */
    public static final String DEFAULT_TITLE = "规则";

    @Extra
    String title;
    @Extra
    String content;

    @ViewById
    TextView rulesContent;

    @AfterViews
    void setViews() {
        // Example: a missing title shows 规则, and a missing content leaves the text view empty
        // rather than passing null to setText.
        setBarTitle(title == null ? DEFAULT_TITLE : title, 17);
        rulesContent.setText(content == null ? "" : content);
    }
}
