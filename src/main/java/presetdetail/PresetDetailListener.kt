package presetdetail

/** The preset detail panel's host under the filter popup's name. */
typealias PresetDetailListener = bridge.Negotiator
