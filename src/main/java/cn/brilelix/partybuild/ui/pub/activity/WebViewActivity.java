/*
 * Web page screen: the extras set the bar title and are handed to a WebviewFragment placed in
 * container under WebviewFragment.TAG. When _showScanMenu is true, the right-hand bar text reads
 * 扫码签到 and tapping it opens QrCodeActivity_; otherwise the right text is set to null and a tap
 * does nothing.
 */
package cn.brilelix.partybuild.ui.pub.activity;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.home.activity.QrCodeActivity_;
import cn.brilelix.partybuild.ui.pub.fragment.WebviewFragment;
import cn.brilelix.partybuild.ui.pub.fragment.WebviewFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 网页界面: 标题栏显示 _title, 内容由 WebviewFragment 加载 _url.
 * 带 _showScanMenu 时标题栏右侧显示"扫码签到", 打开扫码界面.
 */
@EActivity(R.layout.activity_web_view)
public class WebViewActivity extends ToolBarBaseActivity {

    /** 右侧扫码入口的文字 */
    public static final String SCAN_TEXT = "扫码签到";

    @Extra
    String _title;
    @Extra
    String _url;
    @Extra
    String _img;
    @Extra
    String _date;
    @Extra
    String typeName;
    @Extra
    String typeCode;
    @Extra
    boolean _showScanMenu;

    private WebviewFragment mWebviewFragment;

    @AfterViews
    void setViews() {
        setBarTitle(_title, 17);
        setRightText(_showScanMenu ? SCAN_TEXT : null);

        // The six string extras are forwarded to the fragment builder as they are, nulls included;
        // only _showScanMenu stays with the activity.
        mWebviewFragment = WebviewFragment_.builder()
                ._title(_title)
                ._url(_url)
                ._img(_img)
                ._date(_date)
                .typeName(typeName)
                .typeCode(typeCode)
                .build();
        showFragment(R.id.container, mWebviewFragment, WebviewFragment.TAG);
    }

    /** 扫码签到 */
    @Click
    void rightText() {
        // The flag is checked again because the click listener is attached to rightText whether or
        // not the scan text is shown.
        if (_showScanMenu) {
            openActivity(QrCodeActivity_.class);
        }
    }

    /**
     * Null until setViews has run.
     */
    public WebviewFragment getWebviewFragment() {
        return mWebviewFragment;
    }
}
