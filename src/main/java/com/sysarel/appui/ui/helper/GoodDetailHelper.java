/*
 * Drives the buy dialog of a product detail screen. The caller sets the product with setData and
 * the specifications with setSpecData; the latter preselects the first value of each specification
 * into an insertion-ordered map keyed by attribute name. showBuyDialog then shows a bottom dialog
 * with the specification grids, a quantity stepper and a confirm button. Confirming with a
 * positive quantity and a value for every specification reports a style summary to the listener.
 * Then, by dialog type, it either asks the listener to add to the cart or opens the order screen
 * with a cart bean.
 */
package com.sysarel.appui.ui.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.netease.nim.starfire.R;
import com.sysarel.appui.model.bean.GoodCarBean;
import com.sysarel.appui.model.bean.GoodDetailBean;
import com.sysarel.appui.model.bean.SpecificationBean;
import com.sysarel.appui.model.bean.ValBean;
import com.sysarel.appui.ui.activity.CreateOrderActivity;
import com.sysarel.appui.ui.adapter.GoodSelectDialogAdapter;
import com.sysarel.appui.utils.ImageLoaderUtil;
import com.sysarel.library.utils.IntentUtils;
import com.sysarel.library.utils.MathUtils;
import com.sysarel.library.utils.PreferenceCache;
import com.sysarel.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买商品的工具类
 *
*/
public class GoodDetailHelper {

    private TextView tvPrice;
    private Context context;
    private List<SpecificationBean> specList;
    private ImageView ivLogo;
    private GoodDetailBean goodBean;
    private SelectGoodListener listener;
    /**
     * Set on confirm to the "name:value" pairs without the quantity part.
     */
    private String combinatStyle;
    //已选的规格
    private Map<String, ValBean> selMap=new LinkedHashMap<>();
    private GoodSelectDialogAdapter adapter;
    /**
     * Quantity from the last confirm. At 0 a dialog keeps the count text the layout starts with;
     * after a confirm, a reopened dialog shows the confirmed count.
     */
    private int buyNum = 0;

    public GoodDetailHelper(Context context, SelectGoodListener listener) {
        this.context = context;
        this.listener = listener;
        specList = new ArrayList<>();
    }

    public void setSpecData(List<SpecificationBean> goodSpec) {
        specList.clear();
        specList.addAll(goodSpec);
        selMap.clear();
        for (int i = 0; i < specList.size(); i++) {
            if (!ObjectUtils.isEmpty(specList.get(i).getVals())){
                // Two specifications with the same attribute name share one map entry, which also
                // leaves the map smaller than the list.
                selMap.put(specList.get(i).getAttrName(), specList.get(i).getVals().get(0));
            }
        }
    }

    public void setData(GoodDetailBean goodBean) {
        this.goodBean = goodBean;
    }

