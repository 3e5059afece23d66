/*
 * Message model with lists of action and text items, a SpannableString, title, subtitle and url
 * fields, and a private text string set through setText.
 */
package com.baidu.android.pushservice.ach.floatwindow.a;

import android.text.SpannableString;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

import java.util.ArrayList;

// Method bodies run inside the protection runtime, selected by the numeric id.
public class CustomMessageData {
    /**
     * Both lists are public and have no initializer, so they are null until assigned.
     */
    public ArrayList<ActionItem> actions;
    public ArrayList<TextItem> texts;
    public SpannableString richText;
    public String title;
    public String subtitle;
    public String url;
    /**
     * The only field with an initial value; the others start null.
     */
    private String text = "";

    private void init() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16115, this, null);
    }

    /**
     * Takes a String and passes it to a delegated call.
     */
    public void setText(String text) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16078, this, text);
    }

    /**
     * Four public string fields with only the default constructor, so each starts null.
     */
    public static class ActionItem {
        public String label;
        public String url;
        public String action;
        public String color;
    }

    /**
     * Three public string fields, all null until set.
     */
    public static class TextItem {
        public String text;
        public String color;
        public String url;
    }
}
