/*
 * Covers the merchant side under Robolectric: shipping sales orders, publishing and managing
 * goods, applying for and showing an offline merchant, and the merchant search, then checks the
 * rules behind them through GoodViewModel and BusinessViewModel directly. Tests switch identity
 * with signIn between steps, so one flow can buy as USER and ship as MERCHANT. pickImage feeds a
 * small file through a screen's activity results and waits for the view model's upload carrying a
 * matching tag, and row forces a measure and layout so RecyclerView rows exist before they are
 * touched. Most checks poll a LiveData value or the latest toast.
 */
package com.sysarel.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.starfire.R;
import com.sysarel.appui.client.Client;
import com.sysarel.appui.model.bean.BusinessBean;
import com.sysarel.appui.model.bean.GoodBean;
import com.sysarel.appui.mvp.BaseBean;
import com.sysarel.appui.network.entity.UploadImageBean;
import com.sysarel.appui.ui.activity.ApplyShopActivity;
import com.sysarel.appui.ui.activity.BusinessDetailActivity;
import com.sysarel.appui.ui.activity.BusinessOrderActivity;
import com.sysarel.appui.ui.activity.EditWebContentActivity;
import com.sysarel.appui.ui.activity.MainActivity;
import com.sysarel.appui.ui.activity.MyGoodListActivity;
import com.sysarel.appui.ui.activity.PushShopActivity;
import com.sysarel.appui.ui.activity.SearchShopActivity;
import com.sysarel.appui.ui.fragment.BusinessOrderFragment;
import com.sysarel.appui.ui.viewmodel.BusinessViewModel;
import com.sysarel.appui.ui.viewmodel.GoodViewModel;
import com.sysarel.library.utils.PreferenceCache;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The merchant's jobs: shipping sales orders, my goods, applying for and showing an offline
 * merchant, and the merchant search.
 */
public class MerchantTest extends AppTest {

    @Test
    public void shipPaidOrderWithTrackingNumber() {
        // Leaves one paid order from USER to MERCHANT, so page 0 of the merchant's orders lists
        // exactly one order to ship.
        buyFromMerchant();
        signIn(MERCHANT);
        BusinessOrderActivity activity = Robolectric.buildActivity(BusinessOrderActivity.class).setup().get();
        BusinessOrderFragment toShip = page(activity, 0);
        await(() -> toShip.getOrders().size() == 1);

        // An empty tracking number is refused with a toast, and the order stays on page 0.
        confirmTrackingNumber(row(toShip, 0).findViewById(R.id.tv_order_pay), "");
        assertEquals("请输入物流单号", ShadowToast.getTextOfLatestToast());
        confirmTrackingNumber(row(toShip, 0).findViewById(R.id.tv_order_pay), "SF1234567890");
        // With a number the order leaves the to-ship page.
        await(() -> toShip.getOrders().isEmpty());

        BusinessOrderFragment shipped = page(activity, 1);
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The pager is moved to page 1 before polling, and that page must list the shipped order.
        await(() -> shipped.getOrders().size() == 1);
        assertEquals("SF1234567890", shipped.getOrders().get(0).getExpressCode());
        assertEquals("已发货", text(row(shipped, 0), R.id.tv_order_type));
    }

