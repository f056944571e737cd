/*
 * Home screen adapter in which each HomeData item is a section drawn in one of three ways, chosen
 * by its showType: 1 gives a four-column icon grid, 2 gives an image carousel, and any other value
 * gives a titled article list with a "more" link. Grid and list sections create a fresh child
 * adapter on every bind and hand it this adapter's mAdapterItemClickListen, so article taps from
 * every section reach the same outer listener. Carousel slides call that listener directly.
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.activity.MoreArticlesActivity_;
import cn.brilelix.partybuild.ui.home.data.Article;
import cn.brilelix.partybuild.ui.home.data.HomeData;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseAdapter implements BaseAdapter.AdapterItemClickListen
{

    public HomeAdapter(Context context, List list)
    {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Any showType other than 1 or 2, such as 0 or 3, falls through to the titled-list type.
        if (1 == ((HomeData) mList.get(position)).getShowType()) {
            return ITEM_TYPE.TYPE_GRID.ordinal();
        } else if (2 == ((HomeData) mList.get(position)).getShowType()) {
            return ITEM_TYPE.TYPE_CAROUSEL.ordinal();
        }
        return ITEM_TYPE.TYPE.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == ITEM_TYPE.TYPE_GRID.ordinal()) {
            return new ViewHolderGrid(inflateViewLayout(parent, R.layout.adapter_home_grid));
        } else if (viewType == ITEM_TYPE.TYPE_CAROUSEL.ordinal()) {
            return new ViewHolderPager(inflateViewLayout(parent, R.layout.daimajia_sliderlayout));
        }
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_home_title));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position)
    {
        final HomeData homeData = (HomeData) mList.get(position);
        if (_holder instanceof ViewHolderGrid) {
            ViewHolderGrid holder = (ViewHolderGrid) _holder;
            // A new four-column layout manager and child adapter are built on every bind, so
            // rebinding fully replaces the previous grid contents.
            holder.recy.setLayoutManager(new GridLayoutManager(cxt, 4));
            List<Article> list = homeData.getMobileVOs();
            // This adapter is passed as the initial listener, but the next call replaces it with
            // the outer listener, so the empty onAdapterItemClickListen below is not the one used.
            HomeChildAdapter adapter = new HomeChildAdapter(cxt, this, list);
            holder.recy.setAdapter(adapter);
            adapter.setAdapterItemClickListen(mAdapterItemClickListen);
        } else if (_holder instanceof ViewHolderPager) {
            ViewHolderPager holder = (ViewHolderPager) _holder;
            // An empty article list skips the whole carousel setup, so the slider is neither
            // cleared nor reconfigured.
            if (homeData.getMobileVOs().size() > 0) {
                // Clears the slides from an earlier bind so that rebinding a recycled holder does
                // not append duplicates.
                holder.sliderLayout.removeAllSliders();
                for (final Article article : homeData.getMobileVOs()) {
                    DefaultSliderView textSliderView = new DefaultSliderView(cxt);
                    textSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
                    String url = article.getImg();
                    if (url != null) {
                        // Relative image paths are resolved against the server root
                        if (!url.startsWith("http:") && !url.startsWith("https:")) {
                            url = "http://media.example/" + url;
                        }
                        textSliderView.image(url);
                        // The drawable is shown if the remote image fails to load.
                        textSliderView.error(R.drawable.ic_partybuilding);
                    } else {
                        // An article without any image URL shows the local drawable instead.
                        textSliderView.image(R.drawable.ic_partybuilding);
                    }
                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider)
                        {
                            mAdapterItemClickListen.onAdapterItemClickListen(article);
                        }
                    });
                    holder.sliderLayout.addSlider(textSliderView);
                }
                // Replaces the Accordion preset set in ViewHolderPager. A page is squeezed toward
                // the edge it leaves by: at offset -0.3 the pivot is x=0 and scaleX is 0.7, and at
                // 0.4 the pivot is the right edge and scaleX is 0.6.
                holder.sliderLayout.setPagerTransformer(false, new BaseTransformer() {
                    @Override
                    protected void onTransform(View view, float v)
                    {
                        // With a single slide no scaling is applied.
                        if (homeData.getMobileVOs().size() > 1) {
                            ViewHelper.setPivotX(view, v < 0.0f ? 0 : view.getWidth());
                            ViewHelper.setScaleX(view, v < 0.0f ? v + 1.0f : 1.0f - v);
                        }
                    }
                });
                // Overrides the Right_Bottom indicator position set when the holder was created.
                holder.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            }
        } else {
            ViewHolder holder = (ViewHolder) _holder;
            holder.title.setText(homeData.getTitle());
            List<Article> list = homeData.getMobileVOs();
            HomeActicleAdapter adapter = new HomeActicleAdapter(cxt, list);
            holder.recy.setLayoutManager(new LinearLayoutManager(cxt));
            holder.recy.setAdapter(adapter);
            adapter.setAdapterItemClickListen(mAdapterItemClickListen);
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The "title" and "url" keys carry the section's title and url to
                    // MoreArticlesActivity_ through openActivity.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("title", homeData.getTitle());
                    map.put("url", homeData.getUrl());
                    cxt.openActivity(MoreArticlesActivity_.class, map);
                }
            });
        }
    }

    /**
     * Intentionally empty; child adapters receive mAdapterItemClickListen instead, so this method
     * does no work.
     */
    @Override
    public void onAdapterItemClickListen(Object object)
    {

    }

    class ViewHolderPager extends RecyclerView.ViewHolder
    {
        private SliderLayout sliderLayout;

        public ViewHolderPager(View itemView)
        {
            super(itemView);
            // The inflated root view is itself the SliderLayout, so no findViewById is needed.
            sliderLayout = (SliderLayout) itemView;
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            // Each slide stays 4000 ms before the slider advances.
            sliderLayout.setDuration(4000);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView title;
        RecyclerView recy;
        LinearLayout more;

        public ViewHolder(View itemView)
        {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            recy = (RecyclerView) itemView.findViewById(R.id.recy);
            more = (LinearLayout) itemView.findViewById(R.id.more);
        }
    }

    protected class ViewHolderGrid extends RecyclerView.ViewHolder
    {
        RecyclerView recy;

        public ViewHolderGrid(View itemView)
        {
            super(itemView);
            recy = (RecyclerView) itemView.findViewById(R.id.recy);
        }
    }

    protected enum  ITEM_TYPE{
        /**
         * Ordinals are the view-type ids: grid 0, carousel 1, titled list 2.
         */
        TYPE_GRID, TYPE_CAROUSEL,TYPE;
    }

}
