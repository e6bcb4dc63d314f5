/*
 * Describes one work entry: a title, an int img, an optional notice count and an optional
 * doing_bill string. Four constructors cover the combinations of these fields. Any field a
 * constructor does not take stays at its default: 0 for notice_count and null for doing_bill.
 */
package com.galmeza.meiwenti_transport.entity;

public class ShouYeWork {
    public String title;
    /**
     * img is an int handle, not a path or URL.
     */
    public int img;
    public int notice_count;
    public String doing_bill;

    public ShouYeWork(String title, int img, String doing_bill) {
        this.title = title;
        this.img = img;
        this.doing_bill = doing_bill;
    }

    public String getDoing_bill() {
        return doing_bill;
    }

    public ShouYeWork(String title, int img, int notice_count, String doing_bill) {
        this.title = title;
        this.img = img;
        this.notice_count = notice_count;
        this.doing_bill = doing_bill;
    }

    public void setDoing_bill(String doing_bill) {
        this.doing_bill = doing_bill;
    }

    /**
     * With only a title and img, notice_count is 0 and doing_bill is null, so code that reads
     * doing_bill must allow for null.
     */
    public ShouYeWork(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public ShouYeWork(String title, int img, int notice_count) {
        this.title = title;
        this.img = img;
        this.notice_count = notice_count;
    }

    public int getNotice_count() {
        return notice_count;
    }

    public void setNotice_count(int notice_count) {
        this.notice_count = notice_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
