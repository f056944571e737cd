/*
 * Manages the picture grid of a map screen: picking from a gallery screen or the camera,
 * previewing, deleting, and uploading pictures before a form is submitted. The displayed list
 * holds every picture plus one placeholder entry named "default_selector010", which acts as the
 * add button and is kept at the front or the end according to the config builder. On submit,
 * subDataToServe splits pictures into server-known ids and local files. New files are uploaded by
 * addPicToServer, and parseAddPic then calls addFormToServer. The collected ids reach the subclass
 * through addOtherData on a background thread. The config builder must be set before setViews,
 * because the grid, the delete handler and the placeholder are built from it.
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
import cn.brilelix.partybuild.ui.gaode.base.MyAMMapActivity;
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
 * 添加图片类;
 *
 * */
@EActivity
public abstract class BasePicVideoWithMapActivity extends MyAMMapActivity implements
        BaseAdapter.AdapterItemClickListen {
    /**
     * Injected grid of thumbnails. It is null until view injection has run, so setViews may only
     * be called after that.
     */
    @ViewById(R.id.photo_recy)
    protected RecyclerView photoRecy;
    /**
     * 显示在界面的图片
     * */
    private ArrayList<PicItem> miniPicItem = new ArrayList<>();

    /**
     * 待上传至服务器的图片
     * */
    private ArrayList<PicItem> localPicItem = new ArrayList<>();

    /**
     * Created in setPhotoRecy. Every later notifyDataSetChanged call assumes setViews has already
     * run.
     */
    private PhotoMiniAdapter mPhotoMiniAdapter;

    /**
     * Entries of the add dialog. Index 0 opens the gallery picker and index 1 the camera, matching
     * the switch in onAdapterItemClickListen.
     */
    private String[] items = new String[]{"选择本地图片","拍照"};
    /**
     * Codes 0 to 2 are told apart in onActivityResult, and codes 4 and 5 in
     * onRequestPermissionsResult.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int PREVIEW_REQUEST_CODE = 2;
    private static final int VIDEO_REQUEST_CODE = 3;
    private static final int REQUEST_CODE_CAMERA = 4;
    private static final int REQUEST_CODE_READ_WRITE_EXTERNAL_STORAGE = 5;


    /**
     * 图片ID集合
     * */
    private StringBuilder fileIds = new StringBuilder();

    /**
     * 视频
     * */
    private StringBuilder videoFileIds = new StringBuilder();

    /**
     * 图片所在界面控制项对象
     * */
    private BasePicConfigerBuilder mBasePicConfigerBuilder = new BasePicConfigerBuilder();

    /**
     * 图片，视频，文件转化到Attachment的集合类
     * */
    private ArrayList<Attachment> mAttachments = new ArrayList<Attachment>();

    /**
     * The placeholder is added before the adapter is created, so the first layout already shows
     * the add entry.
     */
    protected void setViews() {
        setDefaultSelector();
        setPhotoRecy();
    }

    private void setPhotoRecy() {
        // The same span count sizes the grid columns and is handed to the adapter, so both agree
        // on the row width.
        photoRecy.setLayoutManager(new GridLayoutManager(this,mBasePicConfigerBuilder.getSpanPicCount()));
        mPhotoMiniAdapter = new PhotoMiniAdapter(this, miniPicItem,
                mBasePicConfigerBuilder.getSpanPicCount());
        if (!mBasePicConfigerBuilder.isOnlyReadablePic()) {
            // The delete handler is installed only when pictures are editable. Read-only grids get
            // none.
            mPhotoMiniAdapter.setHandleDel(new PhotoMiniAdapter.HandleDel(){
                @Override
                public void handleDel(PicItem item) {
                    // A non-zero fileId marks a picture already stored on the server. It leaves
                    // the grid only after parseDelMessages sees a successful reply, while
                    // local-only pictures are removed at once.
                    if (item.getFileId() != 0) {
                        detFromServer(item);
                    } else {
                        miniPicItem.remove(item);
                        mPhotoMiniAdapter.notifyDataSetChanged();
                        updatePictureSizeListener();
                    }
                }
            });
        }

        // Zero means no custom icon was configured, so the adapter keeps its own default.
        if (mBasePicConfigerBuilder.getDefaultAddPicIcon() != 0) {
            mPhotoMiniAdapter.setDefResId(mBasePicConfigerBuilder.getDefaultAddPicIcon());
        }

        photoRecy.setAdapter(mPhotoMiniAdapter);
        photoRecy.setPadding(3,3,3,3);
        mPhotoMiniAdapter.setAdapterItemClickListen(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Permissions are chained: a camera grant leads to the storage check, and a storage grant
        // opens the camera. Taking a photo therefore needs both.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // Each requested permission is checked separately. The storage request carries two
                // entries, so its grant and denial handling can run once per entry.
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
     * 添加默认界面
     * */
    private void setDefaultSelector() {
        // With the add menu hidden there is no placeholder, and the grid offers no add entry.
        if (mBasePicConfigerBuilder.isHideAddPicMenu()) return;

        PicItem item = new PicItem();
        item.setName("default_selector010");

        // At the front, a duplicate is prevented by checking index 0. At the end there is no such
        // check, so callers first strip a trailing placeholder or clear the list.
        if (mBasePicConfigerBuilder.isAddMenuIsFirstPic()) {
            if (miniPicItem.size() > 0)
                if ("default_selector010".equals(miniPicItem.get(0).getName()))
                    return;
            miniPicItem.add(0,item);
        } else {
            miniPicItem.add(item);
        }
    }

    @Override
    protected void onDestroy() {
        // These ids must match the @Background ids below. Passing true also interrupts tasks
        // already running, so no upload or delete callback touches the destroyed activity.
        BackgroundExecutor.cancelAll("BasePicVideoWithMapActivity_detFromServer", true);
        BackgroundExecutor.cancelAll("BasePicVideoWithMapActivity_addPicToServer", true);
        BackgroundExecutor.cancelAll("BasePicVideoWithMapActivity_addVideoToServer", true);
        BackgroundExecutor.cancelAll("BasePicVideoWithMapActivity_addFormToServer", true);
        super.onDestroy();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery result delivers the chosen pictures under "mSelItems".
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
           ArrayList<PicItem> mPathPicItem = data.getParcelableArrayListExtra("mSelItems");


            // The trailing placeholder is dropped so new picks land before it, and
            // setDefaultSelector puts it back. For example, [A, +] with picks [B, C] becomes [A],
            // then [A, B, C], then [A, B, C, +]. A front placeholder stays, and the index-0 guard
            // stops a second one.
            if (!miniPicItem.isEmpty()) {
                if ("default_selector010".equals(miniPicItem.get(
                        miniPicItem.size() - 1).getName()))
                    miniPicItem.remove(miniPicItem.size() - 1);
            }

            // In single-choice mode the new pick replaces everything, including a front
            // placeholder, which setDefaultSelector then restores.
            if (mBasePicConfigerBuilder.isSingleChoisePic()) {
                miniPicItem.clear();
            }
            miniPicItem.addAll(mPathPicItem);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
            updatePictureSizeListener();

        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            Loger.d("拍摄返回了");
            // The result carries only the small bitmap in the "data" extra, because
            // openStartCamare passes no output location.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");

            // The file name has one-second resolution, so two captures within the same second
            // write to the same path.
            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String savePath = Environment.getExternalStorageDirectory()
                    .toString() + File.separator + "partybuild/image/" + time + ".jpg";
            FileOutputStream fos;
            try {
                // The photo is saved only when external storage is mounted. Otherwise a toast
                // reports the failure and the list is left unchanged.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File outputImg = new File(savePath);
                    if(!outputImg.getParentFile().exists()){
                        outputImg.getParentFile().mkdirs();
                    }
                    fos = new FileOutputStream(outputImg);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    try {
                        // The bitmap is re-encoded as JPEG at quality 80 into the buffered stream.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    } finally {
                        // Closing the buffered stream in finally also closes the underlying file
                        // stream, even when compression throws.
                        bos.close();
                    }

                    // The timestamp becomes the item name, so it can never match the placeholder
                    // name.
                    PicItem picItem = new PicItem(time,savePath);
                    if (!miniPicItem.isEmpty()&&"default_selector010".equals(miniPicItem.get(
                                miniPicItem.size() - 1).getName()))
                        miniPicItem.remove(miniPicItem.size() - 1);

                    if (mBasePicConfigerBuilder.isSingleChoisePic()) {
                        miniPicItem.clear();
                    }

                    miniPicItem.add(picItem);
                    setDefaultSelector();
                    mPhotoMiniAdapter.notifyDataSetChanged();
                    updatePictureSizeListener();
                }else{
                    showToastInUI("保存失败，SD卡无效");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToastInUI("保存失败！");
            } catch (IOException e) {
                e.printStackTrace();
                showToastInUI("保存失败！");
            }

        } else if (resultCode == RESULT_OK && requestCode == PREVIEW_REQUEST_CODE) {
            // The preview returns the whole edited list without a placeholder, as built in the
            // branch below, so the grid is replaced and the placeholder is re-added.
            ArrayList<PicItem> mSelItems = data.getParcelableArrayListExtra("miniPicItem");

            miniPicItem.clear();
            miniPicItem.addAll(mSelItems);
            setDefaultSelector();
            mPhotoMiniAdapter.notifyDataSetChanged();
            updatePictureSizeListener();
        }

    }

    /**
     * 获取读写权限
     * */
    @SuppressLint("NewApi")
    private void checkWriteReadPermissions() {
        // Only read access is tested, but read and write are requested together. Once read is
        // granted, the camera opens without a further write check.
        if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {

            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_READ_WRITE_EXTERNAL_STORAGE);
        } else {
            openStartCamare();
        }
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        // A click on the placeholder opens the add dialog, and a click on a real picture opens the
        // preview.
        if (o instanceof PicItem) {
            PicItem item = (PicItem)o;
            if("default_selector010".equals(item.getName())) {

                // A limit of 0 means unlimited. The count ignores the placeholder, so with a limit
                // of 9 and 9 real pictures the toast shows and no dialog opens.
                if (mBasePicConfigerBuilder.getLimitPicCount() != 0
                        && getMiniPicItemRealSize() >=
                        mBasePicConfigerBuilder.getLimitPicCount()) {
                    showToastInUI("最多选择" + mBasePicConfigerBuilder.getLimitPicCount() + "张图片!");
                    return;
                }
                new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                /**
                                 * 从本地相册选择图片
                                 * */
                                Map<String, Object> data = new HashMap<>();
                                data.put("singleSelect", mBasePicConfigerBuilder.isSingleChoisePic());
                                // The gallery is told how many picks remain. For example, a limit
                                // of 9 with 4 pictures shown allows 5 more.
                                data.put("limitCount",mBasePicConfigerBuilder.getLimitPicCount()
                                        - getMiniPicItemRealSize());

                                openActivityForResult(PhotoFolderSelectActivity_.class,
                                        IMAGE_REQUEST_CODE, data);
                                break;
                            case 1:
                                // Runtime permission checks apply only from Android M. Older
                                // versions open the camera directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (PackageManager.PERMISSION_DENIED == checkSelfPermission(Manifest.permission.CAMERA)) {
                                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);

                                    } else {
                                        checkWriteReadPermissions();
                                    }
                                } else {
                                    openStartCamare();
                                }
                                break;
                        }
                    }
                }).show();

            } else {
                // A copy is used so the shown list keeps its placeholder while the preview
                // receives only real pictures. Both ends are checked because the placeholder may
                // be first or last.
                ArrayList<PicItem> mMiniPicItem = new ArrayList<>();
                mMiniPicItem.addAll(miniPicItem);
                if (!mMiniPicItem.isEmpty()&&"default_selector010".equals(mMiniPicItem.get(
                        mMiniPicItem.size() - 1).getName()))
                    mMiniPicItem.remove(mMiniPicItem.size() - 1);
                if (!mMiniPicItem.isEmpty()&&"default_selector010".equals(mMiniPicItem.get(0).getName()))
                    mMiniPicItem.remove(0);

                Map<String, Object> data = new HashMap<>();
                data.put("miniPicItem", mMiniPicItem);
                // The index is taken in the stripped copy so it matches the preview's list.
                // Clicking B in [+, A, B] gives copy [A, B] and index 1.
                data.put("index", mMiniPicItem.indexOf(item));
                if (mBasePicConfigerBuilder.isOnlyReadablePic()) {
                    // The "authority" value "readable" is only sent in read-only mode, telling the
                    // preview not to allow edits.
                    data.put("authority", "readable");
                }
                openActivityForResult(SelectPreviewActivity_.class,PREVIEW_REQUEST_CODE,data);
            }
        }
    }

    /**
     * 选择图片上传时调取相机
     * */
    private void openStartCamare() {
        if (hasOperOnceTime()) return;

        // No output URI is attached, so the camera returns a thumbnail bitmap that
        // onActivityResult saves itself.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }


    /**
     * 添加文件至服务器
     * */
    protected void subDataToServe() {
        // The progress dialog is dismissed in this class only on failure paths.
        showProgressDialog(R.string.please_wait,R.string.submiting);
        // Per-submit state is reset so a repeated submit does not append to the previous ids and
        // attachments.
        localPicItem.clear();
        fileIds.delete(0, fileIds.length());
        mAttachments.clear();

        // Pictures with fileId 0 still need uploading. The rest contribute their id and path right
        // away, each id followed by a comma.
        for (PicItem item : miniPicItem) {
            if ("default_selector010".equals(item.getName())) continue;
            if (item.getFileId() == 0) {
                localPicItem.add(item);
            } else {
                fileIds.append(item.getFileId());
                fileIds.append(",");
                mAttachments.add(new Attachment(item.getPath()));
            }
        }

        // When an upload is needed, the must-have check is skipped. The trailing comma stays for
        // parseAddPic, which appends the new ids and trims once. For example, "12," plus uploaded
        // id 34 becomes "12,34," and then "12,34".
        if (localPicItem.size() > 0) {
            addPicToServer();
            return;
        }
        // This check fails only when no picture of any kind exists, since a local picture would
        // have taken the upload branch above.
        if (mBasePicConfigerBuilder.isMustHasPicture()) {
            if (fileIds.length() == 0) {
                showToastInUI("请先上传图片！");
                dismissProgressDialog();
                return;
            }
        }
        // The trailing comma is trimmed, for example "12,15," becomes "12,15".
        if (fileIds.length() > 0)
            fileIds.deleteCharAt(fileIds.length() - 1);

        addFormToServer();
    }

    /**
     * 图片上传服务器
     *
     * */
    @Background(id = "BasePicVideoWithMapActivity_addPicToServer")
    protected void addPicToServer() {
        List<File> files = new MSaveList<>();
        // Entries with an empty path are skipped, so fewer files than local pictures may be sent.
        for (PicItem item : localPicItem) {
            if (!TextUtils.isEmpty(item.getPath())) {
                files.add(new File(item.getPath()));
            }
        }

        RetrofitUtil retrofitUtil = getRetrofitUtil();
        retrofitUtil.setReadTimeout(2000000);
        retrofitUtil.setConnectTimeout(2000000);
        // The stored token goes in as a query parameter, and the first entry of the subclass's
        // getReceiveType is sent as the receive type.
        String temp = NetHelper.postMultiPic("http://partybuild.example/mobile/fileUpload/uploadFile?token=" + myPrefs.token().get(),
                retrofitUtil.setRetrofit() , files, getReceiveType()[0]);

        // If checkException returns true the chain stops here, and neither parseAddPic nor
        // addFormToServer runs.
        if (checkException(temp)) return;
        // This still runs on the background thread, so parseAddPic's toasts go through
        // showToastInUI.
        parseAddPic(temp);
    }

    /**
     * 解析图片上传结果
     *
     * @param buf json字符串
     * */
    private void parseAddPic(String buf) {
        try {
            JSONObject jsonObject = new JSONObject(buf);
            // Any status other than 0 counts as success. A missing status reads as 0 and is
            // therefore handled as a failure showing "desc".
            if (!"0".equals(jsonObject.optInt("status")+"")){
                String data = jsonObject.optString("data");
                // optString returns an empty string rather than null for a missing key, and new
                // JSONArray("") throws, which lands in the catch below.
                if (data != null) {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Each returned fileId is appended with a comma after any ids collected in
                        // subDataToServe, and its "uri" becomes an Attachment.
                        fileIds.append(object.optLong("fileId"));
                        fileIds.append(",");
                        mAttachments.add(new Attachment(object.optString("uri")));
                    }
                    if (fileIds.length() > 0)
                        fileIds.deleteCharAt(fileIds.length() - 1);
                }
            } else{
                showToastInUI(jsonObject.optString("desc"));
                dismissProgressDialog();
                return;
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("图片上传失败！");
            dismissProgressDialog();
            return;
        }

        // The form is submitted only after a successful upload reply. The early returns above end
        // the chain.
        addFormToServer();
    }


    //上传删除缓存文件
    private void deleteTempVedio() {
        // The path is cleared after deletion, so a second call does nothing.
        if (tmpVideoPath != null) {
            Loger.d("删除缓存文件");
            File file = new File(tmpVideoPath);
            if (file.exists())
                file.delete();
            tmpVideoPath = null;
        }
    }

    /**
     * 解析视频上传结果
     *
     * @param buf json字符串
     * */
    private void parseAddVideo(String buf) {
        try {
            JSONObject jsonObject = new JSONObject(buf);
            // The same status rule as parseAddPic applies, but the ids accumulate in videoFileIds
            // instead of fileIds.
            if (!"0".equals(jsonObject.optInt("status")+"")){
                String data = jsonObject.optString("data");
                if (data != null) {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        videoFileIds.append(object.optLong("fileId"));
                        videoFileIds.append(",");
                    }
                    if (videoFileIds.length() > 0)
                        videoFileIds.deleteCharAt(videoFileIds.length() - 1);
                }
            } else{
                showToastInUI(jsonObject.optString("desc"));
                dismissProgressDialog();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            dismissProgressDialog();
        }

        addFormToServer();
    }

    /**
     * 上传服务器
     * */
    @Background(id = "BasePicVideoWithMapActivity_addFormToServer")
    protected void addFormToServer() {

        Map<String, Object> data = new HashMap<>();


        // Without picture ids, neither key is added, so the subclass receives a map without
        // "fileIds" or "attachment".
        if (fileIds.length() > 0) {
            data.put("fileIds",fileIds.toString());
            if (mBasePicConfigerBuilder.isNeedAttachment()) {
                data.put("attachment", mAttachments);
            }
        }

        // The subclass receives the map on this background thread. Any UI work it does must be
        // posted to the main thread.
        addOtherData(data);
    }

    /**
     * 对其它需要上传的数据单独处理
     * @param data 数据封装的Map
     * */
    protected abstract void addOtherData(Map<String, Object> data);


    /**
     * 服务器删除图片，视频等文件
     * */
    @Background(id = "BasePicVideoWithMapActivity_detFromServer")
    protected void detFromServer(PicItem item) {
        Map<String, Object> data = new HashMap<>();
        // The server deletes by fileId, which is why only server-stored items reach this method.
        data.put("fileId", item.getFileId());

        // This call uses mRetrofit, not the RetrofitUtil configured in addPicToServer.
        String temp = NetHelper.getByFieldMap("http://partybuild.example/mobile/fileUpload/delete"
                ,mRetrofit, data);

        // On an exception result the item stays in the grid and no toast from parseDelMessages
        // appears.
        if (checkException(temp)) return;

        parseDelMessages(temp, item);
    }

    /**
     * Runs on the UI thread because it changes miniPicItem and notifies the adapter.
     */
    @UiThread
    protected void parseDelMessages(String buf, PicItem item) {
        try {
            JSONObject jsonObject = new JSONObject(buf);
            // A non-zero status confirms the deletion, and only then is the item removed from the
            // grid.
            if (!"0".equals(jsonObject.optInt("status")+"")){
                miniPicItem.remove(item);
                mPhotoMiniAdapter.notifyDataSetChanged();
                updatePictureSizeListener();
            } else{
                showToastInUI("删除失败!");
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * A hook called after every change to the shown list. The base version does nothing, and
     * subclasses override it to react to the new count.
     */
    protected void updatePictureSizeListener() {

    }

    /**
     * A null list is ignored. The given list should hold only real pictures, because a placeholder
     * at its end would be doubled when the menu sits last.
     */
    protected void resetPicItems(ArrayList<PicItem> mPicItems) {
        if (mPicItems == null) return;
        miniPicItem.clear();
        miniPicItem.addAll(mPicItems);
        setDefaultSelector();
        mPhotoMiniAdapter.notifyDataSetChanged();
        updatePictureSizeListener();
    }

    /**
     * Must be called before setViews, since the grid, delete handler and placeholder read this
     * builder only at that time.
     */
    protected void setBasePicConfigerBuilder(BasePicConfigerBuilder basePicConfigerBuilder) {
        this.mBasePicConfigerBuilder = basePicConfigerBuilder;
    }

    /**
     * Counts real pictures only. For example, [A, B, +] gives 2.
     */
    protected int getMiniPicItemRealSize() {
        int count = 0;
        for (PicItem item : miniPicItem) {
            if (!"default_selector010".equals(item.getName()))
                count ++;
        }
        return count;
    }

    /**
     * 用于保存视频文件的临时路径
     */
    private String tmpVideoPath;

    /**
     * 上传文件的接收类型
     *
     * @return type
     **/
    public abstract String[] getReceiveType();
}
