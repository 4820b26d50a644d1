/*
 * Covers the wallet: asset records, recharge with an uploaded voucher, the per-asset pages, quick
 * exchange of 萌星 into MXB, withdrawal, fee records, the 理财 and 福利 pages, and the checks on empty
 * amounts. Screen tests build each activity with Robolectric, often from the intent the previous
 * screen started, and wait on view text or view-model LiveData. The later tests call the view
 * models directly to pin the server's rules. USER's seeded balances of 1000 USDT, 500 MXB and 800
 * 萌星 underlie the worked numbers, and balances are read back through coin or the wallet pages.
 */
package com.sysarel.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.starfire.R;
import com.sysarel.appui.ui.activity.AssetRecordsActivity;
import com.sysarel.appui.ui.activity.QuickStarExchangeActivity;
import com.sysarel.appui.ui.activity.RateActivity;
import com.sysarel.appui.ui.activity.RechargeBillActivity;
import com.sysarel.appui.ui.activity.RechargeListActivity;
import com.sysarel.appui.ui.activity.WalletActivity;
import com.sysarel.appui.ui.activity.WithdrawActivity;
import com.sysarel.appui.ui.adapter.CoinListAdapter;
import com.sysarel.appui.ui.fragment.FinancialManagementFragment;
import com.sysarel.appui.ui.qrcode.ScanCodeActivity;
import com.sysarel.appui.ui.viewmodel.DealViewModel;
import com.sysarel.appui.ui.viewmodel.MineViewModel;
import com.sysarel.appui.ui.viewmodel.QuickExchangeViewModel;
import com.sysarel.mvplib.widget.CTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The wallet jobs through their screens against the backend stand-in, then the rules they rest on.
 */
public class WalletTest extends AppTest {

