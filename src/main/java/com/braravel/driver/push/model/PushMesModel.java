package com.braravel.driver.push.model;

/**
 * The "ext" payload of a push message: what a click on the notification does (action) and with
 * what (data, e.g. the URL for action "1").
 */
public class PushMesModel {
    private String action;
    private String data;

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
