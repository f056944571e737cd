/*
 * Wraps MissionEffectiveFragment so that its views, its argument and its threading are wired up at
 * runtime. onCreate reads the _url argument and registers for view notification. onCreateView
 * inflates fragment_mission_effective when the base class gives no view, and onViewCreated then
 * triggers onViewChanged, which binds the rate view and the two count TextViews before calling
 * setViews. showView, loadError and parseMessages are handed to the main thread, while loadData
 * runs on a background executor, so a background load can pass its reply straight to
 * parseMessages. FragmentBuilder_ creates instances that already hold _url in their arguments
 * Bundle.
 */
package cn.brilelix.partybuild.ui.education.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.view.WishAchievementRateView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MissionEffectiveFragment_
    extends MissionEffectiveFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key read by injectFragmentArguments_; FragmentBuilder_._url writes the same literal
     * text, so both must stay equal or the URL is never read back.
     */
    public final static String URL_ARG = "_url";
    /**
     * Root view from onCreateView. It is null before that call and after onDestroyView, and
     * internalFindViewById returns null in those windows.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so that the registration inside init_
        // lands on it, and puts the previous notifier back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so _url is already set when the base class's onCreate
        // executes.
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may supply its own view. Only when it returns null is the layout
        // inflated, unattached, because the fragment manager adds it to container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_mission_effective, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references into the destroyed hierarchy; onViewChanged binds them again when a new
        // view is created.
        contentView_ = null;
        mWishAchievementRateView = null;
        restCount = null;
        finishCount = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the base onViewCreated has run. This leads to onViewChanged, which
        // reads views from contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MissionEffectiveFragment_.FragmentBuilder_ builder() {
        return new MissionEffectiveFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        mWishAchievementRateView = ((WishAchievementRateView) hasViews.internalFindViewById(R.id.rate));
        restCount = ((TextView) hasViews.internalFindViewById(R.id.rest_count));
        finishCount = ((TextView) hasViews.internalFindViewById(R.id.finish_count));
        // setViews runs only after all three fields are assigned. An id missing from the layout
        // leaves its field null.
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no arguments or no _url key, the field keeps the value it already had.
        if (args!= null) {
            if (args.containsKey(URL_ARG)) {
                _url = args.getString(URL_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Whatever thread calls showView, the base implementation is run on the main thread
        // through UiThreadExecutor.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MissionEffectiveFragment_.super.showView(v, isShow);
            }
        }
        , 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MissionEffectiveFragment_.super.loadError();
            }
        }
        , 0);
    }

    @Override
    void parseMessages(final String servData) {
        // Lets the background loadData hand its reply over, while the base parsing runs on the
        // main thread, where it may touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MissionEffectiveFragment_.super.parseMessages(servData);
            }
        }
        , 0);
    }

    @Override
    void loadData() {
        // The base loadData runs off the main thread under a named task, and the caller returns at
        // once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MissionEffectiveFragment_loadData", 0, ""){


            @Override
            public void execute() {
                try {
                    MissionEffectiveFragment_.super.loadData();
                } catch (Throwable e) {
                    // Passes any failure from the load to the thread's default uncaught-exception
                    // handler, so it is reported there instead of ending inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MissionEffectiveFragment_.FragmentBuilder_ , MissionEffectiveFragment>
    {


        @Override
        public MissionEffectiveFragment build() {
            // Builds the wrapping subclass, so fragments made this way get the threading and view
            // binding above.
            MissionEffectiveFragment_ fragment_ = new MissionEffectiveFragment_();
            fragment_ .setArguments(args);
            return fragment_;
        }

        /**
         * Stores the URL under the key that injectFragmentArguments_ reads in onCreate. Calls
         * chain, as in builder()._url(u).build().
         */
        public MissionEffectiveFragment_.FragmentBuilder_ _url(String _url) {
            args.putString("_url", _url);
            return this;
        }

    }

}
