/*
 * Parses a JSON style description into plain fields that callers read through getters. One parse
 * call fills text, colors and flags for the title, description, highlight, button, image,
 * background, point and toast sections, and each section is read only when its key is present.
 * Colors that are left unset keep their defaults: Integer.MIN_VALUE for title, description, button
 * and background, and 0 for highlight and point.
 */
package com.baidu.android.pushservice.notification.style;

import android.text.TextUtils;

import com.baidu.android.pushservice.util.Utility;

import org.json.JSONObject;

public class NotificationStyle {

    private static final String TAG = "a";

    private String appName;

    private boolean showIcon;

    private String titleText;

    private String descriptionText;

    private String buttonText;

    private String backgroundUrl;

    private String buttonImage;

    private String highlightText;

    private float borderRadius;

    private int imagePos;

    private String pointText;

    private String pointType;

    private String toast;

    private boolean titleBadge = false;

    private boolean buttonBadge = false;

    private int buttonColor = Integer.MIN_VALUE;

    private int highlightColor;

    private int pointColor;

    private int backgroundColor = Integer.MIN_VALUE;

    private int titleColor = Integer.MIN_VALUE;

    private int descriptionColor = Integer.MIN_VALUE;

    /**
     * True when an arithmetic shift right by 28 leaves 4, which holds for values from 0x40000000
     * to 0x4FFFFFFF. A missing badge reads as 0 and gives false.
     */
    private boolean isBadge(int count) {
        return (count >> 28) == 4;
    }

    /**
     * The input must be a JSON object. A malformed string, or a section that is not an object,
     * throws into the empty catch, and fields set by earlier sections keep their values. A second
     * call does not clear fields whose sections are absent that time.
     */
    public void parse(String notificationStyle) {
        try {
            JSONObject jsonObject = new JSONObject(notificationStyle);
            // The icon is shown unless "icon" is present with a value other than "1".
            String icon = jsonObject.optString("icon", "1");
            showIcon = icon.equals("1");
            appName = jsonObject.optString("appname");

            if (jsonObject.has("title")) {
                JSONObject titleInfo = jsonObject.getJSONObject("title");
                titleText = titleInfo.optString("txt");

                String titleColorStr = titleInfo.optString("color");

                if (!TextUtils.isEmpty(titleColorStr)) {
                    this.titleColor = Utility.parseColor(titleColorStr);
                }
                titleBadge = isBadge(jsonObject.getJSONObject("title").optInt("badge"));
            }

            if (jsonObject.has("description")) {
                JSONObject descriptionInfo = jsonObject.getJSONObject("description");
                descriptionText = descriptionInfo.optString("txt");

                String descriptionColorStr = descriptionInfo.optString("color");

                if (!TextUtils.isEmpty(descriptionColorStr)) {
                    this.descriptionColor = Utility.parseColor(descriptionColorStr);
                }
            }

            if (jsonObject.has("hl")) {
                JSONObject highlightInfo = jsonObject.getJSONObject("hl");
                highlightText = highlightInfo.optString("txt");

                String highlightColorStr = highlightInfo.optString("color");

                if (!TextUtils.isEmpty(highlightColorStr)) {
                    this.highlightColor = Utility.parseColor(highlightColorStr);
                }
            }
			
            if (jsonObject.has("button")) {
                JSONObject buttonInfo = jsonObject.getJSONObject("button");
                buttonText = buttonInfo.optString("txt");

                buttonBadge = isBadge(buttonInfo.optInt("badge"));

                String buttonColorStr = buttonInfo.optString("bg_color");

                if (!TextUtils.isEmpty(buttonColorStr)) {
                    this.buttonColor = Utility.parseColor(buttonColorStr);
                }

                buttonImage = buttonInfo.optString("img");
            }

            if (jsonObject.has("img")) {
                JSONObject imageInfo = jsonObject.getJSONObject("img");
                // A missing "pos" gives 0.
                imagePos = imageInfo.optInt("pos");
                // optDouble yields NaN when "border_radius" is absent, and the cast keeps the
                // value NaN.
                borderRadius = (float) imageInfo.optDouble("border_radius");
            }

            if (jsonObject.has("background")) {
                JSONObject backgroundInfo = jsonObject.getJSONObject("background");

                String backgroundColorStr = backgroundInfo.optString("color");

                if (!TextUtils.isEmpty(backgroundColorStr)) {
                    this.backgroundColor = Utility.parseColor(backgroundColorStr);
                }

                // A missing "url" gives an empty string rather than null.
                backgroundUrl = backgroundInfo.optString("url");
            }

            if (jsonObject.has("point")) {
                JSONObject pointInfo = jsonObject.getJSONObject("point");

                pointText = pointInfo.optString("txt");

                pointType = pointInfo.optString("type");

                String pointColorStr = pointInfo.optString("color");

                if (!TextUtils.isEmpty(pointColorStr)) {
                    this.pointColor = Utility.parseColor(pointColorStr);
                }
            }

            // toast stays null unless the key exists.
            if (jsonObject.has("toast")) {
                toast = jsonObject.optString("toast");
            }
        } catch (Exception e) {
        }
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public String getPointType() {
        return pointType;
    }

    public String getPointText() {
        return pointText;
    }

    public int getPointColor() {
        return pointColor;
    }

    public boolean isTitleBadge() {
        return titleBadge;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public String getButtonImage() {
        return buttonImage;
    }

    public boolean isButtonBadge() {
        return buttonBadge;
    }

    public int getImagePos() {
        return imagePos;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getDescriptionColor() {
        return descriptionColor;
    }

}
