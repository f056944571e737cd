/*
 * Shows keyword groups as sections, each with a heading taken from the group's type and its
 * keywords below. The first section lays its keywords out as clickable tags in a flow layout,
 * while every later section nests a KeywordAdapter list. Because getItemViewType returns the
 * position itself, view type 0 only ever belongs to position 0, which keeps onCreateViewHolder's
 * layout choice and onBindViewHolder's position check in step.
 */
package cn.brilelix.partybuild.ui.gardedynamics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.gardedynamics.data.KeyWord;
import cn.brilelix.partybuild.ui.gardedynamics.data.KeyWordGroup;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class KeywordGroupAdapter extends BaseAdapter {

    public KeywordGroupAdapter(Context cxt, List keywordGroupList) {
        super(cxt, keywordGroupList);
        // The same automatic listener hookup as in KeywordAdapter; the context is also handed on
        // to the nested adapters.
        if(cxt instanceof AdapterItemClickListen) {
            setAdapterItemClickListen((AdapterItemClickListen)cxt);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new KeywordGroupViewHolder(inflateViewLayout(parent, R.layout.adapter_keywords_group_flowlayout));
        } else {
            return new KeywordGroupViewHolder(inflateViewLayout(parent, R.layout.adapter_keywords_group));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        KeywordGroupViewHolder vh = (KeywordGroupViewHolder)holder;
        KeyWordGroup kwg = (KeyWordGroup)mList.get(position);
        vh.secText.setText(kwg.getType());
        if(position == 0) {
            // Position 0 was inflated from the flow layout, so its keyWordGroup view is a
            // TagFlowLayout. The context must also implement OnTagClickListener or the cast on the
            // next line throws ClassCastException.
            TagFlowLayout keyWordGroup = (TagFlowLayout)vh.keyWordGroup;
            keyWordGroup.setOnTagClickListener((TagFlowLayout.OnTagClickListener)cxt);
            keyWordGroup.setAdapter(new TagAdapter<KeyWord>(kwg.getKeyWords()) {
                @Override
                public View getView(FlowLayout parent, int position, KeyWord keyWord) {
                    // Each tag inflates its own adapter_keyword_hot view; the inner position
                    // parameter shadows the outer one and is not used.
                    View v = LayoutInflater.from(cxt).inflate(R.layout.adapter_keyword_hot, null);
                    TextView hotKewordText = (TextView)v.findViewById(R.id.keywordText);
                    hotKewordText.setText(keyWord.getKeyWord());
                    return v;
                }
            });
        } else {
            RecyclerView keyWordGroup = (RecyclerView)vh.keyWordGroup;
            // A new layout manager and KeywordAdapter are set on each bind, and passing the same
            // context lets its click listener carry over to the nested rows.
            keyWordGroup.setLayoutManager(new LinearLayoutManager(cxt));
            keyWordGroup.setAdapter(new KeywordAdapter(cxt, kwg.getKeyWords()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets a distinct view type, so the RecyclerView only reuses a holder for
        // the same position it was created for.
        return position;
    }

    class KeywordGroupViewHolder extends RecyclerView.ViewHolder {
        View keyWordGroup;
        TextView secText;
        public KeywordGroupViewHolder(View itemView) {
            super(itemView);
            // Typed as a plain View because it is a TagFlowLayout in one layout and a RecyclerView
            // in the other.
            keyWordGroup =  itemView.findViewById(R.id.keyWordGroup);
            secText = (TextView)itemView.findViewById(R.id.secText);
        }
    }
}
