/*
 * Drives the bills-and-payments screens against a stub server under Robolectric. Before each test
 * an occupant signs in and the invoice module flag and storage permission are set. Each test then
 * opens a screen, waits for the stub's replies, and checks the visible views, the started intents,
 * the downloads handed to DownloadManager, or rows in the server's stored state. Module screens
 * are opened the way the home cards do, with a ModuleName extra. Tabbed pages are found by type
 * through page, and invoice detail is opened with the server's own invoice reply parsed into an
 * Invoice.
 */
package app.num.lockated_pms.bills;

import static app.num.lockated_pms.bills.BillsScreens.idleUntil;
import static app.num.lockated_pms.bills.BillsScreens.lastDownload;
import static app.num.lockated_pms.bills.BillsScreens.laidOut;
import static app.num.lockated_pms.bills.BillsScreens.rows;
import static app.num.lockated_pms.bills.BillsScreens.settle;
import static app.num.lockated_pms.bills.BillsScreens.tap;
import static app.num.lockated_pms.bills.BillsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.billing.Invoice;
import app.core.modules.crm.ledger.ui.LedgerFragment;
import app.invoice.ui.InvoiceListFragment;
import app.invoice.ui.InvoiceReceiptFragment;
import app.invoice.ui.PartPaymentDialog;
import app.module.ModuleManager;
import app.num.lockated_pms.R;
import app.num.lockated_pms.TestServer;
import app.num.lockated_pms.crm.BIllPayment.activity.InvoiceDetailActivity;
import app.num.lockated_pms.crm.CrmHome.newUi.activity.CrmListActivity;
import app.num.lockated_pms.tally_invoices.activity.TallyInvoicesActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Bills and payments: invoices, receipts, one invoice, paying, the ledger and the invoices portal. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    /**
     * JUnit builds a new rule object for every test; server.server is the stub whose port, url and
     * stored state the assertions read.
     */
    @Rule
    public TestServer server = new TestServer();
    /**
     * Session token from signing in; the web-page tests expect it inside the loaded addresses.
     */
    private String token;

    @Before
    public void signIn() {
        token = BillsScreens.signIn(server.server, "occupant@example.com", "occupant1");
        // Switched on before any activity is built, so it is already true whenever a screen reads
        // it.
        ModuleManager.invoiceEnabled = true;
        // Granted up front because several tests tap download buttons that hand files to
        // DownloadManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Searches two levels, each top-level fragment's child fragments, and returns the first of the
     * given type. It returns null while no such page is attached, which is why every wait checks
     * for null before reading the page's list.
     */
    private static <T> T page(CrmListActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment tabs : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return type.cast(page);
                }
            }
        }
        return null;
    }

    @Test
    public void invoicesShowPaidUnpaidAndPartPaid() throws Exception {
        CrmListActivity activity = BillsScreens.module("Invoice");
        assertEquals("Bills & Payments", text(activity.getWindow().getDecorView(), R.id.tvTitle));
        // The page is looked up again on every check because it may not exist when waiting starts;
        // three rows are the three invoices this occupant has on the stub.
        idleUntil("invoices", () -> page(activity, InvoiceListFragment.class) != null && rows(page(activity, InvoiceListFragment.class).recyclerView) == 3);
        RecyclerView list = laidOut(page(activity, InvoiceListFragment.class).recyclerView);
        // Rows come newest first: INV-0003 leads, and its due of 4260 is the same figure the
        // detail screen shows as net payable.
        assertEquals("INV-0003", text(list.getChildAt(0), R.id.mInvoiceId));
        assertEquals("Unpaid", text(list.getChildAt(0), R.id.mPaymentLable));
        assertEquals("₹ 4260.0/-", text(list.getChildAt(0), R.id.mtxtAmountDue));
        assertEquals("Part Payment", text(list.getChildAt(1), R.id.mPaymentLable));
        assertEquals("Paid", text(list.getChildAt(2), R.id.mPaymentLable));

        tap(list.getChildAt(0).findViewById(R.id.layoutMain));
        // Tapping the row's main layout starts invoice detail, and the started intent is read back
        // rather than the activity being run.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvoiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The parcelled invoice must be the tapped row's own, id 3.
        assertEquals(3, ((Invoice) detail.getParcelableExtra("data")).getId());
    }

    @Test
    public void receiptIsDownloadedThroughTheDownloadManager() throws Exception {
        CrmListActivity activity = BillsScreens.module("Invoice");
        ((ViewPager) activity.findViewById(R.id.mPagerAdapter)).setCurrentItem(1);
        idleUntil("receipts", () -> page(activity, InvoiceReceiptFragment.class) != null && rows(page(activity, InvoiceReceiptFragment.class).recyclerView) == 2);
        RecyclerView list = laidOut(page(activity, InvoiceReceiptFragment.class).recyclerView);
        assertEquals("RCP-0002", text(list.getChildAt(0), R.id.mRecieptId));
        assertEquals("INV-0002", text(list.getChildAt(0), R.id.mRecieptInvoiceNo));
        tap(list.getChildAt(0).findViewById(R.id.mDownloadRecipt));
        // Receipt addresses are expected as https on the stub's loopback port, and lastDownload
        // returns the most recent request handed over.
        assertEquals("https://127.0.0.1:" + server.server.port() + "/admin_invoice_receipts/2/receipt.pdf", lastDownload());
    }

    /**
     * Builds the detail screen from the invoice exactly as the server returns it, parsed with Gson
     * into Invoice, plus "from" set to "user". settle afterwards lets the screen's own follow-up
     * requests arrive.
     */
    private InvoiceDetailActivity openInvoice(int id) throws Exception {
        JsonObject view = BillsScreens.invoice(server.server, token, id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class)
                .putExtra("data", new Gson().fromJson(view, Invoice.class)).putExtra("from", "user");
        InvoiceDetailActivity activity = Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void invoiceShowsItsChargesAndTotalsAndDownloadsItsPdf() throws Exception {
        InvoiceDetailActivity activity = openInvoice(3);
        // Waits until the module store is loaded, then settles again for any replies that follow
        // it.
        idleUntil("fee loaded", () -> ModuleManager.getInstance().moduleStore != null);
        settle();
        View root = activity.getWindow().getDecorView();
        assertEquals("Unpaid", text(root, R.id.txtPaymentStatus));
        assertEquals("#INV-0003", text(root, R.id.mtxtInvoiceId));
        assertEquals("01/03/2024-31/03/2024", text(root, R.id.mBillPeriod));
        // every reply reached its own branch: the charges table was drawn once
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.mParticularsContainer)).getChildCount());
        // The second child of the charges container is the water line.
        assertEquals("Water", text(((LinearLayout) activity.findViewById(R.id.mParticularsContainer)).getChildAt(1), R.id.mtxtParticularService));
        assertEquals("2860.0", text(root, R.id.mtxtTotalInvoiceAmt));
        // The net payable 4260 is larger than the invoice total 2860, so the two figures come from
        // different fields rather than one being copied into the other.
        assertEquals("4260.0", text(root, R.id.mtxtNetPayableAmountDue));

        tap(activity.findViewById(R.id.linearDownloadInvoice));
        // The download starts only after a reply, so the wait is on lastDownload turning non-null.
        idleUntil("invoice pdf", () -> lastDownload() != null);
        assertEquals("https://127.0.0.1:" + server.server.port() + "/admin_invoices/3/invoice.pdf", lastDownload());
        // The stub must now store an invoice_pdf value for invoice 3, showing the tap reached the
        // server as well as DownloadManager.
        assertNotNull(server.server.state().byId("admin_invoices", 3).get("invoice_pdf"));
    }

    @Test
    public void partPaymentMustBeBelowTheAmountDueAndACancelledPaymentRecordsNothing() throws Exception {
        InvoiceDetailActivity activity = openInvoice(3);
        PartPaymentDialog dialog = partPayment(activity);
        ((EditText) dialog.amountEdit).setText("1000");
        // Worked example: entering 1000 shows a fee of 15.0, and the total is their sum, 1015.0;
        // the prices update as the text changes, without pressing pay.
        assertEquals("₹ 15.0/-", dialog.convenienceChargeText.getText().toString());
        assertEquals("₹ 1015.0/-", dialog.totalAmountText.getText().toString());
        ((EditText) dialog.amountEdit).setText("5000");
        // 5000 is above the 4260 due, so pay must be refused with this toast.
        dialog.payButton.performClick();
        assertEquals("Payment Exceeds Due Amount", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.linearMakePayment));
        // The dialog is opened afresh and found by its fragment tag "Show".
        PartPaymentDialog again = (PartPaymentDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        again.partPaymentRadio.setChecked(true);
        again.amountEdit.setText("1000");
        // 1000 is below the due, so this time pay goes on to the payment-gateway steps.
        again.payButton.performClick();
        // active gateway (Paytm), the order's checksum, then the Paytm page, which the user leaves
        idleUntil("order checksum", () -> activity.checksumHash != null);
        settle();
        // The order id begins with the invoice id, 3, followed by "-invoice_id-".
        assertTrue(activity.orderId.startsWith("3-invoice_id-"));
        assertEquals("1000", activity.paymentAmount);
        // The payment rows staying at two and the invoice still reading unpaid are what show that
        // an abandoned payment recorded nothing.
        assertEquals(2, server.server.state().all("admin_invoice_payments").size());
        assertEquals("unpaid", BillsScreens.invoice(server.server, token, 3).get("payment_status").getAsString());
    }

    @Test
    public void aPartAmountStartingWithAPointPricesZero() throws Exception {
        InvoiceDetailActivity activity = openInvoice(3);
        PartPaymentDialog dialog = partPayment(activity);
        ((EditText) dialog.amountEdit).setText(".");
        assertEquals("₹ 0.0/-", dialog.convenienceChargeText.getText().toString());
        ((EditText) dialog.amountEdit).setText(".5");
        // After ".5" the dialog must still be open, so that input neither closes nor crashes it.
        assertTrue(dialog.getDialog().isShowing());
    }

    /** Opens the invoice's payment dialog and, once its fee has come, chooses part payment. */
    private static PartPaymentDialog partPayment(InvoiceDetailActivity activity) throws InterruptedException {
        tap(activity.findViewById(R.id.linearMakePayment));
        PartPaymentDialog dialog = (PartPaymentDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        // The part-payment radio is used only after the fee reply has arrived, so the prices are
        // computed with a known fee type.
        idleUntil("fee", () -> dialog.feeType != null);
        dialog.partPaymentRadio.setChecked(true);
        return dialog;
    }

    @Test
    public void ledgerListsInvoicesAndReceiptsWithTheBalance() throws Exception {
        CrmListActivity activity = BillsScreens.module("My Ledger");
        // The ledger is the fragment in the module screen's container, not a tab page.
        LedgerFragment ledger = (LedgerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        idleUntil("ledger", () -> rows(ledger.recyclerView) == 5);
        // The balance equals the 4260 due on INV-0003.
        assertEquals("Balance: ₹ 4260.0/-", ledger.balanceText.getText().toString());
        RecyclerView list = laidOut(ledger.recyclerView);
        assertEquals("Invoice #INV-0001", text(list.getChildAt(0), R.id.txtLedgerParticular));
        assertEquals("Receipt #RCP-0001", text(list.getChildAt(1), R.id.txtLedgerParticular));
        // The running balance after the first receipt is 0.0, so that receipt clears the first
        // invoice.
        assertEquals("0.0", text(list.getChildAt(1), R.id.txtLedgerRowBalance));
        assertEquals("2900.0", text(list.getChildAt(4), R.id.txtLedgerDebit));
    }

    @Test
    public void ledgerOfAUserWithoutBillsIsEmpty() throws Exception {
        // Signing in again replaces the session; the token field still holds the first user's
        // token, but this test never reads it.
        BillsScreens.signIn(server.server, "tech@example.com", "tech1234");
        CrmListActivity activity = BillsScreens.module("My Ledger");
        LedgerFragment ledger = (LedgerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        // With no bills the empty message shows and the list is hidden; the wait is on the message
        // because no rows ever arrive.
        idleUntil("empty ledger", () -> ledger.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("No data available", ledger.emptyText.getText().toString());
        assertEquals(View.GONE, ledger.recyclerView.getVisibility());
    }

    @Test
    public void invoicesPortalOpensWithTheSessionToken() {
        // Built with no extras; the portal address comes from the session alone.
        TallyInvoicesActivity activity = Robolectric.buildActivity(TallyInvoicesActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webVw);
        // The address carries wv=1 and the current session token.
        assertEquals("https://portal.example/pms/tally_invoices?wv=1&token=" + token, shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        // No file chooser has been opened yet, so no callback is held.
        assertNull(activity.filePathCallback);
    }
}
