/*
 * Wraps one local file path for the picture upload list; the setter lets an existing entry take a
 * new path.
 */
package com.evdato.xnj.Bean;

/**
 * @类描述:上传图片列表项（本地文件路径，空路径表示"添加图片"按钮）
 */

public class AdPictureBean {
    private String filePath;

    public AdPictureBean(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
