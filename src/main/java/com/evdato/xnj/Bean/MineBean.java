package com.evdato.xnj.Bean;

/**
 * @类描述:我的页面功能入口（图标资源 id + 标题）
 */

public class MineBean {
    private int imgUrl;//drawable 资源 id
    private String title;
    private int index;//在 Constants.minePicture 中的位置

    public MineBean(int imgUrl, String title, int index) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.index = index;
    }

    public int getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }
}
