package com.task.hsh.net.ui.bean

// Only ApiService names these responses; the app reads none of their fields.
class UserInfos

class WxToken
