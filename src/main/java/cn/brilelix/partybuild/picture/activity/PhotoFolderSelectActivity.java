/*
 * Lets the user pick a photo folder: once read-storage permission is confirmed, a background scan
 * of the device's image index groups pictures by folder and shows one grid cell per folder, two
 * per row. Each folder entry keeps a cover image, a display name, a directory path and a picture
 * count. Tapping a folder opens the photo-picking fragment with that folder's name and count, plus
 * the singleSelect and limitCount values this screen received. That fragment is stacked so back
 * returns to the folder grid. Leaving the screen cancels a scan still in progress.
 */
package cn.brilelix.partybuild.picture.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.picture.adapter.PhotoFolderAdapter;
import cn.brilelix.partybuild.picture.data.PicFolderItem;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_phone_folder_select)
public class PhotoFolderSelectActivity extends XrecycleviewActivity {
    private static final int REQUEST_CODE_READ_EXTERNAL_STORAGE = 1;
    /**
     * Filled by loadData on a background thread and shared with the adapter, which reads it after
     * refreshView.
     */
    List<PicFolderItem> picList = new ArrayList<>();
    @Extra
    boolean singleSelect;
    @Extra
    int limitCount;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelLoadDataOnResume(true);
        checkMPermission();
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_READ_EXTERNAL_STORAGE:
                // Only one permission is requested, so this loop runs once: granted starts the
                // scan, denied shows a toast and closes the screen.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        loadData();
                    } else {
                        showToastInUI("拒绝了读写权限，更新失败！");
                        finish();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void checkMPermission() {
        // Below API 23 permissions are granted at install time, so the scan starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_EXTERNAL_STORAGE);
            } else {
                loadData();
            }
        } else {
            loadData();
        }
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("相册", 17);
        xrecycleview.setPadding(1, 1, 1, 1);
        setNoMoreFooter();
        setNoRefresh();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new PhotoFolderAdapter(this, picList);
    }

    @Override
    protected void setAdapter() {
        xrecycleview.setLayoutManager(new GridLayoutManager(this, 2));
        super.setAdapter();
    }

    /**
     * Runs off the UI thread under the id cancelled in onDestroy. Rows are sorted newest first, so
     * the first row seen for a folder supplies its cover image.
     */
    @Background(id = "PhotoFolderSelectActivity_loadData")
    @Override
    protected void loadData() {
        checkListException("123");
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC ";
        //扫描图片
        Cursor cursor = MediaStore.Images.Media.query(contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, sortOrder);
        Set<String> mDirPath = new HashSet<>();
        PicFolderItem entity;
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            File parentFile = new File(path).getParentFile();
            if (parentFile == null) {
                continue;
            }
            String parentDir = parentFile.getAbsolutePath();
            // The set makes each directory count once; later images from an already seen folder
            // are skipped before any file listing is done.
            if (mDirPath.contains(parentDir)) {
                continue;
            } else {
                mDirPath.add(parentDir);
            }
            boolean isContainedFlag = true;
            entity = null;
            // Entries are matched by bucket name, not path: if /a/Camera is seen before /b/Camera,
            // the single Camera entry keeps the /a cover but takes the /b path and the /b picture
            // count.
            for (PicFolderItem item : picList) {
                if (item.getName().equals(name)) {
                    item.setDirPath(parentDir);
                    entity = item;
                    isContainedFlag = false;
                    break;
                }
            }
            if (isContainedFlag) {
                entity = new PicFolderItem();
                entity.setCoverImagePath(path);
                entity.setName(name);
                entity.setDirPath(parentDir);
            }
            // The count comes from listing the directory itself, taking names that end in .jpg,
            // .png or .jpeg in any case, as cameras often write .JPG. A null listing, as for an
            // unreadable directory, counts as zero.
            String[] picFiles = parentFile.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    filename = filename.toLowerCase(Locale.ROOT);
                    if (filename.endsWith(".jpg")
                            || filename.endsWith(".png")
                            || filename.endsWith(".jpeg"))
                        return true;
                    return false;
                }
            });
            int picSize = 0;
            if (picFiles != null) {
                picSize = picFiles.length;
            }
            entity.setCount(picSize);
            // A new entry is added only if its folder holds at least one matching file; an
            // existing entry stays in the list even if its count was just set to zero.
            if (!picList.contains(entity) && picSize > 0) {
                picList.add(entity);
            }
        }
        cursor.close();
        // Posted to the UI thread, so the adapter sees the filled list from the main thread.
        refreshView();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        PicFolderItem item = (PicFolderItem) object;
        // The fragment is placed in the container with back-stack support, so pressing back
        // returns to this folder grid.
        PhotoSelectFragment_ photoSelectFragment = new PhotoSelectFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("name", item.getName());
        bundle.putInt("count", ((PicFolderItem) object).getCount());
        bundle.putBoolean("singleSelect", singleSelect);
        bundle.putInt("limitCount", limitCount);
        photoSelectFragment.setArguments(bundle);
        showFragmentCanBackStack(R.id.container, photoSelectFragment, PhotoSelectFragment.TAG);
    }

    @Override
    protected void onDestroy() {
        // Passing true lets a running scan be interrupted as well as removing queued ones.
        BackgroundExecutor.cancelAll("PhotoFolderSelectActivity_loadData",true);
        super.onDestroy();
    }
}
