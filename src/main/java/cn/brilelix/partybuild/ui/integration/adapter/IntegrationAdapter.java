package cn.brilelix.partybuild.ui.integration.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.integration.data.Integration;

import java.util.List;

/**
 * Renders a table of Integration rows in a RecyclerView with one layout for every position:
 * position 0 is styled as the header, position 1 as the summary row, and every later position as a
 * detail row. Each bind resets background, size, colour and typeface, then applies optional colour
 * overrides and finally the four text values, so a recycled holder never keeps another row's
 * styling. The three override colours are resource ids set through the setters, and 0 means no
 * override.
 */
public class IntegrationAdapter extends BaseAdapter {

    private int otherRowLastColumnColor;
    private int oneRowLastColumnColor;
    private int oneRowInfoColor;

    public IntegrationAdapter(Context cxt, List mList) {
        super(cxt, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_integration_header));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mList is a raw List, so an element that is not an Integration fails here with
        // ClassCastException.
        Integration integration = (Integration) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // White is set first for every row because a holder recycled from position 0 would
        // otherwise keep the header background.
        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(cxt, R.color.colorWhite));
        // Row 0 is the table header, row 1 the summary row
        if(position == 0){
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(cxt, R.color.integration_recy_header));
            setTextSizes(15, viewHolder.month, viewHolder.info1, viewHolder.info2, viewHolder.info3);
            setTextColors(R.color.colorWhite, viewHolder.month, viewHolder.info1, viewHolder.info2, viewHolder.info3);
            setTypefaces(Typeface.BOLD, viewHolder.month, viewHolder.info1, viewHolder.info2, viewHolder.info3);
        }else if(position == 1){
            setTextSizes(15, viewHolder.month, viewHolder.info1, viewHolder.info2, viewHolder.info3);
            setTextColors(R.color.color333, viewHolder.month, viewHolder.info1, viewHolder.info2, viewHolder.info3);
            setTypefaces(Typeface.NORMAL, viewHolder.month, viewHolder.info1, viewHolder.info2, viewHolder.info3);
        }else{
            setTextSizes(13, viewHolder.month, viewHolder.info1, viewHolder.info2, viewHolder.info3);
            setTextColors(R.color.color333, viewHolder.month, viewHolder.info1, viewHolder.info2, viewHolder.info3);
            setTypefaces(Typeface.NORMAL, viewHolder.month, viewHolder.info1, viewHolder.info2, viewHolder.info3);
        }
        // Overrides run after the base styling, and the row-1 info colour is applied last: if both
        // row-1 setters were given ids, info3 on row 1 ends up with oneRowInfoColor, not
        // oneRowLastColumnColor.
        if(otherRowLastColumnColor != 0 && position != 0 && position != 1){
            setTextColors(otherRowLastColumnColor, viewHolder.info3);
        }
        if(oneRowLastColumnColor != 0 && position == 1){
            setTextColors(oneRowLastColumnColor, viewHolder.info3);
        }
        if(oneRowInfoColor != 0 && position == 1){
            setTextColors(oneRowInfoColor, viewHolder.info1, viewHolder.info2, viewHolder.info3);
        }

        viewHolder.month.setText(integration.getMonth());
        viewHolder.info1.setText(integration.getInfo1());
        viewHolder.info2.setText(integration.getInfo2());
        viewHolder.info3.setText(integration.getInfo3());
    }


    /**
     * Sizes go through TextView.setTextSize(float), which reads them as scaled pixels, so 15 and
     * 13 follow the user's font scale.
     */
    private void setTextSizes(int size, TextView... textViews){
        for(TextView textView : textViews){
            textView.setTextSize(size);
        }
    }

    /**
     * colorId must be a colour resource id; it is resolved through the adapter's context for each
     * view.
     */
    private void setTextColors(int colorId, TextView... textViews){
        for(TextView textView : textViews){
            textView.setTextColor(ContextCompat.getColor(cxt, colorId));
        }
    }

    private void setTypefaces(int typeId, TextView... textViews){
        for(TextView textView : textViews){
            textView.setTypeface(Typeface.defaultFromStyle(typeId));
        }
    }

    /**
     * Only stores the id; rows already on screen change on their next bind, since no notify call
     * is made here.
     */
    public void setOtherRowLastColumnColor(int otherRowLastColumnColor){
        this.otherRowLastColumnColor = otherRowLastColumnColor;
    }

    public void setOneRowLastColumnColor(int oneRowLastColumnColor){
        this.oneRowLastColumnColor = oneRowLastColumnColor;
    }

    public void setOneRowInfoColor(int oneRowInfoColor) {
        this.oneRowInfoColor = oneRowInfoColor;
    }

    protected class ViewHolder  extends RecyclerView.ViewHolder {

        public TextView month;
        public TextView info1;
        public TextView info2;
        public TextView info3;

        /**
         * The inflated layout must contain TextViews with ids month, info1, info2 and info3;
         * otherwise a cast fails here or a field stays null and binding throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            month = (TextView) itemView.findViewById(R.id.month);
            info1 = (TextView) itemView.findViewById(R.id.info1);
            info2 = (TextView) itemView.findViewById(R.id.info2);
            info3 = (TextView) itemView.findViewById(R.id.info3);
        }
    }
}
