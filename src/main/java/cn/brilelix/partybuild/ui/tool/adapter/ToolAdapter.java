/*
 * Lays out a tool menu in which each list item is one row of two or three entries, chosen by the
 * row's item count. Each entry shows its title with its icon above it. Tapping an entry passes its
 * title to mAdapterItemClickListen. A row with any count other than two uses the three-entry
 * layout and reads items 0 to 2, so it needs at least three items; items past the third are not
 * shown.
 */
package cn.brilelix.partybuild.ui.tool.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.tool.data.ToolMenu;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class ToolAdapter extends BaseAdapter {

    /**
     * The ordinals serve as view-type ids: TYPE_2 is 0 and TYPE_3 is 1.
     */
    protected enum ITEM_TYPE {
        TYPE_2,
        TYPE_3,
    }


    public ToolAdapter(Context context, List mList) {
        super(context, mList);
    }

    @Override
    public int getItemViewType(int position) {
        ToolMenu toolMenu = (ToolMenu) mList.get(position);
        // Only a count of exactly two picks the two-entry row. A null row, or a count such as 1 or
        // 4, gets TYPE_3.
        if (toolMenu != null && toolMenu.getItems().size() == 2) {
            return ITEM_TYPE.TYPE_2.ordinal();
        }
        return ITEM_TYPE.TYPE_3.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than TYPE_2's ordinal inflates the three-entry layout.
        if (viewType == ITEM_TYPE.TYPE_2.ordinal()) {

            return new ViewHolder2(inflateViewLayout(parent, R.layout.adapter_tool_2));

        } else {
            return new ViewHolder3(inflateViewLayout(parent, R.layout.adapter_tool_3));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Final so the click listeners can read titles from it when an entry is tapped.
        final ToolMenu toolMenu = (ToolMenu) mList.get(position);
        if (holder instanceof ViewHolder2) {
            final ViewHolder2 viewHolder2 = (ViewHolder2) holder;
            // An empty title clears the text and any click listener from a recycled row.
            if (StringUtil.isNotEmpty(toolMenu.getItems().get(0).getTitle())){
                viewHolder2.menu1.setText(toolMenu.getItems().get(0).getTitle());
                viewHolder2.menu1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener gets the title, not the position, so entries are told apart
                        // by their text. It is called without a null check, so it must be set
                        // before any tap.
                        mAdapterItemClickListen.onAdapterItemClickListen( toolMenu.getItems().get(0).getTitle());
                    }
                });
            } else {
                viewHolder2.menu1.setText("");
                viewHolder2.menu1.setOnClickListener(null);
            }
            if (StringUtil.isNotEmpty(toolMenu.getItems().get(1).getTitle())) {
                viewHolder2.menu2.setText(toolMenu.getItems().get(1).getTitle());
                viewHolder2.menu2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAdapterItemClickListen.onAdapterItemClickListen( toolMenu.getItems().get(1).getTitle());
                    }
                });
            } else {
                viewHolder2.menu2.setText("");
                viewHolder2.menu2.setOnClickListener(null);
            }
            // Icons are set after the text; a resId of 0 clears whatever icon the recycled view
            // had.
            setTopDrawable(viewHolder2.menu1, toolMenu.getItems().get(0).getPic());
            setTopDrawable(viewHolder2.menu2, toolMenu.getItems().get(1).getPic());


        } else if (holder instanceof ViewHolder3) {
            final ViewHolder3 viewHolder3 = (ViewHolder3) holder;
            // Applies the same title, listener and clearing rules as the two-entry row, across
            // three entries.
            if (StringUtil.isNotEmpty(toolMenu.getItems().get(0).getTitle())) {

                viewHolder3.menu1.setText(toolMenu.getItems().get(0).getTitle());
                viewHolder3.menu1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAdapterItemClickListen.onAdapterItemClickListen( toolMenu.getItems().get(0).getTitle());
                    }
                });

            } else {
                viewHolder3.menu1.setText("");
                viewHolder3.menu1.setOnClickListener(null);
            }

            if (StringUtil.isNotEmpty(toolMenu.getItems().get(1).getTitle())) {
                viewHolder3.menu2.setText(toolMenu.getItems().get(1).getTitle());
                viewHolder3.menu2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAdapterItemClickListen.onAdapterItemClickListen( toolMenu.getItems().get(1).getTitle());
                    }
                });
            } else {
                viewHolder3.menu2.setText("");
                viewHolder3.menu2.setOnClickListener(null);
            }
            if (StringUtil.isNotEmpty(toolMenu.getItems().get(2).getTitle())) {
                viewHolder3.menu3.setText(toolMenu.getItems().get(2).getTitle());
                viewHolder3.menu3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAdapterItemClickListen.onAdapterItemClickListen( toolMenu.getItems().get(2).getTitle());
                    }
                });
            } else {
                viewHolder3.menu3.setText("");
                viewHolder3.menu3.setOnClickListener(null);
            }

            // Item pics are read as drawable resource ids, where 0 means no icon.
            setTopDrawable(viewHolder3.menu1, toolMenu.getItems().get(0).getPic());
            setTopDrawable(viewHolder3.menu2, toolMenu.getItems().get(1).getPic());
            setTopDrawable(viewHolder3.menu3,  toolMenu.getItems().get(2).getPic());

        }
    }

    /**
     * Puts the icon above the text, sized to the drawable's minimum width and height.
     */
    private void setTopDrawable(TextView tv, int resId) {
        // A resId of 0 removes all four compound drawables, not just the top one.
        if (resId == 0) {
            tv.setCompoundDrawables(null, null, null, null);
            return;
        }
        // Resources throws NotFoundException when resId names no drawable.
        Drawable drawable = cxt.getResources().getDrawable(resId);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法，否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Holds the two entries of adapter_tool_2 and the divider between them.
     */
    protected class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView menu1;
        View midLine;
        TextView menu2;

        public ViewHolder2(View view) {
            super(view);
            menu1 = (TextView) view.findViewById(R.id.menu1);
            midLine = view.findViewById(R.id.midLine);
            menu2 = (TextView) view.findViewById(R.id.menu2);
        }
    }

    /**
     * Holds the three entries of adapter_tool_3 and the two dividers between them.
     */
    protected class ViewHolder3 extends RecyclerView.ViewHolder {
        TextView menu1;
        View midLine1;
        TextView menu2;
        View midLine2;
        TextView menu3;

        public ViewHolder3(View view) {
            super(view);
            menu1 = (TextView) view.findViewById(R.id.menu1);
            midLine1 = view.findViewById(R.id.midLine1);
            menu2 = (TextView) view.findViewById(R.id.menu2);
            midLine2 = view.findViewById(R.id.midLine2);
            menu3 = (TextView) view.findViewById(R.id.menu3);
        }
    }
}
