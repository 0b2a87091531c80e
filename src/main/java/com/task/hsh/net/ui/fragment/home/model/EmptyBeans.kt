/*
 * Response types with no members: Gson fills nothing into them, so only a response's arrival and
 * envelope matter.
 */
package com.task.hsh.net.ui.fragment.home.model

// Only ApiService names these responses; the app reads none of their fields.
class CloseBean

class NoticeBean

/**
 * HomeFragment only learns that a recommendation arrived; it reads none of its fields.
 */
class HomeRecommendBean

/**
 * HomeFragment's callback takes the ranking but reads none of its fields.
 */
class UserDayRankBean
