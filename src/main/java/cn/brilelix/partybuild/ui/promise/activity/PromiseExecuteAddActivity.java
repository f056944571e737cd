/*
 * Form for adding or editing one execution record of a promise, with a completion status picker, a
 * content field and attached pictures. setViews builds the record from a JSON modelStr extra when
 * one parses, or else from the id, promise and type extras plus the current user, fills the form,
 * and turns existing files into picture items. The toolbar's right button checks that a status and
 * content are present, then calls subDataToServe. addOtherData fills the request fields, posts
 * them and passes the reply to parseSendEmail, which closes the screen on success. removeFileid
 * strips the ids of files the record already had from the fileIds string.
 */
package cn.brilelix.partybuild.ui.promise.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.BasePicConfigerBuilder;
import cn.brilelix.partybuild.ui.base.activity.BasePicVideoActivity;
import cn.brilelix.partybuild.ui.promise.data.PromiseExecuteStateModel;
import cn.brilelix.partybuild.ui.promise.data.PromiseFileModel;
import cn.brilelix.partybuild.ui.promise.data.PromiseImplModel;
import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.UserServer;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.util.StringUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_promise_execute_add)
public class PromiseExecuteAddActivity extends BasePicVideoActivity {
    @Extra
    String modelStr;
    @Extra
    long id;
    @Extra
    long promiseId;
    @Extra
    String promiseTitle;
    @Extra
    String implType;

    @ViewById
    TextView completeState;
    @ViewById
    EditText content;

    PromiseImplModel dataModel;
    List<PromiseExecuteStateModel> stateList = new ArrayList<>();

    /**
     * Value of the chosen status, "finish" or "notFinish"; it must be non-empty before submit.
     */
    private String stateId;
    User user;
    UserServer mUserServer = new UserServer();

    @Override
    @AfterViews
    protected void setViews() {
        // Read first, because a new record takes its member name and id from this user.
        user = mUserServer.queryUserFromRealm();
        setBarTitle("添加执行情况",17);
        setRightText("确定");
        // The builder is set before super.setViews so the base setup sees the hidden add-picture
        // menu.
        setBasePicConfigerBuilder(new BasePicConfigerBuilder().setHideAddPicMenu(true));
        super.setViews();

        loadDictData();

        if(StringUtil.isNotNull(modelStr)){
            Gson gson = new Gson();
            Type type = new TypeToken<PromiseImplModel>(){}.getType();
            PromiseImplModel model = gson.fromJson(modelStr, type);
            if(model != null){
                dataModel = model;
                setData();
            }
        }

        if(dataModel == null){
            dataModel = new PromiseImplModel();
            dataModel.setId(id);
            dataModel.setPromiseTitle(promiseTitle);
            dataModel.setImplType(implType);
            dataModel.setImplMemName(user.getPersonName());
            dataModel.setImplMemId(user.getPartyMemberId());
            dataModel.setPromiseId(promiseId);
        }

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dataModel == null)
                    return;

                if(!StringUtil.isNotNull(stateId)) {
                    showToastInUI("请选择完成状态");
                    return;
                }
                if(!StringUtil.isNotNull(content.getText().toString())) {
                    showToastInUI("请选择执行内容");
                    return;
                }

