package rjh.yilin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import rjh.yilin.R;
import rjh.yilin.base.BaseActivity;
import rjh.yilin.utils.ObjectUtils;
import rjh.yilin.utils.YiLinUtils;

/**
 * 描述:网页界面
 * Shows the page at extra "url" under the extra "title" (default 详情). Links open inside the
 * WebView, and back first walks back through the WebView history.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;
    private String url;
    private String title = "详情";

    @Override
    protected void initParam(Bundle bundle) {
        // The banner and goods callers send no title, and the extras may be missing altogether.
        if (bundle != null) {
            url = bundle.getString("url", "");
            title = bundle.getString("title", "详情");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_webview;
    }

    @Override
    protected void initView() {
        tvTitle.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        //链接在当前WebView内打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // A banner's jumpurl may be empty: the page then stays blank.
        if (!ObjectUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {
        YiLinUtils.finishActivity(imgLeft);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, which unbinds and clears the field.
        webView.destroy();
        super.onDestroy();
    }
}
