/*
 * Base activity that keeps a grid of picked pictures and submits them together with a subclass's
 * form. The grid's backing list miniPicItem mixes real pictures with one sentinel item named
 * "default_selector010", which is drawn as the add tile at the start or the end. Tapping the add
 * tile offers the folder picker or the camera, and tapping a picture opens the preview. Their
 * results come back through onActivityResult, which merges them into the list and then re-adds the
 * sentinel. On submit, pictures that already have a server fileId are kept, and local ones are
 * uploaded in the background. The comma-joined ids are then passed through addFormToServer into
 * the subclass's addOtherData.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.partycircle.data.Attachment;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给页面的数据上传到服务器后是分两次的，先是上传图片，在Background线程中执行耗时操作，
 * 记录上传成功的图片的id，以逗号分隔，然后就是上传表单个其他数据
 */
@EActivity
public abstract class BasePicVideoActivity extends ToolBarBaseActivity implements BaseAdapter.AdapterItemClickListen {

    /**
     * These request codes tell apart the picker, camera and preview results in onActivityResult.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int PREVIEW_REQUEST_CODE = 2;

    private static final int VIDEO_REQUEST_CODE = 3;

    protected @ViewById(R.id.photo_recy) RecyclerView photoRecy;

    /**
     * Adapter-backed list. An item whose fileId is 0 exists only on the device, while a nonzero
     * fileId means the item is already stored on the server. The list holds at most one add-tile
     * sentinel, at the start or the end.
     */
    private ArrayList<PicItem> miniPicItem = new ArrayList<>();
    /**
     * Rebuilt on each submit, this list holds the pictures that addPicToServer must upload.
     */
    private ArrayList<PicItem> localPicItem = new ArrayList<>();
    private PhotoMiniAdapter mPhotoMiniAdapter;
    private String[] items = new String[]{"选择本地图片", "拍照"};
    private String tmpVideoPath;

    /**
     * The camera request and the storage request form a chain: a camera grant leads to the storage
     * check, and a storage grant opens the camera.
     */
    private final static int REQUEST_CODE_CAMERA = 0x04;
    private final static int REQUEST_CODE_READ_WRITE_EXTERNAL_STORAGE = 0x05;
    /**
     * Comma-joined server ids of all pictures being submitted. For example, ids 12 and 15 give
     * "12,15" once the trailing comma is trimmed.
     */
    private StringBuilder fileIds = new StringBuilder();
    private StringBuilder videoFileIds = new StringBuilder();

    /**
     * This default configuration stays in effect unless a subclass calls setBasePicConfigerBuilder
     * before setViews.
     */
    private BasePicConfigerBuilder mBasePicConfigerBuilder = new BasePicConfigerBuilder();

    /**
     * Filled alongside fileIds with the path or the returned uri of each submitted picture.
     */
    private ArrayList<Attachment> mAttachments = new ArrayList<>();

    /**
     * The sentinel is added before the adapter is created, so the first rendered grid already
     * shows the add tile.
     */
    protected void setViews() {
        setDefaultSelector();
        setPhotoRecy();
    }

