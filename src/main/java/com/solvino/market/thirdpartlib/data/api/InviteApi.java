package com.solvino.market.thirdpartlib.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.b.o;

import rx.Observable;
import rx.j;

public interface InviteApi {
    @retrofit2.b.e
    @o(a = "invite/msgInvite.do")
    Observable<Response<Object>> sendInviteMsg(@retrofit2.b.d HashMap<String,
            String> params);

    class InviteRequest extends RequestHelper {
        public static void sendInvite(j subscriber, String phones) {
            HashMap<String, String> params = new ParamsBuilder()
                    .putString("phones", phones)
                    .putString("", UserPrefs.getUserId())
                    .getParams();

            InviteApi api = ApiClient.createService(InviteApi.class);
            Observable s = api.sendInviteMsg(params);

            subscribeChecked(subscriber, s);
        }
    }
}
