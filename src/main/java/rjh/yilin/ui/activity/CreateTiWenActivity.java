/*
 * A question form: the user types a title and a body, and a live counter tracks the body's length.
 * The create button checks both fields, shows a loading indicator and posts the token, title and
 * body to the API. Status 1 reports RESULT_OK and closes the screen. Any other status, or a
 * network error, shows a toast and keeps the form filled so the user can retry. The back icon
 * closes the screen without sending anything.
 */
package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import rjh.yilin.R;
import rjh.yilin.app.AppConfig;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.net.IoToMainTransformer;
import rjh.yilin.net.RetrofitManager;
import rjh.yilin.ui.bean.StatusBean;
import rjh.yilin.utils.ObjectUtils;
import rjh.yilin.utils.ToastManager;

public class CreateTiWenActivity extends BaseActivity {
	@BindView(R.id.img_left)
	ImageView imgLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.edit_content)
	EditText editContent;
	@BindView(R.id.tv_edit_progress)
	TextView tvEditProgress;
	@BindView(R.id.edit_title)
	EditText editTitle;
	/**
	 * Submit control; its click runs validation and the upload in onClick.
	 */
	@BindView(R.id.tv_create)
	TextView tv_create;


	@Override
	protected int getLayoutId() {
		return R.layout.aty_create_tiwen;
	}

	@Override
	protected void initParam(Bundle bundle) {
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		tvTitle.setText("提问板");
	}

	@Override
	protected void initListener() {
		imgLeft.setOnClickListener(this);
		tv_create.setOnClickListener(this);
		editContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the body's length against 500, e.g. 12 characters gives
				// "12/500", and an emptied body "0/500". The shown code does not enforce the limit.
				if (ObjectUtils.isNotEmpty(s.toString())) {
					tvEditProgress.setText(s.length() + "/500");
				} else {
					tvEditProgress.setText("0/500");
				}
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_left:
				finish();
				break;
			case R.id.tv_create:
				// The body is checked before the title, so with both empty only the body prompt
				// appears. Because of trim, input made only of spaces counts as empty.
				if (ObjectUtils.isEmpty(editContent.getText().toString().trim())) {
					ToastManager.shotToast("请输入内容");
                    return;
				}
				if(ObjectUtils.isEmpty(editTitle.getText().toString().trim())){
					ToastManager.shotToast("请输入标题");
					return;
				}
				// Both callbacks in createTiWen dismiss this loading indicator.
				showLoading();
				createTiWen();
				break;
			default:
				break;
		}
	}

	/**
	 * Sends one request and leaves the screen only on success; the values sent are read from the
	 * views at call time.
	 */
	private void createTiWen() {
		Map<String, String> params = new HashMap<>();
		params.put("token", AppConfig.TOKEN);
		// The text is sent untrimmed, exactly as typed, even though validation trimmed it.
		params.put("title",editTitle.getText().toString());
		params.put("question", editContent.getText().toString());
		RetrofitManager.getApiService().postTiWen(params)
				.compose(new IoToMainTransformer<>())
				.subscribe(new Consumer<StatusBean>() {
					@Override
					public void accept(StatusBean statusBean) {
						dismissLoading();
						// Success is status 1 only; for any other status the screen stays open and
						// shows the server's message.
						if (statusBean.getStatus() == 1) {
							// The caller learns of the new entry through the result code before
							// this screen closes.
							setResult(RESULT_OK);
							finish();
						} else {
							ToastManager.shotToast(statusBean.getMsg());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						dismissLoading();
						// A failed request shows the exception's message and leaves both fields as
						// typed.
						ToastManager.shotToast(throwable.getMessage());
					}
				});
	}

}
