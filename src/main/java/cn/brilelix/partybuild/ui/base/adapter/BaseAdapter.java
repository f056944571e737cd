/*
 * Generic RecyclerView adapter base that holds the item list and the owning BaseActivity. It gives
 * every row a click-selector background and forwards row clicks to a single
 * AdapterItemClickListen. Row helpers load images into SimpleDraweeView through Fresco and build
 * HTML and font-colour text. The item-touch callbacks do nothing, so dragging and swiping have no
 * effect unless a subclass overrides them.
 */
package cn.brilelix.partybuild.ui.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.pub.adapter.helper.ItemTouchHelperAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * The list is held by reference, so changes made through getList are what getItemCount and
     * clicks see.
     */
    protected List<T> mList;
    protected BaseActivity cxt;
    protected AdapterItemClickListen mAdapterItemClickListen;

    public BaseAdapter(Context cxt, List<T> list){
        // The context must be a BaseActivity; any other type makes this cast throw
        // ClassCastException.
        this.cxt=(BaseActivity) cxt;
        this.mList=list;
    }

    protected View inflateViewLayout(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
    }

    public void setAdapterItemClickListen(AdapterItemClickListen adapterItemClickListen){
        mAdapterItemClickListen=adapterItemClickListen;
    }

    public List<T> getList(){
        return mList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A subclass that overrides onBindViewHolder must call super to get the selector
        // background and click forwarding.
        holder.itemView.setBackground(ContextCompat.getDrawable(cxt, R.drawable.common_text_click_selector));
        holder.itemView.setOnClickListener(view-> {
            // The clicked item is looked up in mList using the position given when the row was
            // bound.
            if(BaseAdapter.this.mAdapterItemClickListen!=null)
                BaseAdapter.this.mAdapterItemClickListen.onAdapterItemClickListen(mList.get(position));
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected void showPic(String path,SimpleDraweeView pic) {
        // When the activity disables pictures or the path is null, the base address is loaded in
        // place of a picture.
        if(!cxt.isShowPic() || path==null){
            pic.setImageURI(Uri.parse("http://partybuild.example/"));
            return;
        }
        // Relative paths get the base address prepended, so "upload/a.jpg" becomes the base
        // followed by "upload/a.jpg"; a path beginning with "http" is kept as it is.
        if(!path.startsWith("http"))
            path="http://partybuild.example/"+path;
        pic.setImageURI(Uri.parse(path));
    }

    protected void load(Uri uri, SimpleDraweeView simpleDraweeView, int width, int height) {
        // Resizing to width by height decodes a smaller bitmap than the full image; progressive
        // rendering and EXIF auto-rotation are also on.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .setProgressiveRenderingEnabled(true)
                .setAutoRotateEnabled(true)
                .build();
        PipelineDraweeController draweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .build();
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // The loading drawable serves as both the placeholder and the failure image.
        hierarchy.setPlaceholderImage(R.drawable.loading);
        hierarchy.setFailureImage(ContextCompat.getDrawable(cxt,R.drawable.loading));
        simpleDraweeView.setController(draweeController);
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    protected void showHtmlText(TextView textView,String text){
        if (Build.VERSION.SDK_INT >= 24) {
            // FROM_HTML_MODE_LEGACY is 0, so the combined flags equal FROM_HTML_MODE_COMPACT.
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }

    protected String getColorText(String text,String color){
        // Nothing is quoted or escaped: getColorText("5", "#ff0000") gives <font
        // color=#ff0000>5</font>, and any markup inside text is passed through.
        return "<font color="+color+">"+text+"</font>";
    }

    public interface AdapterItemClickListen<T>{
        void onAdapterItemClickListen(T t);
    }

    public interface DelActionListener{
        void onDelActionListener(int position);
    }

}
