/*
 * Shows one grid cell for each HomeMenu, with an icon, a name and an optional count badge. A tap
 * asks ColumnsManger for an activity class matching the menu's name and opens it, passing the name
 * as "_title".
 */
package cn.brilelix.partybuild.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.home.data.HomeMenu;
import cn.brilelix.partybuild.ui.pub.data.ColumnsManger;
import cn.brilelix.partybuild.util.StringUtil;

import java.util.List;

public class MyHomeMenuAdapter extends BaseAdapter {
    public MyHomeMenuAdapter(Context cxt, List<HomeMenu> list) {
        super(cxt, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateViewLayout(parent,R.layout.adapter_home_child3));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list elements are cast to HomeMenu, matching the constructor's List<HomeMenu>.
        final HomeMenu tempHomeMenu = (HomeMenu) mList.get(position);

        ViewHolder homeViewHolder = (ViewHolder) holder;

        // getImgId is used as a drawable resource id, so it has to be a valid resource.
        homeViewHolder.icon.setImageResource(tempHomeMenu.getImgId());
        if(StringUtil.isNotEmpty(tempHomeMenu.getMenuName())){
            homeViewHolder.name.setText(tempHomeMenu.getMenuName());
        }else{
            // An empty name clears the text so that a recycled cell does not show an earlier name.
            homeViewHolder.name.setText("");
        }

        // Any non-zero count, including a negative one, is shown. Zero hides the badge so that a
        // recycled cell does not keep an earlier count.
        if(tempHomeMenu.getNotice()!=0){
            homeViewHolder.count.setText(tempHomeMenu.getNotice()+"");
            homeViewHolder.count.setVisibility(View.VISIBLE);
        }else{
            homeViewHolder.count.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu name is the lookup key. A null result means no target, and the tap is
                // ignored.
                Class aClass = ColumnsManger.getInstance().getClass(tempHomeMenu.getMenuName(), false);

                if(aClass!=null) {
                    cxt.openActivity(aClass, "_title", tempHomeMenu.getMenuName());
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView name;
        TextView count;
        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
