/*
 * Runs the order-detail screen's network actions and also copies text to the clipboard. Each
 * action builds a ResponseSubscriber whose onNext casts the item to Response and passes it to
 * handleResponse. It then hands that subscriber and the order id to the matching OrderDetailApi
 * request. loadDetail passes the response data to showDetail, while cancel and confirm call back
 * only when stat is "ok". copyToClipboard uses the text-only clipboard below Honeycomb and a
 * plain-text ClipData otherwise.
 */
package com.solvino.market.trade.presenter;

import android.content.Context;

import com.solvino.market.trade.data.api.OrderDetailApi;
import com.solvino.market.trade.data.model.OrderDetailDTO;
import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;

public class OrderDetailPresenterImpl extends BasePresenter<OrderDetailContract.OrderDetailView>
        implements OrderDetailContract.OrderDetailPresenter {

    public OrderDetailPresenterImpl(Context context, OrderDetailContract.OrderDetailView view) {
        super(context, view);
    }

    public void loadDetail(String orderId) {
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            public void handleResponse(Response<OrderDetailDTO> orderDetailTOResponse) {
                // The data is passed through without a null check, so showDetail has to handle a
                // response that carries no detail.
                view.showDetail(orderDetailTOResponse.data);
            }

            @Override
            public void onNext(Object o) {
                // The raw cast loses the generic type; handleResponse assumes the payload is an
                // OrderDetailDTO response.
                handleResponse((Response) o);
            }
        };
        OrderDetailApi.OrderDetailRequest.loadDetail(subscriber, orderId);
    }

    public void cancelOrder(String orderId) {
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            public void handleResponse(Response<OrderDetailDTO> response) {
                // stat must be non-null; any value other than "ok" ends without calling the view.
                if (response.stat.equals("ok")) {
                    view.onCancelSuccess();
                }
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        };
        OrderDetailApi.OrderDetailRequest.cancelOrder(subscriber, orderId);
    }

    public void confirmOrder(String orderId) {
        ResponseSubscriber subscriber = new ResponseSubscriber(this) {
            public void handleResponse(Response<OrderDetailDTO> response) {
                if (response.stat.equals("ok")) {
                    view.onConfirmSuccess();
                }
            }

            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }
        };
        OrderDetailApi.OrderDetailRequest.confirmOrder(subscriber, orderId);
    }

    public void copyToClipboard(String orderNoStr) {
        // Below API 11 only the older text-only ClipboardManager exists.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(orderNoStr);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip has a null label and carries only the order number as plain text.
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText(null, orderNoStr);
            clipboard.setPrimaryClip(clip);
        }
    }
}
