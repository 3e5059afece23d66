/*
 * Models the mode-settings screen as a tree of Serializable classes whose JSON keys are mapped by
 * JsonFieldName. Data holds the page title, the nested Recommend, RealTimeOrder and HitchConfig
 * sections, and a list of SwitchConf entries. Switches and flags are Int codes rather than
 * Booleans, so callers compare them with the documented values. HitchConfig reaches the
 * destination through EndInfo, which carries its own HitchLabel list. HitchConfig and SwitchConf
 * both point to the shared TipInfo type.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 模式设置：推荐单开关、实时单品类、顺风单（目的地与方向标签）。保存时整个 Data 以 JSON 提交。
 * code 3135 为当前城市暂无其他品类。
 */
class ModeSettingsInfoResponse : BaseResponseModel() {
    /**
     * This is null when the reply carries no data object, so every section must be null-checked
     * before it is read.
     */
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("recommend")
        var recommend: Recommend? = null

        @JsonFieldName("real_time_order")
        var realTimeOrder: RealTimeOrder? = null

        @JsonFieldName("hitch_config")
        var hitchConfig: HitchConfig? = null

        /**
         * One entry per real-time category. The list can be null as well as empty, and callers
         * have to handle both cases.
         */
        @JsonFieldName("switch_configs")
        var switchConfigs: ArrayList<SwitchConf>? = null
    }

    /**
     * 推荐单：enabledFlag 1 时不展示；selected 1 为开启。
     */
    class Recommend : Serializable {
        /**
         * This is an Int code, not a Boolean. It stays 0 until parsed, so compare it with the
         * documented value rather than treating it as true or false.
         */
        @JsonFieldName("enabled_flag")
        var enabledFlag: Int = 0

        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("guide_info")
        var guideInfo: GuideInfo? = null

        @JsonFieldName("icon_url")
        var iconUrl: String? = null

        @JsonFieldName("selected")
        var selected: Int = 0

        @JsonFieldName("on_tts")
        var onTts: String? = null

        @JsonFieldName("off_tts")
        var offTts: String? = null

        /**
         * The URL is wrapped in its own Jump object. A missing jump and a jump without a url are
         * therefore two separate null cases.
         */
        @JsonFieldName("jump")
        var jump: Jump? = null
    }

    class GuideInfo : Serializable {
        @JsonFieldName("first_text")
        var firstText: String? = null

        @JsonFieldName("second_text")
        var secondText: String? = null
    }

    class Jump : Serializable {
        @JsonFieldName("url")
        var url: String? = null
    }

    /**
     * TipInfo has the same single url field as Jump but is a separate type. HitchConfig and
     * SwitchConf both reference it.
     */
    class TipInfo : Serializable {
        @JsonFieldName("url")
        var url: String? = null
    }

    /**
     * 实时单：switchState 1 为开启。
     */
    class RealTimeOrder : Serializable {
        @JsonFieldName("title")
        var title: String? = null

        /**
         * This is an Int code with a default of 0. It is compared with 1 rather than read as a
         * Boolean.
         */
        @JsonFieldName("switch_state")
        var switchState: Int = 0
    }

    /**
     * 顺风单：enabledFlag 1 时不展示；switchState 1 为开启；endInfo 为目的地。
     */
    class HitchConfig : Serializable {
        @JsonFieldName("enabled_flag")
        var enabledFlag: Int = 0

        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("sub_title")
        var subTitle: String? = null

        @JsonFieldName("title_desc")
        var titleDesc: String? = null

        @JsonFieldName("tip_info")
        var tipInfo: TipInfo? = null

        @JsonFieldName("switch_state")
        var switchState: Int = 0

        @JsonFieldName("on_tts")
        var onTts: String? = null

        @JsonFieldName("off_tts")
        var offTts: String? = null

        /**
         * Null means no destination object was supplied. When it is present, it carries the
         * address, the coordinates and the direction labels.
         */
        @JsonFieldName("end_info")
        var endInfo: EndInfo? = null
    }

    class EndInfo : Serializable {
        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("sub_title")
        var subTitle: String? = null

        @JsonFieldName("address")
        var address: String? = null

        /**
         * A missing coordinate reads as 0.0, not null. A zero latitude or longitude alone
         * therefore does not prove that the key was present.
         */
        @JsonFieldName("latitude")
        var latitude: Double = 0.0

        @JsonFieldName("longitude")
        var longitude: Double = 0.0

        /** 方向标签，最多两个，selected 1 为选中 */
        @JsonFieldName("labels")
        var labels: ArrayList<HitchLabel>? = null
    }

    class HitchLabel : Serializable {
        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("sub_title")
        var subTitle: String? = null

        @JsonFieldName("selected")
        var selected: Int = 0
    }

    /**
     * 实时单品类：flag 0 的才展示。
     */
    class SwitchConf : Serializable {
        /**
         * The default 0 is the displayed value, so an entry that keeps this default counts as
         * displayed.
         */
        @JsonFieldName("flag")
        var flag: Int = 0

        @JsonFieldName("type_desc")
        var typeDesc: String? = null

        @JsonFieldName("subtitle")
        var subtitle: String? = null

        @JsonFieldName("label")
        var label: String? = null

        /**
         * Typed as the SelectState enum and nullable. Callers need a fallback before they read its
         * level.
         */
        @JsonFieldName("select_state")
        var selectState: SelectState? = null

        @JsonFieldName("tip_info")
        var tipInfo: TipInfo? = null

        /**
         * Nullable text. Like the other strings here, it can be absent even when selectState is
         * set.
         */
        @JsonFieldName("disabled_tip")
        var disabledTip: String? = null

        @JsonFieldName("select_tts")
        var selectTts: String? = null

        @JsonFieldName("unselect_tts")
        var unselectTts: String? = null
    }
}
