/*
 * Subclass of LoveWishFinishFragment that injects the url argument, binds the rate view and three
 * count views, and moves the annotated methods onto their threads. onCreate registers this
 * instance with its own OnViewChangedNotifier and reads "_url". onViewCreated then fires the
 * notifier, and onViewChanged binds the views and calls setViews, which starts the first load.
 * loadData runs on BackgroundExecutor, while showView, loadError and parseMessages are posted to
 * the UI thread. FragmentBuilder_ builds instances carrying the url.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.fragment;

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

public final class LoveWishFinishFragment_
    extends LoveWishFinishFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key used by both the builder and injectFragmentArguments_.
     */
    public static final String URL_ARG = "_url";
    /**
     * Root view searched by internalFindViewById; it is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoveWishFinishFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is swapped in
        // and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Arguments are injected first, so _url is set before the inherited onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int viewId) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(viewId)));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_love_wish_finish only when the superclass gives no view; it is not
        // attached, because the framework does that with the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_love_wish_finish, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and the four bound views; onViewChanged binds them again for the next
        // view.
        contentView_ = null;
        mWishAchievementRateView = null;
        claimCount = null;
        banjieCount = null;
        wishCount = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the views and starts setViews only after the superclass has handled onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoveWishFinishFragment_ .FragmentBuilder_ builder() {
        return new LoveWishFinishFragment_ .FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        mWishAchievementRateView = ((WishAchievementRateView) hasViews.internalFindViewById(R.id.rate));
        claimCount = ((TextView) hasViews.internalFindViewById(R.id.claim_count));
        banjieCount = ((TextView) hasViews.internalFindViewById(R.id.banjie_count));
        wishCount = ((TextView) hasViews.internalFindViewById(R.id.wish_count));
        // setViews calls loadData, so each newly created view starts a fresh fetch.
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // _url stays unchanged when there are no arguments or no "_url" key.
            if (args_.containsKey("_url")) {
                _url = args_.getString("_url");
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Lets background code call showView; the inherited body runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                LoveWishFinishFragment_ .super.showView(v, isShow);
            }

        }
        , 0L);
    }

    @Override
    protected void loadError() {
        // A single post runs the inherited loadError on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                LoveWishFinishFragment_ .super.loadError();
            }

        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // The parse is queued on the UI thread, where the inherited code updates the views.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                LoveWishFinishFragment_ .super.parseMessages(servData);
            }

        }
        , 0L);
    }

    @Override
    void loadData() {
        // Every call, including a retry from the inherited loadData, submits a new task under
        // "LoveWishFinishFragment_loadData", the id that onDestroy cancels; a Throwable goes to
        // the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("LoveWishFinishFragment_loadData", 0L, "") {


            private void loadData_() {
                LoveWishFinishFragment_.super.loadData();
            }

            public void execute() {
                try {
                    loadData_();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoveWishFinishFragment_ .FragmentBuilder_, LoveWishFinishFragment>
    {


        @Override
        public LoveWishFinishFragment build() {
            LoveWishFinishFragment_ fragment_ = new LoveWishFinishFragment_();
            // The fragment gets the builder's bundle as its arguments, which init_ reads in
            // onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public LoveWishFinishFragment_ .FragmentBuilder_ _url(String _url) {
            // Puts the url under "_url" and returns the builder so calls can be chained.
            args.putString("_url", _url);
            return this;
        }

    }

}
