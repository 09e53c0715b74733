/*
 * Registers a new account by phone number, SMS code and real name. Tapping tv_code checks the
 * phone field and requests a code; on success the button is disabled for a 60-second countdown
 * driven by timecallback. Tapping tv_register checks all three fields and posts them with the
 * stored device identifiers. On success it saves the returned session to AppConfig and SPUtils
 * before closing the screen. Server messages and request errors are shown as toasts.
 */
package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 描述:注册界面
 */
public class RegisterActivity extends BaseActivity {


    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_account)
    EditText editAccount;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @Override
    protected void initParam(Bundle bundle) {

    }

    @Override
    protected void initView() {
        tvTitle.setText("注册");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        imgLeft.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_code:
                // Empty or whitespace-only phone text stops here with a toast, yet the code
                // request itself sends the untrimmed text.
                if (ObjectUtils.isEmpty(editAccount.getText().toString().trim())) {
                    ToastManager.shotToast("请输入手机号");
                    return;
                }
                requestCode();
                break;
            case R.id.tv_register:
                // Checks run phone, then code, then name, and only the first missing field is
                // reported.
                if (ObjectUtils.isEmpty(editAccount.getText().toString().trim())) {
                    ToastManager.shotToast("请输入手机号");
                    return;
                }
                if (ObjectUtils.isEmpty(editCode.getText().toString().trim())) {
                    ToastManager.shotToast("请输入验证码");
                    return;
                }
                if (ObjectUtils.isEmpty(editName.getText().toString().trim())) {
                    ToastManager.shotToast("请输入姓名");
                    return;
                }
                requestRegister();
                break;
            default:
                break;
        }
    }

    private void requestRegister() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", editAccount.getText().toString().trim());
        map.put("captcha", editCode.getText().toString().trim());
        // Unlike mobile and captcha, the name is sent as typed, without trimming.
        map.put("realname", editName.getText().toString());
        map.put("cid", AppConfig.CID);
        map.put("imei", AppConfig.IMEI);
        RetrofitManager.getApiService().register(map)
                .compose(new IoToMainTransformer<>())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean bean) {
                        dismissLoading();
                        if (bean.getStatus() == 1) {
                            // The token kept for later requests is the MD5 string of the server's
                            // token, not the raw value.
                            AppConfig.TOKEN = EncryptUtils.encryptMD5ToString(bean.getToken());
                            AppConfig.USER_ID = bean.getUid();
                            AppConfig.IS_PAY = bean.getOstatus();
                            // The phone is saved as typed and untrimmed, while the request sent
                            // the trimmed text.
                            AppConfig.PHONE = editAccount.getText().toString();
                            SPUtils.getInstance().put("phone", AppConfig.PHONE);
                            SPUtils.getInstance().put("token", AppConfig.TOKEN);
                            SPUtils.getInstance().put("uid", AppConfig.USER_ID);
                            SPUtils.getInstance().put("is_pay", AppConfig.IS_PAY);
                            finish();
                        } else {
                            ToastManager.shotToast(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A failed request leaves the form and AppConfig unchanged.
                        dismissLoading();
                        ToastManager.shotToast(e.getMessage());
                    }
                });
    }

    private void requestCode() {
        showLoading();
        RetrofitManager.getApiService().getRegisterCode(editAccount.getText().toString())
                .compose(new IoToMainTransformer<>())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        dismissLoading();
                        // The response is typed as Object, so its string form is parsed as JSON
                        // and read by the status and msg keys.
                        JSONObject object = new JSONObject(o.toString());
                        if (object.optInt("status") == 1) {
                            // Disabled at once, so no new code can be requested until
                            // timecallback.success re-enables it after 60 seconds.
                            tvCode.setEnabled(false);
                            YiLinUtils.delayMethod(RegisterActivity.this, 60, timecallback);
                        } else {
                            // Any other status leaves tv_code enabled, so the user can ask again.
                            ToastManager.shotToast(object.optString("msg"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissLoading();
                        ToastManager.shotToast(e.getMessage());
                    }
                });
    }

    /**
     * Drives the tv_code countdown: nowSecond shows the remaining seconds, such as "42 s", and
     * success restores the label and re-enables the button.
     */
    private YiLinUtils.CallBack timecallback = new YiLinUtils.CallBack() {
        @Override
        public void success() {
            tvCode.setText("获取验证码");
            tvCode.setEnabled(true);
        }

        @Override
        public void nowSecond(String second) {
            tvCode.setText(second + " s");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.aty_register;
    }
}
