/*
 * Subclass that connects PersonalFragment to its layout and its threads. onCreate swaps in its own
 * view-change notifier around init_, which registers the fragment as a listener. onViewCreated
 * then fires that notifier, and onViewChanged looks up each view, attaches click listeners that
 * call the handler methods and finally calls setViews. Methods meant for the UI thread post
 * super's body through UiThreadExecutor, and the background methods run super's body as
 * BackgroundExecutor tasks whose ids match those cancelled in onDestroy. onDestroyView clears the
 * content view and every bound view field.
 */
package cn.brilelix.partybuild.ui.personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalFragment_ extends PersonalFragment implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Returns a FragmentBuilder_, whose build creates this subclass so that all of the wiring here
     * applies.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only during init_ and super.onCreate, and the previous one is
        // restored afterwards. This makes the registration in init_ land on this fragment's own
        // notifier without disturbing whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while there is no content view, which is before onCreateView and after
        // onDestroyView. The unchecked cast means a wrong expected type only fails at the caller.
        View view = contentView_ == null? null : contentView_.findViewById(id);
        return (T)view;
    }

    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by super.onCreateView is kept; only when it is null is fragment_personal
        // inflated into the container without attaching it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_personal, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the fields after super lets the old view tree be collected while the fragment
        // instance stays alive, for example on a back stack.
        super.onDestroyView();
        contentView_ = null;
        headPic = null;
        bar = null;
        name = null;
        toPartyInfo = null;
        organName = null;
        integratedIntegral = null;
        mySort = null;
        versionRemind = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after onCreateView has stored contentView_, so internalFindViewById can resolve
        // ids at this point.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the @ViewById fields first so that setViews, called at the end, can use bar.
        headPic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic));
        bar = ((RelativeLayout) hasViews.internalFindViewById(R.id.bar));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        toPartyInfo = ((TextView) hasViews.internalFindViewById(R.id.toPartyInfo));
        organName = ((TextView) hasViews.internalFindViewById(R.id.organName));
        integratedIntegral = ((TextView) hasViews.internalFindViewById(R.id.integrated_integral));
        mySort = ((TextView) hasViews.internalFindViewById(R.id.my_sort));
        versionRemind = hasViews.internalFindViewById(R.id.version_remind);
        // Click targets are looked up separately from the fields; toPartyInfo is both a bound
        // field and a click target.
        View view_integratedIntegral = hasViews.internalFindViewById(R.id.integrated_integral_container);
        View view_mySort = hasViews.internalFindViewById(R.id.my_sort_container);
        View view_organizeInfo = hasViews.internalFindViewById(R.id.organizeInfo);
        View view_toPartyInfo = hasViews.internalFindViewById(R.id.toPartyInfo);
        View view_favorite = hasViews.internalFindViewById(R.id.favorite);
        View view_footprint = hasViews.internalFindViewById(R.id.footprint);
        View view_password = hasViews.internalFindViewById(R.id.password);
        View view_about = hasViews.internalFindViewById(R.id.about);
        View view_msg = hasViews.internalFindViewById(R.id.msg);
        View view_layoutPersonal = hasViews.internalFindViewById(R.id.layoutPersonal);
        View view_logout = hasViews.internalFindViewById(R.id.logout);
        // Each listener is attached only if its id exists in the layout; a missing view simply
        // gets no handler.
        if (view_integratedIntegral!= null) {
            view_integratedIntegral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    integratedIntegral();
                }
            });
        }
        if (view_mySort!= null) {
            view_mySort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mySort();
                }
            });
        }
        if (view_organizeInfo!= null) {
            view_organizeInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    organizeInfo();
                }
            });
        }
        if (view_toPartyInfo!= null) {
            view_toPartyInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPartyInfo();
                }
            });
        }
        if (view_favorite!= null) {
            view_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favorite();
                }
            });
        }
        if (view_footprint!= null) {
            view_footprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    footprint();
                }
            });
        }
        if (view_password!= null) {
            view_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    password();
                }
            });
        }
        if (view_about!= null) {
            view_about.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    about();
                }
            });
        }
        if (view_msg!= null) {
            view_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msg();
                }
            });
        }
        if (view_layoutPersonal!= null) {
            view_layoutPersonal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutPersonal();
                }
            });
        }
        if (view_logout!= null) {
            view_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout();
                }
            });
        }
        // Called last because it pads bar and starts loadData, so every field must already be
        // bound.
        setViews();
    }

    @Override
    protected void showView(final View view, final int switcher) {
        // With an empty id, the body is posted to the main thread rather than run inline, even
        // when the caller is already on the main thread. This lets the update listener call
        // showView from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PersonalFragment_.super.showView(view, switcher);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        // loadError is called from loadData's worker thread, so its body is moved to the main
        // thread here.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PersonalFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String result) {
        // Moves the view updates in parseMessages from loadData's worker thread onto the main
        // thread; result is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PersonalFragment_.super.parseMessages(result);
            }
        }, 0L);
    }

    @Override
    protected void handleSwitchUserData(final String result) {
        // Same posting as above, so the Gson parsing, the Realm save and the toasts in super run
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PersonalFragment_.super.handleSwitchUserData(result);
            }
        }, 0L);
    }

    @Override
    void handleData(final String result) {
        // Posts the logout reply handling to the main thread, where it may start LoginActivity_
        // and finish the host.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PersonalFragment_.super.handleData(result);
            }
        }, 0L);
    }

    @Override
    void loadData() {
        // The task id is the one onDestroy cancels; the delay is zero, so the task is queued at
        // once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PersonalFragment_loadData", 0L, "") {
            public void execute() {
                try {
                    PersonalFragment_.super.loadData();
                } catch (Throwable e) {
                    // Any throwable from super is handed to the default uncaught-exception handler
                    // with the worker thread, rather than ending inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void switchUserToServer() {
        // The task id must match the cancelAll call in onDestroy.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PersonalFragment_switchUserToServer", 0L, "") {
            public void execute() {
                try {
                    PersonalFragment_.super.switchUserToServer();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void logoff() {
        // This task runs after the logout button has opened the progress dialog; cancelling it
        // leaves closing the dialog to other code.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("PersonalFragment_logoff", 0L, "") {
            public void execute() {
                try {
                    PersonalFragment_.super.logoff();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, PersonalFragment> {


        @Override
        public PersonalFragment build() {
            // The builder's collected args become the fragment's arguments.
            PersonalFragment_ fragment_ = new PersonalFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
