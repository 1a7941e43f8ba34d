/*
 * Price header of a goods detail page with two display modes. In RMB mode it shows the price, the
 * original price with a source label, and the saving. In foreign-currency mode it shows the local
 * price with an approximate RMB value and an explanation dialog. It also shows either an
 * instalment summary or a sold/reserved count. populate picks the active SKU bean, restores that
 * SKU's instalment choice through initStageList, then renders everything through showNormal.
 * Instalment choices made in the selection dialog are kept in selectStageMap per SKU, so they
 * survive repopulation when the user switches SKUs. getSelectStage reads the choice back.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.solvino.market.appcommon.track.EventTracker;
import com.solvino.market.appcommon.track.TrackEventId;
import com.solvino.market.appcommon.track.TrackParams;
import com.solvino.market.appcommon.model.ProdSourceEnum;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcommon.view.dialog.DialogManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * 外卖商品详情 普通价格 ---》原价、优惠价布局
 */
public class MallGoodsCommonPriceView extends ConstraintLayout implements Populator<MallGoodsDetailDTO> {

    private TextView tvFlag;
    private TextView tvCurrencyType;
    private ImageView ivPriceDesc;
    private TextView mGoodsPrice; //商品灵派价格
    private TextView mGoodsSalePrice; //商品销售价
    private TextView mGoodsSaleNum; //已售xxx
    private TextView mBalanceTv;//节省xxxx
    private TextView mStages; //分期几期
    /**
     * Keyed by skuId. It holds the user's chosen instalment for each SKU, or the server default
     * recorded by initStageList. It is never cleared, so choices persist for the lifetime of this
     * view.
     */
    private HashMap<String, MallGoodsDetailDTO.StageBean> selectStageMap = new HashMap<>();