    private void setPhotoRecy() {
        // The column count and the read-only flag are read only here, so changing the
        // configuration after setViews does not reshape the grid.
        photoRecy.setLayoutManager(new GridLayoutManager(this, mBasePicConfigerBuilder.getSpanPicCount()));
        mPhotoMiniAdapter = new PhotoMiniAdapter(this, miniPicItem, mBasePicConfigerBuilder.getSpanPicCount());
        // In read-only mode no delete handler is installed, so the adapter has nothing to call
        // when a delete is requested.
        if (!mBasePicConfigerBuilder.isOnlyReadablePic()) {
            mPhotoMiniAdapter.setHandleDel(new PhotoMiniAdapter.HandleDel() {
                @Override
                public void handleDel(PicItem picItem) {
                    // A picture that is already on the server is removed from the grid only after
                    // the server confirms the delete in parseDelMessages. A local picture is
                    // removed at once.
                    if (picItem.getFileId() != 0) {
                        detFromServer(picItem);
                    } else {
                        miniPicItem.remove(picItem);
                        mPhotoMiniAdapter.notifyDataSetChanged();
                        updatePictureSizeListener();
                    }
                }
            });
        }

        // A value of 0 leaves the adapter with its own default add icon.
        if (mBasePicConfigerBuilder.getDefaultAddPicIcon() != 0)
            mPhotoMiniAdapter.setDefResId(mBasePicConfigerBuilder.getDefaultAddPicIcon());
        photoRecy.setAdapter(mPhotoMiniAdapter);
        photoRecy.setPadding(3, 3, 3, 3);
        mPhotoMiniAdapter.setAdapterItemClickListen(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each entry in the result is handled on its own. For the storage request, which asks for
        // two permissions, every granted entry calls openStartCamare and every denied entry shows
        // a toast.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        checkWriteReadPermissions();
                    } else {
                        showToastInUI("未允许拍照权限！");
                    }
                }
                break;
            case REQUEST_CODE_READ_WRITE_EXTERNAL_STORAGE:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        openStartCamare();
                    } else {
                        showToastInUI("拒绝了读写权限，更新失败！");
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The add tile is inserted at the start only when it is not already at index 0. The append
     * branch has no such check, so callers first drop a trailing sentinel or clear the list.
     */
    private void setDefaultSelector() {
        if (mBasePicConfigerBuilder.isHideAddPicMenu()) {
            return;
        }
        PicItem defaultItem = new PicItem();
        defaultItem.setName("default_selector010");
        if (mBasePicConfigerBuilder.isAddMenuIsFirstPic()) {
            if (miniPicItem.size() > 0 && "default_selector010".equals(miniPicItem.get(0).getName())) {
                return;
            }
            miniPicItem.add(0, defaultItem);
        } else {
            miniPicItem.add(defaultItem);
        }
    }

    @Override
    protected void onDestroy() {
        // These ids match the @Background annotations below. Passing true also interrupts tasks
        // that are already running, so they stop working against a destroyed activity.
        BackgroundExecutor.cancelAll("BasePicVideoActivity_detFromServer", true);
        BackgroundExecutor.cancelAll("BasePicVideoActivity_addPicToServer", true);
        BackgroundExecutor.cancelAll("BasePicVideoActivity_addVideoToServer", true);
        BackgroundExecutor.cancelAll("BasePicVideoActivity_addFormToServer", true);
        super.onDestroy();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result. A trailing sentinel is dropped first, so the new pictures land before the
        // add tile. When the add tile sits first, it stays at index 0 and setDefaultSelector then
        // skips it. In single-choice mode the list is cleared, so only the new selection remains.
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            ArrayList<PicItem> selItems = data.getParcelableArrayListExtra("mSelItems");
            if (!miniPicItem.isEmpty()) {
                if ("default_selector010".equals(miniPicItem.get(miniPicItem.size() - 1).getName())) {
                    miniPicItem.remove(miniPicItem.size() - 1);
                }
            }
            if (mBasePicConfigerBuilder.isSingleChoisePic()) {
                miniPicItem.clear();
            }
            miniPicItem.addAll(selItems);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
            updatePictureSizeListener();
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            Loger.d("拍摄返回了");
            // The capture intent is launched without an output URI, so the camera returns a small
            // Bitmap in the "data" extra. That Bitmap is written here as a JPEG at quality 80.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            String formatName = new SimpleDateFormat(("yyyyMMddHHmmss")).format(new Date());
            // The file is saved as partybuild/image/<yyyyMMddHHmmss>.jpg on external storage, and
            // the timestamp string also becomes the item's name.
            String path = Environment.getExternalStorageDirectory().toString() + File.separator + "partybuild/image/" + formatName + ".jpg";
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File file = new File(path);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // The finally block closes the stream even when compress or flush throws. The
                    // IOException is then reported by the catch blocks below.
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        photo.compress(Bitmap.CompressFormat.JPEG, 80, bos);//将图片压缩到流中
                        bos.flush();//输出
                    } finally {
                        bos.close();//关闭
                    }

                    PicItem picItem = new PicItem(formatName, path);
                    if (!miniPicItem.isEmpty())
                        if ("default_selector010".equals(miniPicItem.get(miniPicItem.size() - 1).getName()))
                            miniPicItem.remove(miniPicItem.size() - 1);
                    if (mBasePicConfigerBuilder.isSingleChoisePic()) {
                        miniPicItem.clear();
                    }
                    miniPicItem.add(picItem);
                    setDefaultSelector();
                    mPhotoMiniAdapter.notifyDataSetChanged();
                    updatePictureSizeListener();
                } else {
                    showToastInUI("保存失败，SD卡无效");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToastInUI("图片保存失败！");
            } catch (IOException e) {
                e.printStackTrace();
                showToastInUI("图片保存失败！");
            }
        } else if (resultCode == RESULT_OK && requestCode == PREVIEW_REQUEST_CODE) {
            // The preview returns the whole list without the sentinel, possibly after deletions.
            // That list replaces the current one, and then the add tile is put back.
            ArrayList<PicItem> receiveItems = data.getParcelableArrayListExtra("miniPicItem");
            miniPicItem.clear();
            miniPicItem.addAll(receiveItems);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
            updatePictureSizeListener();
        }
    }

    @SuppressLint("NewApi")
    private void checkWriteReadPermissions() {
        // Only the read permission is checked, but both the read and the write permissions are
        // requested together.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermissions(permissions, REQUEST_CODE_READ_WRITE_EXTERNAL_STORAGE);
        } else {
            openStartCamare();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAdapterItemClickListen(Object items) {
        // The limit check comes before the dialog is shown. For example, with a limit of 9 and 9
        // real pictures, tapping the add tile only shows the toast.
        if (items instanceof PicItem) {
            PicItem picItem = (PicItem) items;
            if ("default_selector010".equals(picItem.getName())) {
                if (mBasePicConfigerBuilder.getLimitPicCount() != 0 && getMiniPicItemRealSize() >= mBasePicConfigerBuilder.getLimitPicCount()) {
                    showToastInUI("最多选择" + mBasePicConfigerBuilder.getLimitPicCount() + "张图片!");
                    return;
                }
                new AlertDialog.Builder(this)
                        .setItems(this.items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("singleSelect", mBasePicConfigerBuilder.isSingleChoisePic());
                                        // This is the number of remaining slots. For example, a
                                        // limit of 9 with 3 real pictures passes 6.
                                        map.put("limitCount", mBasePicConfigerBuilder.getLimitPicCount() - getMiniPicItemRealSize());
                                        openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE, map);
                                        break;
                                    case 1:
                                        // Runtime permissions are requested only on API 23 and
                                        // above. Older versions open the camera directly.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            if (checkSelfPermission(Manifest.permission.CAMERA)
                                                    != PackageManager.PERMISSION_GRANTED)
                                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                                            else
                                                checkWriteReadPermissions();
                                        } else {
                                            openStartCamare();
                                        }
                                        break;
                                }
                            }
                        }).show();
            } else {
                //跳转到预览页面，去掉末尾的添加图标
                ArrayList<PicItem> ret = new ArrayList<>();
                // The copy has the sentinel removed from both ends, so the index of the tapped
                // picture matches its position in the list sent to the preview.
                ret.addAll(miniPicItem);
                if (!ret.isEmpty()) {
                    if ("default_selector010".equals(ret.get(ret.size() - 1).getName())) {
                        ret.remove(ret.size() - 1);
                    }
                }
                if (!ret.isEmpty() && "default_selector010".equals(ret.get(0).getName())) {
                    ret.remove(0);
                }

                Map<String, Object> map = new HashMap<>();
                map.put("miniPicItem", ret);
                map.put("index", ret.indexOf(picItem));
                if (mBasePicConfigerBuilder.isOnlyReadablePic())
                    map.put("authority", "readable");
                openActivityForResult(SelectPreviewActivity_.class, PREVIEW_REQUEST_CODE, map);
            }
        }
    }

    private void openStartCamare() {
        if (hasOperOnceTime()) return;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  //启动系统相机
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * Entry point for submitting. The id and attachment buffers are reset first, so calling this
     * again after a failed attempt does not duplicate ids. Pictures that already have a fileId
     * keep it, and only local pictures are uploaded.
     */
    protected void subDataToServe() {
        showProgressDialog(R.string.please_wait, R.string.submiting);
        localPicItem.clear();
        fileIds.delete(0, fileIds.length());//首先移除旧有的id
        mAttachments.clear();
        for (PicItem item : miniPicItem) {
            if ("default_selector010".equals(item.getName())) {
                continue;
            }
            // A fileId of 0 marks a picture that has not yet been uploaded.
            if (item.getFileId() == 0) {
                localPicItem.add(item);
                continue;
            }
            fileIds.append(item.getFileId());
            fileIds.append(",");
            mAttachments.add(new Attachment(item.getPath()));
        }
        // When there are local pictures, the must-have check is skipped because the upload will
        // supply ids. In that case parseAddPic trims the trailing comma.
        if (localPicItem.size() > 0) {
            addPicToServer();
        } else {
            // The check is made on fileIds, so it fails only when there are no uploaded and no
            // local pictures. For example, a grid holding only the add tile shows the toast.
            if (mBasePicConfigerBuilder.isMustHasPicture() && fileIds.length() == 0) {
                showToastInUI("请先上传图片！");
                dismissProgressDialog();
                return;
            }
            if (fileIds.length() > 0) {
                fileIds.deleteCharAt(fileIds.length() - 1);
            }
            addFormToServer();
        }
    }

    /**
     * 上传本地图片
     *
     */
    @Background(id = "BasePicVideoActivity_addPicToServer")
    protected void addPicToServer() {
        List<File> files = new MSaveList<>();
        for (PicItem info : localPicItem) {
            // Pictures with an empty path are left out of the upload.
            if (!TextUtils.isEmpty(info.getPath())) {
                files.add(new File(info.getPath()));
            }
        }
        RetrofitUtil mRetrofitUtil = getRetrofitUtil();
        mRetrofitUtil.setReadTimeout(2000000);
        mRetrofitUtil.setConnectTimeout(2000000);
        // The first element of the subclass's getReceiveType value is sent as the upload type.
        String type = getReceiveType()[0];
        String json = NetHelper.postMultiPic("http://app-server.example/mobile/fileUpload/uploadFile?token=" + myPrefs.token().get(),
                mRetrofitUtil.setRetrofit(), files, type);
        // When checkException returns true, nothing is parsed and addFormToServer is not reached.
        if (checkException(json)) return;
        parseAddPic(json);
    }

    /**
     * Runs on the upload's background thread. A status of 0 shows the server's desc message and
     * stops the submit. Otherwise each returned fileId is appended after the ids that were kept,
     * and each uri is added to mAttachments. For example, "12," plus returned ids 20 and 21
     * becomes "12,20,21".
     */
    private void parseAddPic(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String status = object.optInt("status") + "";
            if ("0".equals(status)) {
                showToastInUI(object.optString("desc"));
                dismissProgressDialog();
                return;
            }
            String array = object.optString("data");
            if (array != null) {
                JSONArray array1 = new JSONArray(array);
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject tmpObject = array1.getJSONObject(i);
                    fileIds.append(tmpObject.optLong("fileId"));
                    fileIds.append(",");
                    mAttachments.add(new Attachment(tmpObject.optString("uri")));
                }
                if (fileIds.length() > 0) {
                    fileIds.deleteCharAt(fileIds.length() - 1);
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("图片上传失败！");
            dismissProgressDialog();
            return;
        }
        // Reached only after a successful parse. Every failure path above returns before this
        // call.
        addFormToServer();
    }

    private void deleteTempVedio() {
        if (tmpVideoPath != null) {
            Loger.d("删除缓存文件");
            File tmp = new File(tmpVideoPath);
            if (tmp.exists()) {
                tmp.delete();
            }
            tmpVideoPath = null;
        }
    }

    private void parseAddVideo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String status = object.optInt("status") + "";
            if ("0".equals(status)) {
                showToastInUI(object.optString("desc"));
                dismissProgressDialog();
            } else {
                String array = object.optString("data");
                if (array != null) {
                    JSONArray array1 = new JSONArray(array);
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject tmpObject = array1.getJSONObject(i);
                        videoFileIds.append(tmpObject.optLong("fileId"));
                        videoFileIds.append(",");
                    }
                    if (videoFileIds.length() > 0) {
                        videoFileIds.deleteCharAt(videoFileIds.length() - 1);
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            dismissProgressDialog();
        }
        addFormToServer();
    }

    @Background(id = "BasePicVideoActivity_addFormToServer")
    protected void addFormToServer() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (fileIds.length() > 0) {
            map.put("fileIds", fileIds.toString());
            if (mBasePicConfigerBuilder.isNeedAttachment()) {
                map.put("attachment", mAttachments);
            }
        }
        addOtherData(map);
    }

    /**
     * 根据fileId删除服务器的图片
     *
     */
    @Background(id = "BasePicVideoActivity_detFromServer")
    protected void detFromServer(PicItem item) {
        Map<String, Object> params = new HashMap<>();
        params.put("fileId", item.getFileId());
        String json = NetHelper.getByFieldMap("http://app-server.example/mobile/fileUpload/delete", mRetrofit, params);
        if (checkException(json)) return;
        parseDelMessages(json, item);
    }

    @UiThread
    protected void parseDelMessages(String json, PicItem item) {
        try {
            JSONObject object = new JSONObject(json);
            String status = object.optInt("status") + "";
            if (!"0".equals(status)) {
                miniPicItem.remove(item);
                mPhotoMiniAdapter.notifyDataSetChanged();
                updatePictureSizeListener();
            } else {
                showToastInUI("删除失败!");
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Only the first element is read, as the upload type in addPicToServer.
     */
    public abstract String[] getReceiveType();

    /**
     * Called on the addFormToServer background thread with the fileIds and attachment entries
     * already in the map.
     */
    protected abstract void addOtherData(Map<String, Object> map);

    /**
     * A null argument leaves the grid unchanged. Otherwise the given items replace the whole list
     * and the add tile is re-added according to the configuration.
     */
    protected void resetPicItems(ArrayList<PicItem> picItems) {
        if (picItems == null) return;
        miniPicItem.clear();
        miniPicItem.addAll(picItems);
        setDefaultSelector();
        mPhotoMiniAdapter.notifyDataSetChanged();
        updatePictureSizeListener();
    }

    /**
     * Counts the pictures, excluding the add-tile sentinel. This count is used by the limit check
     * and for the remaining-slot count sent to the picker.
     */
    protected int getMiniPicItemRealSize() {
        int i = 0;
        for (PicItem picItem : miniPicItem) {
            if (!"default_selector010".equals(picItem.getName())) {
                i++;
            }
        }
        return i;
    }

    /**
     * Hook called after every change to the list; it does nothing by default.
     */
    protected void updatePictureSizeListener() {
    }

    /**
     * Must be called before setViews, because the grid reads its column count and read-only mode
     * only once.
     */
    protected void setBasePicConfigerBuilder(BasePicConfigerBuilder basePicConfigerBuilder) {
        this.mBasePicConfigerBuilder = basePicConfigerBuilder;
    }

}
