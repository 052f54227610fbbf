/*
 * Aliases let this package name Media3's subtitle, timed-cue and parser output-option types
 * directly.
 */
package app.subtitle

// The subtitle types are Media3's.
typealias Subtitle = androidx.media3.extractor.text.Subtitle

typealias CuesWithTiming = androidx.media3.extractor.text.CuesWithTiming

typealias OutputOptions = androidx.media3.extractor.text.SubtitleParser.OutputOptions
