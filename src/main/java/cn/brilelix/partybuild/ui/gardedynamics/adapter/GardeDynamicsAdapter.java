/*
 * Feeds a RecyclerView of news items whose list may contain null entries. Each null position
 * renders as an image slider header built from a separate slider list, and every other position
 * renders a title and date row. getItemViewType picks the row kind from the list element,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either rebuilds the slider
 * or fills the text views. A listener set through setOnSliderClickListener is attached only to
 * slides created on later binds, so it should be set before the header is bound.
 */
package cn.brilelix.partybuild.ui.gardedynamics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.gardedynamics.data.GardeDynamics;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.List;

public class GardeDynamicsAdapter extends BaseAdapter {

    /**
     * Row kinds; their ordinal values are what getItemViewType returns and what onCreateViewHolder
     * compares against.
     */
    protected enum ITEM_TYPE {
        TYPE_HEAD, TYPE
    }

    /**
     * Entries shown as slides in the header; only the three-argument constructor sets this field.
     */
    private List<GardeDynamics> sliderGardeDynamicss;
    private BaseSliderView.OnSliderClickListener mOnSliderClickListener;

    public GardeDynamicsAdapter(Context cxt, List gardeDynamicsList) {
        super(cxt, gardeDynamicsList);
    }

    public GardeDynamicsAdapter(Context cxt, List<GardeDynamics> gardeDynamicsList, List<GardeDynamics> sliderGardeDynamicss) {
        super(cxt, gardeDynamicsList);
        this.sliderGardeDynamicss = sliderGardeDynamicss;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks the header placeholder, so a list [null, a, b] gives TYPE_HEAD at 0
        // and TYPE at 1 and 2.
        if (mList.get(position) == null) {
            return ITEM_TYPE.TYPE_HEAD.ordinal();
        } else {
            return ITEM_TYPE.TYPE.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_HEAD.ordinal()) {
            return new ViewHolderHeader(inflateViewLayout(parent, R.layout.daimajia_sliderlayout));
        }
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_garde_dynamics));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // For the header row this cast yields null, which causes no problem because gd is read
        // only in the item branch.
        GardeDynamics gd = (GardeDynamics) mList.get(position);
        if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader viewHolder = (ViewHolderHeader) holder;
            // Slides are cleared first because a recycled header would otherwise append a second
            // copy of every slide on each rebind.
            viewHolder.sliderLayout.removeAllSliders();

            for (GardeDynamics gdd : sliderGardeDynamicss) {
                TextSliderView textSliderView = new TextSliderView(cxt);
                textSliderView
                        .description(gdd.getTitle())
                        .setScaleType(BaseSliderView.ScaleType.Fit);
                if (mOnSliderClickListener != null)
                    textSliderView.setOnSliderClickListener(mOnSliderClickListener);
                // When pictures are off, each slide shows the local loading drawable instead of
                // fetching its image.
                if (cxt.isShowPic()) {
                    String path = gdd.getImg();
                    // relative image paths are resolved against the server root
                    if (path != null && !path.startsWith("http:") && !path.startsWith("https:"))
                        path = "http://server.example/" + path;
                    // A failed load falls back to the loadfail drawable; a null path is passed to
                    // image unchanged.
                    textSliderView.image(path).error(R.drawable.loadfail);
                } else {
                    textSliderView.image(R.drawable.loading);
                }
                viewHolder.sliderLayout.addSlider(textSliderView);
            }
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Empty or null strings are written as an explicit empty text so a recycled row does
            // not keep text from its previous item; the date below follows the same rule.
            if (!TextUtils.isEmpty(gd.getTitle())) {
                viewHolder.title.setText(gd.getTitle());
            } else {
                viewHolder.title.setText("");
            }
            if (!TextUtils.isEmpty(gd.getDate())) {
                viewHolder.time.setText(gd.getDate());
            } else {
                viewHolder.time.setText("");
            }
        }
    }

    public void setOnSliderClickListener(BaseSliderView.OnSliderClickListener mOnSliderClickListener) {
        this.mOnSliderClickListener = mOnSliderClickListener;
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {
        private SliderLayout sliderLayout;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            sliderLayout = (SliderLayout) itemView;
            // The slider look is fixed once per holder: accordion transition, indicator at the
            // bottom right, animated description and 4000 ms between slides.
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(4000);
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
