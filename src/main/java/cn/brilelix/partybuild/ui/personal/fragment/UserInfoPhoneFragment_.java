/*
 * Adds lifecycle wiring to UserInfoPhoneFragment: during onCreate it reads the phone, occupation
 * and photo URI strings from the argument Bundle into the parent's fields. It then supplies a root
 * view, inflating fragment_userinfo_phone when the parent returns none. Once the view exists it
 * binds the phone EditText and calls setViews. onCreate must run before onViewCreated, because the
 * listener registered in onCreate is what onViewCreated notifies. showView, loadError and
 * handleData are posted to the UI thread, and subData is moved to a background task. The nested
 * builder stores arguments in a Bundle and returns a configured instance.
 */
package cn.brilelix.partybuild.ui.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brilelix.partybuild.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoPhoneFragment_
    extends UserInfoPhoneFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder setters and injectFragmentArguments_. If one side changes
     * without the other, arguments stop reaching their fields.
     */
    public final static String OCCUPATION_ARG = "_occupation";
    public final static String PHONE_ARG = "_phone";
    public final static String PHOTO_URI_ARG = "_photoUri";
    /**
     * Root view, held only from onCreateView until onDestroyView. Outside that window view lookups
     * return null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registration inside init_ attaches
        // to it. The previous notifier is restored once super.onCreate returns, so later
        // registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the argument fields are already filled when the parent's
        // onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins. The layout is inflated only when the parent returns null, and
        // with attachToRoot false so the fragment manager can add it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_userinfo_phone, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so that neither lookups nor the phone field keep a reference to the
        // destroyed view hierarchy.
        contentView_ = null;
        phone = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, which leads to onViewChanged binding phone and
        // then calling setViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // phone is null if the layout has no R.id.phone. setViews is called only after the
        // binding, so it sees the current field.
        phone = ((EditText) hasViews.internalFindViewById(R.id.phone));
        setViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Without a Bundle, or for a missing key, the field keeps its existing value.
        if (args_!= null) {
            if (args_.containsKey(PHONE_ARG)) {
                _phone = args_.getString(PHONE_ARG);
            }
            if (args_.containsKey(OCCUPATION_ARG)) {
                _occupation = args_.getString(OCCUPATION_ARG);
            }
            if (args_.containsKey(PHOTO_URI_ARG)) {
                _photoUri = args_.getString(PHOTO_URI_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Hands the parent's showView to the main thread with no delay, so callers may invoke it
        // from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoPhoneFragment_.super.showView(v, isShow);
            }
        }, 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoPhoneFragment_.super.loadError();
            }
        }, 0);
    }

    @Override
    void handleData(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoPhoneFragment_.super.handleData(servData);
            }
        }, 0);
    }

    @Override
    void subData() {
        // The named task lets BackgroundExecutor.cancelAll stop it by id. The delay is 0.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UserInfoPhoneFragment_subData", 0, "") {


            @Override
            public void execute() {
                try {
                    UserInfoPhoneFragment_.super.subData();
                } catch (Throwable e) {
                    // Any Throwable from the parent's subData goes to the default
                    // uncaught-exception handler rather than stopping silently inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Each setter writes into the inherited args Bundle and returns the builder, so calls can be
     * chained.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, UserInfoPhoneFragment>
    {


        @Override
        public UserInfoPhoneFragment build() {
            // Creates this subclass, not the parent, so the argument injection and view binding
            // above take effect. It is typed as the parent for callers.
            UserInfoPhoneFragment_ fragment_ = new UserInfoPhoneFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ _phone(String phone) {
            args.putString(PHONE_ARG, phone);
            return this;
        }

        public FragmentBuilder_ _occupation(String occupation) {
            args.putString(OCCUPATION_ARG, occupation);
            return this;
        }

        public FragmentBuilder_ _photoUri(String photoUri) {
            args.putString(PHOTO_URI_ARG, photoUri);
            return this;
        }

    }

}
