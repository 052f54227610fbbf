package indicator

/** The banner indicator's options under the pay popup's name. */
typealias IndicatorConfig = com.zhpan.indicator.option.IndicatorOptions
