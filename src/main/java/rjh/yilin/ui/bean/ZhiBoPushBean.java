package rjh.yilin.ui.bean;

/**
 * Live channel (Zhibo/set_live for the broadcaster, Zhibo/get_live for viewers). code 200 = OK;
 * ret holds the channel's push and pull urls, chat_room the chat room id.
 */
public class ZhiBoPushBean {

    private int code;
    private String msg;
    private RetBean ret;
    private String chat_room;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RetBean getRet() {
        return ret;
    }

    public String getChat_room() {
        return chat_room;
    }

    public static class RetBean {
        private String cid;
        private String name;
        private String pushUrl;
        private String httpPullUrl;
        private String hlsPullUrl;
        private String rtmpPullUrl;

        public String getName() {
            return name;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public String getRtmpPullUrl() {
            return rtmpPullUrl;
        }
    }
}
