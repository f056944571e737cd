/*
 * Robolectric tests for the political examination screen, started directly by an intent with the
 * member's login on the "edu" data. The overview is ready once its module "党员公开承诺" appears.
 * Clicking a module's text shows that module's detail inside the same activity and sends a detail
 * request naming the module. Back handling depends on which view is showing: from a detail it
 * returns to the overview, and from the overview it finishes the screen.
 */
package cn.brilelix.partybuild.ui.politicalexamination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import cn.brilelix.partybuild.AppTestBase;
import cn.brilelix.partybuild.R;
import cn.brilelix.partybuild.Views;
import cn.brilelix.partybuild.ui.politicalexamination.activity.PoliticalExaminationActivity_;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PoliticalExaminationTest extends AppTestBase {

    @Override
    protected String dataName() {
        return "edu";
    }

    /** The member's yearly overview, a module's detail, and the rules screen. */
    @Test
    public void overviewDetailAndRules() throws Exception {
        storeLogin("member");
        // as the home header's "detail" and the personal tab open it
        PoliticalExaminationActivity_ exam = (PoliticalExaminationActivity_) start(
                new Intent(RuntimeEnvironment.getApplication(), PoliticalExaminationActivity_.class));
        // The test waits on one module's name, and only then reads the score and the other texts,
        // which arrive in the same reply.
        waitFor(() -> Views.findText(exam, "党员公开承诺") != null);
        assertEquals("86", ((TextView) exam.findViewById(R.id.score)).getText().toString());
        assertNotNull(Views.findText(exam, "不存在"));

        Views.clickText(exam, "党费缴纳");
        waitFor(() -> Views.findText(exam, "按时足额缴纳党费") != null);
        // Clicking the text "党费缴纳" makes the detail request carry "PartyFee" as the module.
        Map<?, ?> fields = (Map<?, ?>) requestsTo("mobile/memberStaticsScore/getStaticsScoreDetail").get(0).get("fields");
        assertEquals("PartyFee", fields.get("module"));

        exam.findViewById(R.id.rule).performClick();
        // The rules entry opens a separate activity, reached through follow.
        android.app.Activity rules = follow(exam);
        assertNotNull(Views.findText(rules, "得分规则"));
    }

    /** Back from a module's detail returns to the overview instead of closing the screen. */
    @Test
    public void backFromDetailShowsOverview() throws Exception {
        storeLogin("member");
        PoliticalExaminationActivity_ exam = (PoliticalExaminationActivity_) start(
                new Intent(RuntimeEnvironment.getApplication(), PoliticalExaminationActivity_.class));
        waitFor(() -> Views.findText(exam, "党员公开承诺") != null);
        Views.clickText(exam, "党费缴纳");
        waitFor(() -> Views.findText(exam, "按时足额缴纳党费") != null);
        // The first back press leaves a detail to the overview while the screen stays open. The
        // second, made from the overview, finishes the activity.
        exam.onBackPressed();
        waitFor(() -> Views.findText(exam, "党员公开承诺") != null);
        assertEquals(false, exam.isFinishing());
        exam.onBackPressed();
        assertEquals(true, exam.isFinishing());
    }
}
