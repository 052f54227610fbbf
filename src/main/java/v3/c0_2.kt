package v3

import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.ts.TsPayloadReader

/**
 * media3's MPEG-TS extractor built from its parts: [mode] (TsExtractor.MODE_*), the subtitle parser
 * factory, the adjuster for its timestamps and the factory of its payload readers.
 */
class c0_2(
    mode: Int,
    subtitleParserFactory: SubtitleParser.Factory,
    timestampAdjuster: TimestampAdjuster,
    payloadReaderFactory: TsPayloadReader.Factory,
) : Extractor by TsExtractor(
    mode,
    0,
    subtitleParserFactory,
    timestampAdjuster,
    payloadReaderFactory,
    TsExtractor.DEFAULT_TIMESTAMP_SEARCH_BYTES
)
