/*
 * Exercises the notices, documents and reports screens against a stub server under Robolectric,
 * with an occupant signed in before each test. Notices are checked through the list, its refresh,
 * the detail screen and the read row the server stores. Documents are checked through the two tabs
 * of DocumentsFragment, a folder screen and an error state caused by a bad token. Reports are
 * checked through the BI report tabs, a file chooser result fed back to a report page, and the web
 * report's address. Fragments are placed in a host activity with host, and lists are read once
 * laid out.
 */
package app.num.lockated_pms.bills;

import static app.num.lockated_pms.bills.BillsScreens.idleUntil;
import static app.num.lockated_pms.bills.BillsScreens.lastDownload;
import static app.num.lockated_pms.bills.BillsScreens.laidOut;
import static app.num.lockated_pms.bills.BillsScreens.rows;
import static app.num.lockated_pms.bills.BillsScreens.tap;
import static app.num.lockated_pms.bills.BillsScreens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.num.lockated_pms.Home.bi_reports.fragment.BiReportsFragment;
import app.num.lockated_pms.Home.bi_reports.fragment.ReportFragment;
import app.num.lockated_pms.Home.document.DocumentsFragment;
import app.num.lockated_pms.Home.document.activity.DocumentFolderActivity;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.CrmHome.newUi.activity.CrmListActivity;
import app.num.lockated_pms.crm.CrmTask.WebViewReport.WebViewReportsFragments;
import app.num.lockated_pms.crm.Notice.NoticeFragment;
import app.num.lockated_pms.crm.Notice.activity.NoticeDetailActivity;
import app.ui.documents.CommonAttachmentsFragment;
import app.ui.documents.UnitRelatedAttachmentsFragment;

import c.a.a.typeadapters.AppPreferences;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notices, documents and reports. */
@RunWith(RobolectricTestRunner.class)
public class NoticesDocumentsReportsTest {
    /**
     * Each test gets a fresh stub server through this rule.
     */
    @Rule
    public TestServer server = new TestServer();
    /**
     * Kept so the web report test can expect it in the loaded address.
     */
    private String token;

    @Before
    public void signIn() {
        token = BillsScreens.signIn(server.server, "occupant@example.com", "occupant1");
    }

    @Test
    public void noticesShowUnreadAndExpiryAndRefreshWithoutRepeats() throws Exception {
        CrmListActivity activity = BillsScreens.module("Communication");
        // The communication module puts the notice list straight into the container view.
        NoticeFragment notices = (NoticeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        idleUntil("notices", () -> rows(notices.recyclerView) == 2);
        RecyclerView list = laidOut(notices.recyclerView);
        assertEquals("Lift maintenance", text(list.getChildAt(0), R.id.subjectName1));
        assertEquals("Expired on:", text(list.getChildAt(0), R.id.expireDate));
        // The expired notice shows "Expired on:" and a white card.
        assertEquals(Color.WHITE, ((CardView) list.getChildAt(0)).getCardBackgroundColor().getDefaultColor());
        assertEquals("Water supply shutdown", text(list.getChildAt(1), R.id.subjectName1));
        assertEquals("Expires on:", text(list.getChildAt(1), R.id.expireDate));
        assertEquals("31/12/2099", text(list.getChildAt(1), R.id.mTxtExpiresOn));
        // The notice expiring in 2099 shows "Expires on:" and a gray card, so card colour and
        // label both follow the expiry date.
        assertEquals(Color.GRAY, ((CardView) list.getChildAt(1)).getCardBackgroundColor().getDefaultColor());

        // Calls the refresh handler directly, as a pull-to-refresh would.
        notices.onRefresh();
        BillsScreens.settle();
        idleUntil("refreshed", () -> notices.progressBar.getVisibility() != android.view.View.VISIBLE);
        // Still two rows after refreshing, so the reloaded notices replace the list instead of
        // being appended.
        assertEquals(2, rows(notices.recyclerView));

        tap(laidOut(notices.recyclerView).getChildAt(1).findViewById(R.id.notice_list_layout));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second row is notice 1, and its id travels as a string extra.
        assertEquals("1", detail.getStringExtra("notice_id"));
    }

    @Test
    public void readingANoticeMarksItReadAndDownloadsItsAttachment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class).putExtra("notice_id", "1");
        NoticeDetailActivity activity = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        // The attachment adapter is set only once the notice reply has been handled, so the text
        // fields are filled by then.
        idleUntil("notice", () -> activity.attachmentAdapter != null);
        assertEquals("Water supply shutdown", activity.subjectText.getText().toString());
        assertEquals("General", activity.shareStatusText.getText().toString());
        assertEquals("05 March, 2024", activity.createdDateText.getText().toString());
        // Opening a notice must store a read row on the server; the wait polls the stub's state
        // until one exists.
        idleUntil("read stored", () -> !server.server.state().where("notice_reads", "noticeboard_id", 1).isEmpty());
        // User 3 is the signed-in occupant.
        assertEquals(3, server.server.state().where("notice_reads", "noticeboard_id", 1).get(0).get("user_id").getAsInt());

