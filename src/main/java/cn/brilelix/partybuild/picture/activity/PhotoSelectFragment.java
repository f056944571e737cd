/*
 * Shows the images of one media-store bucket, chosen by the name argument, as a three-column grid,
 * and keeps the user's picks in mSelItems. setUpViews builds the grid and starts loadData, which
 * queries the media store off the UI thread and hands the rows to showItems. refreshView then
 * rebuilds the per-position check flags by matching paths against mSelItems. Tapping a check box
 * toggles a pick under the single-select or count-limit rules and retitles the confirm item.
 * Tapping an image opens a preview that can send back a new pick list, and confirm returns the
 * picks to the calling activity and closes it.
 */
package cn.brilelix.partybuild.picture.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.adapter.PhotoAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.recycleview)
@OptionsMenu(R.menu.picture_menu)
public class PhotoSelectFragment extends BaseFragment implements PhotoAdapter.CheckCliclListener, BaseAdapter.AdapterItemClickListen {

    public static final String TAG = PhotoSelectFragment.class.getSimpleName();

    /**
     * Bucket display name; loadData keeps only rows whose bucket name equals it.
     */
    @FragmentArg
    String name;

    @FragmentArg
    int count;

    /**
     * When true at most one image stays picked, and a new pick replaces the old one.
     */
    @FragmentArg
    boolean singleSelect;

    /**
     * Upper bound on picks in multi-select mode; 0 means no bound, so with limitCount 3 a fourth
     * pick is refused with a toast.
     */
    @FragmentArg
    int limitCount;

    @ViewById
    RecyclerView recycleview;

    @ViewById
    LinearLayout buffer;

    @ViewById
    TextView noData;

    /**
     * Bound when the options menu is inflated; its title reports how many images are picked.
     */
    @OptionsMenuItem
    MenuItem confirm;

    //图片集
    List<PicItem> mItems = new ArrayList<>();

    //已选择的图片集
    List<PicItem> mSelItems = new ArrayList<>();

    //适配器
    private PhotoAdapter mPhotoAdapter;

    /**
     * Runs once the views are bound; it casts the host to PhotoFolderSelectActivity, so the
     * fragment must be hosted by that activity.
     */
    @AfterViews
    void setUpViews() {

        //设置Toolbar显示
        ((PhotoFolderSelectActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);

        //设置背景颜色
        recycleview.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color666));

        //设置内边距
        recycleview.setPadding(1, 1, 1, 1);

        //创建网格布局管理器，每行3列
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recycleview.setLayoutManager(layoutManager);

        // mItems is passed in here and later refilled in place by showItems rather than replaced,
        // so notifyDataSetChanged is enough to show new rows.
        mPhotoAdapter = new PhotoAdapter(getActivity(), mItems);
        //请队选择事件监听器
        mPhotoAdapter.setCheckCliclListener(this);
        mPhotoAdapter.setAdapterItemClickListen(this);
        recycleview.setAdapter(mPhotoAdapter);

