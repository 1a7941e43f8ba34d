/*
 * Backs a mall goods list that can be sorted and paged. loadGoodsList sets the group, clears the
 * sort and fetches the mall index, keeping the server's sort conditions. selectSort uses those
 * conditions to change sortField and sortOrder and queries the list again, and loadNextPage
 * fetches further pages with the same group and sort. groupId, sortField, sortOrder and
 * selectConditions are shared across these calls, so loadGoodsList must run first. After each full
 * list arrives, the view's sort buttons are refreshed from the current sort state.
 */
package com.solvino.lingsirmarket.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.lingsirmarket.data.MallGoodsListDO;
import com.solvino.lingsirmarket.data.api.MallApi;
import com.solvino.lingsirmarket.data.model.MallDTO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

import java.util.List;

public class MallGoodsListPresenter extends BasePresenter<MallGoodsListContract.View2> implements MallGoodsListContract.Presenter {


    /**
     * Current query state: empty strings mean no group, no sort field and no explicit order.
     */
    private String groupId = "";
    private String sortField = "";
    private String sortOrder = "";

    /**
     * Sort conditions from the last index response. selectSort needs exactly two: index 0 sorts
     * with an empty order, and index 1 toggles between two directions.
     */
    private List<MallGoodsListDO.SelectConditionBean> selectConditions;

    /**
     * Direction values, read again from the second condition on each selectSort call.
     */
    List<MallGoodsListDO.SelectConditionBean.OrderTypeBean> orderTypes;

    public MallGoodsListPresenter(Context context, MallGoodsListContract.View2 view) {
        super(context, view);
    }

    /**
     * isDefault depends only on sortOrder, so it is true after any index-0 selection as well as
     * after a reset.
     */
    private void refreshSortState() {
        boolean isCheckedSaleNum = "sale_num desc".equals(sortField);//按销量排序
        boolean isCheckedPrice = "net_price".equals(sortField);//按价格排序
        boolean isDefault = "".equals(sortOrder);//默认排序
        view.updateSortState(isCheckedSaleNum,isCheckedPrice,isDefault);
    }

    /**
     * sortIndex must be 0 or 1. Early exits dismiss the loading dialog because no request will
     * follow. Example with orderTypes [A, B]: a first tap on 1 sets code1 with A, a second tap
     * flips to B, and a third goes back to A. A tap on 0 sets code0 with an empty order, and a
     * repeat tap on 0 sends nothing.
     */
    public void selectSort( int sortIndex) {

        if (selectConditions == null || selectConditions.size() != 2) {
            dismissLoadingDialog();
            return;
        }

        orderTypes = selectConditions.get(1).orderType;
        if (orderTypes == null || orderTypes.size() != 2) {
            dismissLoadingDialog();
            return;
        }
        String code = selectConditions.get(sortIndex).code;
        if (TextUtils.isEmpty(code)) {
            dismissLoadingDialog();
            return;
        }

        if (TextUtils.isEmpty(sortField)) {
            sortField = code;
            if (sortIndex == 1) {
                // A null first orderType entry is tolerated here and leaves sortOrder unchanged.
                try {
                    sortOrder = orderTypes.get(0).orderType;
                } catch (NullPointerException exception) {

                }
            } else if (sortIndex == 0) {
                sortOrder = "";
            }
        } else {
            if (sortIndex == 0) {
                if (sortField.equals(code)) {
                    dismissLoadingDialog();
                    return;
                }
                sortField = code;
                sortOrder = "";

            } else if (sortIndex == 1) {
                if (sortField.equals(code)) {
                    if (sortOrder.equals(orderTypes.get(0).orderType)) {
                        sortOrder = orderTypes.get(1).orderType;
                    } else {
                        sortOrder = orderTypes.get(0).orderType;
                    }
                } else {
                    sortField = code;
                    sortOrder = orderTypes.get(0).orderType;
                }

            }
        }


        // The page argument is empty, and the result replaces the list instead of being appended.
        MallApi.MallApiHelper.queryMallGoods(new ResponseSubscriber(this, true) {
            public void handleResponse(Response<MallGoodsListDO> mallGoodsListDOResponse) {
                super.onNext(mallGoodsListDOResponse);
                view.showGoodsList(mallGoodsListDOResponse.data);
                refreshSortState();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        }, groupId, sortField, sortOrder, "");


    }


    /**
     * Clearing the sort first makes the sort buttons show the default state once the index
     * arrives.
     */
    public void loadGoodsList(String groupId, final String tabCode) {

        sortField = "";
        sortOrder = "";
        this.groupId = groupId;

        MallApi.MallApiHelper.getMallIndex(new ResponseSubscriber(this, true) {
            public void handleResponse(Response<MallDTO> mallGoodsListDOResponse) {
                super.onNext(mallGoodsListDOResponse);
                boolean hasNextPage = false;
                // Without a goods list or selectCondition, the earlier conditions are kept and
                // hasNextPage stays false.
                if (mallGoodsListDOResponse.data.Mall_Goods_List != null
                        && mallGoodsListDOResponse.data.Mall_Goods_List.selectCondition != null
                        ) {
                    selectConditions = mallGoodsListDOResponse.data.Mall_Goods_List.selectCondition;
                    hasNextPage = mallGoodsListDOResponse.data.Mall_Goods_List.hasNextPage;
                }

                view.showMallGoods(mallGoodsListDOResponse.data, isFirstPage(tabCode),hasNextPage);
                refreshSortState();
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        }, groupId, tabCode);
    }

    /**
     * Reuses the group and sort left by the last loadGoodsList or selectSort, so later pages
     * follow the sort on screen. The page number is sent as a string.
     */
    public void loadNextPage(final int pageNo) {
        MallApi.MallApiHelper.queryMallGoods(new ResponseSubscriber(this, isFirstPage(pageNo + "")) {
            public void handleResponse(Response<MallGoodsListDO> mallGoodsListDOResponse) {
                super.onNext(mallGoodsListDOResponse);
                view.appendGoods(mallGoodsListDOResponse.data);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        }, groupId, sortField, sortOrder, pageNo + "");
    }
}
