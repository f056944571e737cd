/*
 * Pages through a list of PicItem images, one ZoomableDraweeView page each, for a ViewPager. Page
 * views are recycled: destroyItem pushes a removed view onto a cache and instantiateItem pops one
 * before inflating a new view. A path is turned into a local file URI or a remote URI before
 * loading. Overriding notifyDataSetChanged together with getItemPosition makes the pager rebuild
 * every page after a data change. Clicks on the image or the page are routed to whichever of the
 * two listeners is set.
 */
package cn.brilelix.partybuild.picture.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.picture.view.ZoomableDraweeView;

import java.util.LinkedList;
import java.util.List;

public class ImagePagerAdapterImpl extends PagerAdapter {
    /**
     * Held by reference, so getCount always reflects the caller's current list size.
     */
    private List<PicItem> mPicItems;
    private OnItemClickListener mOnItemClickListener;

    private Context cxt;

    private OnImgClickListener mOnImgClickListener;
    /**
     * The page bound most recently in instantiateItem; since the pager also builds neighbouring
     * pages, it need not be the page on screen.
     */
    private ZoomableDraweeView imageView;
    private LinkedList<View> mViewCache;
    private int mChildCount;


    public ImagePagerAdapterImpl(List<PicItem> mPicItems, Context cxt) {
        this.mPicItems = mPicItems;
        this.cxt = cxt;
        /*加入缓存*/
        mViewCache = new LinkedList<>();
    }

    @Override public void notifyDataSetChanged() {
        // Set before the superclass call so getItemPosition sees it during the refresh; with 4
        // items, the next 4 getItemPosition calls return POSITION_NONE and later ones fall back to
        // the default.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * After notifyDataSetChanged, returns POSITION_NONE once per child so that all views are refreshed.
     */
    @Override public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override public int getCount() {
        return mPicItems.size();
    }

    //是否由对象生成界面
    @Override public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    //    Load image
    @Override public Object instantiateItem(ViewGroup container, final int position) {
        final PicItem picItem = mPicItems.get(position);
        View view;
        /*加入缓存*/
        if (mViewCache.size() == 0) {
            // The activity content view is passed only so layout params resolve, with attachToRoot
            // false; cxt must be an Activity or this cast fails.
            view =
                    LayoutInflater.from(cxt).inflate(R.layout.phone_simpledraweeview,
                                                      (ViewGroup) ((Activity) cxt).findViewById(android.R.id.content),
                                                      false);
        } else {
            view = mViewCache.removeFirst();//删除并返回
        }

        imageView = (ZoomableDraweeView) view.findViewById(R.id.icon);
        view.setTag(R.id.icon);


        Uri uri;

        if (TextUtils.isEmpty(picItem.getPath())) {
            uri = Uri.EMPTY;
        } else if (!picItem.getPath().startsWith("http")) {
            uri = Uri.parse("file://" + picItem.getPath());
        } else {
            uri = Uri.parse(picItem.getPath());
        }
        imageView.load(uri);

        // An image click prefers the image listener and falls back to the item listener; a click
        // elsewhere on the page reaches only the item listener.
        imageView.setOnClickListener(new ZoomableDraweeView.OnClickListener() {
            @Override public void onClick() {
                if (mOnImgClickListener != null) {
                    mOnImgClickListener.onClick();
                } else if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick();
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick();
                }
            }
        });
        // The same view is added and returned because isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }


    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        //加入缓存
        mViewCache.add(view);
    }


    public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
        mOnImgClickListener = onImgClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 清空缓存的View
     */
    public void recycleAll() {
        if (mViewCache != null) {
            mViewCache.clear();
        }
    }

    /**
     * 刷新图片状态
     */
    public void refreshImgState() {
        /*重置View到最初状态*/
        if (imageView != null) {
            imageView.setRecoverState();
        }
    }

    /**
     * 图片被点击回调
     */
    public interface OnImgClickListener {
        void onClick();
    }

    /**
     * item被点击
     */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