    @Test
    public void assetRecordsListTheChangesOfOneAsset() {
        signIn(USER);
        exchange(100f, "123456");
        // The intent's title goes to the title bar, and its type picks which asset's changes are
        // listed. Here the one record is the exchange of 100, shown as -100 in 萌星.
        Activity activity = Robolectric.buildActivity(AssetRecordsActivity.class,
                new Intent().putExtra("title", "萌星明细").putExtra("type", 2)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> ((CoinListAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("萌星明细", ((CTitleBar) activity.findViewById(R.id.titlebar)).getCenterTextView().getText().toString());
        assertEquals("萌星闪兑MXB", row(list, 0, R.id.title));
        assertEquals("-100", row(list, 0, R.id.money));
        assertEquals("萌星", row(list, 0, R.id.unit));

        // A pull down refreshes: no old row stays over the emptied list, then the record is back.
        View refresh = activity.findViewById(R.id.refreshLayout);
        // The drag runs 890 pixels down at x = 100, from y = 10 to y = 900.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 900, 0));
        assertNull(row(list, 0).findViewById(R.id.title));
        await(() -> ((CoinListAdapter) list.getAdapter()).getData().size() == 1);
        assertEquals("萌星闪兑MXB", row(list, 0, R.id.title));
    }

    @Test
    public void rechargeWithAVoucherPictureIsListed() throws Exception {
        signIn(USER);
        RechargeBillActivity activity = Robolectric.buildActivity(RechargeBillActivity.class).setup().get();
        // The deposit address loads before the upload. Permissions are granted first so that
        // upload can start the picker.
        await(() -> text(activity, R.id.tv_address).equals("TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.upload).performClick();
        await(() -> true);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(activity.getCacheDir(), "voucher.png");
        // The file begins with the PNG signature bytes. The upload result arriving in the view
        // model shows that the server accepted it.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> activity.getViewModel().getUploadResultData().getValue() != null);
        // Amount and password are entered only after the upload. A successful submit clears the
        // amount field.
        type(activity, R.id.rechargeNum, "100");
        type(activity, R.id.password, "123456");
        activity.findViewById(R.id.tv_confirm).performClick();
        await(() -> "充币申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(activity, R.id.rechargeNum));

        ((CTitleBar) activity.findViewById(R.id.titlebar)).getRightTextView().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("type", 0));
        RechargeListActivity records = Robolectric.buildActivity(RechargeListActivity.class, next).setup().get();
        await(() -> records.getViewModel().getRechargeRecords().getValue() != null);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        assertEquals("100", row(list, 0, R.id.money));
        assertEquals("待处理", row(list, 0, R.id.status));
        DealViewModel.RechargeBean recharge = records.getViewModel().getRechargeRecords().getValue().getData().getRecords().get(0);
        assertTrue(recharge.getRechargeVoucher().startsWith(backend.url() + "files/"));
    }

    @Test
    public void walletShowsEachAsset() {
        signIn(USER);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The pager's first three pages are USDT, MXB and 萌星, in that order.
        View usdt = page(wallet, 0), mxb = page(wallet, 1), star = page(wallet, 2);
        await(() -> text(star, R.id.accountBalance).equals("800") && text(mxb, R.id.accountBalance).equals("500"));
        // 1000 USDT shows as ≈7100 CNY, which is a rate of 7.1.
        assertEquals("1000", text(usdt, R.id.accountBalance));
        assertEquals("≈7100 CNY", text(usdt, R.id.result));
        assertEquals("泰达币", row(usdt.findViewById(R.id.recyclerView), 0, R.id.title));
        assertEquals("MXB", text(mxb, R.id.unit));
        // MXB has no recharge button, and 萌星's recharge button reads 快速闪兑 and leads to quick
        // exchange.
        assertEquals(View.GONE, mxb.findViewById(R.id.recharge).getVisibility());
        assertEquals("快速闪兑", text(star, R.id.recharge));
    }

    @Test
    public void quickExchangeFromTheWalletMovesBothBalances() {
        signIn(USER);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        await(() -> text(page(wallet, 2), R.id.accountBalance).equals("800"));
        page(wallet, 2).findViewById(R.id.recharge).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        QuickStarExchangeActivity activity = Robolectric.buildActivity(QuickStarExchangeActivity.class, next).setup().get();
        // At a rate of 0.9, 100 萌星 gives 100 × 0.9 = 90.0 MXB. The result shows as soon as the
        // amount is typed, before any request.
        assertEquals("1 萌星 = 0.9 MXB", text(activity, R.id.exchangeRate));
        type(activity, R.id.original, "100");
        assertEquals("90.0", text(activity, R.id.result));
        type(activity, R.id.edtPassword, "123456");
        activity.findViewById(R.id.btn_exchange).performClick();
        // The available count drops to 700 (800 − 100). A new wallet then shows 萌星 at 700 and MXB
        // at 500 + 90 = 590.
        await(() -> text(activity, R.id.availableQuantity).equals("萌星可用数量：700"));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        WalletActivity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
        await(() -> text(page(again, 2), R.id.accountBalance).equals("700") && text(page(again, 1), R.id.accountBalance).equals("590"));
    }

    @Test
    public void withdrawChecksThePayPasswordAndTheBalance() {
        signIn(USER);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        page(wallet, 0).findViewById(R.id.withdraw).performClick();
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        // Before an amount is typed, the screen shows the balance as a float and the fee as the
        // rate 5.0%.
        await(() -> text(activity, R.id.accountBalance).equals("1000.0") && text(activity, R.id.fee).equals("5.0%"));
        // scan starts ScanCodeActivity for a result, and its SCAN_RESULT extra fills in the
        // address.
        activity.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TWalletAddress"));
        // Worked fee: 20 × 5% = 1.0, shown once the amount is typed. The request takes 21 from
        // 1000, leaving 979.
        type(activity, R.id.withdrawNum, "20");
        assertEquals("1.0", text(activity, R.id.fee));
        type(activity, R.id.password, "123456");
        activity.findViewById(R.id.tv_confirm).performClick();
        await(() -> "提币申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(979.0, coin("USDT"), 0.001);

        // The server refuses the wrong password. Next, 960 plus its 5% fee of 48 is 1008, more
        // than 979, so the form refuses locally and the toast is read without waiting.
        type(activity, R.id.withdrawNum, "20");
        type(activity, R.id.password, "654321");
        activity.findViewById(R.id.tv_confirm).performClick();
        await(() -> "安全密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.withdrawNum, "960");
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("USDT余额不足，提币数量要少于等于余额减去手续费", ShadowToast.getTextOfLatestToast());
        assertEquals(979.0, coin("USDT"), 0.001);
        type(activity, R.id.withdrawNum, "12.5");
        type(activity, R.id.password, "123456");
        activity.findViewById(R.id.tv_confirm).performClick();
        await(() -> "提币申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));

        ((CTitleBar) activity.findViewById(R.id.titlebar)).getRightTextView().performClick();
        RechargeListActivity records = Robolectric.buildActivity(RechargeListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> records.getViewModel().getWithdrawRecords().getValue() != null);
        assertEquals("-12.5", row(records.findViewById(R.id.recyclerView), 0, R.id.money));
        assertEquals("-20.0", row(records.findViewById(R.id.recyclerView), 1, R.id.money));
        assertEquals(2, ((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void ratesListTheFeesPaid() {
        signIn(USER);
        // Exchanging 100 萌星 charges a fee of 10. RateActivity lists it with eight decimals as
        // 10.00000000.
        exchange(100f, "123456");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ((CTitleBar) wallet.findViewById(R.id.titlebar)).getRightTextView().performClick();
        RateActivity activity = Robolectric.buildActivity(RateActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        // tv_size becomes visible once the list has loaded. The title bar's right text then starts
        // a screen with the string extra type "1".
        await(() -> activity.findViewById(R.id.tv_size).getVisibility() == View.VISIBLE);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("萌星闪兑手续费", row(list, 0, R.id.tv_remark));
        assertEquals("10.00000000", row(list, 0, R.id.tv_rateNum));
        ((CTitleBar) activity.findViewById(R.id.titlebar)).getRightTextView().performClick();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void financialManagementListsTheHoldings() {
        signIn(USER);
        // Tab 3 is the 理财 page. The item view type is checked so that an empty layout does not
        // pass as the one holding.
        RecyclerView list = tab(3).findViewById(R.id.financial_rv);
        await(() -> list.getAdapter().getItemCount() == 1 && list.getAdapter().getItemViewType(0) == R.layout.item_financial_record);
        assertEquals("萌星理财30天", row(list, 0, R.id.tv_1));
        assertEquals("理财中", row(list, 0, R.id.tv_2));
        assertEquals("100", row(list, 0, R.id.tv_4));

        // The page's view made again, as a pager does, shows the holding once.
        FinancialManagementFragment page = FragmentManager.findFragment(list);
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        await(() -> true);
        // The count is read from the page's own adapter after detach and attach.
        assertEquals(1, page.getDslAdapter().getItemCount());
    }

    @Test
    public void welfareWithoutRecordsShowsTheEmptyPage() {
        signIn(USER);
        RecyclerView list = tab(4).findViewById(R.id.welfare_rv);
        // Tab 4 is the 福利 page. With no records, its single item uses the empty layout.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(R.layout.app_empty_layout, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void anEmptyAmountShowsItsToast() {
        signIn(USER);
        // Each form checks for an empty amount before any request, so each toast is read at once.
        RechargeBillActivity recharge = Robolectric.buildActivity(RechargeBillActivity.class).setup().get();
        recharge.findViewById(R.id.tv_confirm).performClick();
        assertEquals("充币数量不能为空", ShadowToast.getTextOfLatestToast());
        QuickStarExchangeActivity exchange = Robolectric.buildActivity(QuickStarExchangeActivity.class,
                new Intent().putExtra("fundBean", new DealViewModel.FundBean(null, null, null, null, null))).setup().get();
        assertEquals("萌星可用数量：0", text(exchange, R.id.availableQuantity));
        exchange.findViewById(R.id.btn_exchange).performClick();
        assertEquals("请输入要兑换的萌星数量", ShadowToast.getTextOfLatestToast());
        // There is no assertion after typing a lone "."; the test only needs the live conversion
        // to accept it without throwing.
        type(exchange, R.id.original, ".");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        withdraw.findViewById(R.id.tv_confirm).performClick();
        assertEquals("提币数量不能为空", ShadowToast.getTextOfLatestToast());
        // With "." as the amount, the withdraw form passes its amount check and stops at the
        // missing address.
        type(withdraw, R.id.withdrawNum, ".");
        withdraw.findViewById(R.id.tv_confirm).performClick();
        assertEquals("你还没输入提币地址呢", ShadowToast.getTextOfLatestToast());
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void rechargeNeedsThePayPasswordAndAnUploadedVoucher() {
        signIn(USER);
        DealViewModel viewModel = new DealViewModel();
        // A voucher URL for a file the server never stored is refused even with the right
        // password, and a wrong password is refused too. Neither attempt leaves a recharge record,
        // so the total is 0.
        viewModel.requestRecharge(100, backend.url() + "files/none.jpg", "123456");
        await(() -> "请上传付款凭证".equals(ShadowToast.getTextOfLatestToast()));
        viewModel.requestRecharge(100, backend.url() + "files/none.jpg", "000000");
        await(() -> "安全密码错误".equals(ShadowToast.getTextOfLatestToast()));
        viewModel.getRechargeList(1);
        await(() -> viewModel.getRechargeRecords().getValue() != null);
        assertEquals(0, viewModel.getRechargeRecords().getValue().getData().getTotal());
    }

    @Test
    public void exchangeChecksThePayPasswordAndTheBalance() {
        signIn(USER);
        QuickExchangeViewModel viewModel = new QuickExchangeViewModel();
        // Both a wrong password and 801, one more than the 800 萌星 held, are refused. 萌星 stays at
        // 800 and MXB at 500.
        viewModel.converStarToXMB(100f, "000000");
        await(() -> "安全密码错误".equals(ShadowToast.getTextOfLatestToast()));
        viewModel.converStarToXMB(801f, "123456");
        await(() -> "萌星余额不足".equals(ShadowToast.getTextOfLatestToast()));
        viewModel.getFundInfo();
        await(() -> viewModel.getFundInfoData().getValue() != null);
        assertEquals(800f, viewModel.getFundInfoData().getValue().getData().getMoneyNum(), 0.001f);
        assertEquals(500.0, coin("MXB"), 0.001);
    }

    @Test
    public void recordsAreKeptPerAssetAndPaged() {
        signIn(USER);
        // Two exchanges, of 10 and 20, make two MXB records. The first record is the newest: 20 ×
        // 0.9 = 18.
        exchange(10f, "123456");
        exchange(20f, "123456");
        MineViewModel viewModel = new MineViewModel();
        viewModel.getAssetRecordsList("MXB", 1);
        await(() -> viewModel.getAssetRecordsData().getValue() != null);
        assertEquals(2, viewModel.getAssetRecordsData().getValue().getData().getTotal());
        assertEquals(18.0, viewModel.getAssetRecordsData().getValue().getData().getRecords().get(0).getProfitNum(), 0.001);
        // Clearing the LiveData lets the next await tell the new reply from the old one.
        viewModel.getAssetRecordsData().setValue(null);
        // The API doc's numeric type 4 is 萌星; page 2 of 20 a page is empty.
        viewModel.getAssetRecordsList("4", 2);
        await(() -> viewModel.getAssetRecordsData().getValue() != null);
        assertEquals(2, viewModel.getAssetRecordsData().getValue().getData().getTotal());
        assertEquals(0, viewModel.getAssetRecordsData().getValue().getData().getRecords().size());
    }

    /**
     * Waits only for some result, so a refused exchange also returns; callers check the balances
     * themselves.
     */
    private void exchange(float num, String payPass) {
        QuickExchangeViewModel viewModel = new QuickExchangeViewModel();
        viewModel.converStarToXMB(num, payPass);
        await(() -> viewModel.getConvertStarResult().getValue() != null);
    }

    /**
     * Reads one coin's balance by id through a new DealViewModel, once the reply has arrived.
     */
    private double coin(String id) {
        DealViewModel viewModel = new DealViewModel();
        viewModel.getCoinInfo(id);
        await(() -> viewModel.getCoinInfoData().getValue() != null);
        return viewModel.getCoinInfoData().getValue().getCoinNum();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The view of the wallet's page at this position: USDT, MXB, 萌星, 理财, 福利. */
    private static View page(FragmentActivity wallet, int position) {
        // requireView throws unless the page's fragment already has a view, so the page must have
        // been created by the pager.
        ViewPager pager = wallet.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).requireView();
    }

    /** The page of a new wallet after a tap on its tab. */
    private static View tab(int position) {
        // Builds a new WalletActivity on each call. Its tab is selected before the page is read,
        // and callers then await that page's data.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        ((TabLayout) wallet.findViewById(R.id.tabs)).getTabAt(position).select();
        return page(wallet, position);
    }

    /** The text of a view in a row of the list. */
    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The row at the position of the list, laid out first. */
    private static View row(RecyclerView list, int position) {
        // Measured and laid out exactly at 1080 × 1920 so that rows bind. A position outside the
        // bound rows gives a null holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
