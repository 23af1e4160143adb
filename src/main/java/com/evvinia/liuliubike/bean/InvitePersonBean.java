/*
 * Immutable pair of an invitee's nickname and whole-number money, both set once by the
 * constructor.
 */
package com.evvinia.liuliubike.bean;

public class InvitePersonBean {

    private String nickname;
    private int money;

    public InvitePersonBean(String nickname, int money) {
        this.nickname = nickname;
        this.money = money;
    }

    public String getNickname() {
        return nickname;
    }

    public int getMoney() {
        return money;
    }
}
