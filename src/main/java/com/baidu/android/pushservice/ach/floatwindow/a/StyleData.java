package com.baidu.android.pushservice.ach.floatwindow.a;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

import java.util.List;

// Method bodies run inside the protection runtime, selected by the numeric id.
public class StyleData {
    public List<StyleItem> items;
    public String title;
    public String subtitle;
    public String url;

    /**
     * Private, so instances come only from parse.
     */
    private StyleData() {
    }

    /**
     * Builds a StyleData from raw content; StyleItem entries are stored as key/value string pairs.
     */
    public static StyleData parse(String content) {
        return (StyleData) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16077, null, content);
    }

    public static class StyleItem {
        public String key;
        public String value;
    }
}
