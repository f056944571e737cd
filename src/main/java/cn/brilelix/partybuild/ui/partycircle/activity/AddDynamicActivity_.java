/*
 * Subclass of AddDynamicActivity that binds the layout's views and click handlers, and moves some
 * superclass methods onto the UI thread or onto a background thread. onCreate registers this
 * instance with its own view-change notifier. Setting the layout then fires onViewChanged, which
 * looks up each view, attaches click handlers that call the superclass's handler methods, and
 * finally runs setToolbar and setViews. loadError, showView, parseDelMessages and parseLabel are
 * posted to the UI thread, while addPicToServer, addFormToServer and detFromServer run on
 * BackgroundExecutor. The nested IntentBuilder_ builds the launch Intent and starts it from a
 * fragment or a context.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddDynamicActivity_
        extends AddDynamicActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. The setContentView overrides use it to call onViewChanged
     * each time content is set, so the view fields are rebound after every content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own, so
        // registerOnViewChangedListener inside init_ attaches this activity to
        // onViewChangedNotifier_. The previous notifier is restored after super.onCreate, so the
        // swap lasts only for this setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so myPrefs already exists while the superclass's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set only after super.onCreate, so onViewChanged, and the setToolbar and
        // setViews calls it makes, run once the superclass is initialized.
        setContentView(R.layout.activity_add_dynamic);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the lookups in onViewChanged find the views
        // of the layout just set.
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
     * T is taken from the caller's assignment, so a wrong id and type pairing fails with
     * ClassCastException where the result is assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    /**
     * Registering here, while onViewChangedNotifier_ is the current notifier, is what ties
     * onViewChanged to setContentView.
     */
    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns a builder whose Intent targets AddDynamicActivity_ rather than the base class, so
     * the view binding and thread handling of this subclass take effect.
     */
    public static AddDynamicActivity_.IntentBuilder_ intent(Context context) {
        return new AddDynamicActivity_.IntentBuilder_(context);
    }

    public static AddDynamicActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddDynamicActivity_.IntentBuilder_(supportFragment);
    }

    public static AddDynamicActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddDynamicActivity_.IntentBuilder_(fragment);
    }

    /**
     * Fields are assigned even when a lookup returns null, but click listeners are attached only
     * to views that were found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(R.id.photo_recy));
        content = ((EditText) hasViews.internalFindViewById(R.id.content));
        flowlayout = hasViews.internalFindViewById(R.id.flowlayout);
        tvLabel = ((TextView) hasViews.internalFindViewById(R.id.label));
        canSee = ((TextView) hasViews.internalFindViewById(R.id.canSee));
        location = ((TextView) hasViews.internalFindViewById(R.id.location));
        // canSeeLy and locationLy are needed only for their click handlers, so they stay local
        // instead of being stored in fields.
        View view_canSeeLy = hasViews.internalFindViewById(R.id.canSeeLy);
        View view_locationLy = hasViews.internalFindViewById(R.id.locationLy);
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddDynamicActivity_.this.rightText();
                }
            });
        }
        if (flowlayout != null) {
            flowlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddDynamicActivity_.this.flowlayout(view);
                }
            });
        }
        if (view_canSeeLy != null) {
            view_canSeeLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddDynamicActivity_.this.canSeeLy();
                }
            });
        }
        if (view_locationLy != null) {
            view_locationLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddDynamicActivity_.this.locationLy();
                }
            });
        }
        // Called last, so both methods see every field bound above.
        setToolbar();
        setViews();
    }

    @Override
    protected void loadError() {
        // Posts the superclass call to the main thread, so this method can be called from a
        // background thread such as one running a server call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddDynamicActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddDynamicActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    /**
     * The server reply and the item are captured as finals and handed to the superclass on the
     * main thread. This method returns before the parsing happens.
     */
    @Override
    protected void parseDelMessages(final String servData, final PicItem picItem) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddDynamicActivity_.super.parseDelMessages(servData, picItem);
            }
        }, 0L);
    }

    @Override
    void parseLabel(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddDynamicActivity_.super.parseLabel(servData);
            }
        }, 0L);
    }

    @Override
    protected void addPicToServer() {
        // Runs the superclass upload off the main thread; the id string is the one a cancelAll
        // call would use to cancel it. Any Throwable is passed to the default uncaught-exception
        // handler, so a failure is reported the way an uncaught exception on that thread would be,
        // instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addPicToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddDynamicActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void addFormToServer() {
        // Same pattern as addPicToServer: the form submission runs on a background thread, and
        // failures go to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addFormToServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddDynamicActivity_.super.addFormToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * picItem is final so the background task below can capture it.
     */
    @Override
    protected void detFromServer(final PicItem picItem) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_detFromServer", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddDynamicActivity_.super.detFromServer(picItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch Intent. If a fragment is given, the builder keeps it so the result goes
     * back to that fragment's onActivityResult.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<AddDynamicActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AddDynamicActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity supplies the Intent's context, and the fragment itself
            // is kept for startForResult.
            super(fragment.getActivity(), AddDynamicActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddDynamicActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launch origin in this order: support fragment, then framework fragment,
            // then the context if it is an Activity. A context that is not an Activity can only
            // use startActivity, so requestCode has no effect there and no result comes back.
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
            // Returned so further calls can be chained on the same context.
            return new PostActivityStarter(context);
        }

    }

}
