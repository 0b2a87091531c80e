/*
 * Empty classes that serve only as response body types.
 */
package com.task.hsh.net.ui.activity.payment_details.bean

// Only ApiService names these responses; the app reads none of their fields.
class PaymentBean

class Withdrawbean
