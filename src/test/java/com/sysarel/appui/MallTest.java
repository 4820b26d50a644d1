/*
 * Drives the mall screens under Robolectric and checks both what each screen shows and what the
 * backend then reports. Every test signs in first, starts an activity from an intent, taps views,
 * and polls with await until asynchronous loads land before asserting. View helpers (start, next,
 * find, shown, clickOnRowOf, text) walk the window's view tree, while backend helpers (post, call,
 * goodId, cart, orders, newOrder) read or seed server state over form-encoded POSTs that carry the
 * token cached by sign-in. The closing tests check the order status rules through call alone, with
 * no screen.
 */
package com.sysarel.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.starfire.R;
import com.sysarel.appui.ui.activity.AddressSelectActivity;
import com.sysarel.appui.ui.activity.CreateOrderActivity;
import com.sysarel.appui.ui.activity.GoodClassifyActivity;
import com.sysarel.appui.ui.activity.GoodDetailActivity;
import com.sysarel.appui.ui.activity.MainActivity;
import com.sysarel.appui.ui.activity.MyOrderActivity;
import com.sysarel.appui.ui.activity.SearchActivity;
import com.sysarel.appui.ui.activity.ShopListActivity;
import com.sysarel.appui.ui.widget.pay.PayFragment;
import com.sysarel.library.utils.PreferenceCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.MallState;

/** The mall (J16–J24) through its screens against the backend stand-in, then the rules they rest on. */
public class MallTest extends AppTest {

    // J16
    @Test
    public void categoryShowsSubcategoryTabsAndTheirGoods() {
        signIn(USER);
        // Category 1 is expected to have two subcategory tabs; the await also needs page 0's view
        // to hold 星火手机, because a tab count alone does not show that the page's list has loaded.
        Activity activity = start(new Intent(app(), GoodClassifyActivity.class).putExtra("title", "数码").putExtra("classifyId", "1"));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        await(() -> tabs.getTabCount() == 2 && page(pager, 0) != null && find(page(pager, 0), "星火手机") != null);
        assertEquals("手机", tabs.getTabAt(0).getText().toString());
        // Each page lists only its own subcategory: the laptop must be absent from page 0, and the
        // phone from page 1 below.
        assertNull(find(page(pager, 0), "星火笔记本"));
        await(() -> page(pager, 1) != null && find(page(pager, 1), "星火笔记本") != null);
        assertNull(find(page(pager, 1), "星火手机"));
        // A null latest toast shows that neither page load raised a message.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Category 21 is expected to show a single 全部 tab whose page lists 坚果礼盒.
        Activity snacks = start(new Intent(app(), GoodClassifyActivity.class).putExtra("title", "零食").putExtra("classifyId", "21"));
        await(() -> shown(snacks, "坚果礼盒"));
        assertEquals("全部", ((TabLayout) snacks.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
    }

    // J17
    @Test
    public void searchFindsGoodsByNameAndOpensTheDetail() {
        signIn(USER);
        Activity activity = start(new Intent(app(), SearchActivity.class));
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("水");
        // The query 水 is submitted through the IME search action, as the keyboard's search key
        // would send it, not by typing alone.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        await(() -> shown(activity, "矿泉水"));
        // Exactly one hit is expected for 水, so row 0 below is 矿泉水.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts the detail screen; next() yields that intent, whose productId must
        // match the id the backend gives for the same name.
        assertEquals(goodId("矿泉水"), next().getStringExtra("productId"));
    }

    // J18
    @Test
    public void detailShowsTheItemWithThePriceLineOfItsPartition() {
        signIn(USER);
        Activity activity = detail("坚果礼盒");
        // 坚果礼盒 shows stock 100 and only the tv_price2 line; tv_price1 is hidden for it.
        assertEquals("库存 100", text(activity, R.id.tv_kucun));
        assertEquals("锁定权证8.00个", text(activity, R.id.tv_price2));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_price1).getVisibility());
    }