    public void showBuyDialog(int type) {
        // specList is created in the constructor and never set to null, so only a missing setData
        // stops the dialog here.
        if (goodBean == null || specList == null) {
            return;
        }
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_good_style, null);
        ivLogo = contentView.findViewById(R.id.iv_dialog_img);
        TextView tvName = contentView.findViewById(R.id.tv_name);
        TextView tvStyle = contentView.findViewById(R.id.tv_style);
        tvPrice = contentView.findViewById(R.id.tv_new_price);
        TextView tvOldPrice = contentView.findViewById(R.id.tv_old_price);
        ImageView ivSub = contentView.findViewById(R.id.iv_sub);
        TextView tvNum = contentView.findViewById(R.id.tv_num);
        ImageView ivAdd = contentView.findViewById(R.id.iv_add);
        ImageLoaderUtil.getInstance().loadImage(context, goodBean.getProductImg(), ivLogo);
        tvName.setText(goodBean.getProductName());
        if (buyNum > 0) {
            tvNum.setText(buyNum + "");
        }
        // Product type 1 shows the raw price followed by the 消费金 suffix. Any other type shows a
        // yuan sign and the price formatted by double_2.
        if (goodBean.getProductType() == 1) {
            tvPrice.setText(goodBean.getProductPrice() + " 消费金");
        } else {
            tvPrice.setText("¥" + MathUtils.double_2(goodBean.getProductPrice()));
        }
        ImageView ivCancel = contentView.findViewById(R.id.iv_cancle);
        Button btnDetermine = contentView.findViewById(R.id.btn_determine);
        RecyclerView styleRecyclerView = contentView.findViewById(R.id.styleRecyclerView);
        styleRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each dialog builds a new adapter, whose grids start by highlighting the first value of
        // every row, while selMap keeps whatever was chosen in an earlier dialog.
        adapter = new GoodSelectDialogAdapter(R.layout.item_select_good_type, specList);
        adapter.setTypeSelectListener(new GoodSelectDialogAdapter.TypeSelectListener() {
            @Override
            public void onTypeSelect(int postion,int wherePosition, ValBean attrBean) {
                // Putting an existing attribute name replaces its value but keeps its original
                // place in the map's order, so the summary order does not change when a choice
                // changes.
                selMap.put(specList.get(postion).getAttrName(), specList.get(postion).getVals().get(wherePosition));
                tvStyle.setText("已选: " + getProductStyle());
            }
        });
        styleRecyclerView.setAdapter(adapter);
        tvStyle.setText("已选:" + getProductStyle());
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count text is parsed on each tap, so it must hold digits. Adding has no
                // upper bound here.
                int addCount = Integer.parseInt(tvNum.getText().toString()) + 1;
                tvNum.setText(addCount + "");
            }
        });
        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int subCount = Integer.parseInt(tvNum.getText().toString());
                // Subtracting stops at 0; the confirm button then rejects 0 with a toast.
                if (subCount > 0) {
                    subCount -= 1;
                    tvNum.setText(subCount + "");
                }
            }
        });

        btnDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int buyCount = Integer.parseInt(tvNum.getText().toString());
                if (buyCount > 0) {
                    if (checkStyle()) {
                        String productStyle = "";

                        // Pairs follow selMap insertion order, which is specification order. For
                        // example, Color→Red, Size→M and a count of 2 give "Color:Red  Size:M
                        // 数量:2".
                        if (selMap.size() > 0) {
                            for (Map.Entry<String, ValBean> entry : selMap.entrySet()) {
                                productStyle += entry.getKey() + ":" + entry.getValue().getAttrValue() + "  ";
                            }
                        }
                        combinatStyle = productStyle;
                        productStyle += "数量:" + buyCount;
                        listener.onShowStyleResult(productStyle);
                        // buyNum is stored before the cart or order step because both read it, not
                        // the text view.
                        buyNum = buyCount;
                        bottomDialog.dismiss();
                        if (type == 1) {
                            addShoppingCar();
                        } else if (type == 2) {
                            buyGood();
                        }
                    } else {
                        ToastUtils.showShort("您还有商品属性未选择");
                    }
                } else {
                    ToastUtils.showShort("您还没有添加数量");
                }

            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setContentView(contentView);
        // Neither outside touches nor the back key close the dialog; only the cancel icon or a
        // successful confirm does.
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(false);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottomDialog.show();
    }

    /**
     * Joins the chosen value texts with slashes in map order and drops the trailing slash. For
     * example, Red and M give "Red/M"; an empty map gives "".
     */
    private String getProductStyle() {
        String productStyle = "";
        if (selMap.size() > 0) {
            for (Map.Entry<String, ValBean> entry : selMap.entrySet()) {
                productStyle += entry.getValue().getAttrValue() + "/";
            }
        }
        if (productStyle.endsWith("/")) {
            productStyle = productStyle.substring(0, productStyle.length() - 1);
        }
        return productStyle;
    }

    /**
     * 获取商品选中的规格符号
     */
    private String getSymbol() {
        // Walks specList rather than selMap, so symbols follow specification order, joined by
        // commas with the trailing comma removed. For example, symbols a and b give "a,b".
        String symbol="";

        if (selMap.size() > 0) {
            for (SpecificationBean specificationBean : specList) {
                String attrName=specificationBean.getAttrName();
                if(selMap.containsKey(attrName)) {
                    symbol += selMap.get(attrName).getSymbol() + ",";
                }
            }
        }

        if (symbol.endsWith(",")) {
            symbol = symbol.substring(0, symbol.length() - 1);
        }

        return symbol;
    }

    private boolean checkStyle() {
        // Compares sizes only. It holds when each specification has a distinct attribute name with
        // a chosen value; a duplicate name or an empty value list keeps it false.
        return selMap.size() == specList.size();
    }

    private void buyGood() {
        // Requires a saved login token. These checks run after the dialog has closed and repeat
        // the confirm's quantity and specification checks.
        if (StringUtils.isEmpty(PreferenceCache.getToken())) {
            ToastUtils.showShort("请登录后再操作");
            return;
        }
        if (buyNum <= 0) {
            ToastUtils.showShort("请添加购买数量");
            return;
        }
        if (checkStyle()) {
            Intent intent = new Intent(context, CreateOrderActivity.class);
            // Builds a single-item cart bean from the product, the slash-joined style, the
            // comma-joined symbols and buyNum, and hands it to the order screen under the key
            // goodDetailBean.
            GoodCarBean bean = new GoodCarBean(null, null, null, goodBean.getShopId(), goodBean.getId(),
                    goodBean.getProductImg(), goodBean.getProductName(), getProductStyle(), getSymbol(), buyNum,
                    goodBean.getProductPrice(), false, goodBean.getProductType());
            intent.putExtra("goodDetailBean", bean);
            IntentUtils.startActivity(intent);
        } else {
            ToastUtils.showShort("请选择规格");
        }
    }

    private void addShoppingCar() {

        if (StringUtils.isEmpty(PreferenceCache.getToken())) {
            ToastUtils.showShort("请登录后再操作");
            return;
        }
        if (buyNum <= 0) {
            ToastUtils.showShort("请添加购买数量");
            return;
        }
        if (checkStyle()) {
            // Adding to the cart is left to the listener, which receives the product id, shop id,
            // quantity and comma-joined symbols.
            listener.addShoppingCar(goodBean.getId(), goodBean.getShopId(), buyNum, getSymbol());
        } else {
            ToastUtils.showShort("请选择规格");
        }
    }

    /**
     * Callbacks to the owning screen: one receives the confirmed style summary, the other adds the
     * chosen item to the cart.
     */
    public interface SelectGoodListener {
        void onShowStyleResult(String style);

        void addShoppingCar(String productId, String shopId, int num, String symbol);
    }


}
