package com.garbemex.protocols.bean.response;

/**
 * 描述: 项目 logo 与标题
 * image is a path starting with "/", appended to fallbackUrl + apiPath.
 */
public class LogoResponse {

    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
