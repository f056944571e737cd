/*
 * Extends PromiseAddMatterActivity with the wiring its annotations ask for: copying intent extras
 * into fields, finding views and attaching click handlers, running loadData on a background
 * executor, and queuing parseMessages, loadError and showView to the main thread. It also supplies
 * a builder for launch intents. In onCreate, extras are injected before super.onCreate. The later
 * setContentView then calls onViewChanged, which binds the views and calls setToolbar and setViews
 * last, so setViews sees both bound views and injected extras.
 */
package cn.brilelix.partybuild.ui.promise.activity;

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
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PromiseAddMatterActivity_
        extends PromiseAddMatterActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by injectExtras_ and the IntentBuilder_ setters.
     */
    public static final String FINISH_DATE_EXTRA = "finishDate";
    public static final String ID_EXTRA = "id";
    public static final String PERFORM_WAY_EXTRA = "performWay";
    public static final String PROMISE_CATEGORY_EXTRA = "promiseCategory";
    public static final String PROMISE_CATEGORY_STR_EXTRA = "promiseCategoryStr";
    public static final String PROMISE_CLASSIFY_EXTRA = "promiseClassify";
    public static final String PROMISE_CLASSIFY_STR_EXTRA = "promiseClassifyStr";
    public static final String PROMISE_ID_EXTRA = "promiseId";
    public static final String PROMISE_ITEM_EXTRA = "promiseItem";
    public static final String PROMISE_TYPE_EXTRA = "promiseType";
    public static final String REQUEST_CODE_EXTRA = "requestCode";
    /**
     * Owned by this instance; receives the listener registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration in init_ lands on it, then
        // restores the previous one after super.onCreate so the swap stays local.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Its override below notifies the listener, which binds the views and runs setViews.
        setContentView(R.layout.activity_promise_add_matter);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException at the assignment
        // in onViewChanged.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so fields hold the extras before any view setup.
        injectExtras_();
    }

    /**
     * Every overload notifies. Any later setContentView call rebinds views and reruns setViews,
     * which starts loadData again and resets the calendar.
     */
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

    public static PromiseAddMatterActivity_.IntentBuilder_ intent(Context context) {
        return new PromiseAddMatterActivity_.IntentBuilder_(context);
    }

    public static PromiseAddMatterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PromiseAddMatterActivity_.IntentBuilder_(fragment);
    }

    public static PromiseAddMatterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PromiseAddMatterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These three fields come from the toolbar base class and must be bound before setToolbar
        // and setViews use them.
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        this.barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        this.rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));

        this.timeLimit = ((TextView) hasViews.internalFindViewById(R.id.timeLimit));
        this.title = ((TextView) hasViews.internalFindViewById(R.id.title));
        this.category = ((TextView) hasViews.internalFindViewById(R.id.category));
        this.classification = ((TextView) hasViews.internalFindViewById(R.id.classification));
        this.measure = ((EditText) hasViews.internalFindViewById(R.id.measure));
        // A click handler is attached only when the layout holds the view; each handler forwards
        // to the matching method of the activity.
        if (timeLimit != null) {
            timeLimit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PromiseAddMatterActivity_.this.timeLimit();
                }
            });
        }
        if (category != null) {
            category.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PromiseAddMatterActivity_.this.category();
                }
            });
        }
        if (classification != null) {
            classification.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PromiseAddMatterActivity_.this.classification();
                }
            });
        }

        // Runs last, after every field above is bound, because setViews sets a listener on
        // rightText and writes to the form views.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // A missing key leaves its field at the default: 0 for id, promiseId and requestCode, null
        // for the strings. A missing bundle leaves all of them.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("id")) {
                id = extras_.getLong("id");
            }
            if (extras_.containsKey("promiseId")) {
                promiseId = extras_.getLong("promiseId");
            }
            if (extras_.containsKey("requestCode")) {
                requestCode = extras_.getInt("requestCode");
            }
            if (extras_.containsKey("promiseItem")) {
                promiseItem = extras_.getString("promiseItem");
            }
            if (extras_.containsKey("promiseCategory")) {
                promiseCategory = extras_.getString("promiseCategory");
            }
            if (extras_.containsKey("promiseClassify")) {
                promiseClassify = extras_.getString("promiseClassify");
            }
            if (extras_.containsKey("promiseCategoryStr")) {
                promiseCategoryStr = extras_.getString("promiseCategoryStr");
            }
            if (extras_.containsKey("promiseClassifyStr")) {
                promiseClassifyStr = extras_.getString("promiseClassifyStr");
            }
            if (extras_.containsKey("finishDate")) {
                finishDate = extras_.getString("finishDate");
            }
            if (extras_.containsKey("performWay")) {
                performWay = extras_.getString("performWay");
            }
            if (extras_.containsKey("promiseType")) {
                promiseType = extras_.getString("promiseType");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Queues the base method on the main thread with no delay, so it runs on a later turn of
        // the main loop rather than inline.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseAddMatterActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseAddMatterActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String result) {
        // The network result from loadData reaches the base method on the main thread, so the list
        // fields change there, where the pickers also read them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PromiseAddMatterActivity_.super.parseMessages(result);
            }
        }, 0L);
    }

    @Override
    protected void loadData() {
        // The task id equals the string that onDestroy cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PromiseAddMatterActivity_loadData", 0L, "") {
            @Override
            public void execute() {
                try {
                    PromiseAddMatterActivity_.super.loadData();
                } catch (Throwable e) {
                    // Any failure in the fetch is passed to the thread's default
                    // uncaught-exception handler rather than lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PromiseAddMatterActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, depending on the constructor used; startForResult picks the
         * launcher from them.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PromiseAddMatterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's current activity as the context.
            super(fragment.getActivity(), PromiseAddMatterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PromiseAddMatterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context, whichever launcher was used.
            return new PostActivityStarter(context);
        }

        public PromiseAddMatterActivity_.IntentBuilder_ id(long id) {
            return super.extra("id", id);
        }

        public PromiseAddMatterActivity_.IntentBuilder_ promiseId(long promiseId) {
            return super.extra("promiseId", promiseId);
        }

        /**
         * This is only an extra. The activity returns it as its result code, so a caller that
         * wants them to match passes the same value here and to startForResult.
         */
        public PromiseAddMatterActivity_.IntentBuilder_ requestCode(int requestCode) {
            return super.extra("requestCode", requestCode);
        }

        public PromiseAddMatterActivity_.IntentBuilder_ promiseItem(String promiseItem) {
            return super.extra("promiseItem", promiseItem);
        }

        public PromiseAddMatterActivity_.IntentBuilder_ promiseCategory(String promiseCategory) {
            return super.extra("promiseCategory", promiseCategory);
        }

        public PromiseAddMatterActivity_.IntentBuilder_ promiseClassify(String promiseClassify) {
            return super.extra("promiseClassify", promiseClassify);
        }

        public PromiseAddMatterActivity_.IntentBuilder_ promiseCategoryStr(String promiseCategoryStr) {
            return super.extra("promiseCategoryStr", promiseCategoryStr);
        }

        public PromiseAddMatterActivity_.IntentBuilder_ promiseClassifyStr(String promiseClassifyStr) {
            return super.extra("promiseClassifyStr", promiseClassifyStr);
        }

        public PromiseAddMatterActivity_.IntentBuilder_ finishDate(String finishDate) {
            return super.extra("finishDate", finishDate);
        }

        public PromiseAddMatterActivity_.IntentBuilder_ performWay(String performWay) {
            return super.extra("performWay", performWay);
        }

        public PromiseAddMatterActivity_.IntentBuilder_ promiseType(String promiseType) {
            // Accepted and injected, but the returned promiseType is always "partyMem".
            return super.extra("promiseType", promiseType);
        }
    }

}
