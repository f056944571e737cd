package cn.brilelix.partybuild.ui.microservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import cn.brilelix.partybuild.HomeMenuTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.ui.microservice.activity.ApplyVoluActivity_;
import cn.brilelix.partybuild.ui.microservice.activity.MicroServiceActivity_;
import cn.brilelix.partybuild.ui.microservice.activity.MicroServiceSortActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MicroServiceTest extends HomeMenuTestBase {

    private MicroServiceActivity_ openService() throws Exception {
        MicroServiceActivity_ service = openFromHome("member", "微服务");
        waitFor(() -> findText(layout(service), "义务理发") != null);
        return service;
    }

    /** J23: the service home offers a non-volunteer to apply; the service ranking. */
    @Test
    public void serviceHomeAndRanking() throws Exception {
        MicroServiceActivity_ service = openService();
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
        apply.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请输入服务时段!", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.time)).setText("周末");
        apply.findViewById(R.id.submit).performClick();
        idle();
        assertEquals("请选择服务专长!", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("mobile/miniMicroService/saveMobileVolApply").isEmpty());
    }
}
