/*
 * Holds one listing's details as plain data. SubInfoBean carries the listing's own fields along
 * with a nested Category, a nested Company and a list of RecJob entries, and each RecJob repeats
 * most of the listing's price, count and status fields. None of these classes defines methods of
 * its own, so equals, hashCode, copy and toString are generated from each constructor's
 * parameters.
 */
package com.task.hsh.net.ui.activity.xk.bean

/**
 * Every parameter is non-nullable, so Kotlin callers must supply each one. remark, date and tags
 * are typed Any, so they accept any non-null value, and readers must check the runtime type before
 * use. Flags such as isEnroll and isCollect are plain Int values whose meanings are not stated
 * here.
 */
data class SubInfoBean(
    var id: Int,
    var title: String,
    var price: String,
    var desc: String,
    var address: String,
    var userPhone: String,
    var content: String,
    var contact: String,
    var tel: String,
    var status: Int,
    var remark: Any,
    var date: Any,
    var category: Category,
    var company: Company,
    val albums: List<String>,
    val tags: Any,/*标签*/
    var isEnroll: Int,
    var isCollect: Int,
    var companyId: Int,
    var cityId: Int,
    var isToday: Int,
    var categoryId: Int,
    var priceType: Int,/*价格类型:1=元/天,2=元/单*/
    var makePrice: String,/*应结算总额*/
    var totalFee: String,
    var enrollFee: String,/*报名费*/
    var settleType: Int,/*是否是平台结算:1=是,0=否*/
    var recruitNum: Int,/*招募人数*/
    var enrollNum: Int, /*报名人数*/
    var finishNum: Int,/*完成人数*/
    var isRec: Int,/*是否推荐:1=是,0=否*/
    var consultType: Int,/*是否咨询:0=否,1=是*/
    var consultTxt: String,/*点击咨询跳转地址*/
    var consultFormat: String,/*关服后客服展示内容*/
    var isClose: Int,
    var isDel: Int,
    var createTime: Int,
    var recJob: List<RecJob>
) {
    /**
     * minPrice and maxPrice are Strings, so comparing them as numbers requires converting them
     * first.
     */
    data class Category(
        var id: Int,
        var pid: Int,
        var title: String,
        var desc: Any,
        var type: Int,
        var icon: String,
        var sort: Int,
        var userPhone: String,
        var status: Int,
        var isHome: Int,
        var isRec: Int,
        var minPrice: String,
        var maxPrice: String,
        var isDel: Int,
        var createTime: Int
    )

    /**
     * surplusMoney is a String, so any arithmetic on it needs parsing first.
     */
    data class Company(
        var id: Int,
        var name: String,
        var phone: String,
        var password: String,
        var logo: String,
        var status: Int,
        var userPhone: String,
        var surplusMoney: String,
        var isAuth: Int,
        var createTime: Int,
        var lastLoginTime: Int
    )

    /**
     * Repeats the outer fields except desc, date, category, company, albums, tags, isEnroll,
     * isCollect and recJob, so recommendations nest only one level deep.
     */
    data class RecJob(
        var id: Int,
        var title: String,
        var price: String,
        var address: String,
        var content: String,
        var contact: String,
        var tel: String,
        var status: Int,
        var remark: Any,
        var userPhone: String,
        var companyId: Int,
        var cityId: Int,
        var isToday: Int,
        var categoryId: Int,
        var priceType: Int,/*价格类型:1=元/天,2=元/单*/
        var makePrice: String,
        var totalFee: String,
        var enrollFee: String,
        var settleType: Int,/*是否是平台结算:1=是,0=否*/
        var recruitNum: Int,/*招募人数*/
        var enrollNum: Int,/*报名人数*/
        var finishNum: Int,/*完成人数*/
        var isRec: Int,/*是否推荐:1=是,0=否*/
        var consultType: Int,
        var consultTxt: String,
        var consultFormat: String,
        var isClose: Int,
        var isDel: Int,
        var createTime: Int
    )
}
