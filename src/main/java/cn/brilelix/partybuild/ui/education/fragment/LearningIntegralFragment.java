/*
 * Shows a ranked list of learning points. loadData fetches the ranking on a background thread, and
 * parseMessages, on the UI thread, splits the returned list between two lists that the adapter
 * shares. The first three entries go to mTopThree, reordered as second, first, third. The rest go
 * to mLearningIntegrals after a leading extra entry. Both lists are the same instances handed to
 * the adapter, so they are cleared and refilled in place, and refreshView is called afterwards.
 */
package cn.brilelix.partybuild.ui.education.fragment;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.ui.base.activity.BaseActivity;
import cn.brilelix.partybuild.ui.base.adapter.BaseAdapter;
import cn.brilelix.partybuild.ui.base.fragment.BaseRecycleFragment;
import cn.brilelix.partybuild.ui.education.adapter.LearningIntegralAdapter;
import cn.brilelix.partybuild.ui.education.data.LearningIntegral;
import cn.brilelix.partybuild.util.Loger;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习积分
 */
@EFragment(R.layout.xrecycleview)
public class LearningIntegralFragment extends BaseRecycleFragment {
    @FragmentArg
    String _url;

    /**
     * Both lists are passed by reference to LearningIntegralAdapter in setBaAdapter, so they are
     * only cleared and added to; assigning a new list to either field would cut it off from the
     * adapter.
     */
    private List<LearningIntegral> mTopThree = new ArrayList<>();
    private List<LearningIntegral> mLearningIntegrals = new ArrayList<>();

    @AfterViews
    void setViews() {
        // loadData never touches the page manager and reads the whole ranking in one response, so
        // the no-more footer is set once the views exist.
        setNoMoreFooter();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new LearningIntegralAdapter(getActivity(), mLearningIntegrals, mTopThree);
    }

    @Override
    @Background(id = "LearningIntegralFragment_loadData")
    protected void loadData() {
        if (checkActvityIsDestroy()) {
            return;
        }
        String servData = NetHelper.getNoField("http://server.example/mobile/onlineClass/getMemberPointSort", ((BaseActivity) getActivity()).getRetrofit());
        if (checkListException(servData)) {
            return;
        }
        parseMessages(servData);
    }

    @UiThread
    void parseMessages(String servData) {
        List<LearningIntegral> listTem = new ArrayList<>();
        try {
            JSONObject rootObject = new JSONObject(servData);
            // A status of 0, which is also what optInt gives when the key is missing, shows the
            // server's desc; any other value is treated as success.
            if (!"0".equals(rootObject.optInt("status") + "")) {
                String data = rootObject.optString("data");
                if (data != null) {
                    Gson gson = new Gson();
                    List<LearningIntegral> learningIntegrals = gson.fromJson(data, new TypeToken<List<LearningIntegral>>() {}.getType());
                    if (learningIntegrals != null)
                        listTem.addAll(learningIntegrals);
                }
            } else {
                showToastInUI(getActivity(), rootObject.optString("desc"));
            }
        } catch (JSONException | JsonParseException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Reached even after a parse error, so a bad response leaves both lists empty and the view
        // refreshed.
        mLearningIntegrals.clear();
        if(!listTem.isEmpty())
            mLearningIntegrals.add(new LearningIntegral(-2038L));
        mTopThree.clear();
        // Worked example for five entries A to E: i=0 appends A, i=1 inserts B at the front giving
        // [B, A], and i=2 appends C giving [B, A, C]. D and E follow the extra entry in
        // mLearningIntegrals. With one entry, mTopThree becomes [entry built from -2038L, A]; with
        // two it becomes [B, A]; with none, both lists stay empty.
        for (int i = 0; i < listTem.size(); i++) {
            if (i < 3) {
                if(i == 1) {
                    mTopThree.add(0, listTem.get(i));
                } else {
                    if(listTem.size() == 1)
                        mTopThree.add(new LearningIntegral(-2038L));
                    mTopThree.add(listTem.get(i));
                }
            } else {
                mLearningIntegrals.add(listTem.get(i));
            }
        }

        refreshView();
    }

    @Override
    public void onAdapterItemClickListen(Object o) {
        super.onAdapterItemClickListen(o);
        Loger.d(o);
    }
}
