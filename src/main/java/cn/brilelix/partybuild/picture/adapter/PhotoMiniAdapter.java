/*
 * Binds picture items into small square RecyclerView cells, each with an optional delete button.
 * The cell size comes from the screen width at construction. For each item, onBindViewHolder picks
 * a source: a drawable resource when the path is empty, the path itself when it starts with
 * "http", and otherwise a local file. Placeholder items named PicItem.DEFAULT_SELECTOR get their
 * own view type and never show the delete button. The two-argument load resizes a cell to the
 * image's aspect ratio once the final image arrives.
 */
package cn.brilelix.partybuild.picture.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.util.Loger;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class PhotoMiniAdapter extends BaseAdapter {

    /**
     * Drawable id used for items with an empty path. While it is 0, the first such bind fills in a
     * fixed id; a nonzero value from setDefResId is kept.
     */
    private long defResId = 0;

    /**
     * Cell side in pixels. It is also the decode size and the base of the adaptive width cap in
     * the two-argument load.
     */
    private int width;


    private int screenHeight;


    /**
     * Call this before any holder is created. Each holder reads mHandleDel only once, to decide
     * whether its delete button shows, so a later call changes what clicks do but not which cells
     * show the button.
     */
    public void setHandleDel(HandleDel handleDel) {
        mHandleDel = handleDel;
    }

    private HandleDel mHandleDel;

    /**
     * Five cells per screen width; for example, 1080 / 5 = 216 pixels, with integer division
     * dropping any remainder.
     */
    public PhotoMiniAdapter(Context context, List list) {
        super(context, list);
        WindowManager wm = cxt.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels / 5;
        screenHeight = metrics.heightPixels;
    }

    /**
     * i + 1 cells per screen width; for example, i = 3 on a 1080-pixel screen gives 1080 / 4 =
     * 270.
     */
    public PhotoMiniAdapter(Context context, List list, int i) {
        super(context, list);
        WindowManager wm = cxt.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels /(i+1);
        screenHeight = metrics.heightPixels;
    }

    /**
     * Ordinal 0 marks the placeholder item and ordinal 1 every other item; onCreateViewHolder
     * turns this type into the delete button's visibility.
     */
    @Override
    public int getItemViewType(int position) {
        if (PicItem.DEFAULT_SELECTOR.equals(((PicItem) mList.get(position)).getName())) {
            return ITEM_TYPE.TYPE_DEFAULT.ordinal();
        }
        return ITEM_TYPE.TYPE.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflateViewLayout(parent, R.layout.adapter_mini_phone), viewType != ITEM_TYPE.TYPE_DEFAULT.ordinal());
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.width = width;
        lp.height = lp.width;
        // Margins are in pixels: left 1, top 1, right 2, bottom 1.
        lp.setMargins(1, 1, 2, 1);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        super.onBindViewHolder(h, position);
        final PicItem picItem = (PicItem) mList.get(position);
        final ViewHolder holder = (ViewHolder) h;

        // isEmpty is also true for null, so null paths fall back to the drawable resource as well.
        if (TextUtils.isEmpty(picItem.getPath())) {
            if(defResId == 0){
                // default placeholder drawable resource: pic_add, kept at this id by values/public.xml
                defResId = 2131231196L;
            }
            Uri uri = Uri.parse("res://" + cxt.getPackageName() + "/" + defResId);
            load(uri, holder.icon,width,width);
        } else if(picItem.getPath().startsWith("http")){
            Uri uri = Uri.parse(picItem.getPath());
            // Under a GridLayoutManager the cell stays a fixed square; any other layout manager
            // gets the aspect-ratio resize of the two-argument load.
            if (holder.itemView.getLayoutParams()instanceof GridLayoutManager.LayoutParams){
                load(uri, holder.icon,width,width);
            }else {
                load(uri, holder.icon);
            }
        } else{
            if(PicItem.DEFAULT_SELECTOR.equals(picItem.getName())){
                //显示默认的图片
            }else{
                Uri uri = Uri.parse("file://" + picItem.getPath());
                load(uri, holder.icon,width,width);
            }
        }

        // A fresh listener is set on each bind and captures this item, so a recycled holder
        // deletes the item it now shows. mHandleDel is read when the button is clicked, not when
        // the cell is bound.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHandleDel != null) {
                    mHandleDel.handleDel(picItem);
                }
            }
        });

    }

    public void setDefResId(long resId) {
        defResId = resId;
    }

    public enum ITEM_TYPE {
        TYPE_DEFAULT,
        TYPE
    }

    public interface HandleDel {
        public void handleDel(PicItem picItem);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView del;

        public SimpleDraweeView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            del = (ImageView) itemView.findViewById(R.id.del);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.icon);
        }

        /**
         * The button is visible only for a non-placeholder item, and only if a handler was already
         * set when this holder was created.
         */
        public ViewHolder(View itemView, boolean showDel) {
            this(itemView);
            if (showDel && mHandleDel != null) {
                del.setVisibility(View.VISIBLE);
            } else {
                del.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The icon's parent is cast to RelativeLayout with RecyclerView.LayoutParams, so the icon must
     * sit directly inside a RelativeLayout that is itself the item view.
     */
    protected void load(Uri uri, final SimpleDraweeView draweeView) {

        ControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable ImageInfo imageInfo,
                    @Nullable Animatable anim) {
                if (imageInfo == null) {
                    return;
                }
                int w = imageInfo.getWidth();
                int h = imageInfo.getHeight();
                // The width is capped at min(image width, 5 × width / 2.2), then the height is
                // capped at a third of the screen, narrowing the width to keep the ratio. Example:
                // with width 216 and a 1920-pixel screen, a 1000 × 2000 image gives ratio 2, width
                // 490.9 and height 981.8. That height exceeds 640, so the cell becomes 320 × 640.
                float heightScale = h * 1.f / w;
                //List图自适应
                float newW = Math.min(w, 5 * width / 2.2f);
                float newH = heightScale * newW;
                if(newH > screenHeight/3){
                    newH = screenHeight/3;
                    newW = newH/heightScale;
                }

                RelativeLayout rl = (RelativeLayout) draweeView.getParent();
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rl.getLayoutParams();
                lp.width = (int) newW;
                lp.height = (int) newH;
                lp.setMargins(8, 8, 8, 8);
                rl.setLayoutParams(lp);

                ViewGroup.LayoutParams imageParams = draweeView.getLayoutParams();
                imageParams.width = (int) newW;
                imageParams.height = (int) newH;
                draweeView.setLayoutParams(imageParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Loger.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // On failure the cell returns to the width × width square, with 8-pixel margins
                // except 16 on the right.
                RelativeLayout rl = (RelativeLayout) draweeView.getParent();
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rl.getLayoutParams();
                lp.width = width;
                lp.height = lp.width;
                lp.setMargins(8, 8, 16, 8);
                rl.setLayoutParams(lp);
                throwable.printStackTrace();
            }
        };

        // Asks Fresco to decode near width × width, to render progressive JPEGs scan by scan, and
        // to rotate by the image's EXIF orientation.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width,width))
                .setProgressiveRenderingEnabled(true)
                .setAutoRotateEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(listener)
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setUri(uri)
                .build();
        draweeView.setController(controller);
    }

}
