/*
 * Extends RecordHelpActivity with AndroidAnnotations wiring: it reads the "year" and "flag" extras
 * and the preferences before the base onCreate runs, and binds the layout's views and click
 * handlers once the content view is set. Setting the content view in onCreate notifies
 * onViewChanged, which fills the view fields and only then calls setToolbar and setUpViews, so
 * both can rely on bound views. loadData runs on a background executor, while loadError, showView,
 * refreshView and parseMessages are queued onto the UI thread, so loading code can reach views
 * from any thread. IntentBuilder_ writes the launching intent under the same keys that
 * injectExtras_ reads.
 */
package cn.brilelix.partybuild.ui.help.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecordHelpActivity_
    extends RecordHelpActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same keys that injectExtras_ reads and IntentBuilder_ writes, but both use them as literals,
     * so renaming a key means changing all three places.
     */
    public final static String FLAG_EXTRA = "flag";
    public final static String YEAR_EXTRA = "year";
    /**
     * Holds the view listeners for this activity; every setContentView override fires it, so
     * onViewChanged runs after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the listener registered in init_ lands
        // on it; the previous notifier is restored right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that myPrefs, year and flag are already set when the base
        // onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_record_contact);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static RecordHelpActivity_ .IntentBuilder_ intent(Context context) {
        return new RecordHelpActivity_ .IntentBuilder_(context);
    }

    public static RecordHelpActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new RecordHelpActivity_ .IntentBuilder_(fragment);
    }

    public static RecordHelpActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RecordHelpActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; only search and state are
        // null-checked before use here.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        state = ((TextView) hasViews.internalFindViewById(R.id.state));
        keyword = ((EditText) hasViews.internalFindViewById(R.id.keyword));
        contentRoot = ((FrameLayout) hasViews.internalFindViewById(R.id.content_root));
        View view_search = hasViews.internalFindViewById(R.id.search);
        if (view_search!= null) {
            view_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecordHelpActivity_.this.search();
                }
            }
            );
        }
        if (state!= null) {
            state.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecordHelpActivity_.this.state();
                }
            }
            );
        }
        // Runs after every field above is bound, so setToolbar and setUpViews can use the views.
        setToolbar();
        setUpViews();
    }

    /**
     * A field changes only when its key is present; with no extras, year and flag keep their
     * earlier values.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("year")) {
                year = ((int) extras_.getInt("year"));
            }
            if (extras_.containsKey("flag")) {
                flag = extras_.getString("flag");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that year and flag follow the new intent.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Queues a task that queues super.loadError again, so the base method runs on the UI
        // thread after two passes through the main queue.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        RecordHelpActivity_.super.loadError();
                    }
                }
                , 0);
            }
        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordHelpActivity_.super.showView(v, isShow);
            }
        }
        , 0);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordHelpActivity_.super.refreshView();
            }
        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // Parsing happens later on the UI thread, so this returns before servData has been
        // handled.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordHelpActivity_.super.parseMessages(servData);
            }
        }
        , 0);
    }

    @Override
    protected void loadData() {
        // The base loadData runs as a background task with no delay, and this call returns at
        // once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("RecordHelpActivity_loadData", 0, "") {


            @Override
            public void execute() {
                try {
                    RecordHelpActivity_.super.loadData();
                } catch (Throwable e) {
                    // A throwable goes to the default uncaught handler, the same path an uncaught
                    // exception on this thread would take, so failures are not swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RecordHelpActivity_ .IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on which constructor ran, and
         * startForResult launches from that one.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RecordHelpActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RecordHelpActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RecordHelpActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public RecordHelpActivity_ .IntentBuilder_ year(int year) {
            // Stored under "year" so that injectExtras_ copies it into the year field.
            return super.extra("year", year);
        }

        public RecordHelpActivity_ .IntentBuilder_ flag(String flag) {
            return super.extra("flag", flag);
        }

    }

}
