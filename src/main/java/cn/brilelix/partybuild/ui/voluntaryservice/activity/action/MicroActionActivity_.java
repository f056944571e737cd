/*
 * Subclass of MicroActionActivity that the app actually launches; it binds the layout's views and
 * routes calls to the right threads. onCreate registers it for view-change callbacks before the
 * base onCreate, then setContentView fires onViewChanged, which fills the inherited view fields,
 * wires the three filter labels to conditionQuery and then runs setUpViews. The @Background
 * methods are overridden to run on BackgroundExecutor under the ids that onDestroy cancels, and
 * the @UiThread methods to post onto the UI thread. IntentBuilder_ starts the activity from a
 * Context or from either kind of Fragment.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.activity.action;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public final class MicroActionActivity_
    extends MicroActionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This instance's own notifier; every setContentView overload calls it, so onViewChanged runs
     * after each new content view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that init_ registers this activity with
        // onViewChangedNotifier_, then put back once the base onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate, and this call triggers onViewChanged and
        // the view binding.
        setContentView(R.layout.activity_micro_action);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is created before the base onCreate runs, so code reached from there can already
        // use it.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MicroActionActivity_.IntentBuilder_ intent(Context context) {
        // Each factory returns a builder that targets this class; the Fragment forms also keep the
        // fragment for startForResult.
        return new MicroActionActivity_.IntentBuilder_(context);
    }

    public static MicroActionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MicroActionActivity_.IntentBuilder_(fragment);
    }

    public static MicroActionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MicroActionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        super.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        super.barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        super.rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        super.xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        super.buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        super.noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        super.remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        View view_rec_state = hasViews.internalFindViewById(R.id.rec_state);
        View view_act_state = hasViews.internalFindViewById(R.id.act_state);
        View view_type = hasViews.internalFindViewById(R.id.type);
        // The null checks mean a layout without one of these labels gets no listener for it. Each
        // listener passes the clicked view, cast to TextView, to conditionQuery.
        if (view_rec_state!= null) {
            view_rec_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MicroActionActivity_.this.conditionQuery(((TextView) view));
                }
            });
        }
        if (view_act_state!= null) {
            view_act_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MicroActionActivity_.this.conditionQuery(((TextView) view));
                }
            });
        }
        if (view_type!= null) {
            view_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MicroActionActivity_.this.conditionQuery(((TextView) view));
                }
            });
        }
        // The toolbar is set up and setUpViews runs only here, after the fields above are bound,
        // because setUpViews relies on those views.
        super.setToolbar();
        super.setUpViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu named in @OptionsMenu before the base class adds its own items.
        getMenuInflater().inflate(R.menu.myact_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only my_action is handled here, and it returns myWish's result; other items go to the
        // base class.
        if (item.getItemId() == R.id.my_action) {
            return myWish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadError() {
        // Posts the base loadError to the UI thread; the inner task is posted again, so it runs
        // behind anything already queued when the outer task runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        MicroActionActivity_.super.loadError();
                    }
                }
                , 0);
            }
        }
        , 0);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // With a delay of 0, the base showView runs on the UI thread when the queue reaches it,
        // not during this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MicroActionActivity_.super.showView(v, isShow);
            }
        }
        , 0);
    }

    @Override
    protected void refreshView() {
        // The redraw is queued behind the parseMessages task that loadData posted first, so it
        // sees the updated list.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MicroActionActivity_.super.refreshView();
            }
        }
        , 0);
    }

    @Override
    void parseMessages(final String data) {
        // Hands parsing to the UI thread so that the changes to mMicroActions and mPageManager
        // happen on that thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MicroActionActivity_.super.parseMessages(data);
            }
        }
        , 0);
    }

    @Override
    void parseCondition(final String data, final TextView tv) {
        // Parsing, filling the cache and showing the popup all run on the UI thread, since the
        // popup needs it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MicroActionActivity_.super.parseCondition(data, tv);
            }
        }
        , 0);
    }

    @Override
    protected void loadData() {
        // Runs the base loadData on a background task tagged with the id that onDestroy cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MicroActionActivity_loadData", 0, "") {
            @Override
            public void execute() {
                try {
                    MicroActionActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught handler, so a failure in the
                    // request crashes or is reported instead of being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    void loadConditionData(final TextView tv) {
        // Same pattern as loadData, under the second id that onDestroy cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MicroActionActivity_loadConditionData", 0, "") {
            @Override
            public void execute() {
                try {
                    MicroActionActivity_.super.loadConditionData(tv);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MicroActionActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MicroActionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The host activity comes from fragment.getActivity(), so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), MicroActionActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), MicroActionActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a platform fragment, so the result goes back
            // to the fragment that asked. Without either, an Activity context starts it through
            // ActivityCompat.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started plainly and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is bound to the builder's context, whichever branch started the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
