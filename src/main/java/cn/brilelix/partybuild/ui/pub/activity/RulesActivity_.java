/*
 * Concrete subclass of RulesActivity that reads the title and content extras from the intent,
 * finds the toolbar and rulesContent views, and then runs setToolbar and setViews once the layout
 * is set. Extras are read in init_ before super.onCreate, and again whenever setIntent replaces
 * the intent. loadError and showView are passed to UiThreadExecutor so they run on the main
 * thread. IntentBuilder_ writes the same two keys that injectExtras_ reads, so a screen started
 * through it arrives with both fields filled.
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

public final class RulesActivity_
    extends RulesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder's title and content methods and by injectExtras_, so
     * one change here keeps writer and reader in step.
     */
    public static final String TITLE_EXTRA = "title";
    public static final String CONTENT_EXTRA = "content";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier replaces the shared one while init_ registers the listener, and
        // the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate; this call fires onViewChanged and so the
        // view lookups and setViews.
        setContentView(R.layout.activity_rules);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before super.onCreate and before any view exists, so setViews
        // already sees title and content.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static RulesActivity_.IntentBuilder_ intent(Context context) {
        return new RulesActivity_.IntentBuilder_(context);
    }

    public static RulesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RulesActivity_.IntentBuilder_(fragment);
    }

    public static RulesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RulesActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four views are assigned before setToolbar and setViews, which run in that order.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        rulesContent = ((TextView) hasViews.internalFindViewById(R.id.rulesContent));
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys present in the bundle overwrite a field; with no extras at all, title and
        // content stay null and setViews falls back to 规则 and an empty text.
        if (extras_ != null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(CONTENT_EXTRA)) {
                content = extras_.getString(CONTENT_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the extras into the fields; the views are not redrawn here, since
        // setViews is not called.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // The base loadError is queued on UiThreadExecutor with an empty id and no delay, moving
        // the call onto the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RulesActivity_.super.loadError();
            }
        }
        , 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // showView gets the same main-thread handoff; its arguments are final so the Runnable can
        // capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RulesActivity_.super.showView(v, isShow);
            }
        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RulesActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RulesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RulesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RulesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, framework fragment, Activity context, then
            // any other context.
            if (fragmentSupport_ != null) {
                // This support Fragment call has no options parameter, so lastOptions is not
                // passed here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so requestCode is dropped on
                        // this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public RulesActivity_.IntentBuilder_ title(String title) {
            // Example: intent(ctx).title("得分规则") stores "得分规则" under "title" in the intent, which
            // injectExtras_ then reads back into the title field.
            return super.extra(TITLE_EXTRA, title);
        }

        public RulesActivity_.IntentBuilder_ content(String content) {
            return super.extra(CONTENT_EXTRA, content);
        }
    }

}
