/*
 * Drives MXB trades between the seeded USER and MERCHANT accounts through the real screens under
 * Robolectric, then checks the outcome by reading each user's info back from the server. Most
 * tests sign in, open MainActivity on its trading tab and pick a ViewPager page, and the helpers
 * tradePage, records and openTrade each build on the one before. Dialogs are answered through
 * ShadowDialog's latest dialog, and each started activity is rebuilt from the intent the
 * application recorded, so steps must run in the order a user would take them. Clicks and layouts
 * are followed by an await call before the next step reads the screen.
 */
package com.sysarel.appui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.starfire.R;
import com.sysarel.appui.network.entity.UserBean;
import com.sysarel.appui.ui.activity.AcceptanceActivity;
import com.sysarel.appui.ui.activity.AcceptanceManagementActivity;
import com.sysarel.appui.ui.activity.MainActivity;
import com.sysarel.appui.ui.activity.OrderDetailsActivity;
import com.sysarel.appui.ui.activity.RecordActivity;
import com.sysarel.appui.ui.fragment.DealFragment;
import com.sysarel.appui.ui.fragment.TradeRecordTabFragment;
import com.sysarel.appui.ui.fragment.TradeRecordsFragment;
import com.sysarel.appui.ui.fragment.TradeTabFragment;
import com.sysarel.appui.ui.viewmodel.CommonViewModel;
import com.sysarel.appui.ui.viewmodel.DealViewModel;
import com.sysarel.library.utils.PreferenceCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * MXB trading between the two seeded users, through the trading tab, the trade records and the
 * trade's screen, and the acceptance market.
 */
public class TradeTest extends AppTest {

