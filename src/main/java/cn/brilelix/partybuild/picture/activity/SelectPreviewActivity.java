/*
 * Full-screen pager over a list of PicItem passed in the miniPicItem extra, starting at index,
 * with a page counter in the top bar. The authority extra decides whether the delete button shows.
 * Deleting an http path asks the server to remove the file by id in the background and drops the
 * item locally only on a non-zero status, while other paths are dropped directly. finish returns
 * the possibly shortened list under miniPicItem with RESULT_OK, so the caller sees deletions
 * however the screen closes.
 */
package cn.brilelix.partybuild.picture.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.net.util.NetHelper;
import cn.brilelix.partybuild.picture.adapter.ImagePagerAdapterImpl;
import cn.brilelix.partybuild.picture.data.PicItem;
import cn.brilelix.partybuild.ui.base.activity.BaseThemeActivity;
import cn.brilelix.partybuild.ui.pub.commoninterface.AnimationListenerImpl;
import cn.brilelix.partybuild.util.Loger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_select_preview)
public class SelectPreviewActivity extends BaseThemeActivity implements ImagePagerAdapterImpl.OnImgClickListener{

    @ViewById
    TextView count;
    @ViewById
    ImageView del;
    @ViewById
    ViewPager viewPager;
    @ViewById(R.id.bar_root)
    LinearLayout barRoot;

    private ImagePagerAdapterImpl pagerAdapter;
    private ArrayList<PicItem> miniPicItem;
    /**
     * One-based page number shown in the counter; curPositon - 1 is the list index that del and
     * resetView use.
     */
    private int curPositon = 1;

    /**
     * When true, a tap on an image closes the screen.
     */
    @Extra
    boolean clickReturn;

    @Extra
    int index;

    /**
     * Matched against READABLE and WRITEABLE; any other value leaves the delete button as the
     * layout sets it.
     */
    @Extra
    String authority;

    public static final String READABLE = "readable";
    public static final String WRITEABLE = "writeable";

    @AfterViews
    void setViews() {
        setAuthority();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        miniPicItem = getIntent().getParcelableArrayListExtra("miniPicItem");

        // Without the extra the list stays empty and the pager is never set up.
        if (miniPicItem == null) {
            miniPicItem = new ArrayList<>();
            return;
        }

        // index is zero-based, so index 0 of 5 items shows 1/5.
        curPositon = index + 1;
        count.setText(curPositon + "/" + miniPicItem.size());

        setViewPage();
    }

    private void setAuthority() {
        if (READABLE.equals(authority)) {
            del.setVisibility(View.GONE);
        }
        if (WRITEABLE.equals(authority)) {
            del.setVisibility(View.VISIBLE);
        }
    }

    private void setViewPage() {
        pagerAdapter = new ImagePagerAdapterImpl(miniPicItem, this);
        pagerAdapter.setOnImgClickListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPositon = position + 1;
                count.setText(curPositon + "/" + miniPicItem.size());
            }
        });
    }

    @Click
    void back() {
        finish();
    }

    @Override
    public void finish() {
        // Every close goes through here and returns the current list, including any deletions.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("miniPicItem", miniPicItem);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Click
    void del() {
        //网络图片从服务器删除，本地图片仅从列表移除
        if (miniPicItem.size() > 0 && miniPicItem.get(curPositon - 1).getPath().startsWith("http")) {
            // curPositon - 1 turns the one-based counter into the list index.
            detFromServer(miniPicItem.get(curPositon - 1).getFileId());
        } else {
            resetView();
        }
    }

    /**
     * Cancellable by this id in onDestroy; it stops if checkException reports a failed request,
     * otherwise the reply is parsed on the UI thread.
     */
    @Background(id = "SelectPreviewActivity_detFromServer")
    void detFromServer(long fileId) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileId", fileId);

        String url = "http://api.example/mobile/fileUpload/delete";

        String result = NetHelper.getByFieldMap(url, mRetrofit, map);

        if (checkException(result)) return;

        parseMessages(result);
    }

    @UiThread
    void parseMessages(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);

            // optInt gives 0 when the field is absent; status 0 shows the server's desc and keeps
            // the item, and any other status removes it.
            String status = "" + jsonObject.optInt("status");

            if ("0".equals(status)) {
                //处理消息
                showToastInUI(jsonObject.optString("desc"));
            } else {
                resetView();
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

    }

    @UiThread
    void resetView() {
        // With one or no items left, deleting empties the list and closes, so the caller gets an
        // empty list.
        if(miniPicItem.size() < 2){
            miniPicItem.clear();
            finish();
        } else {
            // Example: 3 items on page 3 removes index 2, leaving size 2, so curPositon is clamped
            // to 2 and the counter reads 2/2.
            miniPicItem.remove(curPositon - 1);
            if (curPositon > miniPicItem.size()) {
                curPositon = miniPicItem.size();
            }

            pagerAdapter.notifyDataSetChanged();
            // curPositon is kept unless the last page was removed; then it moves to the new last page.
            count.setText(curPositon + "/" + miniPicItem.size());
        }
    }

    @Override
    protected void onDestroy() {
        BackgroundExecutor.cancelAll("SelectPreviewActivity_detFromServer", true);
        super.onDestroy();
    }

    @Override
    public void onClick() {
        // Finishing here does not return early, so the bar animation below still starts in the
        // same call.
        if(clickReturn){
            finish();
        }

        // Toggles the bar; its visibility changes only when the show or hide animation ends.
        if (barRoot.getVisibility() != View.VISIBLE) {
            AnimationUtils animationUtils = new AnimationUtils();
            Animation animation = animationUtils.loadAnimation(this, R.anim.image_bar_show);
            animation.setAnimationListener(new AnimationListenerImpl() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    barRoot.setVisibility(View.VISIBLE);
                }
            });
            barRoot.startAnimation(animation);
        } else {
            AnimationUtils animationUtils = new AnimationUtils();
            Animation animation = animationUtils.loadAnimation(this, R.anim.image_bar_hide);
            animation.setAnimationListener(new AnimationListenerImpl() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    barRoot.setVisibility(View.GONE);
                }
            });
            barRoot.startAnimation(animation);
        }
    }
}
