/*
 * Lets the user pick service specialties from a grouped list fetched from the server, then either
 * returns the picks to the caller or submits them. The selection is kept in two places:
 * hasSelectList, shown as a four-column grid at the top, and the main adapter's entry list.
 * noticeUpdate and the head grid's click handler keep these two in step. loadData fetches the list
 * on a background thread, and parseMessages parses it on the main thread before merging in the
 * specialties passed through the intent. The confirm menu item then reads the adapter's entries
 * and, depending on flag, finishes with a result or posts the change through updateServInfo.
 */
package cn.brilelix.partybuild.ui.microservice.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.XrecycleviewActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.ServiceExpertiseAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.adapter.ServiceExpertiseChildAdapter;
import cn.brilelix.partybuild.ui.voluntaryservice.data.ServiceExpertise;
import cn.brilelix.partybuild.util.Loger;
import cn.brilelix.partybuild.view.MyDividerItemDecoration;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务专长activity
 */

@EActivity(R.layout.activity_service_expertise)
@OptionsMenu(R.menu.confirm_menu)
public class ServiceExpertiseActivity extends XrecycleviewActivity implements ServiceExpertiseAdapter.NoticeSelectUpdate {

    /**
     * Head grid showing the chosen items; the grouped list itself is the base class's
     * xrecycleview.
     */
    @ViewById
    RecyclerView recycleview;
    ServiceExpertiseAdapter mServiceExpertiseAdapter;
    /**
     * Groups from the server, where each group's getData() holds its selectable children. The same
     * list object is handed to the adapter in setBaAdapter, so it is refilled in place, never
     * reassigned.
     */
    List<ServiceExpertise> mServiceExpertises = new ArrayList<>();

    @Extra
    String flag;

    /**
     * Items shown in the head grid. Adding does not check for duplicates, while removing drops
     * every item with the same trimmed code.
     */
    List<ServiceExpertise> hasSelectList = new ArrayList<>();


    @Override
    protected void setUpViews() {
        super.setUpViews();
        setBarTitle("服务专长", 17);
        // The head grid must exist before parseMessages reaches refreshView, which notifies
        // headAdapter.
        setHeadRecy();
        MyDividerItemDecoration mMyDividerItemDecoration = new MyDividerItemDecoration(this, 1)
                .setSpace(2)
                .setStepPosition(0)
                .setDividerColor(ContextCompat.getColor(this, R.color.colorEeeef3));
        xrecycleview.addItemDecoration(mMyDividerItemDecoration);
        setNoMoreFooter();
    }

    //处理intent带过来的数据
    private void handleIntent() {
        // Runs only from parseMessages, after mServiceExpertises is filled, because matching needs
        // the server groups.
        List<ServiceExpertise> serviceExpertises = getIntent().getParcelableArrayListExtra("serviceExpertises");
        // Without the extra the method stops here, leaving hasSelectList empty since parseMessages
        // has just cleared it.
        if (serviceExpertises == null)
            return;
        // Every incoming item goes to the head grid, even one with no match in the server groups;
        // only matched items become adapter entries.
        hasSelectList.addAll(serviceExpertises);
        List<ServiceExpertiseAdapter.Entry> entryList = new ArrayList<>();
        // Each incoming item is compared by trimmed code against every child of every group, so
        // codes must not be null. The labelled continue stops at the first match, so an item
        // yields at most one entry. Example: incoming code " 12" matches a child coded "12" in
        // group G, giving Entry(G's name, incoming item).
        nextSelected:
        for (ServiceExpertise temp : serviceExpertises) {
            for (ServiceExpertise expertise : mServiceExpertises) {
                if (expertise.getData() == null)
                    continue;
                for (ServiceExpertise childExpertise : expertise.getData()) {
                    if (childExpertise.getCode().trim().equals(temp.getCode().trim())) {
                        // The entry wraps the incoming object, not the server's child, so its name
                        // comes from the caller's data.
                        entryList.add(new ServiceExpertiseAdapter.Entry(expertise.getName(), temp));
                        continue nextSelected;
                    }
                }
            }
        }
        mServiceExpertiseAdapter.addIntegerItemsBeanHashMap(entryList);
    }

    //顶部选中的子项目
    ServiceExpertiseChildAdapter headAdapter;

    private void setHeadRecy() {
        headAdapter = new ServiceExpertiseChildAdapter(this, hasSelectList, true);
        recycleview.setLayoutManager(new GridLayoutManager(this, 4));
        recycleview.setAdapter(headAdapter);
        // Tapping a chosen item deselects it in both places: noticeUpdate removes it from
        // hasSelectList, and the main adapter drops its entry.
        headAdapter.setAdapterItemClickListen(new BaseAdapter.AdapterItemClickListen() {
            @Override
            public void onAdapterItemClickListen(Object object) {
                ServiceExpertise serviceExpertise = (ServiceExpertise) object;
                noticeUpdate(serviceExpertise, false);
                mServiceExpertiseAdapter.delItemIntegerItemsBeanHashMap(serviceExpertise);
            }
        });
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        mServiceExpertiseAdapter = new ServiceExpertiseAdapter(this, mServiceExpertises);
        // Makes this activity the adapter's selection callback, so ticking a child in the list
        // calls noticeUpdate.
        mServiceExpertiseAdapter.setNoticeSelectUpdate(this);
        return mServiceExpertiseAdapter;
    }