    @Test
    public void sellOrderIsTakenPaidAndConfirmed() throws Exception {
        // Page 1 of the trading tab is USER's sell form. A price of 2 for 100 coins makes a 200
        // USDT trade, which the balance checks at the end rely on.
        DealFragment sell = (DealFragment) tradePage(USER, 1);
        publish(sell, "2", "100", "123456");
        await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // MERCHANT's page 0 lists other users' orders, so the sell order just published is its
        // only row. The row's tv_cancel button takes that order.
        DealFragment buy = (DealFragment) tradePage(MERCHANT, 0);
        await(() -> buy.getList().size() == 1);
        click(row(buy.requireView().findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_cancel));
        // Taking the order needs the confirm dialog and then the pay dialog, in that order. pay
        // only types the password, so the awaited toast shows that typing it is enough for the
        // match to go through.
        confirm();
        pay("123456");
        await(() -> "匹配成功".equals(ShadowToast.getTextOfLatestToast()));

        // Records page 1 holds matched trades, so the buyer opens the trade it has just taken. The
        // trade is waiting for the buyer's payment.
        OrderDetailsActivity buyer = openTrade(MERCHANT, 1);
        assertEquals("待买方付款", text(buyer, R.id.order_details_tv_type));
        // Tapping the value at order_Details_tv_r2 copies it, so the clipboard's first item must
        // equal the shown text.
        click(buyer.findViewById(R.id.order_Details_tv_r2));
        ClipboardManager clipboard = (ClipboardManager) buyer.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(buyer, R.id.order_Details_tv_r2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // At this stage the buyer sees l5 and not l6.
        assertEquals(View.VISIBLE, buyer.findViewById(R.id.order_Details_tv_l5).getVisibility());
        assertEquals(View.GONE, buyer.findViewById(R.id.order_Details_tv_l6).getVisibility());
        // The image tap starts a picker for a result. The test answers it with a three-byte file
        // from the cache dir, and the toast confirms the upload.
        click(buyer.findViewById(R.id.iv_img));
        ShadowActivity.IntentForResult pick = shadowOf(buyer).getNextStartedActivityForResult();
        File picture = new File(buyer.getCacheDir(), "voucher.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(buyer).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // With a voucher uploaded, btn2 submits the payment and closes the screen.
        // appealMovesTheTradeToAppeals shows the same button refusing when no voucher was
        // uploaded.
        click(buyer.findViewById(R.id.order_details_btn2));
        await(buyer::isFinishing);

        // The seller now sees the trade waiting for its confirmation. Its btn2 completes the trade
        // and finishes the screen.
        OrderDetailsActivity seller = openTrade(USER, 1);
        assertEquals("待卖方确认", text(seller, R.id.order_details_tv_type));
        click(seller.findViewById(R.id.order_details_btn2));
        await(seller::isFinishing);
        assertEquals("交易完成", ShadowToast.getTextOfLatestToast());

        // Worked through: USER gave 100 coins (500 → 400) and received 100 × 2 = 200 USDT (1000 →
        // 1200). MERCHANT mirrors that with 200 USDT less and 100 coins more, ending at 800 and
        // 600. Each me call signs in again, so these checks come last.
        assertEquals(1200, me(USER).getUsdtNum(), 0.001);
        assertEquals(400, me(USER).getCoinNum(), 0.001);
        assertEquals(800, me(MERCHANT).getUsdtNum(), 0.001);
        assertEquals(600, me(MERCHANT).getCoinNum(), 0.001);
    }

    @Test
    public void publishingChecksPriceAndPayPassword() {
        // With an empty price, the form check stops the publish. A null password makes publish
        // return before any dialog, and the toast is read at once without waiting for a reply.
        DealFragment sell = (DealFragment) tradePage(USER, 1);
        publish(sell, "", "100", null);
        assertEquals("请输入交易价格", ShadowToast.getTextOfLatestToast());

        // The server refuses a wrong pay password, and USER keeps 500 coins rather than the 400
        // that a placed order leaves.
        publish(sell, "2", "100", "654321");
        await(() -> "安全密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, me(USER).getCoinNum(), 0.001);
    }

    @Test
    public void marketShowsOthersOrdersOfTheChosenZone() {
        signInAs(USER);
        // Places a sell order of 100 at price 2 without the screens, then opens USER's own market
        // page.
        publishWithApi(1, "100");
        DealFragment own = (DealFragment) tradePage(USER, 0);
        RecyclerView ownList = own.requireView().findViewById(R.id.recyclerView);
        // The market leaves out USER's own order, so the list ends empty. The adapter's empty view
        // is set once loading is done, which is why the test waits on it before checking the size.
        await(() -> ((BaseQuickAdapter<?, ?>) ownList.getAdapter()).getEmptyView() != null);
        assertEquals(0, own.getList().size());

        DealFragment other = (DealFragment) tradePage(MERCHANT, 0);
        await(() -> other.getList().size() == 1);
        // Two page-one loads at once: the held page, then both replies, still give the one order.
        int[] replies = {0};
        // observeForever counts every list the view model delivers. Its first delivery is the
        // value LiveData already holds.
        other.getViewModel().getTradeListData().observeForever(list -> replies[0]++);
        other.parentShowStatus(true);
        other.onResume();
        // The count reaches 3 only after both loads have replied. The size of 1 that follows shows
        // the second reply replaced the list instead of adding to it.
        await(() -> replies[0] == 3);
        assertEquals(1, other.getList().size());
        // ll_type opens the zone chooser. Item 1, 高级区, has no orders, so the list empties and the
        // tv_type label follows the choice.
        click(other.requireView().findViewById(R.id.ll_type));
        AlertDialog zones = (AlertDialog) ShadowDialog.getLatestDialog();
        zones.getListView().performItemClick(null, 1, 1);
        await(() -> other.getList().isEmpty());
        assertEquals("高级区", text(other.requireView(), R.id.tv_type));
    }

    @Test
    public void myOrderIsListedAndCancelled() {
        signInAs(USER);
        publishWithApi(1, "100");
        assertEquals(400, me(USER).getCoinNum(), 0.001);

        // Records page 0 lists USER's own orders. The unmatched sell order shows as 出售 and 待匹配.
        TradeRecordsFragment mine = records(USER, 0);
        await(() -> mine.getList().size() == 1);
        View row = row(mine.requireView().findViewById(R.id.recyclerView), 0);
        assertEquals("出售", text(row, R.id.tv_type));
        assertEquals("待匹配", text(row, R.id.tv_status));
        // On an unmatched own order, tv_look cancels it. The row stays but with tradeStatus 5, and
        // the 100 coins come back (400 → 500).
        click(row.findViewById(R.id.tv_look));
        await(() -> mine.getList().size() == 1 && mine.getList().get(0).getTradeStatus() == 5);
        assertEquals(500, me(USER).getCoinNum(), 0.001);

        // Page 1, which holds matched trades, stays empty because the order never matched.
        TradeRecordsFragment matched = records(USER, 1);
        RecyclerView list = matched.requireView().findViewById(R.id.recyclerView);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView() != null);
        assertEquals(0, matched.getList().size());
    }

    @Test
    public void appealMovesTheTradeToAppeals() {
        signInAs(USER);
        publishWithApi(1, "100");
        signInAs(MERCHANT);
        // MERCHANT takes the order straight through DealViewModel. It loads a page of the market
        // list, then calls matchingTrade with the first trade's id and the pay password.
        DealViewModel deal = new DealViewModel();
        deal.getTradeList(1, 1, 1);
        await(() -> deal.getTradeListData().getValue() != null);
        deal.matchingTrade(deal.getTradeListData().getValue().get(0).getTradeId(), "123456");
        await(() -> deal.getMatchingTradeResult().getValue() != null);

        OrderDetailsActivity buyer = openTrade(MERCHANT, 1);
        // Without an uploaded voucher, btn2 only shows 请上传凭证 and the screen stays open.
        click(buyer.findViewById(R.id.order_details_btn2));
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());
        // tv_right starts an appeal. After its confirm dialog, the screen closes and the trade
        // appears on USER's records page 2 with status 申诉中.
        click(buyer.findViewById(R.id.tv_right));
        confirm();
        await(buyer::isFinishing);
        assertEquals("申诉已提交", ShadowToast.getTextOfLatestToast());

        TradeRecordsFragment appeals = records(USER, 2);
        await(() -> appeals.getList().size() == 1);
        assertEquals("申诉中", text(row(appeals.requireView().findViewById(R.id.recyclerView), 0), R.id.tv_status));
    }

    @Test
    public void acceptanceMarketTakesAnOrderWithinTheQuota() {
        // The acceptance market lists exactly one acceptor. Its sell button opens a popup whose
        // rate loads from the server, so the test waits for the rate before entering an amount.
        AcceptanceActivity market = acceptance();
        RecyclerView acceptors = market.findViewById(R.id.rv_acceptance);
        await(() -> ((BaseQuickAdapter<?, ?>) acceptors.getAdapter()).getData().size() == 1);
        View acceptor = row(acceptors, 0);
        assertEquals("星火商家", text(acceptor, R.id.tv_lt1));
        click(acceptor.findViewById(R.id.rb_tv_sell));
        Dialog popup = ShadowDialog.getLatestDialog();
        await(() -> "汇率：6.90".equals(((TextView) popup.findViewById(R.id.tv_rate)).getText().toString()));
        ((EditText) popup.findViewById(R.id.et_num)).setText("100");
        click(popup.findViewById(R.id.tv_confirm));
        pay("123456");
        await(() -> "委托成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(400, me(USER).getCoinNum(), 0.001);

        click(market.findViewById(R.id.tv_record));
        RecordActivity records = started(RecordActivity.class);
        await(() -> ((BaseQuickAdapter<?, ?>) ((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter()).getData().size() == 1);
        View order = row(records.findViewById(R.id.recyclerView), 0);
        assertEquals("出售", text(order, R.id.tv_1));
        assertEquals("未付款", text(order, R.id.tv_3));
    }

    @Test
    public void acceptanceManagementShowsItsInfo() {
        // Management loads its rule text and its pledge amount from the server. Both are awaited
        // in one condition because either may arrive first.
        click(acceptance().findViewById(R.id.tv_acceptance_management));
        Activity management = started(AcceptanceManagementActivity.class);
        await(() -> text(management, R.id.tv_acceptance_management_ruler_des).startsWith("承兑商须质押")
                && "质押数量：10000 GDA".equals(text(management, R.id.tv_acceptance_management_1)));
    }

    /** The acceptance market, opened from the trading tab's "承兑". */
    private AcceptanceActivity acceptance() {
        // The 承兑 button belongs to the activity, not to the page fragment, which is why it is
        // found through requireActivity.
        click(tradePage(USER, 0).requireActivity().findViewById(R.id.tv_acceptance));
        return started(AcceptanceActivity.class);
    }

    /** Signs in with the customer id that the login keeps. */
    private void signInAs(String phone) {
        signIn(phone);
        // signIn alone leaves PreferenceCache without a customer id. me reads the id from user
        // info and stores it here; me signs in again itself first.
        PreferenceCache.putCustomerID(me(phone).getCustomerId());
    }

    /**
     * Signs in as phone, then fetches user info through a new CommonViewModel and waits for its
     * LiveData. Any call to me therefore switches the session to that user.
     */
    private UserBean me(String phone) {
        signIn(phone);
        CommonViewModel viewModel = new CommonViewModel();
        viewModel.getUserInfo();
        await(() -> viewModel.getUserInfoData().getValue() != null);
        return viewModel.getUserInfoData().getValue();
    }

    /** The main screen on its trading tab, showing the tab's page at index. */
    private Fragment tradePage(String phone, int index) {
        signInAs(phone);
        // Builds a new MainActivity on each call. rb_deal switches to the trading tab, and the
        // layout pass lets the tab's ViewPager create its pages.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_deal));
        layout(main.getWindow().getDecorView());
        TradeTabFragment tab = (TradeTabFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TradeTabFragment).findFirst().get();
        // Finds the trading tab among the activity's fragments. If none is there, get fails the
        // test.
        return page(tab.requireView().findViewById(R.id.viewpager), index);
    }

    /** The trade records page at index (0 我的订单, 1 交易订单, 2 申诉订单). */
    private TradeRecordsFragment records(String phone, int index) {
        // Page 4 of the trading tab is the records tab, which is itself a ViewPager of three
        // pages.
        TradeRecordTabFragment tab = (TradeRecordTabFragment) tradePage(phone, 4);
        return (TradeRecordsFragment) page(tab.requireView().findViewById(R.id.viewpager), index);
    }

    /** The first trade of the records page at index, opened from its row. */
    private OrderDetailsActivity openTrade(String phone, int index) {
        TradeRecordsFragment page = records(phone, index);
        await(() -> !page.getList().isEmpty());
        click(row(page.requireView().findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_look));
        // Permissions are granted after the tap that starts OrderDetailsActivity but before
        // started builds it. The voucher picker in the first test runs on that screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return started(OrderDetailsActivity.class);
    }

    /** The activity started last, which must be of this type, set up from its intent. */
    private static <T extends Activity> T started(Class<T> type) {
        // Takes the next started activity from the application's queue. The class-name check fails
        // the test when a tap opened some other screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Fragment page(ViewPager pager, int index) {
        // Switches page without smooth scrolling, then lays out so that the chosen page's fragment
        // has a view before callers use requireView.
        pager.setCurrentItem(index, false);
        layout(pager.getRootView());
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * Fills in price and amount and taps commit. A null password stops there, for the form-check
     * case; otherwise the confirm and pay dialogs follow.
     */
    private static void publish(DealFragment page, String price, String num, String password) {
        View view = page.requireView();
        ((EditText) view.findViewById(R.id.et_price)).setText(price);
        ((EditText) view.findViewById(R.id.et_num)).setText(num);
        click(view.findViewById(R.id.tv_commit));
        if (password == null) return;
        confirm();
        pay(password);
    }

    private static void publishWithApi(int type, String num) {
        // Publishes with a fixed price of 2 and pay password 123456. type is passed to pushTrade
        // as is.
        DealViewModel deal = new DealViewModel();
        deal.pushTrade(type, "2", num, "123456");
        await(() -> deal.getPushTradeData().getValue() != null);
    }

    private static void confirm() {
        // The awaited condition is already true, so this await adds no check before the latest
        // dialog's positive button is pressed.
        await(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pay(String password) {
        // Waits until the latest dialog is the one with a pay_pwd field, then types the password
        // into it.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pay_pwd) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay_pwd)).setText(password);
    }

    /** The row at position, laid out. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds no holder for an unbound row, so the list is laid
        // out first. A missing row ends in a NullPointerException.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View root) {
        // Measures exactly 1080 × 1920 and lays out at that size, so lists and pagers have room to
        // bind their first rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        await(() -> true);
    }

    private static void click(View view) {
        view.performClick();
        await(() -> true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
