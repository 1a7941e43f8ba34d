/*
 * Bank-card verification calls, each a form POST with the current user id as "u".
 * requestInitBankcard takes no input and yields a PinmoneyUserDO; the other three need such a user
 * object plus a BankInfoDO, the element type BankListApi returns, so callers obtain both before
 * using them. Each helper reads fields straight off those objects, so a null userInfo or bankInfo
 * throws before any request is made.
 */
package com.solvino.market.pinmoney.data.api;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.solvino.market.appcommon.model.EdiInfoDO;
import com.solvino.market.pinmoney.data.model.BankInfoDO;
import com.solvino.market.pinmoney.data.model.PinmoneyUserDO;
import com.platform.data.Response;
import com.platform.helper.UserPrefs;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public interface BankcardApi {
    @POST("creditauth/initBankcardValidate.do")
    @FormUrlEncoded
    Observable<Response<PinmoneyUserDO>> initBankcardValidate(@FieldMap HashMap<String,String> map);

    @POST("creditauth/bankcardBaseInfoValidate.do")
    @FormUrlEncoded
    Observable<Response<Object>> bankcardBaseInfoValidate(@FieldMap HashMap<String,String> map);

    @POST("creditauth/bankcardValidate.do")
    @FormUrlEncoded
    Observable<Response<EdiInfoDO>> bankcardValidate(@FieldMap HashMap<String,String> map);

    @POST("creditauth/bankcardQuota.do")
    @FormUrlEncoded
    Observable<Response<Object>> bankcardQuota(@FieldMap HashMap<String,String> map);

    class BankcardRequests extends RequestHelper{
        public static void requestInitBankcard(Subscriber subscriber){
            HashMap<String,String> map = new ParamsBuilder().putString("u", UserPrefs.getUserId()).getParams();
            subscribeChecked(subscriber, ApiClient.createService(BankcardApi.class).initBankcardValidate(map));
        }

        /**
         * Sends the phone stored in userInfo with the card number and bank code; unlike the next
         * two calls it carries no code or voucherCode.
         */
        public static void requestBaseInfoValidate(Subscriber subscriber, String bankCardNo, BankInfoDO bankInfo, PinmoneyUserDO userInfo){
            HashMap<String,String> map = new ParamsBuilder().putString("u", UserPrefs.getUserId())
                    .putString("realName",userInfo.realName)
                    .putString("idCardNo",userInfo.idCardNo)
                    .putString("phone",userInfo.phone)
                    .putString("bankCode",bankInfo.bankCode)
                    .putString("bankCardNo",bankCardNo)
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(BankcardApi.class).bankcardBaseInfoValidate(map));
        }

        /**
         * Phone here is the argument rather than userInfo.phone, so it may differ from the
         * profile's number; this call also sends code and voucherCode and is the only one here
         * sending recomm_id, taken from userInfo.recommand_id.
         */
        public static void requestBankcardValidate(Subscriber subscriber, String bankCardNo,String phone,String code,String voucherCode,
                                                   BankInfoDO bankInfo, PinmoneyUserDO userInfo){
            HashMap<String,String> map = new ParamsBuilder().putString("u", UserPrefs.getUserId())
                    .putString("realName",userInfo.realName)
                    .putString("idCardNo",userInfo.idCardNo)
                    .putString("bankCode",bankInfo.bankCode)
                    .putString("bankCardNo",bankCardNo)
                    .putString("recomm_id",userInfo.recommand_id)
                    .putString("phone",phone)
                    .putString("code",code)
                    .putString("voucherCode",voucherCode)
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(BankcardApi.class).bankcardValidate(map));
        }

        /**
         * Same fields as requestBankcardValidate except recomm_id, posted to bankcardQuota, whose
         * response body is untyped.
         */
        public static void requestBankcardQuota(Subscriber subscriber, String bankCardNo,String phone,String code,String voucherCode,
                                                   BankInfoDO bankInfo, PinmoneyUserDO userInfo){
            HashMap<String,String> map = new ParamsBuilder().putString("u", UserPrefs.getUserId())
                    .putString("realName",userInfo.realName)
                    .putString("idCardNo",userInfo.idCardNo)
                    .putString("bankCode",bankInfo.bankCode)
                    .putString("bankCardNo",bankCardNo)
                    .putString("phone",phone)
                    .putString("code",code)
                    .putString("voucherCode",voucherCode)
                    .getParams();
            subscribeChecked(subscriber, ApiClient.createService(BankcardApi.class).bankcardQuota(map));
        }
    }
}