        // Called last so the adapter exists before showItems and refreshView touch it.
        loadData();
    }


    /**
     * Runs on a background thread under this id so onDestroy can cancel it; rows are sorted
     * newest-taken first and filtered to the bucket equal to name.
     */
    @Background(id = "PhotoSelectFragment_loadData")
    void loadData() {

        ContentResolver contentResolver = getActivity().getApplicationContext()
                .getContentResolver();

        String sort = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        String columns[] = new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        String where = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";

        String[] selectionArgs = new String[]{name};

        Cursor query = MediaStore.Images.Media.query(contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, where, selectionArgs, sort);

        // A null cursor shows a toast and still refreshes, so the grid keeps whatever mItems
        // already holds.
        if (query == null) {
            showToastInUI(getActivity(), "请装入SD卡， 或者图库没有照片");

            refreshView();

            return;
        }

        // The rows are read here and handed to mItems, the list the grid shows, on the UI thread.
        List<PicItem> items = new ArrayList<>();

        // Each row becomes a PicItem holding its display name and file path; the bucket column is
        // requested but not read.
        while (query.moveToNext()) {

            PicItem data = new PicItem();
            data.setName(query.getString(query.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)));
            data.setPath(query.getString(query.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));

            items.add(data);
        }
        // Closed after the loop, once every row has been copied into items.
        query.close();

        showItems(items);
    }

    /**
     * Replaces the list contents on the UI thread, then recomputes the check flags so earlier
     * picks keep their marks.
     */
    @UiThread
    void showItems(List<PicItem> items) {
        mItems.clear();
        mItems.addAll(items);
        refreshView();
    }

    /**
     * Builds a fresh position-to-selected map in which position i is true when some pick has the
     * same path as mItems[i]. Example: picks at paths A and C with mItems A, B, C give 0 true, 1
     * false, 2 true.
     */
    @UiThread
    protected void refreshView() {
        //解析数据到界面

        SparseBooleanArray mIsSelected = new SparseBooleanArray();

        for (int i = 0; i < mItems.size(); i++) {
            boolean isContain = false;

            for (PicItem picItem : mSelItems) {
                if (picItem.getPath().equals(mItems.get(i).getPath())) {
                    isContain = true;
                    break;
                }
            }

            mIsSelected.put(i, isContain);
        }
        mPhotoAdapter.setIsSelected(mIsSelected);
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the preview at the tapped image's position and passes the current mode, limit and
     * picks; indexOf gives -1 if the item is not in mItems.
     */
    @Override
    public void onAdapterItemClickListen(Object item) {

        PhotoPreviewFragment fragment = new PhotoPreviewFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putBoolean("singleSelect", singleSelect);
        bundle.putInt("limitCount", limitCount);
        bundle.putInt("index", mItems.indexOf(item));
        // The cast needs mSelItems to be an ArrayList, which holds for the initial list and for
        // lists sent back through the preview listener.
        bundle.putParcelableArrayList("selItems", (ArrayList<PicItem>) mSelItems);
        fragment.setArguments(bundle);

        fragment.setSelChangeListener(new PhotoPreviewFragment.SelChangeListener() {
            @Override
            public void onSelChangeListener(ArrayList<PicItem> mSelItems) {
                // The preview's list replaces mSelItems outright, and the flags are then rebuilt
                // from it by path.
                PhotoSelectFragment.this.mSelItems = mSelItems;
                refreshView();
            }
        });
        showFragmentCanBackStack(R.id.container, getActivity(), fragment, PhotoPreviewFragment.TAG);
    }

    //选择模式监听器
    @Override
    public void onCheckCliclListener(PicItem data, int position) {
        // The adapter's current flag map is edited in place and handed back below.
        SparseBooleanArray mIsSelected = mPhotoAdapter.getIsSelected();
        // Single-select: tapping the picked image clears the pick and tapping another replaces it;
        // the loop then clears every other flag and flips the tapped one.
        if (singleSelect) {
            if (mSelItems.contains(data)) {
                mSelItems.remove(data);
            } else {
                mSelItems.clear();
                mSelItems.add(data);
            }
            //单选把其他的全部变成false
            for (int i = 0; i < mIsSelected.size(); i++) {
                if (i != position) {
                    mIsSelected.put(i, false);
                } else {
                    mIsSelected.put(i, !mIsSelected.get(position));
                }
            }
        } else {
            //删除
            if (mSelItems.contains(data)) {
                mSelItems.remove(data);
                mIsSelected.put(position, !mIsSelected.get(position));
            } else {
                // Adding is allowed only with no limit or with room left: with limitCount 9 and 9
                // picks, a tenth tap just shows a toast and changes nothing.
                if (limitCount == 0 || mSelItems.size() < limitCount) {
                    mSelItems.add(data);
                    mIsSelected.put(position, !mIsSelected.get(position));
                } else {
                    showToastInUI(getActivity(), "最多选择" + limitCount + "张图片!");
                }
            }
        }

        mPhotoAdapter.setIsSelected(mIsSelected);
        mPhotoAdapter.notifyDataSetChanged();

        // The title shows the pick count, with the limit only in limited multi-select, for example
        // 2/9; with no picks it switches back to the cancel label.
        if (mSelItems.size() > 0) {
            if (singleSelect || limitCount <= 0) {
                confirm.setTitle("完成(" + mSelItems.size() + ")");
            } else {
                confirm.setTitle("完成(" + mSelItems.size() + "/" + limitCount + ")");
            }
        } else {
            confirm.setTitle("取消");
        }
    }

    /**
     * Returns the picks with RESULT_OK and closes the activity, even when the list is empty.
     */
    @OptionsItem
    boolean confirm() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("mSelItems", (ArrayList<PicItem>) mSelItems);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

        return false;
    }


    /**
     * Cancels a still-running loadData by its id before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        BackgroundExecutor.cancelAll("PhotoSelectFragment_loadData", true);
        super.onDestroy();
    }

}
