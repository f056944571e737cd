/*
 * Shows one email, fetched by its id, with its picture attachments, and lets the user open a
 * picture preview or delete the email. setViews sets the bar title, prepares a four-column
 * thumbnail grid backed by miniPicItem and starts loadData. loadData posts emailId on a worker
 * thread and passes the response to parseMessages on the main thread, which fills the attachment
 * list and the text fields. The delete menu item runs delFromSever in the background, and parseRes
 * closes the screen when the server reports success. onDestroy cancels both background tasks by
 * id.
 */
package cn.brilelix.partybuild.ui.email.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.activity.SelectPreviewActivity_;
import cn.brilelix.partybuild.picture.adapter.PhotoMiniAdapter;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.ToolBarBaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.pub.data.ServerPicFile;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_email_detail)
@OptionsMenu(R.menu.email_detail_menu)
public class EmailDetailActivity extends ToolBarBaseActivity implements BaseAdapter.AdapterItemClickListen {

    /**
     * emailId and flag come from the extras of the launching intent; emailId stays 0 when that
     * extra is absent.
     */
    @Extra
    long emailId;
    @ViewById
    RecyclerView recy;
    @ViewById
    TextView title;
    @ViewById
    TextView time;
    @ViewById
    TextView content;
    @Extra
    String flag;
    @ViewById
    TextView fileLabel;
    @ViewById(R.id.reply_container)
    LinearLayout replyContainer;
    @ViewById(R.id.reply_content)
    EditText replyContent;
    private PhotoMiniAdapter mPhotoMiniAdapter;
    /**
     * The adapter and the preview screen are both given this same list object, so changes to it
     * show up in the grid after a notify.
     */
    private ArrayList<PicItem> miniPicItem = new ArrayList<>();
    @AfterViews
    void setViews(){
        setBarTitle("邮件", 17);
        setPhotoRecy();
        "send".equals(flag);
        // The load starts only after the views are bound, because parseMessages writes into them.
        loadData();
    }

    @Click
    void reply() {
    }

    private void setPhotoRecy() {
        // Four thumbnails per row; the adapter wraps miniPicItem itself, so appending to it and
        // calling notifyDataSetChanged refreshes the grid.
        recy.setLayoutManager(new GridLayoutManager(EmailDetailActivity.this, 4));
        mPhotoMiniAdapter = new PhotoMiniAdapter(EmailDetailActivity.this, miniPicItem);
        recy.setAdapter(mPhotoMiniAdapter);
        recy.setPadding(3, 3, 3, 3);
        mPhotoMiniAdapter.setAdapterItemClickListen(this);
    }

    /**
     * Runs on a worker thread under an id that onDestroy cancels.
     */
    @Background(id = "EmailDetailActivity_loadData")
    void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("emailId", emailId);
        String servData = NetHelper.postByFieldMap("http://partybuild.example/mobile/email/getEO", getRetrofit(), map);
        // When checkException returns true the response is not parsed at all.
        if (checkException(servData))return;
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject object = new JSONObject(servData);
            // optInt gives 0 when status is missing or not a number; any status other than 0 is
            // treated as a response with data, and 0 shows the desc text as a toast instead.
            String status = "" + object.optInt("status");
            if (!"0".equals(status)) {
                JSONObject data = object.optJSONObject("data");
                if (null != data) {
                    parseFiles(data);
                    parseInfos(data);
                }
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Called even after a JSON failure, so the grid always matches whatever miniPicItem holds
        // at that point.
        mPhotoMiniAdapter.notifyDataSetChanged();
    }

    private void parseInfos(JSONObject data) {
        // The title, content and updateDate values come from the nested eo object inside data.
        JSONObject eo = data.optJSONObject("eo");
        setTextValueWithCheckNotNull(title,eo.optString("title"));
        setTextValueWithCheckNotNull(content,eo.optString("content"));
        setTextValueWithCheckNotNull(time,eo.optString("updateDate"));
    }

    private void parseFiles(JSONObject data) {
        // files holds a JSON array as a string; Gson decodes it into ServerPicFile items, and each
        // one becomes a PicItem carrying its name, uri and file id.
        String filesStr = data.optString("files");
        Gson gson = new Gson();
        List<ServerPicFile> datas = gson.fromJson(filesStr, new TypeToken<List<ServerPicFile>>() {
        }.getType());
        if (null == datas) datas = new ArrayList<>();
        for (ServerPicFile file : datas) {
            String title = file.getFileName();
            long fileId = file.getFileId();
            String uri = file.getUri();
            // A uri not beginning with "http:" or "https:" is taken as relative and prefixed with
            // the server base address; a null uri is left as it is.
            if (null != uri && !uri.startsWith("http:") && !uri.startsWith("https:"))uri = "http://partybuild.example/" + uri;
            PicItem item = new PicItem(title, uri);
            item.setFileId(fileId);
            miniPicItem.add(item);
        }
        // The label is hidden when no attachment was added and shown otherwise; showView is posted
        // to the main thread.
        showView(fileLabel,miniPicItem.isEmpty()?View.GONE:View.VISIBLE);
    }

    @Click
    void redirect() {
    }

    @OptionsItem(R.id.del)
    boolean del(){
        delFromSever();
        return false;
    }

    @Override
    public void onAdapterItemClickListen(Object item) {
        // The clicked item is found by equality in miniPicItem (indexOf gives -1 if it is absent);
        // that index and the whole list open the preview in the "readable" mode.
        PicItem picItem = (PicItem) item;
        Map<String, Object> param = new HashMap<>();
        param.put("authority","readable");
        param.put("miniPicItem", miniPicItem);
        param.put("index", miniPicItem.indexOf(picItem));
        openActivity(SelectPreviewActivity_.class, param);
    }

    @Background(id = "EmailDetailActivity_delFromSever")
    void delFromSever() {
        // The delete is sent as a GET with emailId as its field, and the reply goes to parseRes on
        // the main thread.
        Map<String, Object> params = new HashMap<>();
        params.put("emailId", emailId);
        String servData = NetHelper.getByFieldMap("http://partybuild.example/mobile/email/delEmail", mRetrofit, params);
        if (checkException(servData))return;
        parseRes(servData);
    }

    @UiThread
    void parseRes(String servData) {
        try {
            JSONObject object = new JSONObject(servData);
            String status = "" + object.optInt("status");
            // The same status rule as parseMessages applies: any nonzero status shows a success
            // toast and closes the screen.
            if (!"0".equals(status)) {
                showToastInUI("删除成功！");
                finish();
            } else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            // A response that cannot be parsed is reported to the user as a failed delete.
            showToastInUI("删除失败！");
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancel the load and delete tasks by id, interrupting them if running, so their callbacks
        // do not run against a destroyed activity.
        BackgroundExecutor.cancelAll("EmailDetailActivity_loadData", true);
        BackgroundExecutor.cancelAll("EmailDetailActivity_delFromSever", true);
        super.onDestroy();
    }
}
