/*
 * Subclass that carries out FinishWishActivity's annotations: it reads the wishId extra, binds
 * views and click handlers once a layout is set, runs the submit and the picture tasks on a
 * background executor, and sends reply handling to the main thread. onCreate injects prefs and
 * extras before the parent's onCreate, then sets the layout. That fires onViewChanged, which leads
 * to setToolbar and setViews. setIntent reads the extras again, so a new intent updates wishId.
 * IntentBuilder_ builds the launch intent, including wishId under the same key that is read back.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.activity.wish;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FinishWishActivity_
    extends FinishWishActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's wishId() and injectExtras_, so the two always agree.
     */
    public final static String WISH_ID_EXTRA = "wishId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this activity's notifier swapped in during init_ and super.onCreate, a listener
        // registered in that window attaches here; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent's onCreate triggers view binding, click wiring and
        // setViews.
        setContentView(cn.brilelix.partybuild.R.layout.activity_finish_wish);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before super.onCreate, so wishId is already set when the parent's
        // onCreate and setViews run.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change rebinds views and listeners and reruns setViews.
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

    public static FinishWishActivity_ .IntentBuilder_ intent(Context context) {
        return new FinishWishActivity_ .IntentBuilder_(context);
    }

    public static FinishWishActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new FinishWishActivity_ .IntentBuilder_(supportFragment);
    }

    public static FinishWishActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new FinishWishActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText));
        photoRecy = ((RecyclerView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.photo_recy));
        content = ((EditText) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.content));
        // submit and addPic are optional in the layout; when a lookup returns null, that control
        // simply gets no listener.
        View view = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.submit);
        View view_addPic = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.addPic);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FinishWishActivity_.this.submit();
                }

            });
        }
        if (view_addPic!= null) {
            view_addPic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FinishWishActivity_.this.addPic();
                }

            });
        }
        // Called here only after all views and listeners are bound.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // getExtras() returns null for an intent without extras, hence the check.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Only a present key overwrites wishId, so a later intent without it keeps the earlier
            // value, and a launch without it leaves 0.
            if (extras_.containsKey(WISH_ID_EXTRA)) {
                wishId = extras_.getLong(WISH_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading here keeps wishId in step with the intent passed to setIntent.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Posts the parent's loadError to the main thread with no delay, so a caller on any thread
        // ends up running it there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                superLoadError();
            }

        }, 0L);
    }

    /**
     * Bridge that lets the Runnable reach the parent's version instead of re-entering the
     * override.
     */
    private void superLoadError() {
        super.loadError();
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Same main-thread hand-off as loadError.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                superShowView(v, isShow);
            }

        }, 0L);
    }

    private void superShowView(View v, int isShow) {
        super.showView(v, isShow);
    }

    @Override
    protected void parseDelMessages(final String servData, final PicItem picItem) {
        // Replies to picture deletions are handled on the main thread in the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                superParseDelMessages(servData, picItem);
            }

        }, 0L);
    }

    private void superParseDelMessages(String servData, PicItem picItem) {
        super.parseDelMessages(servData, picItem);
    }

    @Override
    void parseMessages(final String servData) {
        // The reply to submitToServer is handled on the main thread, where its toast and finish()
        // run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                superParseMessages(servData);
            }

        }, 0L);
    }

    private void superParseMessages(String servData) {
        super.parseMessages(servData);
    }

    @Override
    protected void addPicToServer() {
        // Picture uploads run on the executor under a BasePicVideoActivity_ id, so a cancel by
        // that id reaches them.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addPicToServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    FinishWishActivity_.super.addPicToServer();
                } catch (Throwable e) {
                    // Any Throwable, checked or not, is passed to the default uncaught-exception
                    // handler instead of ending inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void addFormToServer() {
        // The form upload runs on the executor the same way, under its own BasePicVideoActivity_
        // id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_addFormToServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    FinishWishActivity_.super.addFormToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void detFromServer(final PicItem picItem) {
        // picItem is final so the task can carry it to the parent's detFromServer.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BasePicVideoActivity_detFromServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    FinishWishActivity_.super.detFromServer(picItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void submitToServer(final String content, final Map<String, Object> map) {
        // Uses the id that onDestroy cancels. content and map are captured as given, so the map is
        // filled on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("FinishWishActivity_submitToServer", 0L, "") {


            @Override
            public void execute() {
                try {
                    FinishWishActivity_.super.submitToServer(content, map);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Remembers which fragment, if any, launched the screen, so a result can return to that
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FinishWishActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FinishWishActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FinishWishActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FinishWishActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in this order: the support fragment, whose call here passes no options, then
            // the platform fragment, then an Activity context. A plain Context cannot receive a
            // result, so it only starts the activity and requestCode goes unused.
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

        /**
         * Stores the value under the key that injectExtras_ reads; for example,
         * intent(ctx).wishId(42).start() opens the screen for wish 42.
         */
        public FinishWishActivity_ .IntentBuilder_ wishId(long wishId) {
            return super.extra("wishId", wishId);
        }

    }

}
