/*
 * One banner, whose image is what HomeImageAdapter passes to setCenterCrop for its page.
 */
package com.task.hsh.net.ui.fragment.home.model

data class BannerBean(var image: String)
