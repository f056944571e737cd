/*
 * Concrete subclass of WebViewActivity that copies seven extras from the intent into its fields,
 * finds the toolbar views, attaches the rightText click listener, and then runs setToolbar and
 * setViews once the layout is set. Extras are read in init_ before super.onCreate and re-read in
 * setIntent. loadError and showView are run through UiThreadExecutor on the main thread.
 * IntentBuilder_ has one setter per extra, each writing the key that injectExtras_ later reads, so
 * a screen started through it arrives with its fields already filled.
 */
package cn.brilelix.partybuild.ui.pub.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_
    extends WebViewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each key is the name of the field it fills, leading underscore included; a key changed here
     * changes both the builder setter and injectExtras_.
     */
    public static final String TITLE_EXTRA = "_title";
    public static final String URL_EXTRA = "_url";
    public static final String IMG_EXTRA = "_img";
    public static final String DATE_EXTRA = "_date";
    public static final String TYPE_NAME_EXTRA = "typeName";
    public static final String TYPE_CODE_EXTRA = "typeCode";
    public static final String SHOW_SCAN_MENU_EXTRA = "_showScanMenu";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier replaces the shared one while init_ registers the listener, and
        // the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so the view lookups, click wiring and setViews
        // happen only after the base onCreate.
        setContentView(R.layout.activity_web_view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Prefs_ is built, the listener registered and the extras injected before super.onCreate, so
     * every extra is in place when setViews first reads it.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the base call, so each new content view reruns the lookups,
        // the click wiring and setViews.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebViewActivity_.IntentBuilder_ intent(Context context) {
        return new WebViewActivity_.IntentBuilder_(context);
    }

    public static WebViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebViewActivity_.IntentBuilder_(fragment);
    }

    public static WebViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebViewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        // rightText is looked up a second time as a plain View only to attach the listener; the
        // null check skips the wiring if the layout lacks that id.
        View view_rightText = hasViews.internalFindViewById(R.id.rightText);
        if (view_rightText != null) {
            view_rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WebViewActivity_.this.rightText();
                }
            });
        }
        // setToolbar runs before setViews, after all three toolbar views are assigned.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys present overwrite a field. Example: an intent built with only _url and _title
        // leaves _img, _date, typeName and typeCode null and _showScanMenu false, so no scan text
        // is shown.
        if (extras_ != null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                _title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(URL_EXTRA)) {
                _url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(IMG_EXTRA)) {
                _img = extras_.getString(IMG_EXTRA);
            }
            if (extras_.containsKey(DATE_EXTRA)) {
                _date = extras_.getString(DATE_EXTRA);
            }
            if (extras_.containsKey(TYPE_NAME_EXTRA)) {
                typeName = extras_.getString(TYPE_NAME_EXTRA);
            }
            if (extras_.containsKey(TYPE_CODE_EXTRA)) {
                typeCode = extras_.getString(TYPE_CODE_EXTRA);
            }
            if (extras_.containsKey(SHOW_SCAN_MENU_EXTRA)) {
                // getBoolean is read only when the key exists, so a missing key leaves the field
                // at its default false.
                _showScanMenu = extras_.getBoolean(SHOW_SCAN_MENU_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent updates the fields but does not rebuild the fragment, since
        // setViews is not called here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The base loadError is queued on UiThreadExecutor with an empty id and zero delay, so it
        // runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebViewActivity_.super.loadError();
            }
        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // showView takes the same path; the final parameters let the Runnable capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebViewActivity_.super.showView(v, isShow);
            }
        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WebViewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starters are tried in order: support fragment, framework fragment, Activity context,
            // plain context; the fragment paths route the result to that fragment.
            if (fragmentSupport_ != null) {
                // The support Fragment method has no options parameter, so lastOptions is not
                // forwarded here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nowhere to return a result, so requestCode
                        // is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the matching key and returns this builder for
         * chaining; e.g. intent(ctx)._title(t)._url(u)._showScanMenu(true) yields an intent
         * carrying those three keys.
         */
        public WebViewActivity_.IntentBuilder_ _title(String _title) {
            return super.extra(TITLE_EXTRA, _title);
        }

        public WebViewActivity_.IntentBuilder_ _url(String _url) {
            return super.extra(URL_EXTRA, _url);
        }

        public WebViewActivity_.IntentBuilder_ _img(String _img) {
            return super.extra(IMG_EXTRA, _img);
        }

        public WebViewActivity_.IntentBuilder_ _date(String _date) {
            return super.extra(DATE_EXTRA, _date);
        }

        public WebViewActivity_.IntentBuilder_ typeName(String typeName) {
            return super.extra(TYPE_NAME_EXTRA, typeName);
        }

        public WebViewActivity_.IntentBuilder_ typeCode(String typeCode) {
            return super.extra(TYPE_CODE_EXTRA, typeCode);
        }

        /**
         * Stored as a boolean extra, which injectExtras_ reads back with getBoolean.
         */
        public WebViewActivity_.IntentBuilder_ _showScanMenu(boolean _showScanMenu) {
            return super.extra(SHOW_SCAN_MENU_EXTRA, _showScanMenu);
        }
    }

}
