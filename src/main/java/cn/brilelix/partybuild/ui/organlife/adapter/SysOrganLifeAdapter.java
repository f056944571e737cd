/*
 * Binds system organization-life entries, each showing a theme, a type name and a time. When an
 * entry has no type name, the row falls back to defaultTypes, a single string supplied by the
 * caller through setDefaultTypes.
 */
package cn.brilelix.partybuild.ui.organlife.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.organlife.data.OrganLife;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class SysOrganLifeAdapter extends BaseAdapter {
    /**
     * Stays null until setDefaultTypes is called, so a row bound before then with an empty type
     * name passes null to setText.
     */
    private String defaultTypes;
    public SysOrganLifeAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent, R.layout.adapter_sys_organ_life));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrganLife life = (OrganLife) mList.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // The theme is set directly, with no empty check, unlike the type and date fields below.
        vh.title.setText(life.getTheme());
        if (!TextUtils.isEmpty(life.getTypeName())){
            vh.type.setText(life.getTypeName());
        }else {
            vh.type.setText(defaultTypes);
        }
        if (StringUtil.isNotEmpty(life.getTime())){
            vh.date.setText(life.getTime());
        }else {
            vh.date.setText("");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView type;
        TextView date;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            type = (TextView) itemView.findViewById(R.id.type);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }

    /**
     * Affects only rows bound after this call; the adapter is not refreshed here.
     */
    public void setDefaultTypes(String types){
        this.defaultTypes = types;
    }
}
