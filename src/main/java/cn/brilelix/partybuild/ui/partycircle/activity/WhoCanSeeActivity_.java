/*
 * Extends WhoCanSeeActivity to fill in its fields. onCreate injects preferences and the "type"
 * intent extra before the parent's onCreate runs. Setting the layout then fires the view-changed
 * notifier, whose callback looks up the toolbar, title and images, attaches click handlers and
 * finally calls setToolbar and setViews. Every setContentView overload fires that callback again,
 * so view fields are only valid after a layout is set. loadError and showView are rerouted through
 * the UI thread executor, and the nested IntentBuilder_ writes the same "type" key that injection
 * reads back.
 */
package cn.brilelix.partybuild.ui.partycircle.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WhoCanSeeActivity_
    extends WhoCanSeeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by IntentBuilder_.type and injectExtras_, so the sender and the receiver use the
     * same name.
     */
    public final static String TYPE_EXTRA = "type";
    /**
     * Per-activity notifier; onCreate makes it the current one so that init_ registers this
     * activity with it rather than with whatever notifier was current before.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after super.onCreate, so registrations made
        // during the parent's onCreate also go to this activity's notifier, and the outer notifier
        // is back in place afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that myPrefs and type are already set when the
        // parent's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the notifier has been restored, still reaches
        // onViewChanged because each setContentView override notifies onViewChangedNotifier_
        // directly.
        setContentView(R.layout.activity_who_can_see);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a view of the wrong class fails with
        // ClassCastException at the assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super.setContentView means the views exist when onViewChanged looks them
        // up; calling any overload again rebinds all fields and reruns setToolbar and setViews.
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

    public static WhoCanSeeActivity_.IntentBuilder_ intent(Context context) {
        return new WhoCanSeeActivity_.IntentBuilder_(context);
    }

    public static WhoCanSeeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WhoCanSeeActivity_.IntentBuilder_(fragment);
    }

    public static WhoCanSeeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WhoCanSeeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields come from whatever layout was just set; an id missing from it leaves the field
        // null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.rightText));
        openImg = ((ImageView) hasViews.internalFindViewById(R.id.open_img));
        partImg = ((ImageView) hasViews.internalFindViewById(R.id.part_img));
        View view_open_ly = hasViews.internalFindViewById(R.id.open_ly);
        View view_part_ly = hasViews.internalFindViewById(R.id.part_ly);
        // The two row containers are kept only as locals, so each is checked for null and given a
        // listener that forwards taps to openLy or partLy.
        if (view_open_ly!= null) {
            view_open_ly.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WhoCanSeeActivity_.this.openLy();
                }

            }
            );
        }
        if (view_part_ly!= null) {
            view_part_ly.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WhoCanSeeActivity_.this.partLy();
                }

            }
            );
        }
        // rightText is both a field and a tap target; its handler calls the parent's rightText
        // method.
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WhoCanSeeActivity_.this.rightText();
                }

            }
            );
        }
        // Called last so that setToolbar and setViews see every view field already assigned.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with no "type" key, type keeps its current value instead of being
        // reset.
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getInt(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again here keeps type matching the intent that replaced the old one.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Schedules the parent's loadError on the main thread with no delay and an empty task id,
        // so callers on worker threads can use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WhoCanSeeActivity_.super.loadError();
            }

        }
        , 0L);
    }

    @Override
    protected void showView(final View view, final int isShow) {
        // Same rerouting as loadError; view and isShow are captured as finals for the posted task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WhoCanSeeActivity_.super.showView(view, isShow);
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WhoCanSeeActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, by the matching constructor; both stay
         * null for the Context constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WhoCanSeeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WhoCanSeeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WhoCanSeeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context.
            // The support fragment path passes no options, and a non-Activity context starts the
            // screen without a result, ignoring requestCode.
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

        public WhoCanSeeActivity_.IntentBuilder_ type(int type) {
            // Stores the int under TYPE_EXTRA; for example, intent(ctx).type(2) makes
            // injectExtras_ set type to 2.
            return super.extra(WhoCanSeeActivity_.TYPE_EXTRA, type);
        }

    }

}
