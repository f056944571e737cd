/*
 * Subclass that wires up PhotoPreviewFragment. In onCreate it copies bundle arguments into the
 * argument fields. It binds views and click handlers when the view is created, then calls
 * setViews. The threaded methods are overridden so that loadData runs on BackgroundExecutor under
 * the id onDestroy cancels, while refreshPager, showView and loadError are queued on the main
 * thread. FragmentBuilder_ creates instances with their arguments set.
 */
package cn.brilelix.partybuild.picture.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoPreviewFragment_
    extends PhotoPreviewFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered during onCreate and calls them in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    public final static String SINGLE_SELECT_ARG = "singleSelect";
    public final static String LIMIT_COUNT_ARG = "limitCount";
    public final static String INDEX_ARG = "index";
    public final static String NAME_ARG = "name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the registration in init_ lands on it, then
        // restores the previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the fields are set by the time base
        // class code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class takes precedence; the layout is inflated only if it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_photo_preview, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // View references are cleared after teardown so that stale views are not reached;
        // refreshPager guards with getView for the same reason.
        super.onDestroyView();
        contentView_ = null;
        viewPager = null;
        barRoot = null;
        count = null;
        confirm = null;
        del = null;
        bottom = null;
        recy = null;
        checkbox = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the fields.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PhotoPreviewFragment_.FragmentBuilder_ builder() {
        return new PhotoPreviewFragment_.FragmentBuilder_();
    }

    /**
     * Looks up each view by id and attaches a click listener only where the view was found.
     * setViews runs last so that it and setViewPage see bound fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = hasViews.internalFindViewById(R.id.viewPager);
        barRoot = hasViews.internalFindViewById(R.id.bar_root);
        count = hasViews.internalFindViewById(R.id.count);
        confirm = hasViews.internalFindViewById(R.id.confirm);
        del = hasViews.internalFindViewById(R.id.del);
        bottom = hasViews.internalFindViewById(R.id.bottom);
        recy = hasViews.internalFindViewById(R.id.recy);
        checkbox = hasViews.internalFindViewById(R.id.checkbox);
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PhotoPreviewFragment_.this.back();
                }
            });
        }
        if (checkbox!= null) {
            checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PhotoPreviewFragment_.this.checkedChange();
                }
            });
        }
        if (confirm!= null) {
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PhotoPreviewFragment_.this.confirm();
                }
            });
        }
        setViews();
    }

    /**
     * Only keys that are present overwrite fields; absent ones keep their defaults of 0, false or
     * null.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(INDEX_ARG)) {
                index = args_.getInt(INDEX_ARG);
            }
            if (args_.containsKey(NAME_ARG)) {
                name = args_.getString(NAME_ARG);
            }
            if (args_.containsKey(SINGLE_SELECT_ARG)) {
                singleSelect = args_.getBoolean(SINGLE_SELECT_ARG);
            }
            if (args_.containsKey(LIMIT_COUNT_ARG)) {
                limitCount = args_.getInt(LIMIT_COUNT_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // A zero delay queues the call on the main thread; loadError and refreshPager use the same
        // pattern.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PhotoPreviewFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PhotoPreviewFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void refreshPager() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PhotoPreviewFragment_.super.refreshPager();
            }
        }, 0L);
    }

    @Override
    void loadData() {
        // The task id matches the one passed to cancelAll in onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PhotoPreviewFragment_loadData", 0L, "") {

            @Override
            public void execute() {
                try {
                    PhotoPreviewFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Each setter writes one argument key, and build attaches the bundle to a new instance; there
     * is no setter for "selItems".
     */
    @SuppressWarnings("unchecked")
    public static class FragmentBuilder_
        extends FragmentBuilder<PhotoPreviewFragment_.FragmentBuilder_, PhotoPreviewFragment>
    {


        @Override
        public PhotoPreviewFragment build() {
            PhotoPreviewFragment_ fragment_ = new PhotoPreviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PhotoPreviewFragment_.FragmentBuilder_ index(int index) {
            args.putInt(INDEX_ARG, index);
            return this;
        }

        public PhotoPreviewFragment_.FragmentBuilder_ name(String name) {
            args.putString(NAME_ARG, name);
            return this;
        }

        public PhotoPreviewFragment_.FragmentBuilder_ singleSelect(boolean singleSelect) {
            args.putBoolean(SINGLE_SELECT_ARG, singleSelect);
            return this;
        }

        public PhotoPreviewFragment_.FragmentBuilder_ limitCount(int limitCount) {
            args.putInt(LIMIT_COUNT_ARG, limitCount);
            return this;
        }

    }

}
