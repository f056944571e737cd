/*
 * Binds each PartyCircleDynamic as one row of a dated list. An entry with id -1001 is a
 * placeholder whose camera button opens AddDynamicActivity_ for result with request code 102. All
 * other entries go through the base class binding and show their content. Attachments are turned
 * into at most four PicItems, and a layout is chosen from the total attachment count. They are
 * shown through a nested DynamicPhotoMiniAdapter whose clicks report the whole dynamic to this
 * adapter's own listener.
 */
package cn.brilelix.partybuild.ui.partycircle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.activity.AddDynamicActivity_;
import cn.brilelix.partybuild.ui.partycircle.data.Attachment;
import cn.brilelix.partybuild.ui.partycircle.data.PartyCircleDynamic;
import cn.brilelix.partybuild.util.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicContentAdapter extends BaseAdapter {
    private UserDynamicAdapter.USER_TYPE mUSERType;

    public UserDynamicContentAdapter(Context context, List l, UserDynamicAdapter.USER_TYPE mUSERType) {
        super(context, l);
        this.mUSERType = mUSERType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserDynamicContentAdapter.ViewHolder(inflateViewLayout(parent,R.layout.adapter_mydynamic_date_content));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PartyCircleDynamic p = (PartyCircleDynamic) mList.get(position);
        UserDynamicContentAdapter.ViewHolder viewHolder = (ViewHolder) holder;
        // The placeholder hides the content area and clears the row background, so it has no click
        // highlight.
        if(p.getId() == -1001L){
            viewHolder.takePhone.setVisibility(View.VISIBLE);
            viewHolder.takePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cxt.openActivityForResult(AddDynamicActivity_.class,102);
                }
            });
            viewHolder.conntentLy.setVisibility(View.GONE);
            holder.itemView.setBackground(null);
        }else{
            // Only regular entries get the base class binding; the placeholder skips it.
            super.onBindViewHolder(holder,position);
            viewHolder.conntentLy.setVisibility(View.VISIBLE);
            viewHolder.takePhone.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(p.getContent())){
            viewHolder.content.setText(p.getContent());
            viewHolder.content.setVisibility(View.VISIBLE);
        }else{
            viewHolder.content.setVisibility(View.GONE);
        }
        //附件图片区域
        if(p.getAttachment() != null && !p.getAttachment().isEmpty()){
            viewHolder.imgRecy.setVisibility(View.VISIBLE);
            viewHolder.imgCount.setText("共" + p.getAttachment().size() + "张");
            List<PicItem> picItems = new ArrayList<>();
            for (Attachment attachment : p.getAttachment()) {
                String path = attachment.getThumbnailPath() == null?"":attachment.getThumbnailPath();
                if(!path.startsWith("http")){
                    path = "http://media.example/" + path;
                }
                // The substring starts at the last slash, so the name keeps its leading slash,
                // e.g. "/b.jpg".
                String fileName = path.substring(path.lastIndexOf("/"));
                // (random·9+1)·100000 lies in [100000, 1000000), so the cast gives a six-digit id
                // from 100000 to 999999; the ids are random, not derived from the attachment.
                long fileId = (long) ((Math.random() * 9.0 + 1.0) * 100000.0);
                PicItem picItem = new PicItem(fileName, path);
                picItem.setFileId(fileId);
                picItems.add(picItem);
                // The check runs after adding, so the loop stops once the fourth item is added;
                // picItems never holds more than four.
                if(picItems.size() > 3){
                    break;
                }
            }
            //根据图片数量选择布局
            List<PicItem> t = new ArrayList<>();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.icon.getLayoutParams();
            // The layout is chosen by the total attachment count. One or two attachments go in a
            // horizontal row. Three put the first in the large icon and the other two in a
            // vertical list with a 1px gap. More than three show the first four in a two-column
            // grid.
            if(p.getAttachment().size() <= 2){
                viewHolder.icon.setVisibility(View.GONE);
                layoutParams.rightMargin = 0;
                t.addAll(picItems);
                viewHolder.imgRecy.setLayoutManager(new LinearLayoutManager(cxt,LinearLayoutManager.HORIZONTAL,false));
            }else if(p.getAttachment().size() == 3){
                viewHolder.icon.setVisibility(View.VISIBLE);
                showPic(picItems.get(0).getPath(), viewHolder.icon);
                t.add(picItems.get(1));
                t.add(picItems.get(2));
                layoutParams.rightMargin = 1;
                viewHolder.imgRecy.setLayoutManager(new LinearLayoutManager(cxt));
            }else{
                if(p.getAttachment().size() > 3){
                    layoutParams.rightMargin = 0;
                    viewHolder.icon.setVisibility(View.GONE);
                    t.addAll(picItems);
                    viewHolder.imgRecy.setLayoutManager(new GridLayoutManager(cxt,2));
                }
            }
            DynamicPhotoMiniAdapter dynamicPhotoMiniAdapter = new DynamicPhotoMiniAdapter(cxt,t);
            // Half-size thumbnails are used whenever there are three or more attachments, matching
            // the icon and grid layouts above.
            dynamicPhotoMiniAdapter.setHalfSize(p.getAttachment().size() < 3?false:true);
            // The clicked picture's data is ignored; the enclosing dynamic p is reported instead,
            // and only if a listener is set.
            dynamicPhotoMiniAdapter.setAdapterItemClickListen(new AdapterItemClickListen() {
                @Override
                public void onAdapterItemClickListen(Object data) {
                    if(mAdapterItemClickListen != null)
                        mAdapterItemClickListen.onAdapterItemClickListen(p);
                }
            });
            viewHolder.imgRecy.setAdapter(dynamicPhotoMiniAdapter);
        }else{
            // Rows without attachments get the click selector background, except the placeholder,
            // which keeps the null background set above.
            if(!(p.getId() == -1001L)){
                holder.itemView.setBackground(ContextCompat.getDrawable(cxt,R.drawable.common_text_click_selector2));
            }
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.imgRecy.setVisibility(View.GONE);
        }

    }
    /**
     * Caches the views of one date-content row; conntentLy is the area swapped with the camera
     * button for the placeholder.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView content;
        SimpleDraweeView icon;
        ImageView takePhone;
        RecyclerView imgRecy;
        TextView imgCount;
        View conntentLy;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            takePhone = (ImageView) itemView.findViewById(R.id.take_phone);
            imgRecy = (RecyclerView) itemView.findViewById(R.id.img_recy);
            imgCount = (TextView) itemView.findViewById(R.id.img_count);
            conntentLy = itemView.findViewById(R.id.conntent_ly);
        }
    }
}
