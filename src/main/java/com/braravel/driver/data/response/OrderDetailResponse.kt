/*
 * Models the full order-detail reply as nested Serializable classes, so the whole OrderDetailData
 * can travel as one Serializable argument, which is how ConfirmMobilePage receives it.
 * OrderDetailData mixes flat trip fields (status, start and end points, passenger, driver and car)
 * with sub-objects. These sub-objects hold the charge, the timing and distance thresholds, the
 * route waypoints, the new-order card and the cancelled-order panels. Coordinates are Double
 * fields that default to 0.0. Money is an Int in some classes and a String in others, so units
 * must be read field by field.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 订单详情。金额单位为分，坐标为百度 BD09LL。
 */
class OrderDetailResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: OrderDetailData? = null

    /**
     * status: 2 去接乘客，3 已到达上车点，4 行程中，5 待确认账单，6 待支付，7 已取消，8 已支付。
     */
    class OrderDetailData : Serializable {
        /**
         * The property is filled from order_no despite its name. Unlike most fields here it is
         * non-null, with an empty default.
         */
        @JsonFieldName("order_no")
        var orderId: String = ""

        /**
         * The default 0 lies outside the listed status codes. It is what remains when the key is
         * absent.
         */
        @JsonFieldName("status")
        var status: Int = 0

        /** 顶部状态标题 */
        @JsonFieldName("title_text")
        var titleText: String? = null

        /** 状态下的提示语 */
        @JsonFieldName("status_tip")
        var statusTip: String? = null

        @JsonFieldName("top_tips")
        var topTips: String? = null

        @JsonFieldName("icon_url")
        var iconUrl: String? = null

        @JsonFieldName("start_name")
        var startName: String? = null

        @JsonFieldName("start_address")
        var startAddress: String? = null

        /**
         * Latitude and longitude arrive as separate Doubles, and an absent key reads as 0.0.
         */
        @JsonFieldName("start_lat")
        var startLat: Double = 0.0

        @JsonFieldName("start_lng")
        var startLng: Double = 0.0

        /** 终点名称 */
        @JsonFieldName("end_name")
        var destination: String? = null

        @JsonFieldName("end_address")
        var endAddress: String? = null

        @JsonFieldName("end_lat")
        var endLat: Double = 0.0

        @JsonFieldName("end_lng")
        var endLng: Double = 0.0

        @JsonFieldName("name")
        var name: String? = null

        /** 乘客信息摘要（行程详情页展示） */
        @JsonFieldName("passenger_info")
        var passengerInfo: String? = null

        @JsonFieldName("passenger_name")
        var passengerName: String? = null

        /**
         * ConfirmMobilePage trims this value and takes its last four characters. A null or short
         * number gives a shorter tail.
         */
        @JsonFieldName("passenger_phone")
        var passengerPhone: String? = null

        /** 乘客实时位置 */
        @JsonFieldName("passenger_location")
        var passengerLocation: PassengerLocation? = null

        /** 行程编号 */
        @JsonFieldName("itinerary_id")
        var itineraryId: String? = null

        @JsonFieldName("driver_name")
        var driverName: String? = null

        @JsonFieldName("car_num")
        var carNum: String? = null

        @JsonFieldName("car_type")
        var carType: String? = null

        /** 客服电话 */
        @JsonFieldName("service_phone")
        var servicePhone: String? = null

        /** 1 时可在确认账单页填写高速费、停车费 */
        @JsonFieldName("fee_visible_flag")
        var feeVisibleFlag: Int = 0

        @JsonFieldName("charge_detail")
        var chargeDetail: ChargeDetail? = null

        /**
         * Null when absent, in which case none of the thresholds can be read.
         */
        @JsonFieldName("client_setting")
        var clientSetting: ClientSetting? = null

        /**
         * Route data with an id, an Int type code and the waypoint list, any of which may be
         * missing.
         */
        @JsonFieldName("route_info")
        var routeInfo: RouteInfo? = null

        /** 接单卡片（新订单播报） */
        @JsonFieldName("card_info")
        var cardInfo: CardInfo? = null

        /** 待播报的语音提示 */
        @JsonFieldName("voice_tips")
        var voiceTips: ArrayList<String>? = null

        /** "其他功能"入口 */
        @JsonFieldName("ext_info")
        var extInfo: ArrayList<DetailExtGridItem>? = null

        /** 取消责任说明（已取消订单） */
        @JsonFieldName("cancel_detail")
        var cancelDetail: CancelDetail? = null

        /** 违规申诉（已取消订单） */
        @JsonFieldName("violation_detail")
        var violationDetail: ViolationDetail? = null

        /** 举报信息（已取消订单） */
        @JsonFieldName("report_detail")
        var reportDetail: ReportDetail? = null
    }

    /**
     * The amount is in Int cents, so 1234 means 12.34 in yuan.
     */
    class ChargeDetail : Serializable {
        /** 订单金额（分） */
        @JsonFieldName("amount")
        var amount: Int = 0
    }

    /**
     * 行程风控阈值：接驾距离上限（米）、行程最短时长（秒）与计费开始时间（秒）；到达判定半径（米）、
     * 服务端时间（秒）与免费等待时长（秒）。
     */
    class ClientSetting : Serializable {
        /**
         * Distances and radii are Int metres, while the time values are Long seconds.
         */
        @JsonFieldName("max_distance")
        var maxDistance: Int = 0

        @JsonFieldName("min_duration")
        var minDuration: Long = 0

        @JsonFieldName("start_time")
        var startTime: Long = 0

        @JsonFieldName("arrive_radius")
        var arriveRadius: Int = 0

        /**
         * This is in seconds. It must be multiplied by 1000 before it is compared with
         * System.currentTimeMillis(); for example, 1700000000 becomes 1700000000000.
         */
        @JsonFieldName("server_time")
        var serverTime: Long = 0

        @JsonFieldName("wait_seconds")
        var waitSeconds: Int = 0
    }

    class RouteInfo : Serializable {
        @JsonFieldName("route_id")
        var routeId: String? = null

        @JsonFieldName("route_type")
        var routeType: Int = 0

        /**
         * Each WayPoint keeps its own index field. The list order is whatever the reply gives.
         */
        @JsonFieldName("way_points")
        var wayPoints: ArrayList<WayPoint>? = null
    }

    /**
     * 途经点：type 1 不参与到达判定。
     */
    class WayPoint : Serializable {
        @JsonFieldName("index")
        var index: Int = 0

        @JsonFieldName("type")
        var type: Int = 0

        @JsonFieldName("latitude")
        var latitude: Double = 0.0

        @JsonFieldName("longitude")
        var longitude: Double = 0.0

        @JsonFieldName("geo")
        var geo: String? = null
    }

    class PassengerLocation : Serializable {
        @JsonFieldName("latitude")
        var latitude: Double = 0.0

        @JsonFieldName("longitude")
        var longitude: Double = 0.0
    }

    /**
     * The price and the distances are Strings, not numbers. They display as given but need parsing
     * before any arithmetic.
     */
    class CardInfo : Serializable {
        @JsonFieldName("status_label")
        var statusLabel: String? = null

        /** 预估费用（元） */
        @JsonFieldName("estimated_price")
        var estimatedPrice: String? = null

        /** 接客距离（公里） */
        @JsonFieldName("distance")
        var distance: String? = null

        /** 送客距离（公里） */
        @JsonFieldName("total_distance")
        var totalDistance: String? = null

        @JsonFieldName("equity_tips")
        var equityTips: ArrayList<EquityTip>? = null
    }

    class EquityTip : Serializable {
        @JsonFieldName("icon_url")
        var iconUrl: String? = null

        /**
         * Each content piece carries its own style, so one tip line can mix plain and emphasised
         * runs of text.
         */
        @JsonFieldName("contents")
        var contents: ArrayList<EquityTipContent>? = null
    }

    /**
     * style 1 为强调文字。
     */
    class EquityTipContent : Serializable {
        @JsonFieldName("text")
        var text: String? = null

        /**
         * Defaults to 0, which is not the emphasised value.
         */
        @JsonFieldName("style")
        var style: Int = 0
    }

    class DetailExtGridItem : Serializable {
        @JsonFieldName("icon")
        var icon: String? = null

        @JsonFieldName("name")
        var name: String? = null

        @JsonFieldName("url")
        var url: String? = null
    }

    class CancelDetail : Serializable {
        @JsonFieldName("statement")
        var statement: String? = null

        @JsonFieldName("impact")
        var impact: String? = null

        @JsonFieldName("impact_tips")
        var impactTips: String? = null
    }

    class ReportDetail : Serializable {
        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("sub_title")
        var subTitle: String? = null

        @JsonFieldName("tips")
        var tips: String? = null
    }

    /**
     * type 3/4 为待核查；appealStatus 5 为申诉中。
     */
    class ViolationDetail : Serializable {
        /**
         * The Int codes type and appealStatus default to 0, which matches none of the documented
         * codes.
         */
        @JsonFieldName("type")
        var type: Int = 0

        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("subtitle")
        var subtitle: String? = null

        @JsonFieldName("check_desc")
        var checkDesc: String? = null

        @JsonFieldName("action_text")
        var actionText: String? = null

        @JsonFieldName("appeal_status")
        var appealStatus: Int = 0

        @JsonFieldName("appeal_desc")
        var appealDesc: String? = null

        @JsonFieldName("detail_url")
        var detailUrl: String? = null
    }
}
