/*
 * Binds a list of MyDynamic items as two row kinds: a profile header with the icon and counts, and
 * content rows that each host a nested vertical list of PartyCircleDynamic entries. The nested
 * list is grouped by a section decoration that labels each entry with its year and a day label.
 * The user type set through setUserType controls which header controls are visible. It is also
 * passed, together with the base class's item click listener, to every nested
 * UserDynamicContentAdapter created during binding, so it should be set before rows are bound.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.MyDynamic;
import cn.brilelix.partybuild.ui.partycircle.data.PartyCircleDynamic;
import cn.brilelix.partybuild.ui.partycircle.view.ComplexSectionDecoration;
import cn.brilelix.partybuild.util.DateUtil;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserDynamicAdapter extends BaseAdapter{
    /**
     * Stays null until setUserType is called; a null value takes the non-OTHER header branch and
     * is passed as null to nested adapters.
     */
    private USER_TYPE mUSERType;

    public void setUserType(USER_TYPE mUSERType) {
        this.mUSERType = mUSERType;
    }

    public UserDynamicAdapter(Context context, List l) {
        super(context, l);
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes only from showType: 0 gives the header, and any other value gives a
        // content row, so the returned ints are ordinals 0 and 1.
        MyDynamic myDynamic = (MyDynamic) mList.get(position);
        if(myDynamic.getShowType() == 0){
            return ITEM_TYPE.TYPE_HEADER.ordinal();
        }else {
            return ITEM_TYPE.TYPE_CONTENT.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Matches the ordinal returned by getItemViewType, so any non-header view type falls
        // through to the content layout.
        if(viewType == ITEM_TYPE.TYPE_HEADER.ordinal()){
            return new ViewHolderHeader(inflateViewLayout(parent,R.layout.adapter_mydynamic_header));
        }else {
            return new ViewHolderContent(inflateViewLayout(parent,R.layout.recy));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyDynamic myDynamic = (MyDynamic) mList.get(position);
        if(holder instanceof ViewHolderHeader){
            MyDynamic.MyInfo myInfo = myDynamic.getMyInfo();
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
            viewHolderHeader.name.setText(myInfo.getName());
            viewHolderHeader.attention.setText(myInfo.getAttention());
            viewHolderHeader.fans.setText(myInfo.getFans());
            viewHolderHeader.dynamic.setText(myInfo.getDynamic());
            viewHolderHeader.praise.setText(myInfo.getPraise());
            showPic(myInfo.getIcon(),viewHolderHeader.headIcon);
            // OTHER hides the choice and praise sections; every other value, including null, shows
            // them and hides attentionOper, which the OTHER branch never sets back to visible on a
            // recycled holder.
            if(mUSERType == USER_TYPE.OTHER){
                viewHolderHeader.choiseLy.setVisibility(View.GONE);
                viewHolderHeader.praiseLy.setVisibility(View.GONE);
            }else{
                viewHolderHeader.choiseLy.setVisibility(View.VISIBLE);
                viewHolderHeader.praiseLy.setVisibility(View.VISIBLE);
                viewHolderHeader.attentionOper.setVisibility(View.GONE);
            }
        }else if(holder instanceof ViewHolderContent){
            ViewHolderContent viewHolderContent = (ViewHolderContent) holder;
            final List<PartyCircleDynamic> myDynamicContents = myDynamic.getPartyCircleDynamic();
            // With a null or empty list the recycled holder's previous adapter is cleared, so the
            // decoration below has no rows to draw.
            if(myDynamicContents != null && !myDynamicContents.isEmpty()){
                // A fresh layout manager and nested adapter are created on every bind, so the
                // nested list always reflects the current myDynamicContents.
                viewHolderContent.recycleview.setLayoutManager(new LinearLayoutManager(cxt));
                UserDynamicContentAdapter userDynamicContentAdapter = new UserDynamicContentAdapter(cxt,myDynamicContents,mUSERType);
                userDynamicContentAdapter.setAdapterItemClickListen(mAdapterItemClickListen);
                viewHolderContent.recycleview.setAdapter(userDynamicContentAdapter);
            }else{
                viewHolderContent.recycleview.setAdapter(null);
            }
            // A recycled holder already carries the decoration from its previous bind, so removing
            // index 0 first keeps exactly one; without this, each rebind would stack another
            // decoration.
            if(viewHolderContent.recycleview.getItemDecorationCount()>0){
                viewHolderContent.recycleview.removeItemDecorationAt(0);
            }
            // The callback reads the final myDynamicContents captured from this bind, indexed by
            // the nested adapter position.
            viewHolderContent.recycleview.addItemDecoration(new ComplexSectionDecoration(cxt, new ComplexSectionDecoration.DecorationCallback() {
                @Override
                public String[] getData(int position) {
                    // Id -1001 marks the placeholder entry that has no creation date, so it is
                    // labelled with the current year and "今天".
                    if (myDynamicContents.get(position).getId() == -1001L) {
                        return new String[]{Calendar.getInstance().get(Calendar.YEAR) + "", "今天"};
                    } else {
                        return getDayInfo(myDynamicContents.get(position).getCreateDate());
                    }
                }
            }));
        }
    }

    /**
     * Returns {year, day label} for a "yyyy-MM-dd" string, or two empty strings when the date is
     * empty. The day is compared at yyyyMMdd precision against today and DateUtil.yesterday(),
     * giving "今天", "昨天", or otherwise the month and day in "MM月dd日" form.
     */
    private String[] getDayInfo(String date) {
        if(!StringUtil.isNotEmpty(date)) return new String[]{"",""};
        String[] str = new String[2];
        Date d = DateUtil.strToDate("yyyy-MM-dd", date);
        str[0] = DateUtil.dateToStr("yyyy",d);
        String current = DateUtil.dateToStr("yyyyMMdd", d);
        if(current.equals(DateUtil.dateToStr("yyyyMMdd",new Date()))){
            str[1] = "今天";
            return str;
        }else if(current.equals(DateUtil.dateToStr("yyyyMMdd",DateUtil.yesterday()))){
            str[1] = "昨天";
            return str;
        }else{
            str[1] =  DateUtil.dateToStr("MM月dd日",d);
        }
        return str;
    }

    /**
     * Holds the header's icon, name, four count fields with their containers, the choice section
     * and the follow control, all looked up once per inflated view.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder{
        SimpleDraweeView headIcon;
        TextView name;
        LinearLayout attentionLy;
        TextView attention;
        LinearLayout fansLy;
        TextView fans;
        LinearLayout dynamicLy;
        TextView dynamic;
        LinearLayout praiseLy;
        TextView praise;
        LinearLayout choiseLy;
        TextView attentionOper;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            headIcon = (SimpleDraweeView) itemView.findViewById(R.id.head_icon);
            name = (TextView) itemView.findViewById(R.id.name);
            attentionLy = (LinearLayout) itemView.findViewById(R.id.attention_ly);
            attention = (TextView) itemView.findViewById(R.id.attention);
            fansLy = (LinearLayout) itemView.findViewById(R.id.fans_ly);
            fans = (TextView) itemView.findViewById(R.id.fans);
            dynamicLy = (LinearLayout) itemView.findViewById(R.id.dynamic_ly);
            dynamic = (TextView) itemView.findViewById(R.id.dynamic);
            praiseLy = (LinearLayout) itemView.findViewById(R.id.praise_ly);
            praise = (TextView) itemView.findViewById(R.id.praise);
            choiseLy = (LinearLayout) itemView.findViewById(R.id.choise_ly);
            attentionOper = (TextView) itemView.findViewById(R.id.attention_oper);
        }
    }
    /**
     * Wraps the single nested RecyclerView that each content row fills in onBindViewHolder.
     */
    class ViewHolderContent extends RecyclerView.ViewHolder{
        public RecyclerView recycleview;

        public ViewHolderContent(View itemView) {
            super(itemView);
            recycleview = (RecyclerView) itemView.findViewById(R.id.recycleview);
        }
    }

   /**
    * Selects whether the header is shown for the viewing user's own profile (SELF) or someone
    * else's (OTHER).
    */
   public enum USER_TYPE{
        SELF,OTHER
    }

    /**
     * 标识出头布局和内容布局
     */
    protected static enum ITEM_TYPE {
        /**
         * Their ordinals 0 and 1 double as RecyclerView view type ints.
         */
        TYPE_HEADER, TYPE_CONTENT
    }
}