    @Test
    public void applyForMerchantFromMineThenNavigateAndCall() throws IOException {
        signIn(USER);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        // A last GPS fix at 22.54, 113.95 and the fine-location grant let the application record
        // these coordinates; the route intent below carries them back.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.sb_my_shop).performClick();
        ActivityController<BusinessDetailActivity> mine = Robolectric.buildActivity(BusinessDetailActivity.class, next()).setup();
        // USER has no merchant yet, so the detail shows its empty state holding tv_apply.
        await(() -> mine.get().findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        mine.get().findViewById(R.id.tv_apply).performClick();
        ApplyShopActivity apply = Robolectric.buildActivity(ApplyShopActivity.class, next()).setup().get();
        // The apply screen loads its first type, 餐饮美食, before the form is usable.
        await(() -> "餐饮美食".equals(text(apply, R.id.tv_type)));

        type(apply, R.id.et_shop_name, "星火小馆");
        apply.findViewById(R.id.tv_commit).performClick();
        // With only the name filled, the first refusal is the phone.
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());

        type(apply, R.id.et_phone, "13700000000");
        type(apply, R.id.et_address, "科技园9号");
        type(apply, R.id.et_descripe, "家常小菜");
        type(apply, R.id.et_bianhao, "91440300MA5XXXXXX");
        // Tags differ per pick: cover -1, detail slot 0, ID front 3, back 4, licence 5, so each
        // wait matches its own upload; only the first two are cropped.
        pickImage(apply, apply.findViewById(R.id.iv_pictrue), true, "-1");
        RecyclerView grid = apply.findViewById(R.id.recyclerView);
        pickImage(apply, row(grid, 0).findViewById(R.id.iv_img), true, "0");
        pickImage(apply, apply.findViewById(R.id.iv_id_zheng), false, "3");
        pickImage(apply, apply.findViewById(R.id.iv_id_fan), false, "4");
        pickImage(apply, apply.findViewById(R.id.iv_zhizhao), false, "5");
        apply.findViewById(R.id.tv_address).performClick();
        choose(3);
        choose(1);
        choose(2);
        // Positions 3, 1 and 2 in the three list levels give 广东省深圳市南山区.
        assertEquals("广东省深圳市南山区", text(apply, R.id.tv_address));
        apply.findViewById(R.id.tv_commit).performClick();
        await(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        // Back on my merchant page, which loads the new merchant.
        BusinessDetailActivity shown = mine.pause().resume().get();
        await(() -> "星火小馆".equals(text(shown, R.id.tv_name)));
        assertEquals("餐饮美食", text(shown, R.id.tv_type));
        // The one detail image picked shows as one item.
        assertEquals(1, ((RecyclerView) shown.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // With a package of that name installed, the location tap offers it as a route app;
        // choose(0) picks it.
        shadowOf(app().getPackageManager()).installPackage(baidu);
        shown.findViewById(R.id.fl_location).performClick();
        choose(0);
        Intent route = next();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        // The route's destination is the recorded fix.
        assertTrue(route.getDataString().startsWith("baidumap://map/direction?destination=latlng:22.54,113.95|name:"));
        shown.findViewById(R.id.fl_call).performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // fl_call dials the phone given in the application.
        assertEquals("tel:13700000000", call.getDataString());
    }

    @Test
    public void publishEditTakeOffSaleAndDeleteGoods() throws IOException {
        signIn(MERCHANT);
        ActivityController<MyGoodListActivity> screen = Robolectric.buildActivity(MyGoodListActivity.class).setup();
        MyGoodListActivity list = screen.get();
        publish(list, "星火土蜂蜜");
        publish(list, "星火大米");
        // Pausing and resuming reloads the list: 3 goods before plus 2 published gives 5.
        screen.pause().resume();
        await(() -> list.getGoods().size() == 5);
        assertEquals(1, mallGoods("星火土蜂蜜").size());
        RecyclerView rows = list.findViewById(R.id.goodRecyclerView);
        // The newest item is listed first, so the 星火大米 published last is row 0.
        assertEquals("星火大米", text(row(rows, 0), R.id.tv_name));

        // Row 1 is 星火土蜂蜜; its tap starts the edit screen, filled from the saved item.
        row(rows, 1).performClick();
        PushShopActivity edit = Robolectric.buildActivity(PushShopActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        await(() -> "星火土蜂蜜".equals(text(edit, R.id.et_shop_name)));
        assertEquals("瓶", text(edit, R.id.et_unit));
        // Three detail images, the first removed: the add slot comes back after the other two.
        RecyclerView grid = edit.findViewById(R.id.recyclerView);
        pickImage(edit, row(grid, 1).findViewById(R.id.iv_img), true, "1");
        pickImage(edit, row(grid, 2).findViewById(R.id.iv_img), true, "2");
        row(grid, 0).findViewById(R.id.iv_close).performClick();
        // Two images remain plus the add slot, so three items.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, row(grid, 2).findViewById(R.id.iv_close).getVisibility());
        edit.findViewById(R.id.tv_details).performClick();
        // The detail editor is started with the saved HTML.
        assertEquals("<p>好蜜</p>", shadowOf(edit).getNextStartedActivityForResult().intent.getStringExtra("webContent"));
        type(edit, R.id.et_money, "88");
        edit.findViewById(R.id.tv_commit).performClick();
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        screen.pause().resume();
        // The edited price shows on row 1 after the list reloads.
        await(() -> list.getGoods().size() == 5 && list.getGoods().get(1).getPrice() == 88.0);

        // Taking row 0 off sale sets its release status to 0 and removes it from the mall listing,
        // while it stays in my goods.
        row(rows, 0).findViewById(R.id.tv_on_off).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> list.getGoods().size() == 5 && list.getGoods().get(0).getReleaseStatus() == 0);
        assertEquals("已下架", text(row(rows, 0), R.id.tv_status));
        assertTrue(mallGoods("星火大米").isEmpty());

        row(rows, 1).findViewById(R.id.tv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> list.getGoods().size() == 4);
        // Deleting 星火土蜂蜜 leaves 4, with 星火大米 still first.
        assertEquals("星火大米", list.getGoods().get(0).getGoodsName());
    }

    @Test
    public void searchMerchantsByNameAndOpenOne() {
        signIn(USER);
        SearchShopActivity search = Robolectric.buildActivity(SearchShopActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("火锅");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 火锅 matches one merchant, whose type shows as 餐饮美食.
        await(() -> search.getGoodsList().size() == 1);
        RecyclerView rows = search.findViewById(R.id.recyclerview);
        assertEquals("餐饮美食", text(row(rows, 0), R.id.tv_type));
        row(rows, 0).performClick();
        Intent detail = next();
        // The row passes the whole BusinessBean as a serializable extra.
        assertEquals("星火火锅", ((BusinessBean) detail.getSerializableExtra("businessBean")).getBusinessName());
    }

    // The rules these jobs rest on.

    @Test
    public void orderShipsOnceAndOnlyBySeller() {
        buyFromMerchant();
        GoodViewModel buyer = new GoodViewModel();
        buyer.getBusinessOrderList(2, 1);
        await(() -> buyer.getMyOrderListData().getValue() != null);
        // USER is the buyer, so their list of sales orders at status 2 is empty.
        assertTrue(buyer.getMyOrderListData().getValue().isEmpty());

        signIn(MERCHANT);
        GoodViewModel seller = new GoodViewModel();
        seller.getBusinessOrderList(2, 1);
        await(() -> seller.getMyOrderListData().getValue() != null);
        String id = seller.getMyOrderListData().getValue().get(0).getId();
        // The first shipment succeeds; a second for the same id is refused because the order is no
        // longer awaiting shipment.
        seller.deliveryOrder(id, "YT001");
        await(() -> seller.getCancleOrderData().getValue() != null);
        seller.deliveryOrder(id, "YT002");
        await(() -> "该订单不是待发货订单".equals(ShadowToast.getTextOfLatestToast()));

        signIn(USER);
        buyer.deliveryOrder(id, "YT003");
        // After switching back to USER, shipping the same id is refused with 记录不存在, as it is not
        // among USER's sales.
        await(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void oneApplicationPerUser() {
        signIn(USER);
        applyAsMerchant("13711112222");
        BusinessViewModel again = new BusinessViewModel();
        again.applyShop(application("13733334444"));
        await(() -> "您已提交过申请".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second application leaves the new view model's result null.
        assertEquals(null, again.getApplyShopResult().getValue());
    }

    @Test
    public void goodsChangeOnlyByTheirMerchant() {
        signIn(USER);
        BusinessViewModel owner = new BusinessViewModel();
        HashMap<String, String> form = new HashMap<>();
        form.put("token", PreferenceCache.getToken());
        form.put("goodsName", "星火茶叶");
        form.put("price", "30");
        form.put("stock", "5");
        form.put("goodsImg", "cover.png");
        owner.pushGood(form);
        // USER publishes 星火茶叶 so another identity can try to delete it.
        await(() -> owner.getPushGoodResult().getValue() != null);

        String id = Client.INSTANCE.create().getMyGoodsList(java.util.Map.of("token", PreferenceCache.getToken()))
                .blockingFirst().getData().get(0).getId();
        signIn(MERCHANT);
        owner.delGood(id);
        // MERCHANT cannot delete USER's item: the backend answers 记录不存在.
        await(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        form.remove("goodsImg");
        owner.pushGood(form);
        // Without goodsImg the publish is refused for the missing cover.
        await(() -> "请上传商品封面图".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchFiltersByTypeAndName() {
        signIn(USER);
        BusinessViewModel viewModel = new BusinessViewModel();
        // Type 0 returns 3 merchants and type 1 returns 2; under type 2, 星火 finds 星火超市 first and
        // 火锅 finds none.
        assertEquals(3, search(viewModel, "0", "").size());
        assertEquals(2, search(viewModel, "1", "").size());
        assertEquals("星火超市", search(viewModel, "2", "星火").get(0).getBusinessName());
        assertEquals(0, search(viewModel, "2", "火锅").size());
    }

    private static java.util.List<BusinessBean> search(BusinessViewModel viewModel, String type, String name) {
        // Clearing the LiveData first makes the wait see this query's answer, not the previous
        // one.
        viewModel.getBussinessListData().setValue(null);
        viewModel.getBusinessList(type, name, 1);
        await(() -> viewModel.getBussinessListData().getValue() != null);
        return viewModel.getBussinessListData().getValue();
    }

    /** Publishes a goods item from my goods' title bar: the form, its cover and a detail image. */
    private static void publish(MyGoodListActivity list, String name) throws IOException {
        ((CommonTitleBar) list.findViewById(R.id.titlebar)).getRightTextView().performClick();
        // The title bar's right text starts the publish form.
        PushShopActivity form = Robolectric.buildActivity(PushShopActivity.class,
                next()).setup().get();
        type(form, R.id.et_shop_name, name);
        type(form, R.id.et_money, "58");
        type(form, R.id.et_integral, "0");
        type(form, R.id.et_warrant, "0");
        type(form, R.id.et_unit, "瓶");
        type(form, R.id.et_lirun, "10");
        type(form, R.id.et_kucun, "100");
        // Cover tag -1 and detail slot tag 0, each cropped.
        pickImage(form, form.findViewById(R.id.iv_pictrue), true, "-1");
        pickImage(form, row(form.findViewById(R.id.recyclerView), 0).findViewById(R.id.iv_img), true, "0");
        form.findViewById(R.id.tv_details).performClick();
        Intent details = shadowOf(form).getNextStartedActivityForResult().intent;
        EditWebContentActivity editor = Robolectric.buildActivity(EditWebContentActivity.class, details).setup().get();
        type(editor, R.id.et_content, "<p>好蜜</p>");
        ((CommonTitleBar) editor.findViewById(R.id.titlebar)).getRightTextView().performClick();
        // The editor's result intent is delivered to the form by hand, as the two activities are
        // built separately.
        shadowOf(form).receiveResult(details, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        form.findViewById(R.id.tv_commit).performClick();
        await(form::isFinishing);
        // The commit finishes the form with 发布成功.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** The user buys the merchant's 坚果礼盒 in the mall and pays it from the balance. */
    private void buyFromMerchant() {
        signIn(USER);
        GoodViewModel mall = new GoodViewModel();
        mall.getDefaultAddress();
        await(() -> mall.getDefaultAddressData().getValue() != null);
        // One 坚果礼盒 to the default address, with deduction 0.
        mall.createOrder(mallGoods("坚果礼盒").get(0).getId(), mall.getDefaultAddressData().getValue().getId(), "1", "", "0");
        await(() -> mall.getCreateOrderResult().getValue() != null);
        // Pay type 1 with the password 123456, as the mall tests use for balance payment.
        mall.payOrder(1, mall.getCreateOrderResult().getValue().getOrderNum(), "123456");
        await(() -> mall.getPayOrderResult().getValue() != null);
    }

    /** The goods on sale in the mall whose name holds the word. */
    private static java.util.List<GoodBean> mallGoods(String name) {
        // getGoodMoreList is read synchronously with blockingFirst.
        return Client.INSTANCE.create().getGoodMoreList(java.util.Map.of("token", PreferenceCache.getToken(),
                "goodsName", name)).blockingFirst().getData();
    }

    /** A full application through the view model, as the apply screen sends it. */
    private void applyAsMerchant(String phone) {
        BusinessViewModel viewModel = new BusinessViewModel();
        viewModel.applyShop(application(phone));
        // Waits until the application result arrives; a refusal would leave it null and the wait
        // would not end.
        await(() -> viewModel.getApplyShopResult().getValue() != null);
    }

    private static HashMap<String, String> application(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", PreferenceCache.getToken());
        map.put("businessName", "星火小馆");
        map.put("businessPhone", phone);
        map.put("address", "科技园9号");
        map.put("businessType", "1");
        map.put("province", "440000");
        map.put("provinceName", "广东省");
        map.put("businessLogo", "logo.png");
        map.put("city", null);
        return map;
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static BusinessOrderFragment page(BusinessOrderActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return (BusinessOrderFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private static View row(BusinessOrderFragment page, int position) {
        return row(page.getView().findViewById(R.id.recyclerView), position);
    }

    /** The laid-out row at the position of a list. */
    private static View row(RecyclerView list, int position) {
        // An exact 1080 by 1920 measure and layout bind the view holders; an unlaid list returns
        // null for every position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only rows laid out within that height exist, so positions past it give null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirmTrackingNumber(View shipButton, String number) {
        shipButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Takes the first EditText in the dialog's view tree as the tracking-number field.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(number);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
    }

    /** Picks the row of the list dialog shown last. */
    private static void choose(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the row through the list view, passing the position as both index and id.
        dialog.getListView().performItemClick(null, position, position);
        await(() -> true);
    }

    /**
     * Taps the trigger, picks an image file in the system picker, crops it if the screen asks, and
     * waits for its upload with the tag.
     */
    private static void pickImage(Activity activity, View trigger, boolean crop, String tag) throws IOException {
        // Granting these first keeps a permission prompt from standing between the tap and the
        // picker.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file name carries the tag, so each pick writes its own file in the screen's cache
        // directory.
        File image = new File(activity.getCacheDir(), "picked" + tag + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Four bytes opening with the PNG signature are enough for the picker and crop
            // results.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ShadowActivity screen = shadowOf(activity);
        trigger.performClick();
        // The picker's result returns the file's URI to the screen.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        if (crop) {
            // The crop result passes the same file back under the uCrop output extra.
            screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(image)));
        }
        // The activity must extend BaseVMActivity over a BusinessViewModel, or the cast fails.
        BusinessViewModel viewModel = ((com.sysarel.appui.base.BaseVMActivity<BusinessViewModel>) activity).getViewModel();
        await(() -> {
            BaseBean<UploadImageBean> upload = viewModel.getUploadImgData().getValue();
            // A tag differing from the last upload's stops the wait from passing on a stale value.
            return upload != null && upload.getData().getTag().equals(tag);
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Checks the root first, then descends depth-first; the first view of the type wins.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
