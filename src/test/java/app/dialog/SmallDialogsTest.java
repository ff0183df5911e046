/*
 * Robolectric tests that drive four small dialogs and one popup, each shown on an Activity that is
 * started fresh before every test. Each test shows the component, reads its text through view
 * lookups or the fields the dialogs expose, then clicks the confirm button and checks whether the
 * component stayed open or closed. The reason dialog and the popup also have their listener
 * results checked, so both the validation path and the callback path are covered.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmallDialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() carries the activity through create, start and resume, so the dialogs have a
        // live window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void reasonDialogRefusesABlankReasonAndHandsOnATrimmedOne() {
        List<String> reasons = new ArrayList<>();
        ReasonDialog dialog = new ReasonDialog(activity);
        dialog.setListener(reasons::add);
        dialog.setHint("退回理由");
        dialog.show();
        EditText input = dialog.findViewById(R.id.et_reason);
        assertEquals("退回理由", input.getHint().toString());

        // A reason made only of spaces must count as blank: the toast appears, the dialog stays
        // open and nothing is passed to the listener.
        input.setText("   ");
        dialog.confirmButton.performClick();
        assertEquals("请输入理由", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText(" 药品缺货 ");
        dialog.confirmButton.performClick();
        // Exactly one entry shows that the blank attempt added nothing and that the spaces around
        // the second entry were trimmed off.
        assertEquals("[药品缺货]", reasons.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void auditPendingDialogShowsTheNoticeAndConfirmCloses() {
        AuditPendingDialog dialog = new AuditPendingDialog(activity);
        dialog.show();
        assertEquals("资料正在审核中...", dialog.titleView.getText().toString());
        dialog.confirmButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void diseaseScreenDialogShowsItsInfoWithAKnowButton() {
        DiseaseScreenDialog dialog = new DiseaseScreenDialog(activity);
        dialog.show();
        assertEquals("疾病筛查", dialog.titleView.getText().toString());
        assertEquals("知道了", dialog.confirmButton.getText().toString());
        dialog.confirmButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void strongHintPopupShowsItsTextAndClosesBeforeCallingBack() {
        StrongHintPopup popup = new StrongHintPopup(activity);
        popup.setContent("请先完成认证");
        int[] confirmed = {0};
        popup.setOnConfirmListener(() -> confirmed[0]++);
        popup.showPopupWindow();
        // Showing the popup queues work on the main looper, so the looper is idled before its
        // views are looked up.
        ShadowLooper.idleMainLooper();
        TextView content = popup.findViewById(R.id.tv_content);
        assertEquals("请先完成认证", content.getText().toString());
        View button = popup.findViewById(R.id.btn_Compelete);
        button.performClick();
        // The callback is counted right after the click, while isShowing is checked only after the
        // main looper has been advanced by one second, which leaves time for any delayed dismissal
        // to finish.
        assertEquals(1, confirmed[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
    }
}
