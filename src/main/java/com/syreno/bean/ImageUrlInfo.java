/*
 * Describes one image entry: an order value, an int jump type, the image address, a source id and
 * an optional source address. The four-argument constructor fills the first four fields. The
 * five-argument one delegates to it and then sets source_url, which otherwise stays null.
 */
package com.syreno.bean;

public class ImageUrlInfo {

    /**
     * 排列顺序
     */
    private String order_no;

    private int jump_type;

    /**
     * 图片url地址
     */
    private String img_url;

    private int source_id;

    private String source_url;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }


    /**
     * There is no no-argument constructor, so an instance must be built through one of these two.
     */
    public ImageUrlInfo(String order_no, int jump_type, String img_url,
                        int source_id) {
        super();
        this.order_no = order_no;
        this.jump_type = jump_type;
        this.img_url = img_url;
        this.source_id = source_id;
    }

    public ImageUrlInfo(String order_no, int jump_type, String img_url,
                        int source_id, String source_url) {
        // Delegating keeps the first four assignments in one place.
        this(order_no, jump_type, img_url, source_id);
        this.source_url = source_url;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

}
