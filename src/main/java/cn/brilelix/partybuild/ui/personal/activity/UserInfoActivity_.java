/*
 * Extends UserInfoActivity to wire up its views, menu, preferences and threading at run time.
 * onCreate installs this instance's OnViewChangedNotifier while init_ builds myPrefs and registers
 * the activity as a listener, then puts the previous notifier back and inflates the layout. Every
 * setContentView variant then fires onViewChanged, which looks up the view fields, attaches click
 * handlers and calls setToolbar and setViews. The parent's loading and upload methods are moved
 * onto BackgroundExecutor, and its parsing and view-update methods are posted to the main thread
 * through UiThreadExecutor. IntentBuilder_ builds the launch intent and starts the activity from a
 * context or from either kind of fragment.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.util.Prefs_;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoActivity_ extends UserInfoActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during init_. It belongs to this instance, so view changes
     * here reach only this activity's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current. This one must
        // therefore be installed before init_ runs and the previous one restored afterwards, or
        // the registration would land in another object's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so myPrefs is already set while the parent's onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers notifyViewChanged, so views are bound and setToolbar and
        // setViews run only after super.onCreate has finished.
        setContentView(R.layout.activity_userinfo);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException at the
        // caller's assignment rather than here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        myPrefs = new Prefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The parent inflates first so the views exist before listeners look them up, and the two
        // overloads below follow the same order. Calling any of them again rebinds every field and
        // attaches fresh click handlers.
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

    /**
     * These factory methods are the entry points for launching this activity. The source passed in
     * decides how startForResult starts it.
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
        // Fields with no matching id in the layout are left null, and only the click targets below
        // are checked for null before use.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        barTitle = (TextView) hasViews.internalFindViewById(R.id.barTitle);
        rightText = (TextView) hasViews.internalFindViewById(R.id.rightText);
        headPic = (SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic);
        headOperateLayout = hasViews.internalFindViewById(R.id.head_operate_layout);
        idcard = (TextView) hasViews.internalFindViewById(R.id.idcard);
        birthday = (TextView) hasViews.internalFindViewById(R.id.birthday);
        nation = (TextView) hasViews.internalFindViewById(R.id.nation);
        sex = (TextView) hasViews.internalFindViewById(R.id.sex);
        education = (TextView) hasViews.internalFindViewById(R.id.education);
        job = (TextView) hasViews.internalFindViewById(R.id.job);
        phone = (TextView) hasViews.internalFindViewById(R.id.phone);
        View view_updatePic = hasViews.internalFindViewById(R.id.updatePic);
        View view_takephone = hasViews.internalFindViewById(R.id.takephone);
        View view_album = hasViews.internalFindViewById(R.id.album);
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        View view_blank = hasViews.internalFindViewById(R.id.blank);
        if (view_updatePic != null) {
            view_updatePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updatePic();
                }
            });
        }
        // The take-photo, album, cancel and blank views all share headOperate, which receives the
        // clicked view so it can tell them apart.
        if (view_takephone != null) {
            view_takephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headOperate(view);
                }
            });
        }
        if (view_album != null) {
            view_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headOperate(view);
                }
            });
        }
        if (view_cancel != null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headOperate(view);
                }
            });
        }
        if (view_blank != null) {
            view_blank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    headOperate(view);
                }
            });
        }
        if (job != null) {
            job.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    job();
                }
            });
        }
        if (phone != null) {
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    phone();
                }
            });
        }
        // These run last so both methods can rely on every view field assigned above.
        setToolbar();
        setViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_menu, menu);
        // saveMenu is captured before the parent sees the menu, so the parent can already use it.
        // The parent's return value decides whether the menu is shown.
        saveMenu = menu.findItem(R.id.save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the save item is consumed here, and every other item falls through to the parent's
        // handling.
        if (id == R.id.save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadError() {
        // This and the next four methods post the parent's implementation to the main thread with
        // zero delay. Worker threads may therefore call them while the view work still happens on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserInfoActivity_.super.loadError();
            }
        }, 0);

    }

    @Override
    protected void showView(final View view, final int isShow) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserInfoActivity_.super.showView(view, isShow);
            }
        }, 0);

    }

    @Override
    void parseDetails(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserInfoActivity_.super.parseDetails(servData);
            }
        }, 0);

    }

    @Override
    void parseDictMessages(final String servData) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserInfoActivity_.super.parseDictMessages(servData);
            }
        }, 0);

    }

    @Override
    void handleData(final String servData, final String name, final Object obj) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UserInfoActivity_.super.handleData(servData, name, obj);
            }
        }, 0);

    }

    @Override
    void loadDetailData() {
        // This and the next three methods run the parent's implementation as named
        // BackgroundExecutor tasks with zero delay, off the calling thread. Any throwable is
        // handed to the default uncaught-exception handler instead of ending inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UserInfoActivity_loadDetailData", 0, "") {
            @Override
            public void execute() {
                try {
                    UserInfoActivity_.super.loadDetailData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void addPicToServer(final PicItem item) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UserInfoActivity_addPicToServer", 0, "") {
            @Override
            public void execute() {
                try {
                    UserInfoActivity_.super.addPicToServer(item);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadDictData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UserInfoActivity_loadDictData", 0, "") {
            @Override
            public void execute() {
                try {
                    UserInfoActivity_.super.loadDictData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void subData(final Map<String, Object> map, final String name) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UserInfoActivity_subData", 0, "") {
            @Override
            public void execute() {
                try {
                    UserInfoActivity_.super.subData(map, name);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects extras and options in the inherited intent and lastOptions. Which of
     * fragmentSupport, fragment or context is set decides how the activity is started.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, UserInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and it is read once, at
            // construction time.
            super(fragment.getActivity(), UserInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserInfoActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context,
            // and the result goes to that caller's onActivityResult. The support-fragment path
            // does not pass lastOptions.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is unused and the activity is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context for calls made after the start.
            return new PostActivityStarter(context);
        }

    }

}
