/*
 * Mutable holder for a name and five text values, each with a plain getter and setter; nothing is
 * checked, so any field reads null until it is set.
 */
package com.aa.network.ips;

/**
 * One product row under a Parent in the fuel delivery lists.
 */
public class Child {

    private String name;
    /**
     * text1 to text5 are only stored and returned as given; what each one holds is decided by the
     * code that fills the row.
     */
    private String text1, text2, text3, text4, text5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getText4() {
        return text4;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public String getText5() {
        return text5;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }
}
