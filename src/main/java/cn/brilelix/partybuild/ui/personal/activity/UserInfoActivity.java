/*
 * Shows and edits the signed-in party member's profile. After views are bound, the member id is
 * read from the local user store, the profile is fetched on a background thread and rendered on
 * the UI thread, and that rendering then starts the occupation dictionary load that feeds the job
 * picker. A new avatar (camera or album) is uploaded first, and the returned URI then goes through
 * the shared update call; a job choice goes through the same call, which always sends phone,
 * occupation and photo URI together. Phone editing runs in a back-stack fragment that reports back
 * through the listener callback, and onDestroy cancels every background task by id and closes the
 * user store.
 */
package cn.brilelix.partybuild.ui.personal.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.RetrofitUtil;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.PhotoFolderSelectActivity_;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.personal.fragment.UserInfoPhoneFragment;
import cn.brilelix.partybuild.ui.personal.fragment.UserInfoPhoneFragment_;
import cn.brilelix.partybuild.ui.pub.data.QuestionBean;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.MSaveList;
import cn.brilelix.partybuild.util.StringUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
@EActivity(R.layout.activity_userinfo)
@OptionsMenu(R.menu.user_menu)
public class UserInfoActivity extends ToolBarBaseActivity implements UserInfoPhoneFragment.PhoneChangeListener {
    /**
     * Filled from the profile response; the phone view's text is also read back when the phone
     * fragment is opened.
     */
    @ViewById
    TextView idcard, birthday, nation, sex, job, education, phone;
    /**
     * Panel with the camera and album options; updatePic shows it and headOperate hides it once
     * any option is tapped.
     */
    @ViewById(R.id.head_operate_layout)
    View headOperateLayout;
    @ViewById(R.id.head_pic)
    SimpleDraweeView headPic;
    /**
     * Cached server values that subData adds to every update, so each request carries the fields
     * not being edited; _occupation holds the dictionary code, not the display text.
     */
    private String _occupation, _phone;
    /**
     * Kept exactly as the server returned it, which may be a relative path, unlike the prefixed
     * URL given to headPic.
     */
    private String _photoUri;
    /**
     * The save item is visible only while the phone fragment is on screen.
     */
    @OptionsMenuItem(R.id.save)
    MenuItem saveMenu;
    /**
     * Occupation dictionary entries, empty until loadDictData succeeds; job() will not open the
     * picker while this is empty.
     */
    List<QuestionBean> jobTypes = new ArrayList<>();


