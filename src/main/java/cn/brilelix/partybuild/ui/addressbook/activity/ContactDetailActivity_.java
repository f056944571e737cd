/*
 * Extends ContactDetailActivity so that its extra and view fields get filled and its click rows
 * get wired; callers start it through the nested IntentBuilder_. Extras are copied into fields
 * before super.onCreate. Setting the content view then fires onViewChanged, which looks up the
 * views, attaches listeners and finally runs setToolbar and setViews. The key constants are shared
 * by injectExtras_ and the builder, so a key renamed in one must change in both. loadError and
 * showView are routed through UiThreadExecutor so they can be called off the main thread.
 */
package cn.brilelix.partybuild.ui.addressbook.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.util.Prefs_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactDetailActivity_
    extends ContactDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys equal the field names; IntentBuilder_ writes under them and injectExtras_ reads
     * them back.
     */
    public final static String WX_EXTRA = "wx";
    public final static String NAME_EXTRA = "name";
    public final static String PHONE_EXTRA = "phone";
    public final static String PHOTO_URL_EXTRA = "photoUrl";
    public final static String TO_ID_EXTRA = "toId";
    public final static String QQ_EXTRA = "qq";
    public final static String ORGAN_EXTRA = "organ";
    /**
     * Holds the listeners that register while it is the current notifier, and notifies them on
     * each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier current while init_ and super.onCreate run means
        // registerOnViewChangedListener in init_ attaches to it. The previous notifier is restored
        // afterwards so later registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so extras and prefs are set before any base-class setup reads
        // them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged and therefore
        // setViews, with extras already injected.
        setContentView(cn.brilelix.partybuild.R.layout.activity_contact_detail);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides the result. A mismatch fails with
        // ClassCastException at the assignment, and an absent id yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // myPrefs is a field inherited from a superclass.
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so setting a layout again re-binds the views and
        // runs setViews again.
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
     * Entry points for starting this screen. The fragment variants use the fragment's activity as
     * context and send results back to the fragment.
     */
    public static ContactDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ContactDetailActivity_.IntentBuilder_(context);
    }

    public static ContactDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContactDetailActivity_.IntentBuilder_(fragment);
    }

    public static ContactDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ContactDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups are not null-checked; an id missing from the layout leaves its field null.
        toolbar = ((android.support.v7.widget.Toolbar) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.toolbar));
        barTitle = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.barTitle));
        rightText = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.rightText));
        headPic = ((com.facebook.drawee.view.SimpleDraweeView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.headPic));
        nameTxt = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.nameTxt));
        addressTxt = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.addressTxt));
        phoneTxt = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.phoneTxt));
        wxTxt = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.wxTxt));
        qqTxt = ((TextView) hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.qqTxt));
        View view_layoutCall = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.layoutCall);
        View view_layoutEmail = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.layoutEmail);
        View view_layoutMessage = hasViews.internalFindViewById(cn.brilelix.partybuild.R.id.layoutMessage);
        // Click rows are optional; a layout without one of these ids simply gets no handler for
        // it.
        if (view_layoutCall!= null) {
            view_layoutCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layoutCall();
                }
            });
        }
        if (view_layoutEmail!= null) {
            view_layoutEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layoutEmail();
                }
            });
        }
        if (view_layoutMessage!= null) {
            view_layoutMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layoutMessage();
                }
            });
        }
        // These run last, after every field above is bound.
        setToolbar();
        setViews();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras, which leaves every field at
        // its earlier value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Only keys that are present overwrite a field; an absent key keeps the previous value
            // rather than clearing it.
            if (extras_.containsKey(PHOTO_URL_EXTRA)) {
                photoUrl = extras_.getString(PHOTO_URL_EXTRA);
            }
            if (extras_.containsKey(PHONE_EXTRA)) {
                phone = extras_.getString(PHONE_EXTRA);
            }
            if (extras_.containsKey(WX_EXTRA)) {
                wx = extras_.getString(WX_EXTRA);
            }
            if (extras_.containsKey(QQ_EXTRA)) {
                qq = extras_.getString(QQ_EXTRA);
            }
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(ORGAN_EXTRA)) {
                organ = extras_.getString(ORGAN_EXTRA);
            }
            if (extras_.containsKey(TO_ID_EXTRA)) {
                toId = extras_.getString(TO_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent re-reads the extras into fields, but nothing here re-runs setViews.
        // The displayed text keeps its old values until the layout is set again.
        injectExtras_();
    }

    @Override
    protected void loadError() {
        // Hands the base implementation to the main thread with no delay, so worker threads can
        // report load errors.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContactDetailActivity_.super.loadError();
            }
        }, 0L);
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Uses the same main-thread handoff for showing or hiding a view.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ContactDetailActivity_.super.showView(v, isShow);
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ContactDetailActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ContactDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContactDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ContactDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch precedence is the support fragment, then the framework fragment, then an Activity
         * context. A non-Activity context starts the screen without a result, so requestCode is
         * lost on that path. The support-fragment call passes no options bundle.
         */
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

        /**
         * 照片地址
         */
        public ContactDetailActivity_.IntentBuilder_ photoUrl(String photoUrl) {
            // Each setter stores its value under the matching key and returns the builder for
            // chaining. A null value is still stored, so the key is present and reads back as
            // null.
            return super.extra(PHOTO_URL_EXTRA, photoUrl);
        }

        /**
         * 电话
         */
        public ContactDetailActivity_.IntentBuilder_ phone(String phone) {
            return super.extra(PHONE_EXTRA, phone);
        }

        /**
         * 微信号
         */
        public ContactDetailActivity_.IntentBuilder_ wx(String wx) {
            return super.extra(WX_EXTRA, wx);
        }

        /**
         * qq号
         */
        public ContactDetailActivity_.IntentBuilder_ qq(String qq) {
            return super.extra(QQ_EXTRA, qq);
        }

        /**
         * 姓名
         */
        public ContactDetailActivity_.IntentBuilder_ name(String name) {
            return super.extra(NAME_EXTRA, name);
        }

        /**
         * 组织机构
         */
        public ContactDetailActivity_.IntentBuilder_ organ(String organ) {
            return super.extra(ORGAN_EXTRA, organ);
        }

        public ContactDetailActivity_.IntentBuilder_ toId(String toId) {
            return super.extra(TO_ID_EXTRA, toId);
        }

    }

}
