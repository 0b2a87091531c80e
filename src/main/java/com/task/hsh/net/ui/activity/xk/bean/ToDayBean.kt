/*
 * Holds one record together with its category and company as immutable values. ToDayBean embeds
 * one Category and one Company, and also carries each of them by id in categoryId and companyId.
 * Kotlin generates equals, hashCode, toString, copy and componentN functions over every
 * constructor property, in the declared order.
 */
package com.task.hsh.net.ui.activity.xk.bean

/**
 * Every property is read-only and non-nullable, so each must be supplied at construction and can
 * be changed only through copy. Flags and counts such as isClose, isToday and enrollNum are
 * strings, so any check on them compares text, not numbers or booleans. price alone is a Double,
 * and remark is typed Any, so it must be cast before use.
 */
data class ToDayBean(val address: String,
                     val albums: String,
                     val appId: String,
                     val category: Category,
                     val categoryId: String,
                     val cityId: String,
                     val company: Company,
                     val companyId: String,
                     val consultFormat: String,
                     val consultTxt: String,
                     val consultType: String,
                     val contact: String,
                     val content: String,
                     val coverPic: String,
                     val createTime: String,
                     val date: String,
                     val desc: String,
                     val enrollFee: String,
                     val enrollNum: String,
                     val finishNum: String,
                     val id: String,
                     val isClose: String,
                     val isDel: String,
                     val isRec: String,
                     val isToday: String,
                     val makePrice: String,
                     val price: Double,
                     val priceType: String,
                     val recruitNum: String,
                     val remark: Any,
                     val settleType: String,
                     val shieldCitys: String,
                     val sort: String,
                     val status: String,
                     val subTitle: String,
                     val tags: String,
                     val tel: String,
                     val title: String,
                     val totalFee: String,
                     val updatedAt: String) {


    // Declared without inner, so a Category holds no reference to an enclosing ToDayBean and can
    // be built on its own. minPrice and maxPrice are strings and must be parsed before they are
    // compared with price. desc is typed Any.
    data class Category (val appId: String,
                         val createTime: String,
                         val desc: Any,
                         val icon: String,
                         val id: String,
                         val isDel: String,
                         val isHome: String,
                         val isRec: String,
                         val maxPrice: String,
                         val minPrice: String,
                         val pid: String,
                         val sort: String,
                         val status: String,
                         val title: String,
                         val type: String)

    // Also a plain nested class. surplusMoney is a string, so any arithmetic on it needs parsing
    // first.
    data class Company (val createTime: String,
                        val id: String,
                        val isAuth: String,
                        val lastLoginTime: String,
                        val logo: String,
                        val name: String,
                        val password: String,
                        val phone: String,
                        val status: String,
                        val surplusMoney: String)

}
