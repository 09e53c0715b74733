/*
 * Receives WeChat's reply to a pay request and hands its error code to PayUtils through the shared
 * static field, then closes. onCreate and onNewIntent both pass their intent to the SDK, which
 * calls onResp with the result.
 */
package rjh.yilin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rjh.yilin.app.AppConstants;
import rjh.yilin.utils.PayUtils;

/**
 * 微信支付结果回调。结果存入 PayUtils.PAY_RESULT(0 成功,-1 错误,-2 取消),由发起支付的页面在 onResume 里处理
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstants.WX_ID);
        // Not a WeChat callback: nothing to wait for.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when an existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The code of any response is stored as is; isPaying stays true, so the paying screen
        // knows it should read the code.
        PayUtils.PAY_RESULT = baseResp.errCode;
        finish();
    }
}
