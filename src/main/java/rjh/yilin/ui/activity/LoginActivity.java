/*
 * Logs a user in with a phone number and a one-time code sent by the server. Taps on the four form
 * and header controls go through onClick, which checks the inputs and then calls requestCode or
 * requestLogin. Each request shows a loading indicator, runs a Retrofit call through
 * IoToMainTransformer, and dismisses the indicator in both its success and its error consumer. A
 * successful code request disables the code button and starts a 60-second countdown that drives
 * timecallback. A successful login stores the session in AppConfig statics and SPUtils, then
 * closes the screen.
 */
package rjh.yilin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONObject;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.LoginBean;
import rjh.yilin.utils.EncryptUtils;
import rjh.yilin.utils.ObjectUtils;
import rjh.yilin.utils.SPUtils;
import rjh.yilin.utils.ToastManager;
import rjh.yilin.utils.YiLinUtils;

/**
 * @Description 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.edit_account)
    EditText editAccount;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

        // Every control here is dispatched by view id in onClick, so a new clickable view needs
        // both a registration here and a matching case there.
        llRegister.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_register:
                startActivity(new Intent(this, RegisterActivity.class));
                // The register screen is started first, and this screen is closed afterwards
                // through YiLinUtils.DelaycloseActivity rather than an immediate finish.
                YiLinUtils.DelaycloseActivity(this);
                break;
            case R.id.tv_code:
                // The only check is that the phone field is non-empty after trimming, so a field
                // of spaces counts as empty and shows the toast.
                if (ObjectUtils.isEmpty(editAccount.getText().toString().trim())) {
                    ToastManager.shotToast("请输入手机号");
                    return;
                }
                requestCode();
                break;
            case R.id.tv_login:
                // The phone is checked before the code and each failure returns at once, so one
                // tap shows at most one toast and requestLogin never runs with an empty field.
                if (ObjectUtils.isEmpty(editAccount.getText().toString().trim())) {
                    ToastManager.shotToast("请输入手机号");
                    return;
                }
                if (ObjectUtils.isEmpty(editCode.getText().toString().trim())) {
                    ToastManager.shotToast("请输入验证码");
                    return;
                }
                requestLogin();
                break;
            case R.id.img_left:
                finish();
                break;

        }
    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        showLoading();
        RetrofitManager.getApiService().getLoginCode(editAccount.getText().toString())
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismissLoading();
                        // The response arrives untyped and is parsed from its toString() as JSON.
                        // Status 1 means the code was sent; any other status shows the server's
                        // msg field.
                        JSONObject object = new JSONObject(o.toString());
                        if (object.optInt("status") == 1) {
                            // Disabling the button blocks further code requests until
                            // timecallback.success enables it again when the 60-second countdown
                            // ends.
                            tvCode.setEnabled(false);
                            YiLinUtils.delayMethod(LoginActivity.this, 60, timecallback);
                        } else {
                            ToastManager.shotToast(object.optString("msg"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                        ToastManager.shotToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Receives the countdown: nowSecond relabels the code button on each tick, for example "59 s",
     * and success restores the original label and the enabled state.
     */
    private YiLinUtils.CallBack timecallback = new YiLinUtils.CallBack() {
        @Override
        public void success() {
            tvCode.setText("获取验证码");
            tvCode.setEnabled(true);
        }

        @Override
        public void nowSecond(String time) {
            tvCode.setText(time + " s");
        }
    };


    private void requestLogin() {
        showLoading();

        // The request body holds the trimmed phone and code plus the device identifiers cid and
        // imei, taken from AppConfig statics.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", editAccount.getText().toString().trim());
        map.put("code", editCode.getText().toString().trim());
        map.put("cid", AppConfig.CID);
        map.put("imei", AppConfig.IMEI);

        RetrofitManager.getApiService().login(map)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean bean) {
                        dismissLoading();
                        if (bean.getStatus() == 1) {
                            // The token kept is the result of EncryptUtils.encryptMD5ToString on
                            // the server token, not the raw value. It is set in AppConfig together
                            // with uid, payment status and phone, and all four are also written to
                            // SPUtils under the keys phone, token, uid and is_pay.
                            AppConfig.TOKEN = EncryptUtils.encryptMD5ToString(bean.getToken());
                            AppConfig.USER_ID = bean.getUid();
                            AppConfig.IS_PAY=bean.getOstatus();
                            AppConfig.PHONE = editAccount.getText().toString();
                            SPUtils.getInstance().put("phone", AppConfig.PHONE);
                            SPUtils.getInstance().put("token", AppConfig.TOKEN);
                            SPUtils.getInstance().put("uid", AppConfig.USER_ID);
                            SPUtils.getInstance().put("is_pay", AppConfig.IS_PAY);

                            // Closing returns to whichever screen opened login; no activity result
                            // is set.
                            finish();
                        } else {
                            ToastManager.shotToast(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path also dismisses the loading indicator, so a failed request
                        // does not leave it on screen.
                        dismissLoading();
                        ToastManager.shotToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_login;
    }

    @Override
    protected void initParam(Bundle bundle) {

    }

}
