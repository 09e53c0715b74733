/*
 * Drives WeChat Pay in two server round trips: createPayOid asks the server for an order and hands
 * it to the caller, then goWxPay fetches that order's pay parameters and opens WeChat with them.
 * Both show the activity's loading view and dismiss it on every outcome, and on failure they toast
 * the server message or the error text. The static isPaying and PAY_RESULT pair is shared by
 * goWxPay, WXPayEntryActivity and the paying screen, so only one payment can be tracked at a time.
 */
package rjh.yilin.utils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import rjh.yilin.app.AppConfig;
import rjh.yilin.app.AppConstants;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.WxOrderBean;
import rjh.yilin.ui.bean.WxOrderInfo;

/**
 * 微信支付
 * PAY_RESULT: 1 = 等待结果, 0 = 成功, 其它 = 失败或取消 (set by WXPayEntryActivity).
 * The paying screen checks it in onResume and then calls release().
 */
public class PayUtils {

    /*是否发起过支付*/
    public static boolean isPaying;
    /*支付结果*/
    public static int PAY_RESULT = 1;

    /*重置支付状态*/
    public static void release() {
        // Returns to the idle state so that a later onResume does not act again on a finished
        // payment.
        isPaying = false;
        PAY_RESULT = 1;
    }

    /**
     * 创建订单。status 1 -> callBack.success,否则提示 msg
     */
    public static void createPayOid(final BaseActivity activity, String id, final CallBack callBack) {
        activity.showLoading();
        RetrofitManager.getApiService().getWxPayOrder(AppConfig.TOKEN, id)
                .compose(new IoToMainTransformer<WxOrderBean>())
                .subscribe(new Consumer<WxOrderBean>() {
                    @Override
                    public void accept(WxOrderBean bean) throws Exception {
                        activity.dismissLoading();
                        // Any status other than 1, 0 included, counts as a refusal: the callback
                        // is not called and only the toast shows.
                        if (bean.getStatus() == 1) {
                            callBack.success(bean);
                        } else {
                            ToastManager.shotToast(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.dismissLoading();
                        // Network and parsing errors land here and the callback is never called; a
                        // null error message shows no toast at all, because shotToast skips empty
                        // text.
                        ToastManager.shotToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取支付参数并调起微信。Without the WeChat app sendReq returns false: nothing is paid and the
     * pay state is reset at once, as no result will come.
     */
    public static void goWxPay(final BaseActivity activity, String oid) {
        activity.showLoading();
        RetrofitManager.getApiService().getWxPayInfo(AppConfig.TOKEN, oid)
                .compose(new IoToMainTransformer<WxOrderInfo>())
                .subscribe(new Consumer<WxOrderInfo>() {
                    @Override
                    public void accept(WxOrderInfo info) throws Exception {
                        activity.dismissLoading();
                        if (info.getStatus() != 1) {
                            ToastManager.shotToast(info.getMsg());
                            return;
                        }
                        // The API is created and registered with the app's WX_ID on each attempt,
                        // before any request is sent.
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConstants.WX_ID);
                        api.registerApp(AppConstants.WX_ID);
                        PayReq req = new PayReq();
                        // Each field is copied unchanged from the server's answer, so it must
                        // match the values the server signed.
                        req.appId = info.getAppid();
                        req.partnerId = info.getPartnerid();
                        req.prepayId = info.getPrepayid();
                        req.packageValue = info.getPackageValue();
                        req.nonceStr = info.getNoncestr();
                        req.timeStamp = info.getTimestamp();
                        req.sign = info.getSign();
                        // Set before sendReq: the result comes back through WXPayEntryActivity.
                        isPaying = true;
                        // PAY_RESULT goes back to 1 (waiting) so that a code left from an earlier
                        // payment is not read as this one's result.
                        PAY_RESULT = 1;
                        if (!api.sendReq(req)) {
                            release();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.dismissLoading();
                        ToastManager.shotToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Called only when the server answered the order request with status 1.
     */
    public interface CallBack {
        void success(WxOrderBean bean);
    }
}