    // J19
    @Test
    public void chosenSpecificationAndQuantityGoToTheCart() {
        signIn(USER);
        Activity activity = detail("星火手机");
        Dialog dialog = specDialog(activity);
        // One tap on iv_add yields the quantity 2 asserted below, so the dialog starts at 1.
        dialog.findViewById(R.id.iv_add).performClick();
        dialog.findViewById(R.id.btn_determine).performClick();
        await(() -> cart().size() == 1);
        JsonObject line = cart().get(0).getAsJsonObject();
        assertEquals(2, line.get("productNum").getAsInt());
        // No option is tapped, so s1,s3 and 黑色/128G are the dialog's preselected specification.
        assertEquals("s1,s3", line.get("symbol").getAsString());
        assertEquals("黑色/128G", line.get("specification").getAsString());
    }

    // J20
    @Test
    public void buyNowCreatesTheOrderAndPaysFromTheBalance() {
        signIn(USER);
        Activity order = orderScreen("矿泉水");
        // iv_plus raises the quantity from 1 to 2 before the order is submitted.
        order.findViewById(R.id.iv_plus).performClick();
        submitAndPay(order, R.id.ll_dialog_yue, "123456");
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // With the 798 left after one 矿泉水 in orderStatusMovesOnlyFromItsOwnState, this shows each
        // one costs 2.00 of balance: two take 4.00.
        assertEquals(796.0, post("api/customer/selectCustomer").getAsJsonObject().get("moneyNum").getAsDouble(), 0.001);
        // Status 2 holds paid orders; the single one carries the quantity 2 chosen on screen.
        assertEquals(2, orders(2).get(0).getAsJsonObject().get("num").getAsInt());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndTheOrderStaysUnpaid() {
        signIn(USER);
        // The order is created before the pay dialog opens, so a refused password still leaves one
        // order, at status 1.
        submitAndPay(orderScreen("矿泉水"), R.id.ll_dialog_yue, "111111");
        await(() -> "安全密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, orders(1).size());
        // No order reached status 2, so the refused payment moved nothing.
        assertEquals(0, orders(2).size());
    }

    @Test
    public void iPayNowAnswersUnpaidAndTheScreenSaysSo() {
        signIn(USER);
        // The ll_dialog_zfb channel ends with the toast 取消支付, and the order stays unpaid at status
        // 1.
        submitAndPay(orderScreen("矿泉水"), R.id.ll_dialog_zfb, "123456");
        await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, orders(1).size());
    }

    @Test
    public void withoutAnAddressOrderingShowsTheNoAddressDialog() {
        // MERCHANT has no address, so tapping btn_ok opens the dialog that holds btn_set instead
        // of creating an order.
        signIn(MERCHANT);
        Activity order = orderScreen("矿泉水");
        order.findViewById(R.id.btn_ok).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_set));
        assertEquals(0, orders(1).size());
    }

    @Test
    public void paymentRowsFollowThePartitionAndTheQuantityStaysAtLeastOne() {
        signIn(USER);
        Activity laptop = orderScreen("星火笔记本");
        // At quantity 1, iv_minus leaves the count at 1: the quantity never drops below one.
        laptop.findViewById(R.id.iv_minus).performClick();
        assertEquals("1", text(laptop, R.id.tv_num));
        assertEquals(View.VISIBLE, laptop.findViewById(R.id.rl_pay3).getVisibility());
        laptop.findViewById(R.id.iv_pay3).performClick();
        // The laptop shows the third payment row; choosing it prices the single item as 10.00 权证.
        assertEquals("权证 10.00 个", text(laptop, R.id.tv_all_money));
        Activity nuts = orderScreen("坚果礼盒");
        assertEquals(View.GONE, nuts.findViewById(R.id.rl_pay1).getVisibility());
        // 坚果礼盒 hides the first row and prices itself as cash plus locked 权证, matching its detail
        // screen's 锁定权证8.00个.
        assertEquals("￥80.0 (锁定权证8个)", text(nuts, R.id.tv_all_money));
        Activity water = orderScreen("矿泉水");
        assertEquals(View.GONE, water.findViewById(R.id.rl_pay3).getVisibility());
        water.findViewById(R.id.iv_pay2).performClick();
        // 矿泉水 hides the third row; the second channel splits its 2.00 as all cash and no 消费金.
        assertEquals("现金 2.00 + 消费金 0.00", text(water, R.id.tv_all_money));
    }

    // J21
    @Test
    public void cartRaisesAQuantityDeletesALineAndChecksOut() {
        signIn(USER);
        // The cart is seeded straight through the backend: each call sends id, shopId, productNum
        // and symbol as form fields.
        post("api/car/addCar", "id", goodId("矿泉水"), "shopId", "2", "productNum", "1", "symbol", "");
        post("api/car/addCar", "id", goodId("坚果礼盒"), "shopId", "1", "productNum", "1", "symbol", "s6");
        FragmentActivity main = (FragmentActivity) start(new Intent(app(), MainActivity.class));
        main.findViewById(R.id.rb_car).performClick();
        RecyclerView rows = main.findViewById(R.id.selectRecyclerView);
        // Both lines must be bound before row 0 is touched.
        await(() -> rows.getChildCount() == 2);
        // iv_goods_jian at quantity 1 leaves 1, so the add that follows gives 2, and the backend's
        // first cart line must agree.
        rows.getChildAt(0).findViewById(R.id.iv_goods_jian).performClick();
        rows.getChildAt(0).findViewById(R.id.iv_goods_add).performClick();
        await(() -> "2".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_num)).getText().toString()));
        assertEquals(2, cart().get(0).getAsJsonObject().get("productNum").getAsInt());

        main.findViewById(R.id.checkbox).performClick();
        // Select-all counts units, not lines: 2 of row 0 plus 1 of row 1 make 3.
        await(() -> "已选商品3件".equals(text(main, R.id.tv_checked)));
        assertEquals("￥92.0", text(main, R.id.tv_all_money));

        View titlebar = main.findViewById(R.id.titlebar);
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) titlebar).getRightTextView().performClick();
        await(() -> true);
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.check_box)).setChecked(true);
        main.findViewById(R.id.tv_conform).performClick();
        // The wait needs both the backend cart and the list to drop to one line.
        await(() -> cart().size() == 1 && rows.getChildCount() == 1);

        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) titlebar).getRightTextView().performClick();
        main.findViewById(R.id.checkbox).performClick();
        main.findViewById(R.id.tv_conform).performClick();
        Activity order = start(next());
        await(() -> "矿泉水".equals(text(order, R.id.tv_good_name)));
        // The order screen carries the quantity 2 set in the cart.
        assertEquals("2", text(order, R.id.tv_num));
    }

    // J22
    @Test
    public void myOrdersCancelAnUnpaidOrderAndConfirmAShippedOne() {
        signIn(USER);
        // Three orders are set up: an unpaid 矿泉水, a paid and shipped 坚果礼盒, and a paid 矿泉水 awaiting
        // shipment.
        String unpaid = newOrder("矿泉水");
        String shipped = newOrder("坚果礼盒");
        post("api/order/payOrder", "type", "1", "orderNum", shipped, "password", "123456");
        MallState.ship(backend, shipped);
        String paid = newOrder("矿泉水");
        post("api/order/payOrder", "type", "1", "orderNum", paid, "password", "123456");
        Activity activity = start(new Intent(app(), MyOrderActivity.class));
        await(() -> shown(activity, "订单编号：" + unpaid));
        clickOnRowOf(activity, "订单编号：" + unpaid, R.id.tv_order_cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the cancel moves the unpaid order to status 5.
        await(() -> orders(5).size() == 1);

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        await(() -> shown(activity, "提醒发货"));
        clickOnRowOf(activity, "订单编号：" + paid, R.id.tv_order_pay);
        // The reminder acts at once: the toast is read with no wait.
        assertEquals("您已提醒对方发货", ShadowToast.getTextOfLatestToast());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab 2 lists shipped orders, showing the tracking number the shipped order is expected to
        // carry.
        await(() -> shown(activity, "快递单号：SF1001"));
        clickOnRowOf(activity, "订单编号：" + shipped, R.id.tv_order_pay);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming receipt moves the shipped order to status 4.
        await(() -> orders(4).size() == 1);
    }

    @Test
    public void orderStatusMovesOnlyFromItsOwnState() {
        signIn(USER);
        String num = newOrder("矿泉水");
        String id = orders(1).get(0).getAsJsonObject().get("id").getAsString();
        // Code 1 marks a refusal and 0 success: an unpaid order cannot be confirmed.
        assertEquals(1, call("api/order/confirmOrder", "id", id).get("code").getAsInt());
        assertEquals(0, call("api/order/payOrder", "type", "1", "orderNum", num, "password", "123456").get("code").getAsInt());
        // Paying the same order a second time is refused, since it is no longer at status 1.
        assertEquals(1, call("api/order/payOrder", "type", "1", "orderNum", num, "password", "123456").get("code").getAsInt());
        // A paid order can no longer be cancelled.
        assertEquals(1, call("api/order/cancelOrder", "id", id).get("code").getAsInt());
        // Only the first pay took money: one 矿泉水 leaves 798.
        assertEquals(798.0, post("api/customer/selectCustomer").getAsJsonObject().get("moneyNum").getAsDouble(), 0.001);
    }

    // J23
    @Test
    public void aShopShowsItsNameAndItsGoods() {
        signIn(USER);
        // Shop 1 shows its name and phone and lists three goods.
        Activity home = start(new Intent(app(), ShopListActivity.class).putExtra("title", "店铺").putExtra("shopIds", "1"));
        await(() -> "星火商家小店".equals(text(home, R.id.tv_name)));
        assertEquals("联系电话：13800000002", text(home, R.id.tv_tel));
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // tv_shop on 矿泉水's detail opens that item's shop, which must list 矿泉水 but not 星火手机.
        detail("矿泉水").findViewById(R.id.tv_shop).performClick();
        Activity shop = start(next());
        await(() -> shown(shop, "矿泉水"));
        assertTrue(!shown(shop, "星火手机"));
    }

    // J24
    @Test
    public void addressesToggleTheDefaultAndAPickGoesBackToTheOrder() {
        signIn(USER);
        Activity list = start(new Intent(app(), AddressSelectActivity.class));
        await(() -> shown(list, "取消默认地址"));
        // The default row shows 取消默认地址; toggling it clears the default, so the row switches label
        // and the default-address query returns JSON null.
        clickOnRowOf(list, "张三", R.id.iv_address_toggle);
        await(() -> shown(list, "设为默认地址"));
        assertTrue(post("api/userAddress/selDefaultUserAddress").isJsonNull());

        Activity order = orderScreen("矿泉水");
        // rl_address opens the address picker; tapping a row there finishes it and writes the pick
        // into the order's tv_name.
        order.findViewById(R.id.rl_address).performClick();
        Activity pick = start(next());
        await(() -> shown(pick, "张三"));
        ((RecyclerView) pick.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertTrue(pick.isFinishing());
        assertEquals("张三", text(order, R.id.tv_name));
        // The finished picker's views are still reachable, so a delete from its row still reaches
        // the backend and empties the list.
        clickOnRowOf(pick, "张三", R.id.tv_address_delete);
        await(() -> post("api/userAddress/selUserAddressByUser").getAsJsonArray().size() == 0);
    }

    @Test
    public void specificationDialogRefusesNoQuantity() {
        signIn(USER);
        Dialog dialog = specDialog(detail("星火手机"));
        // iv_sub takes the starting 1 to 0, so confirming is refused with a toast and nothing
        // reaches the cart.
        dialog.findViewById(R.id.iv_sub).performClick();
        dialog.findViewById(R.id.btn_determine).performClick();
        assertEquals("您还没有添加数量", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cart().size());
    }

    // J20 and J24 for a user without an address
    @Test
    public void anAddressAddedFromTheOrderBuysAndItsEditShowsOnTheNextOrder() {
        signIn(MERCHANT);
        Activity order = orderScreen("矿泉水");
        // MERCHANT has no address, so this opens the no-address dialog, whose btn_set leads to the
        // address list.
        order.findViewById(R.id.btn_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set).performClick();
        Activity list = start(next());
        Dialog form = newAddressForm(list);
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_phone, "13900000000");
        // Area index 1 gives 西城区; the list row joins province, city, area and street into one
        // text, which shown matches exactly.
        pickArea(form, 1);
        type(form, R.id.et_address, "长安街1号");
        form.findViewById(R.id.tv_save).performClick();
        await(() -> !form.isShowing() && shown(list, "北京市北京市西城区长安街1号"));
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        submitAndPay(order, R.id.ll_dialog_yue, "123456");
        await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity addresses = start(new Intent(app(), AddressSelectActivity.class));
        await(() -> shown(addresses, "李四"));
        clickOnRowOf(addresses, "李四", R.id.tv_address_compile);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The edit form opens filled with the saved phone.
        assertEquals("13900000000", ((TextView) edit.findViewById(R.id.et_phone)).getText().toString());
        type(edit, R.id.et_address, "长安街2号");
        edit.findViewById(R.id.tv_save).performClick();
        await(() -> shown(addresses, "北京市北京市西城区长安街2号"));
        Activity next = orderScreen("矿泉水");
        // A fresh order screen loads the edited address as its default.
        await(() -> "北京市北京市西城区长安街2号".equals(text(next, R.id.tv_address)));
    }

    @Test
    public void theAddressFormRefusesAnEmptyRequiredFieldBeforeAnyRequest() {
        signIn(MERCHANT);
        Dialog form = newAddressForm(start(new Intent(app(), AddressSelectActivity.class)));
        View save = form.findViewById(R.id.tv_save);
        save.performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "李四");
        save.performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone, "13900000000");
        // The street is filled before the area is chosen, so the area toast shows the check order:
        // name, phone, area, then street.
        type(form, R.id.et_address, "长安街1号");
        save.performClick();
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        pickArea(form, 0);
        // Clearing the street after picking the area isolates the last check.
        type(form, R.id.et_address, "");
        save.performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        await(() -> true);
        assertTrue(form.isShowing());
        // No refusal sent a request, so the user still has no addresses.
        assertEquals(0, post("api/userAddress/selUserAddressByUser").getAsJsonArray().size());
    }

    // --- helpers

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Activity start(Intent intent) {
        try {
            // The class is resolved from the intent's component, so intents taken from next() work
            // too; the intent must name an explicit component.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume before it is returned.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            await(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    private static Intent next() {
        // Robolectric removes the intent it returns from its queue, so each call yields the next
        // activity started since the last call.
        return shadowOf(app()).getNextStartedActivity();
    }

    private Activity detail(String name) {
        Activity activity = start(new Intent(app(), GoodDetailActivity.class).putExtra("productId", goodId(name)));
        // Returns only after the name is on screen, so callers see a loaded detail.
        await(() -> name.equals(text(activity, R.id.tv_good_name)));
        return activity;
    }

    private Dialog specDialog(Activity detail) {
        await(() -> {
            // The tap sits inside the polled condition, so it is repeated until a showing dialog
            // has a filled style list; a tap made before the detail is ready is retried.
            detail.findViewById(R.id.btn_add_shipping).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && ((RecyclerView) d.findViewById(R.id.styleRecyclerView)).getAdapter().getItemCount() > 0;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The order screen of one item, as its detail's 立即购买 opens it. */
    private Activity orderScreen(String name) {
        detail(name).findViewById(R.id.btn_buy).performClick();
        // btn_buy starts the order screen, which is then built from the started intent.
        Activity order = start(next());
        await(() -> true);
        return order;
    }

    /** The address list's 新增地址 form. */
    private static Dialog newAddressForm(Activity list) {
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) list.findViewById(R.id.titlebar)).getRightTextView().performClick();
        // The title bar's right text opens the form as the latest dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Picks 北京市, 北京市, then the area at this position, in the area picker of the form. */
    private static void pickArea(Dialog form, int area) {
        // Each level of the picker is a list AlertDialog; positions 0 and 0 pick 北京市 twice before
        // the area index.
        form.findViewById(R.id.tv_area).performClick();
        for (int position : new int[] {0, 0, area}) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
            await(() -> true);
        }
    }

    private void submitAndPay(Activity order, int channel, String password) {
        // A visible ll_address means the order screen has loaded an address; submitting earlier
        // would hit the no-address path.
        await(() -> order.findViewById(R.id.ll_address).getVisibility() == View.VISIBLE);
        // btn_ok submits the order and opens the channel dialog.
        order.findViewById(R.id.btn_ok).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(channel) != null);
        ShadowDialog.getLatestDialog().findViewById(channel).performClick();
        await(() -> true);
        // The password pad is the fragment tagged Pay; tests tap nothing after filling pay_pwd, so
        // setting its text is what submits the payment.
        PayFragment pay = (PayFragment) ((FragmentActivity) order).getSupportFragmentManager().findFragmentByTag("Pay");
        ((TextView) pay.getView().findViewById(R.id.pay_pwd)).setText(password);
    }

    /** The view of the page that the pager's adapter hands out at index. */
    private static View page(ViewPager pager, int index) {
        // getView stays null until the fragment's view exists, which is why callers poll it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static boolean shown(Activity activity, String text) {
        // Searches the whole decor view, so dialogs in other windows are not covered.
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        // Matches exact text only, and isShown fails when the view or any ancestor is hidden, so
        // text on hidden views never matches.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first: the first matching view in child order wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view of this id in the list row that shows the text. */
    private static void clickOnRowOf(Activity activity, String text, int id) {
        // Fails with a null pointer if no shown view holds the text.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String goodId(String name) {
        // Takes the first hit of the name search, so the name must rank its own item first.
        return post("api/goods/selGoodsList", "goodsName", name).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
    }

    private JsonArray cart() {
        // The data array holds one object per cart line.
        return post("api/car/selectCar").getAsJsonArray();
    }

    private JsonArray orders(int status) {
        // Status codes used here: 1 unpaid, 2 paid, 4 received, 5 cancelled.
        return post("api/order/selMyBuyOrder", "status", String.valueOf(status)).getAsJsonArray();
    }

    private String newOrder(String name) {
        // Needs a default address; without one the data is not an object and this throws.
        String address = post("api/userAddress/selDefaultUserAddress").getAsJsonObject().get("id").getAsString();
        // Orders one item with deduction 3 and returns the order number the pay calls expect.
        return post("api/order/insOrder", "goodsId", goodId(name), "addressId", address, "num", "1", "remark", "",
                "deduction", "3").getAsJsonObject().get("orderNum").getAsString();
    }

    /** The data of a backend call made with the signed-in token. */
    private JsonElement post(String path, String... params) {
        // Keeps only the data field, dropping code and message; use call to check a code.
        return call(path, params).get("data");
    }

    private JsonObject call(String path, String... params) {
        try {
            // The token comes first; it is the one cached by the most recent sign-in.
            StringBuilder body = new StringBuilder("token=" + URLEncoder.encode(PreferenceCache.getToken(), "UTF-8"));
            // Params alternate name and value, so an odd count overruns the array; only the values
            // are URL-encoded.
            for (int i = 0; i < params.length; i += 2) {
                body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws on an error status here, which the catch turns into a
            // failed assertion.
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