    public MallGoodsCommonPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MallGoodsCommonPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallGoodsCommonPriceView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_good_detail_price, this);
        tvFlag = findViewById(R.id.tv_flag);
        tvCurrencyType = findViewById(R.id.tv_currency_type);
        ivPriceDesc = findViewById(R.id.iv_price_desc);
        mGoodsPrice = findViewById(R.id.tv_goods_lingpay_price);
        mGoodsSalePrice = findViewById(R.id.tv_sale_price);
        mGoodsSaleNum = findViewById(R.id.tv_sale_num);
        mBalanceTv = findViewById(R.id.tv_balance);
        mStages = findViewById(R.id.tv_stages);

        // Opens the instalment dialog for whichever SKU was last populated. Before any populate
        // call, the click does nothing.
        mStages.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopGoodsBean != null) {
                    MallStagesSelectDialog dialog = DialogManager.get((Activity) getContext(), MallStagesSelectDialog.class);
                    dialog.showStages(shopGoodsBean.stageList)
                            .setOnStageSelectListener(new MallStagesSelectDialog.OnStageSelectListener() {
                                @Override
                                public void onSelect(MallGoodsDetailDTO.StageBean stage) {
                                    // The choice is stored before the text is updated, so
                                    // getSelectStage reports it at once. A null selection leaves
                                    // both the map and the text unchanged.
                                    if (stage != null) {
                                        //保存该sku选中的分期
                                        selectStageMap.put(shopGoodsBean.skuId, stage);
                                        mStages.setText(getStageText(shopGoodsBean, stage));
                                        if (shopGoodsBean != null) {
                                            EventTracker.onEvent(getContext(), TrackEventId.STAGE_SELECT,
                                                    TrackParams.of("skuID", shopGoodsBean.skuId)
                                                    , TrackParams.of("spuID", shopGoodsBean.spuId)
                                                    , TrackParams.of("商品名称", shopGoodsBean.prodName)
                                                    , TrackParams.of("售价", shopGoodsBean.strPrice)
                                                    , TrackParams.of("分期期数", stage.stageNum + ""));
                                        }
                                        // Overrides the text set a few lines above. A stageNum of
                                        // 0 always reads as no instalment; getStageText also
                                        // returns that text when capitalAmount is 0.
                                        if (stage.stageNum == 0) {
                                            mStages.setText("不分期");
                                        } else {
                                            mStages.setText(getStageText(shopGoodsBean, stage));
                                        }
                                    }
                                }
                            });
                }
            }
        });

    }

    /**
     * Active SKU bean, assigned in populate before initStageList runs. initStageList reads skuId
     * from this field, so that order must be kept.
     */
    private MallGoodsDetailDTO.MallShopGoodsBean shopGoodsBean;

    @Override
    public void populate(final MallGoodsDetailDTO data) {
        if (data != null) {
            MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean;
            // The item-level bean wins when present, the same choice the bottom view makes.
            if (data.mallShopGoodsItem == null) {
                mallShopGoodsBean = data.mallShopGoods;
            } else {
                mallShopGoodsBean = data.mallShopGoodsItem;
            }
            this.shopGoodsBean = mallShopGoodsBean;
            initStageList(mallShopGoodsBean);
            showNormal(data, mallShopGoodsBean);
            setVisibility(VISIBLE);
        } else {
            // Null data hides the whole price block instead of clearing its fields.
            setVisibility(GONE);
        }
    }

    private void initStageList(MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean) {
        // Existing choice for this SKU, if any. It decides whether the list's select flags are
        // rewritten or the server defaults are recorded.
        MallGoodsDetailDTO.StageBean stageBeanFromMap = selectStageMap.get(mallShopGoodsBean.skuId);
        if (mallShopGoodsBean.supportStage == 1 && mallShopGoodsBean.stageList != null) {
            for (MallGoodsDetailDTO.StageBean stageBean : mallShopGoodsBean.stageList) {
                // A stored choice rewrites every select flag to match by stageNum. For example,
                // with a stored 6-period choice, only the entry with stageNum 6 ends up selected.
                if (stageBeanFromMap != null) {
                    if (stageBean.stageNum == stageBeanFromMap.stageNum) {
                        stageBean.select = true;
                    } else {
                        stageBean.select = false;
                    }
                } else {
                    // With no stored choice, every entry flagged select is written to the map; if
                    // several are flagged, the last one wins.
                    if (stageBeanFromMap == null && stageBean.select) {
                        selectStageMap.put(shopGoodsBean.skuId, stageBean);
                    }
                }
            }
        }
    }

    /**
     * @return 该sku未选分期 则返回null
     */
    private MallGoodsDetailDTO.StageBean getSkuSelectStage(MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean) {
        // Returns null for a null bean or an empty skuId, which callers treat as no instalment
        // chosen.
        if (mallShopGoodsBean != null && !TextUtils.isEmpty(mallShopGoodsBean.skuId)) {
            return selectStageMap.get(mallShopGoodsBean.skuId);
        }
        return null;
    }

    private void showNormal(final MallGoodsDetailDTO data, MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean) {
        // An empty currency name or RMB selects the RMB layout. Either branch requires
        // data.medicalGoodsInfo to be non-null, because it is read without a check.
        if (TextUtils.isEmpty(data.medicalGoodsInfo.currencyName) || "人民币".equals(data.medicalGoodsInfo.currencyName)) {
            //人民币
            TextViewUtil.setSpannable(mGoodsPrice, StringUtil.priceString(mallShopGoodsBean.strPrice, getContext(), 17, 23, R.color.ls_font_color_3));
            tvCurrencyType.setVisibility(GONE);
            //原价不低于现价时显示原价
            if (mallShopGoodsBean.numRawPrice >= mallShopGoodsBean.numPrice) {
                showRawPrice(mallShopGoodsBean.prodSource, mallShopGoodsBean.prodSourceTitle, mallShopGoodsBean.strRawPrice, mGoodsSalePrice);
            } else {
                mGoodsSalePrice.setText("");
            }
        } else {
            //外币价格
            mGoodsPrice.setText(mallShopGoodsBean.strPrice);
            mGoodsPrice.setTextSize(23);
            mGoodsPrice.setTextColor(getContext().getResources().getColor(R.color.color_FF0C3D));
            tvCurrencyType.setVisibility(VISIBLE);
            tvCurrencyType.setText(data.medicalGoodsInfo.currencyName);
            // convertedRmb is divided by 100 and rounded half-up to two places; for example
            // "12345" gives 123.45. When the value is empty, the approximate line and the help
            // icon keep whatever state they already had.
            if (!TextUtils.isEmpty(data.medicalGoodsInfo.convertedRmb)) {
                BigDecimal bg2 = new BigDecimal(100);
                BigDecimal amount = new BigDecimal(data.medicalGoodsInfo.convertedRmb);
                BigDecimal newAmount = amount.divide(bg2, 2, RoundingMode.HALF_UP);
                mGoodsSalePrice.setText("约合" + newAmount + "元");
                ivPriceDesc.setVisibility(VISIBLE);
                ivPriceDesc.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Payable goods get a two-part explanation. Other goods also get a note
                        // that the price is only for reference and a two-stage payment
                        // description.
                        if (data.medicalGoodsInfo.isCanPay) {
                            DepositInstructionsDialog dialog = DialogManager.get((Activity) getContext(), DepositInstructionsDialog.class);
                            dialog.setData(
                                    "外币价格：商品价格按照当地货币展示；\n" +
                                            "\n" +
                                            "约合人民币：外币参考价格按平台当前执行汇率换算得出。");
                        } else {
                            DepositInstructionsDialog dialog = DialogManager.get((Activity) getContext(), DepositInstructionsDialog.class);
                            dialog.setData("参考价：医美服务类商品价格仅供参考，实际价格需在问诊后根据个人手术方案确定。\n" +
                                    "\n" +
                                    "外币价格：商品价格按照当地货币展示；\n" +
                                    "\n" +
                                    "约合人民币：外币参考价格按平台当前执行汇率换算得出。\n" +
                                    "付款方式：价格确认后，分两个阶段付款，线上支付定金（人民币结算，按下单时平台执行汇率换算），到院再支付尾款（按当日实际汇率以银行换算价格为准）。");
                        }
                    }
                });
            }

        }
        //左边tag标签
        if (data.medicalGoodsInfo.isCanPay) {
            // The flag label appears only for goods that cannot be paid online.
            tvFlag.setVisibility(GONE);
        } else {
            tvFlag.setVisibility(VISIBLE);
        }