    @AfterViews
    void setViews() {
        setBarTitle("个人设置", 17);
        // With no stored user, partyMemberId stays 0 and the profile request is sent with 0.
        User user = mUserServer.queryUserFromRealm();
        if (user != null) {
            partyMemberId = user.getPartyMemberId();
        }
        loadDetailData();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hidden when the menu is built; phone() shows it and onBackPressed hides it again. The
        // null check covers the case where the menu item has not been injected yet.
        if (saveMenu != null) saveMenu.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    private long partyMemberId;

    /**
     * The background id lets onDestroy cancel this task.
     */
    @Background(id = "UserInfoActivity_loadDetailData")
    void loadDetailData() {
        String url = "http://partybuild.example/mobile/partyMember/getUserInfo";
        Map<String, Object> map = new HashMap<>();
        map.put("partyMemberId", partyMemberId);
        String result = NetHelper.getByFieldMap(url, getRetrofit(), map);
        // A result rejected by checkException ends here, so neither profile rendering nor the
        // dictionary load runs.
        if (checkException(result)) return;
        parseDetails(result);
    }

    @UiThread
    void parseDetails(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // The status is compared as a string: any non-zero status (for example 1) is treated
            // as success and rendered, while 0 shows the server's desc text.
            String code = "" + object.optInt("status");
            if (!"0".equals(code)) {
                JSONObject dataObj = object.optJSONObject("data");
                setTextValueWithCheckNotNull(idcard, dataObj.optString("idCard"));
                setTextValueWithCheckNotNull(birthday, dataObj.optString("birthday"));
                setTextValueWithCheckNotNull(nation, dataObj.optString("nationText"));
                // optInt returns 0 for a missing field, so only sex == 1 shows 女 and every other
                // value, including absent, shows 男.
                setTextValueWithCheckNotNull(sex, dataObj.optInt("sex") == 1 ? "女" : "男");
                // The occupation code is cached only when its text is non-empty, so _occupation
                // stays null for a member with no occupation.
                if (StringUtil.isNotEmpty(dataObj.optString("occupationText"))) {
                    _occupation = dataObj.optString("occupation");
                    setTextValueWithCheckNotNull(job, dataObj.optString("occupationText"));
                }
                setTextValueWithCheckNotNull(education, dataObj.optString("educationText"));
                if (StringUtil.isNotEmpty(dataObj.optString("phone"))) {
                    _phone=dataObj.optString("phone");
                    setTextValueWithCheckNotNull(phone, _phone);
                }
                if (StringUtil.isNotEmpty(dataObj.optString("photoUri"))) {
                    _photoUri=dataObj.optString("photoUri");
                    String url = _photoUri;
                    // Relative paths are prefixed with the site root; for example "upload/a.jpg"
                    // becomes the root plus "upload/a.jpg", while full http(s) URLs are used
                    // unchanged.
                    if (!url.startsWith("http")) {
                        url = "http://partybuild.example/" + url;
                    }
                    if (headPic != null) headPic.setImageURI(Uri.parse(url));
                }
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Reached after success, status 0 or a JSON error alike, so the picker data is always
        // requested once the profile response has been handled.
        loadDictData();
    }

    @Click
    void updatePic() {
        showView(headOperateLayout, View.VISIBLE);
    }


    /**
     * The qq and wx options only hide the panel.
     */
    @Click({R.id.takephone, R.id.album, R.id.qq, R.id.wx})
    void headOperate(View v) {
        showView(headOperateLayout, View.GONE);
        switch (v.getId()) {
            case R.id.takephone:

                // From API 23 the camera permission is checked at runtime; if it is missing, the
                // capture is started later from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.CAMERA);
                    if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                    }
                } else {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
                }
                break;
            case R.id.album:
                openActivityForResult(PhotoFolderSelectActivity_.class, IMAGE_REQUEST_CODE, "singleSelect", true);
                break;
            case R.id.qq:
                break;
            case R.id.wx:
                break;

        }
    }