                subDataToServe();
            }
        });

        // Existing files become picture items. A relative uri gets the server prefix, so "a.jpg"
        // becomes the prefix plus "a.jpg"; an empty uri, or one that already has the prefix, is
        // left as it is.
        if(dataModel != null && dataModel.getFileList() != null && dataModel.getFileList().size()>0) {
            ArrayList<PicItem> picitemList = new ArrayList<>();
            for(int i=0;i<dataModel.getFileList().size();i++) {
                String uri = dataModel.getFileList().get(i).getUri();
                if(StringUtil.isNotEmpty(uri) && !uri.startsWith("http://api.example/"))
                    uri = "http://api.example/" + uri;
                String name = dataModel.getFileList().get(i).getFileName();
                long fileId = dataModel.getFileList().get(i).getFileId();
                PicItem picItem = new PicItem(name, uri);
                picItem.setFileId(fileId);

                picitemList.add(picItem);
            }
            resetPicItems(picitemList);
        }
    }

    /**
     * Any status other than "finish", null included, is shown as not finished, but stateId keeps
     * the raw value, so a null status still blocks submit until the user picks one.
     */
    public void setData(){
        if(dataModel == null)
            return;

        stateId = dataModel.getImplStatus();
        if(StringUtil.isNotNull(stateId) && stateId.equals("finish")) {
            completeState.setText("已完成");
        } else {
            completeState.setText("未完成");
        }

        if(StringUtil.isNotNull(dataModel.getImplContent()))
            content.setText(dataModel.getImplContent());
    }

    /**
     * Opens a picker over stateList; when the list is empty it reloads the options and the user
     * has to tap again.
     */
    @Click
    void completeState(){
        if(stateList.isEmpty()) {
            showToastInUI("获取数据失败");
            loadDictData();
            return;
        }

        OptionsPickerView varietyPickerView = (new OptionsPickerBuilder(PromiseExecuteAddActivity.this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(final int options1, int options2, int options3, View v) {
                        // options1 indexes stateList in the order it was filled: 0 for finish, 1
                        // for notFinish.
                        String tx = stateList.get(options1).getText();
                        stateId = stateList.get(options1).getValue();
                        completeState.setText(tx);
                    }
                })).build();
        varietyPickerView.setPicker(stateList);
        varietyPickerView.show();
    }

    /**
     * Appends the two fixed options without clearing; completeState calls it again only when the
     * list is empty.
     */
    public void loadDictData() {
        PromiseExecuteStateModel model = new PromiseExecuteStateModel();
        model.setValue("finish");
        model.setText("已完成");
        stateList.add(model);
        model = new PromiseExecuteStateModel();
        model.setValue("notFinish");
        model.setText("未完成");
        stateList.add(model);
    }

    @Override
    protected void addOtherData(Map<String, Object> map) {
        // New records, with id 0, get no "id" key.
        if(dataModel.getId() > 0)
            map.put("id", dataModel.getId());
        map.put("promiseId", dataModel.getPromiseId());
        map.put("implStatus", stateId);
        map.put("implContent", content.getText().toString());
        map.put("promiseTitle", dataModel.getPromiseTitle());
        map.put("implMemId", dataModel.getImplMemId());
        map.put("implMemName", dataModel.getImplMemName());
        map.put("implDate", dataModel.getImplDate());
        map.put("implType", dataModel.getImplType());

        // When the incoming map already holds fileIds, they go through removeFileid so the ids of
        // files the record already had are dropped.
        if(map.get("fileIds") != null){
            map.put("fileIds", removeFileid(map.get("fileIds").toString()));
        }

        Loger.d(map);

        // Blocking post; when checkException reports a problem, the method returns and
        // parseSendEmail is never called.
        String servData = NetHelper.postByFieldMap("http://api.example/mobile/promise/updImplStatus", getRetrofit(), map);
        if (checkException(servData))
            return;
        parseSendEmail(servData);
    }

    @Override
    public String[] getReceiveType() {
        return new String[]{"PromiseImplement"};
    }

    /**
     * Status 0 shows the server's desc and keeps the form open. Otherwise the screen finishes;
     * when it was opened from the execution list, that list reloads in its onResume.
     */
    @UiThread
    void parseSendEmail(String servData) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            String status = "" + jsonObject.optInt("status");
            if ("0".equals(status)) {
                showToastInUI(jsonObject.optString("desc"));
            } else {
                showToastInUI("提交成功！");
                finish();
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI("提交失败！");
        }
    }


    @Click
    void addPic() {
        PicItem picItem = new PicItem();
        picItem.setName("default_selector010");
        onAdapterItemClickListen(picItem);
    }

    /**
     * Example: fileIds "3,7,12" with an existing file id 7 becomes "3,7,12,", then "3,12,", then
     * "3,12". If every id is removed, the empty builder skips the delete and returns "".
     */
    public String removeFileid(String fileIds){
        if(dataModel == null || dataModel.getFileList() == null || dataModel.getFileList().size()<=0)
            return fileIds;

        if(!StringUtil.isNotNull(fileIds))
            return fileIds;

        // With the trailing comma, the last id also ends in "," and matches the same "id," pattern
        // as the others.
        String str = fileIds+",";     //在尾部再加一个","
        for(int i=0;i<dataModel.getFileList().size();i++) {
            if(str.contains(String.valueOf(dataModel.getFileList().get(i).getFileId()))) {
                str = str.replaceAll(String.valueOf(dataModel.getFileList().get(i).getFileId())+",", "");
            }
        }

        StringBuilder sb = new StringBuilder(str);
        if(sb.length()>0)
            sb.deleteCharAt(sb.length()-1);     //删除最后一个字符","
        return sb.toString();
    }
}
