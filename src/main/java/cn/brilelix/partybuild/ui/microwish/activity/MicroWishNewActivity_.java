/*
 * Extends the wish-list activity so that view binding, click wiring and thread hops happen around
 * its own logic. onCreate runs init_ while its own notifier is installed, so the activity
 * registers itself as the view-change listener there. After the base onCreate, setContentView
 * fires that notifier, and onViewChanged binds the view fields and attaches click handlers before
 * calling setToolbar and setUpViews. loadError, showView, refreshView and parseMessages post their
 * base calls to the UI thread, while loadData runs its base call on a background executor. The
 * nested IntentBuilder_ starts this activity from a context or from either kind of fragment.
 */
package cn.brilelix.partybuild.ui.microwish.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MicroWishNewActivity_ extends MicroWishNewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance, and onViewChanged is reached only through it when
     * one of the setContentView overloads runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the registration inside init_ lands on this
        // instance's notifier. The previous notifier is restored right after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before the base onCreate, so myPrefs is already set while the base onCreate
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the base onCreate is what triggers onViewChanged, so setUpViews
        // runs only once the views are bound.
        setContentView(R.layout.activity_micro_wish);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's assignment decides T. A mismatched view type
        // fails with a ClassCastException at that assignment.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the base call, so the lookups in onViewChanged see the
        // new view hierarchy.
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

    /**
     * These entry points return a builder targeting MicroWishNewActivity_. The fragment variants
     * make startForResult send the result back to that fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are filled by id lookup, and an id that is absent from the layout leaves its
        // field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
        buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
        blank = hasViews.internalFindViewById(R.id.blank);
        bar = ((RelativeLayout) hasViews.internalFindViewById(R.id.bar));
        head_pic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic));
        userName = ((TextView) hasViews.internalFindViewById(R.id.userName));
        claimState = ((TextView) hasViews.internalFindViewById(R.id.claimState));
        View view_publishWish = hasViews.internalFindViewById(R.id.publishWish);
        View view_claimWish = hasViews.internalFindViewById(R.id.claimWish);
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_imgRight = hasViews.internalFindViewById(R.id.imgRight);
        View view_layoutSelect = hasViews.internalFindViewById(R.id.layoutSelect);
        // Clickable views are looked up but not stored. When one is absent from the layout, its
        // handler is simply not attached.
        if (view_publishWish!= null) {
            view_publishWish.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    publishWish();
                }

            }
            );
        }
        if (view_claimWish!= null) {
            view_claimWish.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    claimWish();
                }

            }
            );
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            }
            );
        }
        if (view_imgRight!= null) {
            view_imgRight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgRight();
                }

            }
            );
        }
        if (view_layoutSelect!= null) {
            view_layoutSelect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // layoutSelect receives the clicked view, while the other handlers take no
                    // argument.
                    layoutSelect(view);
                }

            }
            );
        }
        // Toolbar setup and setUpViews come last so they can use every field bound above.
        setToolbar();
        setUpViews();
    }

    @Override
    protected void loadError() {
        // The base loadError runs on the UI thread after two nested posts, each with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MicroWishNewActivity_.super.loadError();
                    }
                }
                , 0L);
            }
        }
        , 0L);
    }

    @Override
    protected void showView(final View view, final int isShow) {
        // Posting lets showView be called from any thread. The captured view and isShow are passed
        // unchanged to the base call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroWishNewActivity_.super.showView(view, isShow);
            }
        }
        , 0L);
    }

    @Override
    protected void refreshView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroWishNewActivity_.super.refreshView();
            }
        }
        , 0L);
    }

    @Override
    void parseMessages(final String servData) {
        // Like the other posted methods, parsing runs on the UI thread rather than on the caller's
        // thread. The final servData is captured for the later run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MicroWishNewActivity_.super.parseMessages(servData);
            }
        }
        , 0L);
    }

    @Override
    protected void loadData() {
        // The task id lets BackgroundExecutor.cancelAll stop this work by name.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MicroWishFragment_loadData", 0L, "") {


            @Override
            public void execute() {
                try {
                    MicroWishNewActivity_.super.loadData();
                } catch (final Throwable e) {
                    // Any Throwable from the base loadData is handed to the default
                    // uncaught-exception handler rather than staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used. Both stay
         * null when the builder was made from a plain context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MicroWishNewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), MicroWishNewActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MicroWishNewActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context, and each of these starts for a result. A non-Activity context can only
            // start the activity plainly, so requestCode is dropped in that branch.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
