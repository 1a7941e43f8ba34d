/*
 * Declares the topic goods view callbacks: a topic header, a page of goods with first-page and
 * has-next-page flags, and a confirmation after adding to the cart. The presenter interface is
 * empty.
 */
package com.solvino.lingsirmarket.presenter;

import com.solvino.lingsirmarket.data.model.TopicDTO;
import com.solvino.market.appcommon.model.GoodsDO;
import com.platform.mvp.BaseContract;

import java.util.ArrayList;

public class TopicGoodsContract {

    public interface View2 extends BaseContract.ActivityView {
        void showTopic(TopicDTO.TopicBean topic);

        void showGoodsList(ArrayList<GoodsDO> data, boolean isFirst, boolean hasNextPage);

        void showAddedToCart();
    }



    public interface Presenter extends BaseContract.BaseView {

    }

}
