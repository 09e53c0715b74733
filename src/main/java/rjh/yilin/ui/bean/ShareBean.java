package rjh.yilin.ui.bean;

import java.io.Serializable;

/**
 * What ShareDialog shares: a web link with title, description and thumbnail. Passed to the
 * dialog as the "share" argument. Not from the server.
 */
public class ShareBean implements Serializable {

    private String title;
    private String content;
    private String img_url;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