        RecyclerView attachments = laidOut(activity.attachmentList);
        tap(attachments.getChildAt(0).findViewById(R.id.documentDownload));
        // Attachment addresses are expected under the stub's own url.
        assertEquals(server.server.url() + "/noticeboard_documents/11/schedule.pdf", lastDownload());
    }

    @Test
    public void documentsListTheUnitsAndTheCommonFoldersAndFiles() throws Exception {
        DocumentsFragment documents = new DocumentsFragment();
        AppCompatActivity activity = BillsScreens.host(documents);
        // The first child fragment is the unit's own documents.
        UnitRelatedAttachmentsFragment mine = (UnitRelatedAttachmentsFragment) documents.getChildFragmentManager().getFragments().get(0);
        // Four rows: a "Folders" section header, the Lease folder, and entries down to
        // possession-letter.pdf at index 3.
        idleUntil("my documents", () -> rows(mine.recyclerView) == 4);
        RecyclerView list = laidOut(mine.recyclerView);
        assertEquals("Folders", text(list.getChildAt(0), R.id.txtSectionName));
        assertEquals("Lease", text(list.getChildAt(1), R.id.txtDocumentName));
        assertEquals("possession-letter.pdf", text(list.getChildAt(3), R.id.txtDocumentName));

        // Clicking a folder row starts the folder screen; that intent is then used to build it, so
        // it gets the same extras.
        list.getChildAt(1).performClick();
        Intent folder = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentFolderActivity.class.getName(), folder.getComponent().getClassName());
        DocumentFolderActivity lease = Robolectric.buildActivity(DocumentFolderActivity.class, folder).setup().get();
        assertEquals("Lease", lease.getSupportActionBar().getTitle());
        // Inside the Lease folder, the file row at index 1 is the lease agreement.
        assertEquals("lease-agreement.pdf", text(laidOut(lease.recyclerView).getChildAt(1), R.id.txtDocumentName));

        // The pager is a static field on DocumentsFragment; moving it to page 1 attaches the
        // second child, which the wait counts.
        DocumentsFragment.documentViewPager.setCurrentItem(1);
        idleUntil("all documents", () -> documents.getChildFragmentManager().getFragments().size() == 2);
        CommonAttachmentsFragment common = (CommonAttachmentsFragment) documents.getChildFragmentManager().getFragments().get(1);
        idleUntil("common documents", () -> rows(common.recyclerView) == 4);
        // The common documents also have four rows, ending with site-map.png.
        assertEquals("site-map.png", text(laidOut(common.recyclerView).getChildAt(3), R.id.txtDocumentName));
    }

    @Test
    public void documentsThatCannotLoadShowTheirMessageNotTheSpinner() throws Exception {
        // An expired token is stored before the fragment is hosted, so the first document request
        // is refused.
        new AppPreferences(RuntimeEnvironment.getApplication()).setLockatedToken("expired-token");
        DocumentsFragment documents = new DocumentsFragment();
        BillsScreens.host(documents);
        UnitRelatedAttachmentsFragment mine = (UnitRelatedAttachmentsFragment) documents.getChildFragmentManager().getFragments().get(0);
        idleUntil("the refusal", () -> mine.errorView.getVisibility() == android.view.View.VISIBLE);
        // Once the error shows, the spinner must be gone rather than left running next to the
        // message.
        assertEquals(android.view.View.GONE, mine.progressBar.getVisibility());
    }

    @Test
    public void biReportTabLoadsItsEmbeddedReport() throws Exception {
        BiReportsFragment reports = new BiReportsFragment();
        BillsScreens.host(reports);
        // Eight tabs, the last being Inventory (Spares).
        assertEquals(8, reports.tabLayout.getTabCount());
        assertEquals("Inventory (Spares)", reports.tabLayout.getTabAt(7).getText().toString());
        // The first report page is tickets, and its web view loads the stub's embed address.
        ReportFragment tickets = (ReportFragment) reports.getChildFragmentManager().getFragments().get(0);
        idleUntil("embedded report", () -> shadowOf(tickets.webView).getLastLoadedUrl() != null);
        assertEquals(server.server.url() + "/bi_reports/embed/tickets", shadowOf(tickets.webView).getLastLoadedUrl());
    }

    @Test
    public void aFilePickedForAReportPageReachesThePage() {
        BiReportsFragment reports = new BiReportsFragment();
        AppCompatActivity activity = BillsScreens.host(reports);
        ReportFragment tickets = (ReportFragment) reports.getChildFragmentManager().getFragments().get(0);
        AtomicReference<Uri[]> given = new AtomicReference<>();
        // Calls the page's WebChromeClient file chooser directly with a callback that stores the
        // chosen Uris in given; no chooser parameters are passed.
        shadowOf(tickets.webView).getWebChromeClient().onShowFileChooser(tickets.webView, given::set, null);
        Uri file = Uri.parse("content://media/external/file/7");
        // Answers the activity the chooser started with RESULT_OK and the picked file, as the
        // system would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        // The picked file must reach the page as a one-element array.
        assertArrayEquals(new Uri[]{file}, given.get());
    }

    @Test
    public void pmsWebReportOpensWithTheSessionToken() {
        WebViewReportsFragments report = new WebViewReportsFragments();
        BillsScreens.host(report);
        WebView web = report.webView;
        // The report address carries the session token from signing in.
        assertEquals("https://homedesk.example/api/web_view_pms_report?token=" + token, shadowOf(web).getLastLoadedUrl());
        // The page's JavaScript interface is registered under the name HTMLOUT.
        assertNotNull(shadowOf(web).getJavascriptInterface("HTMLOUT"));
        // The progress bar is still shown right after the page is hosted.
        assertTrue(report.progressBar.isShown());
    }
}
