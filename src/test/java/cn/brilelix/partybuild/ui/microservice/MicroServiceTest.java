/*
 * Robolectric tests of the micro-service screens, opened from the home menu as "member". They
 * cover the service home and ranking, the volunteer application with its checks and expertise
 * picker, the member's filtered actions, and editing saved expertise. openService() waits for a
 * known service row before returning. Later steps follow started activities, hand results between
 * activities through Robolectric shadows, and read the fields the app posted.
 */
package cn.brilelix.partybuild.ui.microservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brilelix.partybuild.HomeMenuTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.microservice.activity.ApplyVoluActivity_;
import cn.brilelix.partybuild.ui.microservice.activity.MicroServiceActivity_;
import cn.brilelix.partybuild.ui.microservice.activity.MicroServiceSortActivity_;
import cn.brilelix.partybuild.ui.microservice.activity.MyActionActivity_;
import cn.brilelix.partybuild.ui.microservice.activity.ServiceExpertiseActivity_;
import cn.brilelix.partybuild.ui.voluntaryservice.data.ServiceExpertise;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MicroServiceTest extends HomeMenuTestBase {

    private MicroServiceActivity_ openService() throws Exception {
        MicroServiceActivity_ service = openFromHome("member", "微服务");
        // The service list loads asynchronously, so the test waits for a known row before
        // returning.
        waitFor(() -> findText(layout(service), "义务理发") != null);
        return service;
    }

    /** The service home offers a non-volunteer to apply; the service ranking. */
    @Test
    public void serviceHomeAndRanking() throws Exception {
        MicroServiceActivity_ service = openService();
        // The apply button is visible and the volunteer container is gone, which marks the member
        // as not yet a volunteer.
        assertEquals(View.VISIBLE, service.findViewById(R.id.applyVolu).getVisibility());
        assertEquals(View.GONE, service.findViewById(R.id.hasConntainer).getVisibility());

        service.findViewById(R.id.imgRight).performClick();
        MicroServiceSortActivity_ sort = follow(service);
        waitFor(() -> findText(layout(sort), "王五") != null);
    }

    /** Applying checks the service time, then that expertise was chosen, before sending. */
    @Test
    public void applyRefusesMissingTimeAndExpertise() throws Exception {
        MicroServiceActivity_ service = openService();
        service.findViewById(R.id.applyVolu).performClick();
        ApplyVoluActivity_ apply = follow(service);
        // With nothing filled, the service time is checked first, then the expertise. Neither
        // refusal sends the save request.
        apply.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请输入服务时段!", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.time)).setText("周末");
        apply.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请选择服务专长!", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("mobile/miniMicroService/saveMobileVolApply").isEmpty());
    }

    /** Apply as a volunteer with expertise tags chosen on the expertise screen. */
    @Test
    public void applyWithChosenExpertise() throws Exception {
        MicroServiceActivity_ service = openService();
        service.findViewById(R.id.applyVolu).performClick();
        ApplyVoluActivity_ apply = follow(service);
        apply.findViewById(R.id.service).performClick();
        // The expertise screen is started for a result. The test takes that pending intent, starts
        // the activity itself, and later feeds its result back with receiveResult.
        Intent toExpertise = shadowOf(apply).getNextStartedActivityForResult().intent;
        ServiceExpertiseActivity_ expertise = (ServiceExpertiseActivity_) start(toExpertise);
        waitFor(() -> findText(layout(expertise), "理发") != null);
        clickText(expertise, "理发");
        clickText(expertise, "书法");
        // Confirm finishes the expertise screen and leaves a result intent, which is then
        // delivered to the apply screen.
        shadowOf(expertise).clickMenuItem(R.id.confirm);
        assertTrue(expertise.isFinishing());
        shadowOf(apply).receiveResult(toExpertise, Activity.RESULT_OK, shadowOf(expertise).getResultIntent());
        idle();
        // The chosen names are joined by commas in the order they were clicked.
        assertEquals("理发,书法", ((TextView) apply.findViewById(R.id.service)).getText().toString());

        ((EditText) apply.findViewById(R.id.time)).setText("周末");
        apply.findViewById(R.id.submit).performClick();
        waitFor(() -> !requestsTo("mobile/miniMicroService/saveMobileVolApply").isEmpty());
        Map<?, ?> sent = sent("mobile/miniMicroService/saveMobileVolApply", 0);
        assertEquals("周末", sent.get("volTime"));
        // The codes LF and SF for the two chosen names appear in the posted fields. The field that
        // carries them is not pinned down.
        assertTrue(String.valueOf(sent).contains("LF,SF"));
    }

    /**
     * Returns the fields of the latest action-page request. Each filter change sends a new
     * request, so the latest one reflects the current filters.
     */
    private Map<?, ?> lastActionQuery() {
        java.util.List<Map<String, Object>> all = requestsTo("mobile/volActivity/getVolActivityPage");
        return (Map<?, ?>) all.get(all.size() - 1).get("fields");
    }

    /**
     * Counts the requests before the click, so the reload the option triggers can be told apart
     * from earlier ones.
     */
    private void choose(MyActionActivity_ mine, int filter, String option) {
        int before = requestsTo("mobile/volActivity/getVolActivityPage").size();
        mine.findViewById(filter).performClick();
        idle();
        // The filter pop-up is held in the private mPop. Its content is measured and laid out at
        // 1080 px wide so clickText can find the option's view.
        PopupWindow pop = ReflectionHelpers.getField(mine, "mPop");
        View content = pop.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        clickText(content, option);
        waitFor(() -> requestsTo("mobile/volActivity/getVolActivityPage").size() > before);
    }

    /** My actions filtered by status, review state and title (all go into the request). */
    @Test
    public void myActionsFiltered() throws Exception {
        MicroServiceActivity_ service = openService();
        service.findViewById(R.id.myAction).performClick();
        MyActionActivity_ mine = follow(service);
        waitFor(() -> findText(layout(mine), "河道清理") != null);
        // memId comes from the logged-in member.
        assertEquals("2001", String.valueOf(lastActionQuery().get("memId")));

        choose(mine, R.id.state, "活动中");
        // The status option is sent as actiStatus "Starting", and the review option as isRecruit
        // "1".
        assertEquals("Starting", lastActionQuery().get("actiStatus"));
        choose(mine, R.id.ck_state, "已通过");
        assertEquals("1", lastActionQuery().get("isRecruit"));
        ((EditText) mine.findViewById(R.id.edit)).setText("河道");
        mine.findViewById(R.id.search).performClick();
        waitFor(() -> "河道".equals(lastActionQuery().get("actiTitle")));
        // After the title search, the earlier status filter is still sent, so filters add up
        // rather than replace each other.
        assertEquals("Starting", lastActionQuery().get("actiStatus"));
    }

    /**
     * A volunteer's expertise, opened as the service home's update button sends it: the
     * stored tags come preselected, another is chosen and the choice is saved; none is refused.
     */
    @Test
    public void expertiseChosenAndSaved() throws Exception {
        storeLogin("member");
        ArrayList<ServiceExpertise> current = new ArrayList<>();
        current.add(new ServiceExpertise("LF", "理发"));
        // Started directly with one preselected tag under "serviceExpertises", as the service
        // home's update button sends it.
        ServiceExpertiseActivity_ expertise = (ServiceExpertiseActivity_) start(new Intent(
                RuntimeEnvironment.getApplication(), ServiceExpertiseActivity_.class)
                .putParcelableArrayListExtra("serviceExpertises", current));
        waitFor(() -> findText(layout(expertise), "书法") != null);
        RecyclerView head = expertise.findViewById(R.id.recycleview);
        // The top list shows the selected tags, here only the stored LF.
        assertEquals(1, head.getAdapter().getItemCount());

        // Clicking the only selected tag leaves none chosen, so confirm is refused with a toast.
        head.getChildAt(0).performClick();
        shadowOf(expertise).clickMenuItem(R.id.confirm);
        idle();
        assertEquals("请至少选择一项服务专长!", ShadowToast.getTextOfLatestToast());

        clickText(expertise, "维修");
        clickText(expertise, "书法");
        shadowOf(expertise).clickMenuItem(R.id.confirm);
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        Map<?, ?> saved = sent("mobile/miniMicroService/editService", 0);
        // Codes and names are sent in click order, comma-joined, and the deselected LF is no
        // longer among them.
        assertEquals("WX,SF", saved.get("volServiceSpeCode"));
        assertEquals("维修,书法", saved.get("volServiceSpeName"));
        assertTrue(expertise.isFinishing());
    }
}
