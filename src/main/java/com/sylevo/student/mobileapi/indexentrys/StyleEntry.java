/*
 * Gson-mapped object whose JSON keys are the strings "0" through "4", each value read as a string
 * into one of five fields. Gson ignores unlisted keys, and missing ones leave their field null.
 */
package com.sylevo.student.mobileapi.indexentrys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylevo.student.mobileapi.entry.BaseEntry;

/**
 * Each value is kept as the raw string from JSON; nothing here parses or checks it, so callers
 * must handle null for any key the server leaves out.
 */
public class StyleEntry extends BaseEntry {

    /**
     * 综合排序
     */
    @Expose
    @SerializedName("0")
    private String synthesize;

    /**
     * 销量排序
     */
    @Expose
    @SerializedName("1")
    private String sales;

    /**
     * 价格排序
     */
    @Expose
    @SerializedName("2")
    private String price;

    /**
     * 评论数排序
     */
    @Expose
    @SerializedName("3")
    private String commentnum;

    /**
     * 新品排序
     */
    @Expose
    @SerializedName("4")
    private String newProduct;

    public String getSynthesize() {
        return synthesize;
    }

    public void setSynthesize(String synthesize) {
        this.synthesize = synthesize;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getNewProduct() {
        return newProduct;
    }

    public void setNewProduct(String newProduct) {
        this.newProduct = newProduct;
    }
}
