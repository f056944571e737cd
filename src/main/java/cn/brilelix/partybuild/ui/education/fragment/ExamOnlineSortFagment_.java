/*
 * Subclass that carries out the annotations of ExamOnlineSortFagment. onCreate reads the
 * isShowTitle, queryType and url arguments. onCreateView inflates fragment_sortlist when the base
 * class returns no view. After onViewCreated, onViewChanged looks up the list and header views and
 * then calls setUpViews and setViews. loadData runs on a background executor, and the methods that
 * touch views are posted to the main thread. builder() sets each argument through a chained
 * setter.
 */
package cn.brilelix.partybuild.ui.education.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamOnlineSortFagment_ extends ExamOnlineSortFagment implements HasViews, OnViewChangedListener {
	/**
	 * The builder and injectFragmentArguments_ read and write the arguments under these three
	 * keys.
	 */
	public static final String IS_SHOW_TITLE_ARG = "isShowTitle";
	public static final String QUERY_TYPE_ARG = "queryType";
	public static final String URL_ARG = "url";

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped in only for the duration of init_, so the listener registration
		// made there reaches this fragment.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Lookups made with no current view return null instead of failing.
		if (contentView_ == null) {
			return null;
		}
		return (T) contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with attachToRoot false, and only when the base class supplies no view.
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_sortlist, container, false);
		}
		return contentView_;
	}

	@Override
    public void onDestroyView() {
		super.onDestroyView();
		// All view references are cleared so the destroyed view tree is not kept alive. The header
		// null checks in setCurUser and setCurUserSort then skip the missing views.
		contentView_ = null;
		xrecycleview = null;
		buffer = null;
		noData = null;
		remindNoData = null;
		other = null;
		score = null;
		organ = null;
		name = null;
		headPic = null;
		sortNum = null;
		sortImage = null;
		headView = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Any id absent from fragment_sortlist gives a null field here, which is why the header
		// methods check their views first.
		xrecycleview = ((XRecyclerView) hasViews.internalFindViewById(R.id.xrecycleview));
		buffer = ((LinearLayout) hasViews.internalFindViewById(R.id.buffer));
		noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
		remindNoData = hasViews.internalFindViewById(R.id.remind_no_data_root);
		other = ((TextView) hasViews.internalFindViewById(R.id.other));
		score = ((TextView) hasViews.internalFindViewById(R.id.score));
		organ = ((TextView) hasViews.internalFindViewById(R.id.organ));
		name = ((TextView) hasViews.internalFindViewById(R.id.name));
		headPic = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.head_pic));
		sortNum = ((TextView) hasViews.internalFindViewById(R.id.sortNum));
		sortImage = ((ImageView) hasViews.internalFindViewById(R.id.sortImage));
		headView = hasViews.internalFindViewById(R.id.headView);
		setUpViews();
		setViews();
	}

	private void injectFragmentArguments_() {
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey(IS_SHOW_TITLE_ARG)) {
				isShowTitle = args.getBoolean(IS_SHOW_TITLE_ARG);
			}
			// Each string argument is read only when its key is present, so an absent queryType
			// stays null and loadData sends no filter.
			if (args.containsKey(QUERY_TYPE_ARG)) {
				queryType = args.getString(QUERY_TYPE_ARG);
			}
			if (args.containsKey(URL_ARG)) {
				url = args.getString(URL_ARG);
			}
		}
	}

	@Override
	protected void showView(final View view, final int isShow) {
		// Posted to the main thread because the background load can call it.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ExamOnlineSortFagment_.super.showView(view, isShow);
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
						ExamOnlineSortFagment_.super.loadError();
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
				ExamOnlineSortFagment_.super.refreshView();
			}
		}, 0L);
	}

	@Override
	void parseMessages(final String servData) {
		// Posted with an empty id, matching the unnamed @UiThread annotation in the parent.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				ExamOnlineSortFagment_.super.parseMessages(servData);
			}
		}, 0L);
	}

	@Override
	protected void loadData() {
		// The task id matches the one that onDestroy cancels.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("ExamOnlineSortFagment_loadData", 0L, "") {
			@Override
			public void execute() {
				try {
					ExamOnlineSortFagment_.super.loadData();
				} catch (Throwable e) {
					// Failures in the background load go to the default uncaught-exception
					// handler.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * Setters return the builder so they can be chained, for example
	 * builder().queryType("my").build(), which yields this subclass with the arguments attached.
	 */
	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ExamOnlineSortFagment> {
		@Override
		public ExamOnlineSortFagment build() {
			ExamOnlineSortFagment_ fragment_ = new ExamOnlineSortFagment_();
			fragment_.setArguments(args);
			return fragment_;
		}

		public FragmentBuilder_ isShowTitle(boolean isShowTitle) {
			args.putBoolean(IS_SHOW_TITLE_ARG, isShowTitle);
			return this;
		}

		public FragmentBuilder_ queryType(String queryType) {
			args.putString(QUERY_TYPE_ARG, queryType);
			return this;
		}

		public FragmentBuilder_ url(String url) {
			args.putString(URL_ARG, url);
			return this;
		}
	}
}
