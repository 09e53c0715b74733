/*
 * Receives callbacks from the Getui push SDK. Only the client-id callback acts: it stores the id
 * in a shared static field, and every other callback is empty.
 */
package rjh.yilin.ui.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import rjh.yilin.app.AppConfig;

public class PushIntentService extends GTIntentService {

  public  PushIntentService(){

  }

  /**
   * 接收cid
   * */
  @Override
  public void onReceiveClientId(Context context, String clientid) {
    // Logs at error level, so the id appears in the log even when lower log levels are filtered
    // out.
    Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);

    // Stores the id in the static AppConfig.CID so other code can read it; a later callback
    // overwrites the earlier value.
    AppConfig.CID = clientid;
  }

  /**
   * Pass-through messages, online state, command results, notification events and the service pid
   * are received but not handled.
   */
  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

  }

  @Override
  public void onReceiveOnlineState(Context context, boolean online) {

  }

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

  }

  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

  }

  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

  }

  @Override
  public void onReceiveServicePid(Context context, int pid) {

  }

}
