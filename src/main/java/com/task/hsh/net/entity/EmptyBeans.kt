/*
 * Member-less classes that act only as body types for requests.
 */
package com.task.hsh.net.entity

// Only ApiService names these responses; the app reads none of their fields.
class AuditRewardBean

class HomeBean

class JoinTaskList

class MyRewardBean

class SignBean

class WithDrawListBean
