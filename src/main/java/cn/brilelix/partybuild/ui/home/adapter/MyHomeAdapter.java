/*
 * Binds each row of the home screen from a HomeContainer, after the base class has picked the
 * row's holder from its show type. onBindViewHolder checks the holder's class and passes one part
 * of the container to a matching setter: the header object, the picture list, the notice list or
 * the menu groups. The header row shows a score and two buttons that open activities. The picture
 * row fills a slider and the notice row fills a marquee, and both open a web view for items that
 * have a URL. The menu row nests a vertical RecyclerView driven by MyHomeMenuGroupAdapter.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.home.data.HomeContainer;
import cn.brilelix.partybuild.ui.home.data.HomeHeader;
import cn.brilelix.partybuild.ui.home.data.HomeMenuGroup;
import cn.brilelix.partybuild.ui.home.data.HomeNotice;
import cn.brilelix.partybuild.ui.politicalexamination.activity.PoliticalExaminationActivity_;
import cn.brilelix.partybuild.ui.pub.activity.WebViewActivity_;
import cn.brilelix.partybuild.ui.tasklist.activity.TaskListActivity_;
import cn.brilelix.partybuild.util.StringUtil;
import cn.brilelix.partybuild.view.MarqueeView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHomeAdapter extends MyHomeAdapterBaseInfo {

	public MyHomeAdapter(Context cxt,List list) {
		super(cxt,list);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast assumes every element of mList is a HomeContainer. getItemViewType in the base
		// class makes the same assumption.
		HomeContainer homeContainer = (HomeContainer) mList.get(position);
		// The holder class was chosen in onCreateViewHolder from this same container's show type.
		// Each branch therefore reads only the part of the container that its row type uses.
		if(holder instanceof ViewHolder1){//第一层
			setViewHolder1Value((ViewHolder1)holder,homeContainer.getHomeHeader());
		}else if(holder instanceof ViewHolder1_1){//第二层
			setViewHolder1_1Value((ViewHolder1_1) holder, homeContainer.getHomePictures());
		}else if(holder instanceof ViewHolder2){//第三层
			setViewHolder2Value((ViewHolder2)holder, homeContainer.getHomeNotices());
		}else if(holder instanceof ViewHolder3){//第四层
			setViewHolder3Value((ViewHolder3)holder,homeContainer.gethomeMenuContainers());
		}
	}

	private void setViewHolder3Value(ViewHolder3 holder, List<HomeMenuGroup> homeMenuGroups) {
		// A new layout manager and a new adapter are set on every bind, so rebinding a recycled
		// holder replaces the inner list completely.
		holder.recy.setLayoutManager(new LinearLayoutManager(cxt));
		holder.recy.setAdapter(new MyHomeMenuGroupAdapter(cxt,homeMenuGroups));
	}

	private void setViewHolder2Value(ViewHolder2 holder,final List<HomeNotice> homeList) {
        // A null or empty list returns before setChildViews. The marquee then keeps whatever an
        // earlier bind gave it.
        if (homeList == null || homeList.isEmpty())
            return;
        // The callback receives an inflated child view and one list element, which it casts to
        // HomeNotice. The child layout must contain a TextView with id textview.
        holder.mSwitchTextView.setChildViews(homeList, R.layout.adapter_home_switch_view, new MarqueeView.ViewDataAdapter() {
            @Override
            public void setViews(View view, Object obj) {
                TextView textView = (TextView) view.findViewById(R.id.textview);
                textView.setTextColor(ContextCompat.getColor(cxt, R.color.color333));
                final HomeNotice homeNotice = (HomeNotice) obj;
                if(StringUtil.isNotEmpty(homeNotice.getTitle())){
					textView.setText(homeNotice.getTitle());
				}else{
					// An empty title sets empty text so that no earlier text stays in the view.
					textView.setText("");
				}
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Notices without a URL are shown but do nothing when tapped.
                        if (TextUtils.isEmpty(homeNotice.getUrl()))
                            return;
                        Map<String, Object> map = new HashMap<>();
                        // Notice taps pass a fixed title as well as the URL, while picture taps
                        // below pass only the URL.
                        map.put("_title", "通知公告");
                        map.put("_url", homeNotice.getUrl());
                        cxt.openActivity(WebViewActivity_.class, map);
                    }
                });
            }
        });
        // Scrolling is started only after the child views have been supplied.
        holder.mSwitchTextView.startFling();
    }

	private void setViewHolder1_1Value(final ViewHolder1_1 holder, final List<HomeNotice> homePictures) {
		if(homePictures==null || homePictures.isEmpty())
			return;

		// Old slides are removed first so that rebinding a recycled holder does not append a
		// second copy of every picture.
		holder.sliderLayout.removeAllSliders();
		for(final HomeNotice homeNotice:homePictures) {
			DefaultSliderView textSliderView = new DefaultSliderView(cxt);
			textSliderView
					.setScaleType(BaseSliderView.ScaleType.Fit);
			String img = homeNotice.getImg();
			// A null image shows the fallback drawable directly. A non-null image uses the same
			// drawable only as its error image.
			if(img!=null){
				// relative image paths are resolved against the image host
				if(!img.startsWith("http:") && !img.startsWith("https:")){
					img = "http://images.example/"+img;
				}
				textSliderView.image(img).error(R.drawable.ic_partybuilding);
			}else{
				textSliderView.image(R.drawable.ic_partybuilding);
			}

			textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
				@Override
				public void onSliderClick(BaseSliderView baseSliderView) {
					if(TextUtils.isEmpty(homeNotice.getUrl()))
						return;
					Map<String, Object> map = new HashMap<>();
					map.put("_url", homeNotice.getUrl());
					cxt.openActivity(WebViewActivity_.class, map);
				}
			});
			holder.sliderLayout.addSlider(textSliderView);
		}

		// This custom transformer replaces the Accordion preset set in the ViewHolder1_1
		// constructor. It does nothing when there is only one picture.
		holder.sliderLayout.setPagerTransformer(false, new BaseTransformer() {

			@Override
			protected void onTransform(View view, float v) {
				if(homePictures.size()>1) {
					// v is the page's offset from centre. At v = -0.25 the pivot is the left edge
					// and scaleX = 0.75. At v = 0.25 the pivot is the right edge and scaleX =
					// 0.75, so pages shrink toward their outer edge as they leave.
					if (v < 0) {
						ViewHelper.setPivotX(view, 0);
					} else {
						ViewHelper.setPivotX(view, view.getWidth());
					}
					ViewHelper.setScaleX(view, v < 0 ? v + 1.f : 1.f - v);
				}
			}
		});
		// This overrides the Right_Bottom indicator that the holder constructor set.
		holder.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
	}

	private void setViewHolder1Value(final ViewHolder1 holder, final HomeHeader homeHeader) {
		// A null header leaves the holder with its earlier values and listeners.
		if(homeHeader==null)
			return;
		// Appending "" turns the score into a String. If the score is numeric, this stops
		// TextView.setText from reading it as a string resource id.
		holder.score.setText(homeHeader.getScore()+"");
		holder.detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cxt.openActivity(PoliticalExaminationActivity_.class);
			}
		});
		holder.tasklist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cxt.openActivity(TaskListActivity_.class);
			}
		});
	}
}
