/*
 * Extends P2PTaskAptDetailResponse with acceptor_id, acceptor_name, acceptor_sex, acceptor_pic and
 * acceptor_tel, each a plain string with a getter and setter.
 */
package com.brabeno.app.xiaoli.entity;

public class P2PTaskPubDetailResponse extends P2PTaskAptDetailResponse {
    /**
     * These names match TaskDetail's acceptor fields, but the two classes share no code, so a
     * change to one is not reflected in the other.
     */
    private String acceptor_id;
    private String acceptor_name;
    private String acceptor_sex;
    private String acceptor_pic;
    private String acceptor_tel;

    public String getAcceptor_id() {
        return acceptor_id;
    }

    public void setAcceptor_id(String acceptor_id) {
        this.acceptor_id = acceptor_id;
    }

    public String getAcceptor_name() {
        return acceptor_name;
    }

    public void setAcceptor_name(String acceptor_name) {
        this.acceptor_name = acceptor_name;
    }

    public String getAcceptor_sex() {
        return acceptor_sex;
    }

    public void setAcceptor_sex(String acceptor_sex) {
        this.acceptor_sex = acceptor_sex;
    }

    public String getAcceptor_pic() {
        return acceptor_pic;
    }

    public void setAcceptor_pic(String acceptor_pic) {
        this.acceptor_pic = acceptor_pic;
    }

    public String getAcceptor_tel() {
        return acceptor_tel;
    }

    public void setAcceptor_tel(String acceptor_tel) {
        this.acceptor_tel = acceptor_tel;
    }
}