    @Background(id = "ServiceExpertiseActivity_loadData")
    @Override
    protected void loadData() {
        String servData = NetHelper.getNoField("http://api.example/mobile/volunteer/getServiceCode", getRetrofit());
        // When checkListException reports a problem, parsing is skipped and the lists keep their
        // previous contents.
        if (checkListException(servData)) return;
        parseMessages(servData);
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        // The head grid is refreshed together with the main list because both show the same
        // selection.
        headAdapter.notifyDataSetChanged();
    }

    @UiThread
    void parseMessages(String servData) {
        List<ServiceExpertise> serviceExpertises = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt gives 0 for a missing or non-numeric status, so such replies are handled like
            // a status-0 failure and only show desc.
            int statusCode = jsonObject.optInt("status");
            if ("0".equals(statusCode + "")) {
                showToastInUI(jsonObject.optString("desc"));
            } else {
                String data = jsonObject.optString("data");
                if (data != null) {
                    Gson gson = new Gson();
                    List<ServiceExpertise> parsed = gson.fromJson(data, new TypeToken<List<ServiceExpertise>>() {
                    }.getType());
                    if (parsed != null)
                        serviceExpertises.addAll(parsed);
                }
            }
        } catch (JSONException | JsonSyntaxException e) {
            // A parse error is only logged. The code below still runs, so the screen then shows
            // an empty list.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Both lists are rebuilt on every load, so any selection changes made before a reload are
        // replaced by the intent's original items.
        mServiceExpertises.clear();
        hasSelectList.clear();
        mServiceExpertises.addAll(serviceExpertises);
        //handleIntent
        handleIntent();
        refreshView();
    }

    @OptionsItem(R.id.confirm)
    boolean confirm() {
        List<ServiceExpertiseAdapter.Entry> entryList = mServiceExpertiseAdapter.getIntegerItemsBeanHashMap();
        if (entryList != null && !entryList.isEmpty()) {
            // With flag "apply", the entries go back as the "data" parcelable extra with
            // RESULT_OK. The raw cast requires the adapter's list to really be an ArrayList.
            if ("apply".equals(flag)) {
                Intent intent = new Intent(this, ApplyVoluActivity_.class);
                intent.putParcelableArrayListExtra("data", (ArrayList) entryList);
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
            // Names and codes are joined in entry order with commas, and then the trailing comma
            // is cut. Example: entries named A and B with codes 01 and 02 give "A,B" and "01,02".
            StringBuilder sb = new StringBuilder();
            StringBuilder codeSb = new StringBuilder();
            sb.delete(0, sb.length());
            codeSb.delete(0, sb.length());
            if (entryList.size() > 0) {
                for (ServiceExpertiseAdapter.Entry entry : entryList) {
                    sb.append(entry.getValue().getName() + ",");
                    codeSb.append(entry.getValue().getCode() + ",");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            if (codeSb.length() > 0) {
                codeSb.deleteCharAt(codeSb.length() - 1);
            }
            updateServInfo(sb.toString(), codeSb.toString());
        } else {
            showToastInUI("请至少选择一项服务专长!");
        }
        // Every path returns false, so the menu event is never reported as consumed.
        return false;
    }


    @Override
    protected void onDestroy() {
        // These ids match the @Background ids, so a pending or running load or update is
        // cancelled, with interruption, when the screen is destroyed.
        BackgroundExecutor.cancelAll("ServiceExpertiseActivity_loadData", true);
        BackgroundExecutor.cancelAll("ServiceExpertiseActivity_updateServInfo", true);
        super.onDestroy();
    }

    //子项目选中
    @Override
    public void noticeUpdate(ServiceExpertise serviceExpertise, boolean b) {
        if (b) {
            hasSelectList.add(serviceExpertise);
        } else {
            // Matches are collected first and removed afterwards, because removing while iterating
            // hasSelectList would throw ConcurrentModificationException.
            List<ServiceExpertise> tempList = new ArrayList<>();
            for (ServiceExpertise temp : hasSelectList) {
                if (temp.getCode().trim().equals(serviceExpertise.getCode().trim()))
                    tempList.add(temp);
            }
            hasSelectList.removeAll(tempList);
            tempList.clear();
        }
        headAdapter.notifyDataSetChanged();
    }


    //提交修改后的服务专长
    @Background(id = "ServiceExpertiseActivity_updateServInfo")
    void updateServInfo(String serviceName, String serviceCode) {
        Map<String, Object> queryBody = new HashMap<>();
        // Both values are the comma-joined strings built in confirm, and they are sent as form
        // fields.
        queryBody.put("volServiceSpeCode", serviceCode);
        queryBody.put("volServiceSpeName", serviceName);
        Loger.d(queryBody);
        String data = NetHelper.postByFieldMap("http://api.example/mobile/miniMicroService/editService", getRetrofit(), queryBody);
        if (checkException(data))
            return;
        parseUpdateServInfo(data);
    }

    @UiThread
    void parseUpdateServInfo(String servData) {
        // The progress dialog is dismissed before parsing, so it closes even when the reply is not
        // valid JSON.
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            int statusCode = jsonObject.optInt("status");
            // Status 0 keeps the screen open and shows the server's desc; any other status counts
            // as success, shows a toast and closes the screen.
            if ("0".equals(statusCode + "")) {
                showToastInUI(jsonObject.optString("desc"));
                return;
            }
            showToastInUI("修改成功！");
            finish();
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

}
