/*
 * Lets the user edit their nickname, sex and avatar. The name and sex passed in the start bundle
 * are the baseline. The sex dialog updates select_sex and its label, and pressing back compares
 * the current input with the baseline: it closes at once when nothing changed, or sends a token,
 * nickname and sex update first. Picking a cropped photo uploads it and then sends only the new
 * face path through the same changeUserInfo request, which keeps the screen open. AppConfig's
 * TOKEN, USER_ID and USER_IMAGE are shared state read here, and USER_IMAGE is overwritten after an
 * upload.
 */
package rjh.yilin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.app.AppConstants;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.StatusBean;
import rjh.yilin.ui.widgets.CircleImageView;
import rjh.yilin.utils.GlideUtils;
import rjh.yilin.utils.ObjectUtils;
import rjh.yilin.utils.OssUtils;
import rjh.yilin.utils.PictureUtils;
import rjh.yilin.utils.ToastManager;

public class EditAccountActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_face)
    CircleImageView imgFace;
    @BindView(R.id.edit_account)
    EditText editAccount;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * Baseline values from the start bundle. user_name defaults to "" and user_sex to 0 when the
     * keys are absent, so the back-press comparison never sees a null name.
     */
    private String user_name;
    private int user_sex;
    /**
     * Sex currently chosen on screen, using the same codes as user_sex: 1 shows the female label
     * and 2 the male label. It starts equal to user_sex, and only the dialog changes it.
     */
    private int select_sex;

    @Override
    protected void initParam(Bundle bundle) {
        user_name = bundle.getString("user_name", "");
        user_sex = bundle.getInt("user_sex", 0);
    }

    @Override
    protected void initView() {
        tvTitle.setText("编辑资料");
        // Copying the baseline here means that, unless the dialog is used, the back-press check
        // sees the sex as unchanged.
        select_sex = user_sex;
    }

    @Override
    protected void initData() {
        if (ObjectUtils.isNotEmpty(user_name)) {
            editAccount.setText(user_name);
        }
        // Code 0, or any other value, leaves the label with its layout text.
        if (user_sex == 1) {
            tvSex.setText("女");
        } else if (user_sex == 2) {
            tvSex.setText("男");
        }
        GlideUtils.loadImage(this,imgFace, AppConfig.USER_IMAGE);
    }

    @Override
    protected void initListener() {
        imgFace.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        tvSex.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_editaccount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left:
                // Trimmed text is compared, so adding only surrounding spaces counts as no change;
                // for example, a baseline of "Li" with input " Li " finishes without a request.
                if (user_name.equals(editAccount.getText().toString().trim())&&user_sex==select_sex){
                    finish();
                }else{
                    // The loading dialog opened here is dismissed in changeUserInfo's callbacks,
                    // and the screen closes only if the server reports status 1.
                    showLoading();
                    Map<String,String>map=new HashMap<>();
                    map.put("token",AppConfig.TOKEN);
                    map.put("nickname",editAccount.getText().toString().trim());
                    // The sex is sent as its numeric code in string form, for example "2" after
                    // choosing the first dialog item.
                    map.put("sex",""+select_sex);
                    changeUserInfo(map,true);
                }
                break;
            case R.id.tv_sex:
                new MaterialDialog.Builder(this)
                        .title("性别")
                        .items("男","女")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Item 0 is the male entry and maps to code 2; item 1 maps to code
                                // 1, matching the labels initData shows.
                                if (which==0){
                                    select_sex=2;
                                    tvSex.setText("男");
                                }else{
                                    select_sex=1;
                                    tvSex.setText("女");
                                }
                            }
                        })
                        .show();
                break;
            case R.id.img_face:
                // The picked image comes back in onActivityResult under the picture request code.
                PictureUtils.goSingleCropSelect(this);
                break;
        }
    }

    /**
     * Status 1 means success. isClose decides whether success also finishes the activity. Any
     * other status, or a failed request, shows the message and keeps the screen open.
     */
    private void changeUserInfo(Map<String, String> map, final boolean isClose) {
        RetrofitManager.getApiService()
                .editMeInfo(map)
                .compose(new IoToMainTransformer())
                .subscribe(new Consumer<StatusBean>() {
                    @Override
                    public void accept(StatusBean statusBean) throws Exception {
                        // Loading is dismissed before the status check, so it closes on both
                        // success and a server-side error.
                        dismissLoading();
                        if (statusBean.getStatus() == 1) {
                            if (isClose) {
                                finish();
                            }
                        } else {
                            ToastManager.shotToast(statusBean.getMsg());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, as are results that carry no intent or an empty media list.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case AppConstants.REQUEST_CODE_PICTURE:
                    if (data != null) {
                        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                        if (result!=null&&result.size()>0){
                            // Only a cropped image is uploaded; an uncropped result is dropped
                            // without any feedback.
                            if (result.get(0).isCut()){
                                // The object name combines the user id and the current time in
                                // milliseconds, so repeated uploads by one user get distinct names
                                // in one folder.
                                final String name= "Android/User/"+AppConfig.USER_ID+"_"+System.currentTimeMillis()+".png";
                                showLoading("正在上传...");
                                OssUtils.getInstances().postImage(name,result.get(0).getCutPath(), new OssUtils.CallBack() {
                                    @Override
                                    public void success(String path) {
                                        Map<String,String>map=new HashMap<>();
                                        map.put("token",AppConfig.TOKEN);
                                        map.put("face",path);
                                        changeUserInfo(map,false);
                                        // The shared avatar path and the image view are updated
                                        // right away, before the server answers; passing isClose
                                        // as false keeps the user on this screen.
                                        AppConfig.USER_IMAGE=path;
                                        GlideUtils.loadImage(EditAccountActivity.this,imgFace,path);
                                    }

                                    @Override
                                    public void failed() {
                                        // An upload failure only closes the dialog; the avatar and
                                        // the shared path stay as they were.
                                        dismissLoading();
                                    }
                                });
                            }
                        }
                    }
                    break;
            }
        }
    }
}
