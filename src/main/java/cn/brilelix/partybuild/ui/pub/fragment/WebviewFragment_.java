/*
 * Subclass of WebviewFragment that carries out its annotation wiring: it fills the preferences and
 * argument fields in onCreate, inflates fragment_webview when the base class supplies no view, and
 * then binds mWebView and progressbar and calls setViews once the view exists. showView, loadError
 * and refreshWebView are rerouted so their base bodies run on the UI thread. The nested builder
 * writes arguments under the same keys that injection reads, and its build method creates this
 * subclass so that the wiring takes place.
 */
package cn.brilelix.partybuild.ui.pub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.libs.tbswebview.X5WebView;
import cn.brilelix.partybuild.util.Prefs_;

import com.daimajia.numberprogressbar.NumberProgressBar;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebviewFragment_ extends cn.brilelix.partybuild.ui.pub.fragment.WebviewFragment
    implements HasViews, OnViewChangedListener {

    /**
     * These keys equal the WebviewFragment constants, so values written by the builder are found
     * by injectFragmentArguments_.
     */
    public static final String DATE_ARG = "_date";
    public static final String IMG_ARG = "_img";
    public static final String TITLE_ARG = "_title";
    public static final String TYPE_CODE_ARG = "typeCode";
    public static final String TYPE_NAME_ARG = "typeName";
    public static final String URL_ARG = "_url";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that registration in init_ goes to this fragment's own
        // notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the base onCreate and everything after it see the
        // injected arguments and preferences.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the base class returned no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_webview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, WebviewFragment's null checks on progressbar and mWebView skip the cleared
        // views.
        contentView_ = null;
        mWebView = null;
        progressbar = null;
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and starts loading the page.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebviewFragment_.FragmentBuilder_ builder() {
        return new WebviewFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mWebView = ((X5WebView) hasViews.internalFindViewById(R.id.mWebView));
        progressbar = ((NumberProgressBar) hasViews.internalFindViewById(R.id.progressbar));
        // Both views must be bound first, because setViews configures mWebView and the page
        // progress then updates progressbar.
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Only keys present in the bundle overwrite a field; a missing key leaves its field as it
        // was, which is null by default.
        if (args!= null) {
            if (args.containsKey(TITLE_ARG)) {
                _title = args.getString(TITLE_ARG);
            }
            if (args.containsKey(URL_ARG)) {
                _url = args.getString(URL_ARG);
            }
            if (args.containsKey(IMG_ARG)) {
                _img = args.getString(IMG_ARG);
            }
            if (args.containsKey(DATE_ARG)) {
                _date = args.getString(DATE_ARG);
            }
            if (args.containsKey(TYPE_NAME_ARG)) {
                typeName = args.getString(TYPE_NAME_ARG);
            }
            if (args.containsKey(TYPE_CODE_ARG)) {
                typeCode = args.getString(TYPE_CODE_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Hands the base method to the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebviewFragment_.super.showView(v, isShow);
            }
        }
        , 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebviewFragment_.super.loadError();
            }
        }
        , 0L);
    }

    @Override
    void refreshWebView(final String servData) {
        // refreshWebView reaches the UI thread here, and the base body then posts once more to the
        // web view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebviewFragment_.super.refreshWebView(servData);
            }
        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<WebviewFragment_.FragmentBuilder_, WebviewFragment> {


        @Override
        public WebviewFragment build() {
            // Building this subclass, not WebviewFragment itself, is what makes argument injection
            // and view binding happen.
            WebviewFragment_ fragment_ = new WebviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public WebviewFragment_.FragmentBuilder_  _title(String _title) {
            args.putString(WebviewFragment.TITLE, _title);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_  _url(String _url) {
            args.putString(WebviewFragment.URL, _url);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_  _img(String _img) {
            args.putString(WebviewFragment.IMG, _img);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_  _date(String _date) {
            args.putString(WebviewFragment.DATE, _date);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_  typeName(String typeName) {
            args.putString(TYPE_NAME_ARG, typeName);
            return this;
        }

        public WebviewFragment_.FragmentBuilder_  typeCode(String typeCode) {
            args.putString(TYPE_CODE_ARG, typeCode);
            return this;
        }

    }

}
