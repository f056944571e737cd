/*
 * Subclass that gives the annotated AdminCenterFragment its behaviour. It inflates
 * fragment_admin_center, binds the view fields, attaches the click handlers and then calls
 * setViews. It reroutes each @Background method into a BackgroundExecutor task under the same id
 * that onDestroy cancels, and it posts each @UiThread method to the main thread. onDestroyView
 * clears every bound view, which is why the base class null-checks views in its response handlers.
 * Instances are created through builder().
 */
package cn.brilelix.partybuild.admin.fragment.center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.view.MyRatingBar;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdminCenterFragment_ extends AdminCenterFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this fragment's view-bound listeners. It is notified in onViewCreated, which
     * triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so that init_ registers this fragment on its own
        // notifier. The previous one is restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
    	// Before onCreateView and after onDestroyView there is no layout, so lookups return null.
    	if (contentView_ == null) {
    		return null;
    	}
    	return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // If the base returns no view, the layout is inflated without attaching to the container,
        // as fragments require.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_admin_center, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields stops late background responses from writing into a discarded
        // layout; the base checks these fields for null.
        contentView_ = null;
        title = null;
        score = null;
        ratingBar = null;
        organName = null;
        checkWishCount = null;
        wishFinCount = null;
        checkVolunCount = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, which binds the views, attaches the listeners and finally
        // runs setViews. The data requests therefore start each time the view is created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AdminCenterFragment_.FragmentBuilder_ builder() {
        return new AdminCenterFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are filled from contentView_ through internalFindViewById. An id absent from
        // the layout leaves its field null.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        score = ((TextView) hasViews.internalFindViewById(R.id.score));
        ratingBar = ((MyRatingBar) hasViews.internalFindViewById(R.id.ratingBar));
        organName = ((TextView) hasViews.internalFindViewById(R.id.organ_name));
        checkWishCount = ((TextView) hasViews.internalFindViewById(R.id.check_wish_count));
        wishFinCount = ((TextView) hasViews.internalFindViewById(R.id.wish_fin_count));
        checkVolunCount = ((TextView) hasViews.internalFindViewById(R.id.check_volun_count));
        View view_check_wish = hasViews.internalFindViewById(R.id.check_wish);
        View view_wish_fin = hasViews.internalFindViewById(R.id.wish_fin);
        View view_check_volun = hasViews.internalFindViewById(R.id.check_volun);
        View view_organ_name = hasViews.internalFindViewById(R.id.organ_name);
        View view_archives = hasViews.internalFindViewById(R.id.archives);
        View view_examination = hasViews.internalFindViewById(R.id.examination);
        View view_setting = hasViews.internalFindViewById(R.id.setting);
        View view_logout = hasViews.internalFindViewById(R.id.logout);
        // A listener is attached only if the view exists in the layout; each one forwards to the
        // matching @Click method.
        if (view_check_wish!= null) {
            view_check_wish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkWish();
                }
            });
        }
        if (view_wish_fin!= null) {
            view_wish_fin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wishFin();
                }
            });
        }
        if (view_check_volun!= null) {
            view_check_volun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkVolun();
                }
            });
        }
        if (view_organ_name!= null) {
            view_organ_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    organInfo();
                }
            });
        }
        if (view_archives!= null) {
            view_archives.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    archives();
                }
            });
        }
        if (view_examination!= null) {
            view_examination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    examination();
                }
            });
        }
        if (view_setting!= null) {
            view_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setting();
                }
            });
        }
        if (view_logout!= null) {
            view_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logout();
                }
            });
        }
        // Called last so every field that setViews and the response handlers use is already bound.
        setViews();
    }

    @Override
    protected void showView(final View v, final int isShow) {
        // Posts to the main thread with no delay and no id, so base UI work runs on the main
        // thread even when called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdminCenterFragment_.super.showView(v, isShow);
            }
        }, 0L);
    }

    @Override
    protected void loadError() {
        // loadError is called from the base's background tasks, so its UI work is moved to the
        // main thread here.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdminCenterFragment_.super.loadError();
            }
        }, 0L);
    }

    @Override
    void parseStatis(final String servData, final int scope) {
        // Each response handler is queued on the main thread in arrival order. That serialises the
        // adds to mList in the base.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdminCenterFragment_.super.parseStatis(servData, scope);
            }
        }, 0L);
    }

    @Override
    void parseMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdminCenterFragment_.super.parseMessages(servData);
            }
        }, 0L);
    }

    @Override
    void handleData(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdminCenterFragment_.super.handleData(servData);
            }
        }, 0L);
    }

    @Override
    void getRewardStatis() {
        // The task id equals the one cancelled in onDestroy; changing either alone leaves the task
        // uncancellable.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AdminCenterFragment_reward", 0L, "") {
            @Override
            public void execute() {
                try {
                    AdminCenterFragment_.super.getRewardStatis();
                } catch (Throwable e) {
                    // Any failure in the task is passed to the default uncaught-exception handler,
                    // the same path an error on the main thread would take.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getRecognizeStatis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AdminCenterFragment_recognize", 0L, "") {
            @Override
            public void execute() {
                try {
                    AdminCenterFragment_.super.getRecognizeStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getTeamStatis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AdminCenterFragment_team", 0L, "") {
            @Override
            public void execute() {
                try {
                    AdminCenterFragment_.super.getTeamStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getEducationStatis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AdminCenterFragment_education", 0L, "") {
            @Override
            public void execute() {
                try {
                    AdminCenterFragment_.super.getEducationStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getFeeStatis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AdminCenterFragment_fee", 0L, "") {
            @Override
            public void execute() {
                try {
                    AdminCenterFragment_.super.getFeeStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getLifeStatis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AdminCenterFragment_life", 0L, "") {
            @Override
            public void execute() {
                try {
                    AdminCenterFragment_.super.getLifeStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void getServeStatis() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("serve", 0L, "") {
            @Override
            public void execute() {
                try {
                    AdminCenterFragment_.super.getServeStatis();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadData() {
        // Uses the same id string that onDestroy cancels with cancelAll("getVolNums4System").
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getVolNums4System", 0L, "") {
            @Override
            public void execute() {
                try {
                    AdminCenterFragment_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void logoff() {
        // The logoff task has its own id so that onDestroy can cancel a logout still in flight.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("logoff", 0L, "") {
            @Override
            public void execute() {
                try {
                    AdminCenterFragment_.super.logoff();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for this fragment. Arguments set on it are handed to the new fragment in build.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<AdminCenterFragment_.FragmentBuilder_, AdminCenterFragment>
    {


        @Override
        public AdminCenterFragment build() {
            AdminCenterFragment_ fragment_ = new AdminCenterFragment_();
            // The builder's collected arguments become the fragment's arguments, so they are also
            // kept when the system recreates it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