    /**
     * IMAGE_REQUEST_CODE and CAMERA_REQUEST_CODE are matched in onActivityResult, while
     * REQUEST_CODE_CAMERA is matched in onRequestPermissionsResult.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int REQUEST_CODE_CAMERA = 2;

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA: {
                // Only the camera permission is requested, so this loop either starts the capture
                // or shows the refusal toast once.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
                    } else {
                        Toast.makeText(this, "未允许拍照权限！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PicItem item = null;
        // The album picker returns its selection under "mSelItems"; since it was opened with
        // singleSelect, only the first item is used.
        if (resultCode == RESULT_OK && requestCode == IMAGE_REQUEST_CODE) {
            ArrayList<Parcelable> parcelables = data.getParcelableArrayListExtra("mSelItems");
            if (!parcelables.isEmpty()) {
                item = (PicItem) parcelables.get(0);
            }
        } else if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST_CODE) {
            Bitmap bitmap = null;
            // A capture intent with no output URI returns a thumbnail bitmap in the "data" extra,
            // which is what gets saved and uploaded.
            bitmap = (Bitmap) data.getExtras().get("data");
            // File names are second-resolution timestamps (14 digits), so two captures in the same
            // second map to the same path.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String name = sdf.format(new Date());
            String path = Environment.getExternalStorageDirectory()
                    .toString()
                    + File.separator
                    + "partybuild/image/"
                    + name + ".jpg";
            File file = new File(path);
            try {
                // The image is written only when external storage is mounted; otherwise a toast is
                // shown and item stays null, so nothing is uploaded.
                if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        // JPEG quality 80; the finally block closes the stream even if compress or
                        // flush throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    item = new PicItem(name, path);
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
        }
        // Cancelled results and failed saves leave item null, so an upload starts only when one of
        // the branches produced a picture.
        if (item != null) {
            addPicToServer(item);
        }
    }

    @Background(id = "UserInfoActivity_addPicToServer")
    void addPicToServer(PicItem item) {
        MSaveList<File> files = new MSaveList<>();
        files.add(new File(item.getPath()));
        RetrofitUtil retrofitUtil = getRetrofitUtil();
        // The larger timeouts are set on this RetrofitUtil before setRetrofit builds the client
        // used for the upload.
        retrofitUtil.setReadTimeout(2000000);
        retrofitUtil.setConnectTimeout(2000000);
        // The stored token is appended to the upload URL as a query parameter.
        String url = "http://partybuild.example/mobile/fileUpload/uploadFile?token=" + myPrefs.token().get();
        String result = NetHelper.postMultiPic(url, retrofitUtil.setRetrofit(), files, "MemberUserInfo");
        if (checkException(result)) return;
        parseAddPic(result);
    }

    private String pathUrl;

    /**
     * Runs on addPicToServer's background thread; on success it hands over to subData, which ends
     * with handleData dismissing the progress dialog.
     */
    private void parseAddPic(String result) {
        try {
            JSONObject object = new JSONObject(result);
            String code = "" + object.optInt("status");
            if (!"0".equals(code)) {

                JSONArray jArray = object.optJSONArray("data");
                if (jArray != null) {
                    // The first uploaded entry's uri is kept in pathUrl, which handleData reads
                    // back for the photo case.
                    pathUrl = jArray.getJSONObject(0).optString("uri");
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("photoUri", pathUrl);
                    // A null field name tells handleData this is a photo update rather than a job
                    // update.
                    subData(map, null);
                }
            } else {
                showToastInUI(object.optString("desc"));
                dismissProgressDialog();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("图片上传失败！");
            dismissProgressDialog();
        }
    }

    @Click
    void job() {
        // With no dictionary data, the tap triggers another background load and the user has to
        // tap again once it arrives.
        if (jobTypes.isEmpty()) {
            showToastInUI("获取数据失败");
            loadDictData();
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = jobTypes.get(options1).getText();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("occupation", jobTypes.get(options1).getValue());
                // The display text is passed as the field name, and being non-null marks this as a
                // job update in handleData.
                subData(map, tx);
            }
        }).build();
        pvOptions.setPicker(jobTypes);
        pvOptions.show();
    }


    @Background(id = "UserInfoActivity_loadDictData")
    void loadDictData() {
        String url = "http://partybuild.example/mobile/datadict/list/ZY";
        String result = NetHelper.getNoField(url, getRetrofit());
        if (checkException(result)) return;
        parseDictMessages(result);
    }

    @UiThread
    void parseDictMessages(String result) {
        // Entries are parsed into a temporary list and then replace jobTypes, so a status 0 or a
        // JSON error leaves jobTypes empty and the next job tap retries the load.
        List<QuestionBean> tempList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            String code = "" + object.optInt("status");
            if (!"0".equals(code)) {

                String data = object.optString("data");
                if (data != null)
                    tempList.addAll(new Gson().fromJson(data, new TypeToken<List<QuestionBean>>() {
                    }.getType()));
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        jobTypes.clear();
        jobTypes.addAll(tempList);
    }

    @Click
    void phone() {
        // Switching to the phone fragment shows the save item and changes the title; onBackPressed
        // reverses both.
        saveMenu.setVisible(true);
        setBarTitle("修改信息", 17);
        // The fragment is created once and reused, and its arguments are replaced on every open.
        if (mPhoneFragment == null) {
            mPhoneFragment = new UserInfoPhoneFragment_();
            mPhoneFragment.setPhoneChangeListener(this);
        }
        Bundle bundle = new Bundle();
        // The phone number passed in is the text currently shown, not the cached _phone.
        bundle.putString("_phone", phone.getText().toString().trim());
        bundle.putString("_occupation", _occupation);
        bundle.putString("_photoUri", _photoUri);
        mPhoneFragment.setArguments(bundle);
        showFragmentCanBackStack(R.id.container, mPhoneFragment, UserInfoPhoneFragment.TAG);
    }

    UserInfoPhoneFragment mPhoneFragment;

    @OptionsItem(R.id.save)
    void save() {
        // The fragment performs the save and reports the new number back through
        // onPhoneChangeListener.
        if (mPhoneFragment != null)
            mPhoneFragment.save();
    }


    @Override
    public void onBackPressed() {
        // The toolbar is reset before super pops the fragment from the back stack.
        if (mPhoneFragment != null && mPhoneFragment.isVisible()) {
            saveMenu.setVisible(false);
            setBarTitle("个人设置", 17);
        }
        super.onBackPressed();
    }

    @Override
    public void onPhoneChangeListener(String upadtePhone) {
        // A null number leaves both the shown text and the cached value unchanged.
        if (upadtePhone != null) {
            phone.setText(upadtePhone);
            this._phone = upadtePhone;
        }
    }

    @Background(id = "UserInfoActivity_subData")
    void subData(Map<String, Object> map, String filedName) {
        String url = "http://partybuild.example/mobile/partyMember/updateUser";
        map.put("phone", _phone);
        // A photo update adds the cached occupation and a job update adds the cached photo URI, so
        // every request carries phone, occupation and photoUri.
        if (map.containsKey("photoUri")) {//图片
            map.put("occupation", _occupation);
        } else {//修改工作
           map.put("photoUri",_photoUri);
        }
        String result = NetHelper.postByFieldMap(url, getRetrofit(), map);
        // An "interrupted" result returns without a toast and without dismissing the progress
        // dialog.
        if ("interrupted".equals(result)) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            showToastInUI(R.string.server_error);
            return;
        }
        // The sent occupation code is passed along so handleData caches it only after the server
        // accepts the change.
        handleData(result, filedName, map.get("occupation"));
    }

    @UiThread
    void handleData(String result, String filedName, Object occupation) {
        // The dialog is dismissed before the isDestroy check, so it is closed even when the
        // activity is gone.
        dismissProgressDialog();
        if (isDestroy)
            return;
        try {
            JSONObject object = new JSONObject(result);
            String code = "" + object.optInt("status");
            if (!"0".equals(code)) {
                showToastInUI(R.string.modify_success);
                //修改工作职业
                if (filedName != null) {
                    // A non-null field name means a job update: the picked text is shown and the
                    // sent code becomes the cached occupation.
                    setTextValueWithCheckNotNull(job, filedName);
                    this._occupation = (String) occupation;
                } else {//更新图片
                    // The raw URI is cached before pathUrl is turned into a full URL, which is the
                    // form shown in headPic and written to the local user store.
                    this._photoUri=pathUrl;
                    if (!pathUrl.startsWith("http")) {
                        pathUrl = "http://partybuild.example/" + pathUrl;
                    }
                    if (headPic != null) headPic.setImageURI(Uri.parse(pathUrl));
                    //同时更新数据库
                    mUserServer.updateUser("setImgUrl", pathUrl, String.class, new HashMap<String, Object>());
                }

            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ids match the @Background ids above, and true interrupts tasks already running
        // before the user store is closed.
        BackgroundExecutor.cancelAll("UserInfoActivity_loadDictData", true);
        BackgroundExecutor.cancelAll("UserInfoActivity_addPicToServer", true);
        BackgroundExecutor.cancelAll("UserInfoActivity_loadDetailData", true);
        BackgroundExecutor.cancelAll("UserInfoActivity_subData", true);
        mUserServer.closeRealm();
    }

    /**
     * Used in setViews and handleData and closed in onDestroy.
     */
    UserServer mUserServer = new UserServer();
}
