package rjh.yilin.ui.service;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务，由 SDK 启动（BaseActivity 把它交给 PushManager.initialize）。
 */
public class GeTuiService extends PushService {
}
