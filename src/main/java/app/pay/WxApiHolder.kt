package app.pay

/** The same WeChat handle as pay.WxApiHolder, under the name the login dialog imports. */
typealias WxApiHolder = pay.WxApiHolder
