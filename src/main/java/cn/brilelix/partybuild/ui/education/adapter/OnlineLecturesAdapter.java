/*
 * Binds OnlineLectures items into one of three row layouts, chosen once for the whole adapter by
 * the constructor's type code rather than per item. getItemViewType maps that code to an ITEM_TYPE
 * ordinal, onCreateViewHolder turns the ordinal into a holder over the matching layout, and
 * onBindViewHolder picks a branch by holder class to fill views from the item at that position.
 * Type 1 gives a grid cell with score and title. Type 3 gives a learning-task row that sets only
 * the title. Type 2, and any other value, gives a list row with thumbnail, title, read count, date
 * and divider.
 */
package cn.brilelix.partybuild.ui.education.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.education.data.OnlineLectures;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Each element of mList must be an OnlineLectures, because onBindViewHolder casts every item to
 * that class.
 */
public class OnlineLecturesAdapter extends BaseAdapter {


    /**
     * Fixed at construction and read by getItemViewType for every position, so all rows of one
     * adapter share a layout.
     */
    private int type;
    /**
     * Set only by the four-argument constructor and stays null when the three-argument one is
     * used.
     */
    private HandleClickListener mHandleClickListener;


    public interface HandleClickListener {
        void onHandleClickListener(long prdId);
    }

    /**
     * This form stores no HandleClickListener.
     */
    public OnlineLecturesAdapter(Context context, List list, int type) {
        super(context, list);
        this.type = type;
    }

    public OnlineLecturesAdapter(Context context, List list, int type, HandleClickListener onCashItemListener) {
        super(context, list);
        this.mHandleClickListener = onCashItemListener;
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is not used. For example, type 3 returns TYPE_LEARNING_TASKS, whose ordinal
        // is 2.
        if (type == 1) {
            return ITEM_TYPE.TYPE_RECY_GRID.ordinal();
        } else if (type == 2) {
            return ITEM_TYPE.TYPE_RECY_VERTICAL.ordinal();
        }else if(type==3){
            return ITEM_TYPE.TYPE_LEARNING_TASKS.ordinal();
        }
        // Any other code, such as 0 or 4, falls back to the vertical ordinal 1, which matches the
        // else branch of onCreateViewHolder.
        return ITEM_TYPE.TYPE_RECY_VERTICAL.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.TYPE_RECY_GRID.ordinal()) {
            return new ViewHolderGrid(inflateViewLayout(parent, R.layout.adapter_education_grid));
        } else if(viewType==ITEM_TYPE.TYPE_LEARNING_TASKS.ordinal()){
            return new ViewHolderLearningTasks(inflateViewLayout(parent, R.layout.adapter_learning_tasks));
        }else {
            // Every view type other than the grid and learning-task ordinals lands here, so the
            // vertical row is also the fallback on the creation side.
            return new ViewHolderVertical(inflateViewLayout(parent, R.layout.adapter_online_lectures));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A list element of another class makes this cast throw ClassCastException.
        OnlineLectures banner = (OnlineLectures) mList.get(position);
        if (holder instanceof ViewHolderGrid) {
            ViewHolderGrid viewHolder = (ViewHolderGrid) holder;
            // Appending an empty string turns the score into a String, so setText shows it as
            // text; with a bare int, setText would look it up as a string resource id.
            viewHolder.count.setText(banner.getScope() + "");
            viewHolder.title.setText(banner.getTitle());
        } else if(holder instanceof ViewHolderLearningTasks){
            ViewHolderLearningTasks viewHolder = (ViewHolderLearningTasks) holder;
            // An empty title is cleared so the recycled view does not keep its last text.
            if(StringUtil.isNotNull(banner.getTitle())){
                viewHolder.title.setText(banner.getTitle());
            }else{
                viewHolder.title.setText("");
            }
        }else {
            ViewHolderVertical viewHolder = (ViewHolderVertical) holder;
            viewHolder.mTitle.setText(banner.getTitle());
            String url = banner.getAttachThumb();
            // A null or empty thumbnail clears the icon, so a recycled icon does not keep an
            // earlier picture.
            if (url != null && !url.isEmpty()) {
                showPic(url, viewHolder.mIcon);
            } else {
                viewHolder.mIcon.setImageURI((Uri) null);
            }

            // Only the last row hides its divider. With 5 items, position 4 hides it and positions
            // 0 to 3 show it. Both states are set each time because holders are reused.
            if (position == getItemCount() - 1)
                viewHolder.line.setVisibility(View.GONE);
            else
                viewHolder.line.setVisibility(View.VISIBLE);

            // Read count and date are cleared when empty, so a reused holder does not keep earlier
            // text.
            if(StringUtil.isNotNull(banner.getHit())){
                // The count is shown after the fixed prefix "阅:".
                viewHolder.readNum.setText("阅:"+banner.getHit() );
            }else{
                viewHolder.readNum.setText("");
            }
            if(StringUtil.isNotNull(banner.getPublicDate())){
                viewHolder.time.setText(banner.getPublicDate()+"");
            }else{
                viewHolder.time.setText("");
            }
        }

    }

    /**
     * The ordinals 0, 1 and 2 are the view-type ints that getItemViewType returns and
     * onCreateViewHolder compares, so the two methods stay in step only through this order.
     */
    protected enum ITEM_TYPE {
        TYPE_RECY_GRID,
        TYPE_RECY_VERTICAL,
        TYPE_LEARNING_TASKS
    }

    protected class ViewHolderGrid extends RecyclerView.ViewHolder {
        TextView count;
        TextView title;

        public ViewHolderGrid(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.count);
            title = itemView.findViewById(R.id.title);
        }
    }
    /**
     * The line field is a TextView used only as the divider whose visibility onBindViewHolder
     * toggles.
     */
    class ViewHolderVertical extends RecyclerView.ViewHolder {

        public TextView mTitle;
        public SimpleDraweeView mIcon;
        public TextView time;
        public TextView readNum;
        public TextView line;

        public ViewHolderVertical(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            mIcon = itemView.findViewById(R.id.icon);
            time=itemView.findViewById(R.id.time);
            readNum=itemView.findViewById(R.id.read_num);
            line = itemView.findViewById(R.id.line);
        }
    }

    class ViewHolderLearningTasks extends RecyclerView.ViewHolder {

        public TextView state;
        public TextView title;
        public TextView time;

        public ViewHolderLearningTasks(View itemView) {
            super(itemView);
            state=itemView.findViewById(R.id.state);
            title = itemView.findViewById(R.id.title);
            time=itemView.findViewById(R.id.time);
        }
    }
}
