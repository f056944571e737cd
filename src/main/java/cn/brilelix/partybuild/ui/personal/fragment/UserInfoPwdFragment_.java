/*
 * Adds lifecycle wiring to UserInfoPwdFragment: in onCreate it copies the "id" argument into the
 * parent's id field. When the parent provides no view it inflates activity_userinfo_pwd. After
 * view creation it binds the three password EditTexts and routes clicks on the submit view to
 * submit. handleData, showView and loadError are posted to the UI thread, and subData runs as a
 * background task named "UserInfoPwdFragment_subData", the id the parent's onDestroy cancels. The
 * nested builder packs the id into the arguments of a new instance.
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

public final class UserInfoPwdFragment_
    extends UserInfoPwdFragment
    implements HasViews, OnViewChangedListener
{

    public final static String ID_ARG = "id";
    /**
     * Root view set in onCreateView and cleared in onDestroyView; internalFindViewById returns
     * null while it is unset.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets init_ and super.onCreate so the listener registration goes to
        // this fragment. The old notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
        // The layout is inflated only if the parent's onCreateView returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_userinfo_pwd, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The EditText fields are cleared along with the root view. A background subData running
        // after this point would read null fields.
        oldPwd = null;
        newPwd = null;
        newPwd2 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leads to onViewChanged, which binds the fields and the click listener after the parent's
        // onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        oldPwd = ((EditText) hasViews.internalFindViewById(R.id.oldPwd));
        newPwd = ((EditText) hasViews.internalFindViewById(R.id.newPwd));
        newPwd2 = ((EditText) hasViews.internalFindViewById(R.id.newPwd2));
        // The listener is attached only if the layout contains R.id.submit. Otherwise the screen
        // has no submit action.
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Runs submit on the main thread, which validates the fields and then starts
                    // the background request.
                    UserInfoPwdFragment_.this.submit(view);
                }

            });
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // The id field changes only when the key is present, so an instance built without
            // calling id keeps null as its uid.
            if (args_.containsKey(ID_ARG)) {
                id = args_.getString(ID_ARG);
            }
        }
    }

    @Override
    protected void showView(final View v, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoPwdFragment_.super.showView(v, isShow);
            }
        }, 0);
    }

    @Override
    protected void loadError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoPwdFragment_.super.loadError();
            }
        }, 0);
    }

    @Override
    void handleData(final String servData) {
        // subData calls this from a background thread. Posting it matters because the parent
        // dismisses the dialog and shows toasts.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UserInfoPwdFragment_.super.handleData(servData);
            }
        }, 0);
    }

    @Override
    void subData() {
        // This task id matches the cancelAll in the parent's onDestroy, so destroying the fragment
        // cancels a pending request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UserInfoPwdFragment_subData", 0, "") {


            @Override
            public void execute() {
                try {
                    UserInfoPwdFragment_.super.subData();
                } catch (Throwable e) {
                    // Errors from the request thread are passed to the default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, UserInfoPwdFragment>
    {


        @Override
        public UserInfoPwdFragment build() {
            // Builds this subclass so that argument injection and view binding happen. Arguments
            // set after build are not seen.
            UserInfoPwdFragment_ fragment_ = new UserInfoPwdFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ id(String id) {
            args.putString(ID_ARG, id);
            return this;
        }

    }

}