//        省
        showBalance(mallShopGoodsBean, mBalanceTv);
        // 分期
        if (mallShopGoodsBean.supportStage == 1) {
//            显示分期
            mStages.setVisibility(View.VISIBLE);
            // The instalment summary and the sales count share one slot, so exactly one of them is
            // visible.
            mGoodsSaleNum.setVisibility(GONE);
            mStages.setText(getStageText(mallShopGoodsBean, getSkuSelectStage(mallShopGoodsBean)));
        } else {
//            已售 已预约
            mStages.setVisibility(View.GONE);
            mGoodsSaleNum.setVisibility(VISIBLE);
            // The cast truncates saleNum, so 12.7 shows as 12. Payable goods also show the unit;
            // reservation-only goods show a count without a unit.
            if (data.medicalGoodsInfo.isCanPay) {
//                已经售出
                TextViewUtil.setText(mGoodsSaleNum, "已售" + ((int) mallShopGoodsBean.saleNum) + mallShopGoodsBean.unit);
            } else {
//                已经预约
                TextViewUtil.setText(mGoodsSaleNum, "已预约:" + ((int) mallShopGoodsBean.saleNum));
            }
        }
    }

    /**
     * @return 如果该sku没有选期，取默认期
     */
    private SpannableString getStageText(MallGoodsDetailDTO.MallShopGoodsBean bean, MallGoodsDetailDTO.StageBean currentStage) {
        // With no stored choice, falls back to the last entry flagged select in the bean's list. A
        // null bean yields empty text.
        if (currentStage == null) {
            if (bean == null) {
                return new SpannableString("");
            } else if (bean.stageList != null) {
                for (MallGoodsDetailDTO.StageBean stageBean : bean.stageList) {
                    if (stageBean.select) {
                        currentStage = stageBean;
                    }
                }
            }
        }
        String stageAmountS = "";
        String stageDesc = "";
        if (currentStage != null) {
            try {
                // Both a zero period count and a zero capital amount read as no instalment, before
                // any amount is formatted.
                if (currentStage.stageNum == 0 || currentStage.capitalAmount == 0) {
                    return new SpannableString("不分期");
                }
                int stageNum = currentStage.stageNum;
                // The per-period amount shown is capital plus service charge, passed as a Long to
                // changeF2Y.
                Long stageAmount = currentStage.capitalAmount + currentStage.serviceAmount;
                stageAmountS = "¥" + StringUtil.changeF2Y(stageAmount);
                stageDesc = "x" + stageNum + "期";

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no selected stage at all, builds text from the bean's stageAmount and
            // stageMaxNum but also hides the instalment view. An exception leaves both strings
            // empty.
            try {
                String stageAmount = bean.stageAmount;
                stageAmountS = "¥" + StringUtil.changeF2Y(stageAmount);
                stageDesc = "x" + bean.stageMaxNum + "期";
                mStages.setVisibility(GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SpannableString spannableString = new SpannableString(stageAmountS + stageDesc);
        // Spans are skipped for empty text, so a failed format returns an empty SpannableString
        // without span ranges.
        if (!TextUtils.isEmpty(stageAmountS + stageDesc)) {
            int separate = stageAmountS.length();
            int scale = stageDesc.length();
            // Character 0 is the currency sign at 12dp, the amount runs to `separate` at 16dp, and
            // the period text follows at 12dp. For example, "¥50.00" and "x12期" give ranges [0,1),
            // [1,6) and [6,10). The amount is red and the period text is dark.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), 1, separate, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), separate, separate + scale, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ls_font_color_red)), 0, separate, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ls_font_color_dark)), separate, separate + scale, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private void showRawPrice(int prodSource, String prodSourceTitle, String rawPrice, TextView textView) {
        String prodSourceText = "";
        // The label priority is an explicit source title first, then one of three known source
        // codes; any other source shows the price with no label.
        if (!TextUtils.isEmpty(prodSourceTitle)) {
            prodSourceText = prodSourceTitle + "价:";
        } else if (ProdSourceEnum.YAN_XUAN.code == prodSource) {
            prodSourceText = ProdSourceEnum.YAN_XUAN.msg + "价:";
        } else if (ProdSourceEnum.JING_DONG.code == prodSource) {
            prodSourceText = ProdSourceEnum.JING_DONG.msg + "价:";
        } else if (ProdSourceEnum.KAO_LA.code == prodSource) {
            prodSourceText = ProdSourceEnum.KAO_LA.msg + "价:";
        }
        String price = "¥" + rawPrice;
        TextViewUtil.setRawPriceText(textView, prodSourceText + price);
    }

    /**
     * 当前商品返回已经选中的分期
     */
    public int getSelectStage() {
        // Returns 0 when no stage is stored, which is the same value as an explicit choice of no
        // instalment.
        return getSkuSelectStage(shopGoodsBean) == null ? 0 : getSkuSelectStage(shopGoodsBean).stageNum;
    }

    private void showBalance(MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean, TextView textView) {
        // Only a positive gap shows a saving; for example, a raw price of 15000 and a price of
        // 12000 pass 3000 to changeF2Y. If formatting fails, the saving line is hidden instead of
        // showing partial text.
        if (mallShopGoodsBean.numRawPrice - mallShopGoodsBean.numPrice > 0) {
            try {
                Long save = mallShopGoodsBean.numRawPrice - mallShopGoodsBean.numPrice;
                TextViewUtil.setText(textView, "省" + "¥" + StringUtil.changeF2Y(save));
                textView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }


    public void clickStage() {
        // Runs the same click handler as a tap, so it opens the dialog only after populate has set
        // a bean.
        mStages.performClick();
    }
}
