/*
 * Two member-less response types, each only a parse target.
 */
package com.task.hsh.net.ui.fragment.me.task.release.bean

// Only ApiService names these responses; the app reads none of their fields.
class CreateTaskBean

class UploadImageBean
