/*
 * Subclass that carries out the annotations of EducationFragment. onCreate registers it for view
 * callbacks and reads the isShowTitle argument. onCreateView inflates toolbar_xrecycleview when
 * the base class returns no view. After onViewCreated, onViewChanged looks up the views and then
 * calls setUpViews and setViews. loadData is moved to a background executor, and the methods that
 * touch views are posted to the main thread. builder() creates instances with their arguments
 * stored in a Bundle.
 */
package cn.brilelix.partybuild.ui.education.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EducationFragment_ extends EducationFragment implements HasViews, OnViewChangedListener {
	/**
	 * The builder and injectFragmentArguments_ both use this key, so they must agree for the
	 * argument to arrive.
	 */
	public static final String IS_SHOW_TITLE_ARG = "isShowTitle";

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
		// this one is swapped in around init_ and the previous one restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// contentView_ is null before onCreateView and after onDestroyView, so lookups made then
		// return null.
		if (contentView_ == null) {
			return null;
		}
		return (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		// The base class may supply its own view; the layout is inflated only when it does not,
		// with attachToRoot false because the fragment manager attaches the view itself.
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.toolbar_xrecycleview, container, false);
		}
		return contentView_;
	}

	@Override
    public void onDestroyView() {
		super.onDestroyView();
		// Dropping the view references after the view is gone keeps the fragment from holding a
		// dead view tree; onViewChanged sets them again for the next view.
		contentView_ = null;
		xrecycleview = null;
		buffer = null;
		noData = null;
		remindNoData = null;
		toolbar = null;
		title = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// This notification triggers onViewChanged, so view lookup and setViews happen only after
		// the view exists.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// All views are looked up before setUpViews and setViews run, because both use these
		// fields.
		xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
		buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
		noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
		remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
		toolbar = ((LinearLayout) hasViews.internalFindViewById(R.id.toolbar));
		title = ((TextView) hasViews.internalFindViewById(R.id.title));
		setUpViews();
		setViews();
	}

	private void injectFragmentArguments_() {
		Bundle args = getArguments();
		if (args != null) {
			// The field is overwritten only when the key is present; otherwise isShowTitle keeps
			// its default of false.
			if (args.containsKey(IS_SHOW_TITLE_ARG)) {
				isShowTitle = args.getBoolean(IS_SHOW_TITLE_ARG);
			}
		}
	}

	@Override
	protected void showView(final View view, final int isShow) {
		// Posted to the main thread because showView can be called from the background load.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				EducationFragment_.super.showView(view, isShow);
			}
		}, 0L);
	}

	@Override
	protected void loadError() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						EducationFragment_.super.loadError();
					}
				}, 0L);
			}
		}, 0L);
	}

	@Override
	protected void refreshView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				EducationFragment_.super.refreshView();
			}
		}, 0L);
	}

	@Override
	void parseMessages(final String servData) {
		// Posted with the same id that the @UiThread annotation in the parent declares, so the
		// main thread receives the parsed response.
		UiThreadExecutor.runTask("parseDelMessages", new Runnable() {
			@Override
			public void run() {
				EducationFragment_.super.parseMessages(servData);
			}
		}, 0L);
	}

	@Override
	protected void loadData() {
		// The task id equals the one cancelled in onDestroy, which is how a pending or running
		// load is stopped.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("EducationFragment_loadData", 0L, "") {
			@Override
			public void execute() {
				try {
					EducationFragment_.super.loadData();
				} catch (Throwable e) {
					// Any throwable from the load is handed to the default uncaught-exception
					// handler rather than being lost on the worker thread.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * build() returns this subclass rather than the parent, so the wiring above is always present;
	 * isShowTitle only writes into the shared args Bundle.
	 */
	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, EducationFragment> {
		@Override
		public EducationFragment build() {
			EducationFragment_ fragment_ = new EducationFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}

		public FragmentBuilder_ isShowTitle(boolean isShowTitle) {
			args.putBoolean(IS_SHOW_TITLE_ARG, isShowTitle);
			return this;
		}
	}
}
